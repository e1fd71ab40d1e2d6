/*
 * Plays live TV channels in an ExoPlayer and lets the user browse them by category in a side
 * selector. onCreate reads preferences and the decrypted account values, wires views and
 * listeners, and then, on a background thread, refreshes the guide and loads channels before
 * restoring the last category on the UI thread. A category click goes to selectCategory, which
 * fills the shared channels list. A channel click goes through selectChannel to playChannel, which
 * records history and builds the stream URL. The listeners and helper tasks index channels and
 * categories by adapter position, so these lists must match what the adapters show.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Store;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.SecretKey;

import app.ui.AddFavoriteChannelClickListener;
import app.ui.BandwidthListener;
import app.ui.CancelDialogListener;
import app.ui.ChannelAdapter;
import app.ui.ChannelListUpdater;
import app.ui.ChannelLoadTask;
import app.ui.CryptoInitTask;
import app.ui.EpgUpdateTask;
import app.ui.LockChannelCategoryClickListener;
import app.ui.NetworkRetryToast;
import app.ui.OpenMovieCategoriesListener;
import app.ui.OpenSettingsClickListener;
import app.ui.PasswordDialogClickListener;
import app.ui.ProxyStarter;
import app.ui.RemoveFavoriteChannelClickListener;
import app.ui.SelectorHideTask;
import app.ui.SeriesCategoriesOpener;
import app.ui.TvPlayerStartRunnable;
import app.ui.UnlockChannelCategoryClickListener;
import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.AppDatabase;
import live.onlyp.hypersonic.db.Channel;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.ChannelDao;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedChannel;

public class TVPlayerActivity extends Activity {
    public static int stateCode;
    public TextView statusText;
    public View connectingView;
    /**
     * When true, the list view is shown and the 3-column grid is hidden; when false, the grid is
     * shown and the list is hidden.
     */
    public Boolean alternativeSelector;
    public Channel currentChannel;
    /**
     * Replaced on every selectCategory; click, focus and long-click handlers read it by adapter
     * position.
     */
    public List<Channel> channels;
    public View.OnClickListener channelClickListener;
    public View.OnLongClickListener channelLongClickListener;
    public View.OnFocusChangeListener channelFocusListener;
    public RecyclerView channelGridView;
    public RecyclerView channelListView;
    /**
     * Indexed by adapter position in the category click and long-click handlers, and by
     * selectedCategory when the last category is restored.
     */
    public List<ChannelCategory> categories;
    /**
     * Set on every category click before selectCategory runs, and set to selectedCategory when it
     * is restored at startup.
     */
    public int currentCategoryIndex;
    public boolean showExtraCategories = true;
    public ChannelCategory allChannelsCategory;
    public ChannelCategory favoriteChannelsCategory;
    public ChannelCategory recentChannelsCategory;
    public View.OnClickListener categoryClickListener;
    public View.OnLongClickListener categoryLongClickListener;
    public RecyclerView categoryList;
    /**
     * Starts from the saved preference (0 when none), and playChannel overwrites and re-saves it
     * on every play.
     */
    public int lastChannelId;
    /**
     * Position in categories to restore after loading; the restore step skips 0, so position 0 is
     * never re-selected there.
     */
    public int selectedCategory;
    public ChannelCategory currentCategory;
    public String lockPassword;
    /**
     * Starts true; while it stays true, selectChannel asks for the password before playing any
     * channel whose category has a lock row.
     */
    public boolean locked = true;
    /**
     * Holds the channel that asked for a password, because the dialog's listener receives only the
     * activity and the dialog view.
     */
    public Channel selectedChannel;
    public String accessKey;
    public String baseUrl;
    public String username;
    /**
     * One player for the whole screen, reused for every channel and released in onDestroy.
     */
    public ExoPlayer player;
    private String password;
    /**
     * URL of the last channel played; the error handler retries with it, and it stays null until
     * the first play.
     */
    private String streamUrl;
    private TextView categoryLabel;
    private TextView programInfo;
    private View channelSelector;
    private View controls;
    private Handler handler;
    /**
     * Posted 5000 ms after each tap on the player; pending runs are cancelled on every reset and
     * in onDestroy.
     */
    private Runnable controlsHideTask;

    /** Long click on a channel (add/remove favourite) or on a category (lock/unlock). */
    public static class ListLongClickListener implements View.OnLongClickListener {
        /**
         * One instance serves the channel lists and another the category list; the holder type
         * tells them apart.
         */
        public final TVPlayerActivity activity;

        public ListLongClickListener(TVPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onLongClick(View view) {
            // Each item view carries its ViewHolder as its tag; a channel holder selects from
            // channels and any other holder from categories.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            if (holder instanceof ChannelAdapter.ChannelViewHolder) {
                // The adapter position is used directly as an index, so activity.channels must be
                // the list the adapter is currently showing.
                Channel channel = activity.channels.get(holder.getAdapterPosition());
                builder.setTitle(channel.getName());
                if (channel.isFavorite()) {
                    builder.setPositiveButton(R.string.removeFromFavorites, new RemoveFavoriteChannelClickListener(this, channel));
                } else {
                    builder.setPositiveButton(R.string.addToFavorites, new AddFavoriteChannelClickListener(this, channel));
                }
            } else {
                // Any holder that is not a ChannelViewHolder is treated as a category row, so a
                // new list type would fall into this branch.
                ChannelCategory category = activity.categories.get(holder.getAdapterPosition());
                builder.setTitle(category.getName());
                if (category.isLocked()) {
                    builder.setPositiveButton(R.string.unlock, new UnlockChannelCategoryClickListener(this, category));
                } else {
                    builder.setPositiveButton("Bloquear", new LockChannelCategoryClickListener(this, category));
                }
            }
            builder.setNegativeButton(android.R.string.cancel, CancelDialogListener.instance);
            builder.show();
            // Returning true consumes the long press, so the view's normal click does not also
            // play the channel or open the category.
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvplayer);

        // playChannel writes lastChannelId back into this same preference file, so both names must
        // stay identical.
        SharedPreferences settings = getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE);
        lockPassword = settings.getString("lockpassword", getResources().getString(R.string.lock_password));
        alternativeSelector = settings.getBoolean("alternativeChannelSelector", false);
        lastChannelId = settings.getInt("lastChannelId", 0);

        // The saved server, user and password (and the licence's server copy), encrypted as the login stored them
        SecretKey key = new Store(getApplicationContext()).getSymmetricKey("", null);
        // All four values are decrypted with one key and one transformation, so they must have
        // been encrypted with the same pair.
        Crypto crypto = new Crypto("AES/CBC/PKCS7Padding");
        SharedPreferences prefs = getSharedPreferences("", MODE_PRIVATE);
        baseUrl = crypto.decrypt(prefs.getString("", null), key);
        username = crypto.decrypt(prefs.getString("", null), key);
        password = crypto.decrypt(prefs.getString("", null), key);
        accessKey = crypto.decrypt(prefs.getString("", null), key);

        // The negative ids cannot clash with server categories; selectCategory switches on exactly
        // -1, -2 and -3.
        allChannelsCategory = pseudoCategory(-1, "");
        favoriteChannelsCategory = pseudoCategory(-2, "FAVORITOS");
        recentChannelsCategory = pseudoCategory(-3, "PLAYBACK");

        statusText = findViewById(R.id.p2p_status);
        connectingView = findViewById(R.id.connectingIndicator);
        categoryLabel = findViewById(R.id.channelCategoryLabel);
        programInfo = findViewById(R.id.programInfo);
        channelSelector = findViewById(R.id.channelSelector);
        controls = findViewById(R.id.tvControls);
        categoryList = findViewById(R.id.categoryList);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        channelGridView = findViewById(R.id.channelGridView);
        // Three channels per row when the grid selector is in use.
        channelGridView.setLayoutManager(new GridLayoutManager(this, 3));
        channelListView = findViewById(R.id.channelListView);
        channelListView.setLayoutManager(new LinearLayoutManager(this));
        (alternativeSelector ? channelGridView : channelListView).setVisibility(View.GONE);

        // A tap plays the channel and asks for the selector to be hidden afterwards.
        channelClickListener = view -> selectChannel(channels.get(((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition()), true);
        channelLongClickListener = new ListLongClickListener(this);
        // hasFocus is ignored, so losing focus also rewrites the programme text; the next focused
        // item then overwrites it.
        channelFocusListener = (view, hasFocus) -> showProgramInfo(channels.get(((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition()));
        categoryClickListener = view -> {
            // The position is stored before selecting, so other code reading currentCategoryIndex
            // sees the category now shown.
            currentCategoryIndex = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
            selectCategory(categories.get(currentCategoryIndex));
        };
        categoryLongClickListener = new ListLongClickListener(this);

        // Toggles the selector: it is hidden when visible and shown when hidden or gone.
        findViewById(R.id.switchChannelSelectorButton).setOnClickListener(view -> setChannelSelectorVisible(channelSelector.getVisibility() != View.VISIBLE));
        findViewById(R.id.moviesButton).setOnClickListener(new OpenMovieCategoriesListener(this));
        findViewById(R.id.seriesButton).setOnClickListener(new SeriesCategoriesOpener(this));
        findViewById(R.id.settingsButton).setOnClickListener(new OpenSettingsClickListener(this));

        handler = new Handler();
        // This runnable is the one resetControls posts with a delay and onDestroy cancels.
        controlsHideTask = new TvPlayerStartRunnable(this);
        PlayerView playerView = findViewById(R.id.player_view);
        // A tap shows the controls and restarts the hide timer, so they stay up until 5 s after
        // the last tap.
        playerView.setOnClickListener(view -> {
            setControlsVisible(true);
            resetControls();
        });

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        // The Handler is created on the thread running onCreate, so bitrate updates arrive there
        // and can touch the bitrate views.
        bandwidthMeter.addEventListener(new Handler(), new BandwidthListener(this, findViewById(R.id.bitrateText), (LinearLayout) findViewById(R.id.bitrateLayout)));
        player = new ExoPlayer.Builder(this).setBandwidthMeter(bandwidthMeter).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // Network failure: restart the channel through the backend's proxy
                runOnUiThread(new NetworkRetryToast(TVPlayerActivity.this));
                // The retry runs inline in the error callback with the last streamUrl; if nothing
                // has played yet, that URL is null.
                new ProxyStarter(TVPlayerActivity.this, streamUrl).run();
            }
        });
        playerView.setPlayer(player);

        // Both tasks block this worker thread one after the other, so the guide update finishes
        // before the channel load starts, and the restore runs only after both.
        new Thread(() -> {
            new EpgUpdateTask(this).run();
            new ChannelLoadTask(this, true).run();
            // TvPlayerInitRunnable (queued above) leaves the restored last channel's category at selectedCategory (0: none)
            runOnUiThread(() -> {
                if (selectedCategory > 0) {
                    currentCategoryIndex = selectedCategory;
                    selectCategory(categories.get(selectedCategory));
                }
            });
        }).start();
    }

    /**
     * Builds a category only in memory, with id and categoryId both set to the given value,
     * because selectCategory reads getCategoryId.
     */
    private static ChannelCategory pseudoCategory(int id, String name) {
        ChannelCategory category = new ChannelCategory();
        category.setId(id);
        category.setCategoryId(id);
        category.setName(name);
        return category;
    }

    /** The focused channel's current and next programmes. */
    private void showProgramInfo(Channel channel) {
        // The name comes first, then each non-null title on its own line; for example, current
        // "News" and next null give "Name\nNews" plus any later titles.
        StringBuilder info = new StringBuilder(channel.getName());
        for (String title : new String[]{channel.getCurrentProgramTitle(), channel.getNextProgramTitle(), channel.getNextProgram2Title(), channel.getNextProgram3Title()}) {
            if (title != null) {
                info.append('\n').append(title);
            }
        }
        programInfo.setText(info);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Licence re-check each time the screen comes up; its answer ends the screen on a mismatch
        new Thread(new CryptoInitTask(this, new StringBuilder())).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending hide so it cannot run against a destroyed screen, then frees the
        // player's resources.
        handler.removeCallbacks(controlsHideTask);
        player.release();
    }

    /**
     * Shows the channels of a category: the pseudo-categories all (-1), favourites (-2) and recently played (-3),
     * else the category's own; the favourite marks follow favoriteChannelTable.
     */
    public void selectCategory(ChannelCategory category) {
        currentCategory = category;
        AppDatabase database = DatabaseClient.getInstance(this).getAppDatabase();
        ChannelDao channelDao = database.channelDao();
        // Favourites are always fetched, because every list derives its favourite marks from them,
        // not only list -2.
        List<Channel> favorites = database.favoriteChannelDao().getAllWithData();
        int categoryId = category.getCategoryId();
        // For -2 the favourites list itself becomes channels, and -3 yields channels ordered by
        // most recent watch.
        channels = categoryId == -1 ? channelDao.getAll() : categoryId == -2 ? favorites
                : categoryId == -3 ? database.watchedChannelDao().getAllWithData() : channelDao.getFromCategory(categoryId);
        // Marks are matched by streamId, not by id, so one stream appearing in several categories
        // is marked everywhere.
        Set<Integer> favoriteIds = new HashSet<>();
        for (Channel favorite : favorites) {
            favoriteIds.add(favorite.getStreamId());
        }
        for (Channel channel : channels) {
            channel.setFavorite(favoriteIds.contains(channel.getStreamId()));
        }
        // Both updates are posted to the UI thread because this method is also called from
        // background threads, and the label is posted before the list update.
        runOnUiThread(() -> categoryLabel.setText(category.getName()));
        runOnUiThread(new ChannelListUpdater(this, category, categoryLabel));
    }

    /** Reloads the categories (lock status) and the channels (favourites) of the given category. */
    public void reloadChannels(ChannelCategory category) {
        // Runs the load on the calling thread before selecting, so the new lock and favourite data
        // are read by selectCategory.
        new ChannelLoadTask(this, false).run();
        selectCategory(category);
    }

    /** Plays the channel, asking for the lock password first when its category is locked. */
    public void selectChannel(Channel channel, boolean hideSelector) {
        selectedChannel = channel;
        // Any row in the lock table for the channel's categoryId counts as locked; the row's own
        // locked flag is not read.
        if (locked && DatabaseClient.getInstance(this).getAppDatabase().lockedChannelCategoryDao().getOne(channel.getCategoryId()) != null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_requestpassword, null);
            new AlertDialog.Builder(this)
                    .setTitle("Digite a senha para desbloquear")
                    .setView(view)
                    .setPositiveButton(android.R.string.ok, new PasswordDialogClickListener(this, view))
                    .setNegativeButton(android.R.string.cancel, CancelDialogListener.instance)
                    .show();
            // Nothing plays and the selector stays open until the password dialog's listener acts.
            return;
        }
        playChannel(channel);
        if (hideSelector) {
            // Runs inline on the calling thread, after playback has been requested.
            new SelectorHideTask(this).run();
        }
    }

    public void playChannel(Channel channel) {
        currentChannel = channel;
        lastChannelId = channel.getId();
        // apply() writes asynchronously, so the id is saved without blocking playback.
        getSharedPreferences("IPTVHypersonicData", MODE_PRIVATE).edit().putInt("lastChannelId", lastChannelId).apply();
        WatchedChannel watched = new WatchedChannel();
        watched.setStreamId(channel.getStreamId());
        watched.setTimestamp(System.currentTimeMillis());
        // The DAO inserts with REPLACE, so a conflicting history row is overwritten; the timestamp
        // is what orders the recent list.
        DatabaseClient.getInstance(this).getAppDatabase().watchedChannelDao().insert(watched);
        // Joins the base URL, username, password and streamId in that order, and keeps the result
        // for the error retry.
        streamUrl = baseUrl + "" + username + "" + password + "" + channel.getStreamId();
        playChannel(streamUrl, Boolean.TRUE);
    }

    public void playChannel(String url, Boolean playWhenReady) {
        // The item is set and playWhenReady is set before prepare, so playback starts as soon as
        // the stream is buffered.
        player.setMediaItem(MediaItem.fromUri(url));
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
    }

    public void stopPlayback() {
        // stop keeps the player usable for a later playChannel, unlike release in onDestroy.
        player.stop();
    }

    public void setChannelSelectorVisible(boolean visible) {
        channelSelector.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Restarts the timer that hides the controls. */
    public void resetControls() {
        handler.removeCallbacks(controlsHideTask);
        // Removing first keeps at most one pending hide, so repeated taps always push the hide to
        // 5 s after the latest.
        handler.postDelayed(controlsHideTask, 5000);
    }

    public void setControlsVisible(boolean visible) {
        controls.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
