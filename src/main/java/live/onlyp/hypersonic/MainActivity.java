/*
 * Builds the home screen and starts all the background work. It wires the navigation buttons,
 * decrypts the stored server address and credentials, and builds the XtreamAPI client from them.
 * It then starts the licence, keep-alive and version checks and asks the backend for channel,
 * movie and series categories. Finally it runs the channel, movie and series syncs one after
 * another on a single thread. The sync runnables receive this activity, and the public fields
 * below hold shared state for them across that thread and the UI thread.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cdnbye.sdk.P2pEngine;
import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Store;

import net.queue.RequestQueues;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import javax.crypto.SecretKey;

import app.core.global.AppGlobals;
import app.ui.CancelDialogListener;
import app.ui.CategorySaveCallback;
import app.ui.ChannelSyncRunnable;
import app.ui.ExitAppClickListener;
import app.ui.FeaturedMovieBinder;
import app.ui.KeepAliveRunnable;
import app.ui.MovieCategoryUpdater;
import app.ui.MovieSyncRunnable;
import app.ui.QueueHolder;
import app.ui.SecretRequestTask;
import app.ui.SeriesSyncRunnable;
import app.ui.VersionCheckTask;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.EpgAPI;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.apiservices.SeriesAPI;
import live.onlyp.hypersonic.apiservices.ServerService;
import live.onlyp.hypersonic.apiservices.TMDBAPI;
import live.onlyp.hypersonic.apiservices.TMDBEntry;
import live.onlyp.hypersonic.apiservices.TMDBResponseAPI;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.EpgProgram;
import live.onlyp.hypersonic.db.Movie;
import live.onlyp.hypersonic.db.Series;

/** Home screen: syncs the panel into the database, shows a featured movie and leads to the other screens. */
public class MainActivity extends Activity {

    /**
     * Built in onCreate from the decrypted settings and null before that, so no sync may start
     * earlier.
     */
    public XtreamAPI apiService;
    public SecretKey secretKey;
    public String serverUrl;

    public List<ChannelAPI> apiChannels;
    public List<Channel> channels;
    public EpgAPI epg;
    public List<EpgAPIEntry> epgEntries;
    public List<EpgProgram> epgPrograms;

    public List<MovieAPI> movieApiList;
    public List<Movie> movieList;
    public int movieCount;
    public boolean moviesDone;

    public List<SeriesAPI> seriesApiList;
    public List<Series> seriesList;
    public int seriesCount;
    public boolean seriesDone;

    /**
     * Set to true on the sync thread once the channel sync returns and before the movie sync
     * starts.
     */
    public boolean otherLoadsDone;
    public int pendingLoads;

    /**
     * actionButton is the series button.
     */
    public View liveTvButton, moviesButton, actionButton;
    public View homeContent;
    public TextView featuredMovieOverview;
    public ImageView featuredMovieCover, featuredMovieBackdrop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        homeContent = findViewById(R.id.homeContent);
        featuredMovieOverview = (TextView) findViewById(R.id.featuredMovieOverview);
        featuredMovieCover = (ImageView) findViewById(R.id.featuredMovieCover);
        featuredMovieBackdrop = (ImageView) findViewById(R.id.featuredMovieBackdrop);
        liveTvButton = findViewById(R.id.liveTvButton);
        moviesButton = findViewById(R.id.moviesButton);
        actionButton = findViewById(R.id.seriesButton);

