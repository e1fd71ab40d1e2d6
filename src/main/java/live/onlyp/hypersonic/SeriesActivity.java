/*
 * Shows one series with title, plot, cast and a backdrop loaded by Picasso, plus a favorite button
 * and a row of up to 50 shuffled series from the same category. The series is loaded by the number
 * in the launching intent. SeriesLoadRunnable runs on a new thread with this activity and the
 * series id, started from onCreate and again from every onResume. showSeason uses the public
 * seasons field, saves the chosen season as a WatchedSeries record and builds the episode row for
 * that season.
 */
package live.onlyp.hypersonic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import util.text.codec.ByteStringDecoder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collections;
import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.FavoriteSeries;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;
import live.onlyp.hypersonic.db.WatchedSeries;

import app.ui.FavoriteClickListener;
import app.ui.SeriesAdapter;
import app.ui.SeriesEpisodeAdapter;
import app.ui.SeriesEpisodeClickListener;
import app.ui.SeriesLoadRunnable;

public class SeriesActivity extends AppCompatActivity {

    /**
     * Intent extra key for the series number; a missing extra reads as 0, meaning no series.
     */
    public static final String EXTRA_SERIES_NUM = ByteStringDecoder.decode(new byte[]{});
    public Series currentSeries;
    public boolean isFavorite;
    public List<SeriesSeason> seasons;
    public int selectedSeason;
    public Button addToFavButton;
    public List<Series> seriesList;
    /**
     * The clicked view's tag must be its view holder, and its binding adapter position indexes
     * seriesList, the list the adapter was built with.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int itemPosition = ((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition();
            Series item = seriesList.get(itemPosition);

            Intent intent = new Intent(getApplicationContext(), SeriesActivity.class);
            intent.putExtra(EXTRA_SERIES_NUM, item.getNum());
            startActivity(intent);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_series);

        addToFavButton = (Button) findViewById(R.id.addToFavButton);

        Intent intent = getIntent();
        if (intent.getIntExtra(EXTRA_SERIES_NUM, 0) != 0){
            currentSeries = DatabaseClient
                    .getInstance(this)
                    .getAppDatabase()
                    .seriesDao()
                    .getOneByNum(getIntent().getIntExtra(EXTRA_SERIES_NUM, 0));

            // The favorite row is looked up by series id, and the query is skipped when the series
            // is null.
            FavoriteSeries favSeries = currentSeries == null ? null : DatabaseClient
                    .getInstance(this)
                    .getAppDatabase()
                    .favoriteSeriesDao()
                    .getOne(currentSeries.getSeriesId());

            // A favorite row whose flag is false counts the same as no row.
            isFavorite = (currentSeries != null && favSeries != null && favSeries.isFavorite());

            try {
                if(isFavorite){
                    addToFavButton.setText(R.string.removeFromFavorites);
                } else {
                    addToFavButton.setText(R.string.addToFavorites);
                }
                addToFavButton.setEnabled(true);
            } catch (Exception e) { }

            // If currentSeries is null, the first getName call throws, so the labels, the backdrop
            // and the favorite listener are all skipped together.
            try {
                ((TextView) findViewById(R.id.seriesTitle)).setText(currentSeries.getName());
                ((TextView) findViewById(R.id.seriesPlot)).setText(currentSeries.getPlot());
                ((TextView) findViewById(R.id.seriesCast)).setText(currentSeries.getCast());

                // The blank check strips only space characters, so a backdrop of "   " loads
                // nothing and leaves the layout's image.
                if(currentSeries.getBackdrop()!=null && !currentSeries.getBackdrop().replaceAll(" ", "").equals("")){
                    RequestCreator backdropRequest = Picasso.get().load(currentSeries.getBackdrop());
                    backdropRequest.placeholder(R.drawable.backdrop_placeholder);
                    backdropRequest.into((ImageView) findViewById(R.id.seriesBackdrop), null);
                }


                // The favorite listener is attached only if every step above in this try
                // succeeded.
                addToFavButton.setOnClickListener(new FavoriteClickListener(SeriesActivity.this));

            } catch (Exception e) { }


            // A null currentSeries throws here and no loader thread starts.
            try {
                int series_id = currentSeries.getSeriesId();

                SeriesLoadRunnable seriesLoadRunnable = new SeriesLoadRunnable(SeriesActivity.this, series_id);
                Thread seriesLoaderThread = new Thread(seriesLoadRunnable);
                seriesLoaderThread.start();
            } catch (Exception e) { }

        }

        // With no current series, getCategoryId throws and the row falls back to an empty
        // immutable list rather than the whole catalogue.
        try {
            seriesList = DatabaseClient
                    .getInstance(this)
                    .getAppDatabase()
                    .seriesDao()
                    .getLasts(50, currentSeries.getCategoryId());
            // shuffle reorders the DAO's list in place, so that list must be mutable.
            Collections.shuffle(seriesList);
        } catch (Exception e) {
            // No current series: none to suggest
            seriesList = Collections.emptyList();
        }

        RecyclerView recyclerView = findViewById(R.id.moviesList);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        SeriesAdapter seriesAdapter = new SeriesAdapter(seriesList, mLayoutManager, itemClickListener, 2);
        recyclerView.setAdapter(seriesAdapter);
    }

    /**
     * onResume also runs right after onCreate, so a first launch starts two loader threads for the
     * same series.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            int series_id = currentSeries.getSeriesId();

            SeriesLoadRunnable seriesLoadRunnable = new SeriesLoadRunnable(SeriesActivity.this, series_id);
            Thread seriesLoaderThread = new Thread(seriesLoadRunnable);
            seriesLoaderThread.start();
        } catch (Exception e) { }

    }

    /**
     * The guard accepts season numbers from 0 to size minus one. For example, with 3 seasons,
     * season 3 gives 2 < 3 and the method returns without changes.
     */
    public final void showSeason(int season_number) {
        if(seasons == null || seasons.size()-1 < season_number){
            return;
        }
        try {
            // The chosen season is saved before the episodes are shown; a failed insert is ignored
            // and the episode row is still built.
            WatchedSeries watchedSeries = new WatchedSeries();
            watchedSeries.setSeriesId(currentSeries.getSeriesId());
            watchedSeries.setWatched(true);
            watchedSeries.setSelectedSeason(season_number);

            DatabaseClient
                    .getInstance(this.getApplicationContext())
                    .getAppDatabase()
                    .watchedSeriesDao()
                    .insert(watchedSeries);
        } catch (Exception e) { }

        // Stays null when every episode in the season is watched or the season has none, and the
        // adapter then gets null.
        SeriesEpisode selectedEpisode = null;

        // Pick the first episode of the season not yet watched
        for (SeriesEpisode seriesEpisode:seasons.get(season_number).getEpisodes()) {
            if(!seriesEpisode.isWatched()){
                selectedEpisode = seriesEpisode;
                break;
            }
        };

        RecyclerView episodesRecyclerView = findViewById(R.id.episodesRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        episodesRecyclerView.setLayoutManager(mLayoutManager);
        // The click listener is given the season number along with the activity.
        SeriesEpisodeAdapter episodeAdapter = new SeriesEpisodeAdapter(seasons.get(season_number).getEpisodes(), selectedEpisode, new SeriesEpisodeClickListener(SeriesActivity.this, season_number));
        episodesRecyclerView.setAdapter(episodeAdapter);
    }

}