        liveTvButton.setOnClickListener(v -> startActivity(new Intent(this, TVPlayerActivity.class)));
        moviesButton.setOnClickListener(v -> startActivity(new Intent(this, MovieCategoriesActivity.class)));
        actionButton.setOnClickListener(v -> startActivity(new Intent(this, SeriesCategoriesActivity.class)));
        findViewById(R.id.settingsButton).setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        // Exit asks first: yes goes to ExitAppClickListener, and no goes to the shared
        // CancelDialogListener instance.
        findViewById(R.id.exitButton).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.exit_question)
                .setPositiveButton(android.R.string.yes, new ExitAppClickListener(this))
                .setNegativeButton(android.R.string.no, CancelDialogListener.instance)
                .show());

        // the saved (encrypted) server, user and password
        Store store = new Store(getApplicationContext());
        // A symmetric key is generated only when the store lacks the checked alias; otherwise the
        // existing key is read back.
        if (!store.hasKey("IPTVHypersonic")) {
            store.generateSymmetricKey("", null);
        }
        secretKey = store.getSymmetricKey("", null);
        // Decryption uses AES in CBC mode with PKCS7 padding, so the stored values must have been
        // encrypted the same way with the same key.
        Crypto crypto = new Crypto("AES/CBC/PKCS7Padding");
        SharedPreferences prefs = getSharedPreferences("", Context.MODE_PRIVATE);
        // All three values come from the same private preferences file with the same key;
        // apiService is built from them before any request or sync starts.
        serverUrl = crypto.decrypt(prefs.getString("", null), secretKey);
        String username = crypto.decrypt(prefs.getString("", null), secretKey);
        String password = crypto.decrypt(prefs.getString("", null), secretKey);
        apiService = new XtreamAPI(serverUrl, username, password);

        // licence re-check against the backend
        new Thread(new SecretRequestTask(this, new StringBuilder(), prefs, crypto)).start();

        // The P2P engine and the keep-alive executor are stored in AppGlobals, static state that
        // outlives this activity.
        AppGlobals.engine = P2pEngine.getInstance();
        QueueHolder queueHolder = new QueueHolder();
        queueHolder.queue = RequestQueues.create(this);
        // A single-thread scheduled executor runs the keep-alive task with the request queue just
        // created, the user name and a main-thread handler for posting back.
        AppGlobals.service = Executors.newSingleThreadScheduledExecutor();
        AppGlobals.service.execute(new KeepAliveRunnable(queueHolder, getApplicationContext(), username, new Handler(Looper.getMainLooper())));

        // The version check runs on its own thread, independent of the syncs.
        new Thread(new VersionCheckTask(this)).start();

        // The three category requests are asynchronous and run alongside the syncs; series
        // categories go straight into the database through updateAll.
        ServerService.getChCategories(this, username, password, new CategorySaveCallback(this));
        ServerService.getMovieCategories(this, username, password, new MovieCategoryUpdater(this));
        ServerService.getSeriesCategories(this, username, password, categories -> DatabaseClient.getInstance(this).getAppDatabase().seriesCategoryDao().updateAll(Arrays.asList(categories)));

        // the featured movie is picked among the movies of the last sync
        List<Movie> lastMovies = DatabaseClient.getInstance(this).getAppDatabase().movieDao().getLasts(1);
        // With an empty movie table no title is picked, and null is passed on to the movie sync.
        String featuredTitle = lastMovies.isEmpty() ? null : lastMovies.get(0).getClearName();
        // One thread runs the syncs in order: channels, then otherLoadsDone is set, then movies
        // with the featured title, then series. An exception that escapes one stops all those
        // after it.
        new Thread(() -> {
            new ChannelSyncRunnable(this).run();
            otherLoadsDone = true;
            new MovieSyncRunnable(this, featuredTitle).run();
            new SeriesSyncRunnable(this).run();
        }).start();
    }

    /** UI thread, once the movies are saved: loads the featured movie's details from TMDB. */
    public void onMoviesLoaded(String title) {
        // The TMDB lookup runs on a new thread. Only a non-null answer with at least one result
        // binds that first result on the UI thread; otherwise the home screen stays as it is.
        new Thread(() -> {
            TMDBResponseAPI response = new TMDBAPI().getMediaInfo(title);
            if (response != null && response.getTotal_results() > 0) {
                runOnUiThread(new FeaturedMovieBinder(this, response.getResults().get(0)));
            }
        }).start();
    }

    /** UI thread, once the series are saved. */
    public void refreshViews() {
        // Only invalidates homeContent so it redraws; no data is rebound here.
        homeContent.invalidate();
    }
}
