/*
 * Full-screen stream player. onCreate reads the stored server and credentials and decrypts them
 * with an AES key kept in the Android keystore. It builds a stream URL from them and the intent
 * extras, then plays that URL through ExoPlayer over an HTTP data source, optionally routed
 * through the P2P engine. Helper objects from app.ui receive this activity and work on its public
 * fields to drive progress, seeking, overlay hiding, play/pause, load errors and episode loading.
 * The player is paused in onPause below API 24 or in onStop from 24, resumed in onResume or
 * onStart to match, and released in onDestroy.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.ControlsHideTask;
import app.ui.LoadErrorPolicy;
import app.ui.P2PStatusListener;
import app.ui.PlayPauseClickListener;
import app.ui.PlaybackProgressUpdater;
import app.ui.PlayerLayoutClickListener;
import app.ui.SeekBarSeekListener;
import app.ui.SeriesEpisodeLoader;
import util.text.codec.ByteStringDecoder;

import com.cdnbye.core.p2p.P2pStatisticsListener;
import com.cdnbye.sdk.P2pEngine;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.yakivmospan.scytale.Crypto;
import com.yakivmospan.scytale.Options;
import com.yakivmospan.scytale.Store;

import java.util.List;

import javax.crypto.SecretKey;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.hypersonic.db.SeriesSeason;

public class ExoPlayerActivity extends Activity{
    public static final String EXTRA_SOURCE_KEY = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_TITLE_KEY = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_ID_KEY = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_NAME_KEY = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_SEASON_KEY = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_EPISODE_KEY = ByteStringDecoder.decode(new byte[]{});
    public static final String EXTRA_INDEX_KEY = ByteStringDecoder.decode(new byte[]{});
    public PlayerView playerView;
    public String savedServer;
    public String savedUsername;
    public String savedPassword;
    public TextView timeView;
    public ExoPlayer player;
    /**
     * The fields playWhenReady, currentWindow and playbackPosition hold playback state saved by
     * releasePlayer and pausePlayer and applied when the player is built. A fresh activity
     * therefore starts at window 0, position 0, playing.
     */
    public boolean playWhenReady = true;
    public int currentWindow = 0;
    public long playbackPosition = 0L;
    public String streamUrl;
    /**
     * Read from preferences; in onCreate it only decides whether the track selector is given a
     * preferred audio language.
     */
    public boolean useAuthHeaders = false;
    public boolean useP2P = false;
    public boolean isSeriesItem = false;
    public boolean isDownload = false;
    public View overlay;
    public ImageButton playPauseButton;
    public TextView p2pStatusView;
    public SeekBar seekBar;
    /**
     * The progress updater and its handler; the task runs once in onCreate and its callbacks are
     * removed in onDestroy.
     */
    public Handler progressHandler;
    public Runnable progressRunnable;
    public P2pEngine p2pEngine;
    public DataSource.Factory dataSourceFactory;
    /**
     * Hides the controls overlay 5000 ms after the last post; remote key presses restart that
     * delay.
     */
    public Handler overlayHandler;
    public Runnable hideOverlayRunnable;
    public SeriesSeason season;
    public SeriesEpisode episode;
    /**
     * Filled from the index extra when the id extra is "series".
     */
    public int episodeIndex;
    public int currentSeasonNumber;
    public int currentEpisodeNumber;
    public int episodeCount;
    public View playerLayout;
    public boolean endOfPlaybackReached;
    public boolean nextEpisodeBlocked;

    // Saves the playback state and releases the player.
    public final void releasePlayer() {
      if (player != null) {
        // State is read before release so a later player can resume at the same item, position and
        // play intent. Setting player to null makes the lifecycle callbacks skip it.
        playWhenReady = player.getPlayWhenReady();
        playbackPosition = player.getCurrentPosition();
        currentWindow = player.getCurrentMediaItemIndex();
        player.release();
        player = null;
      }
    }

    // Saves whether the player plays and pauses it while the screen is away; the player is released at destroy.
    public final void pausePlayer() {
      if (player != null) {
        // Captured before pause(), because pausing sets playWhenReady to false; onStart or
        // onResume later restores the captured value.
        playWhenReady = player.getPlayWhenReady();
        player.pause();
      }
    }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before any findViewById call, or each lookup returns null.
    setContentView(R.layout.activity_exo_player);


    playerLayout = findViewById(R.id.player_layout);
    playerView = findViewById(R.id.player_view);
    overlay = findViewById(R.id.player_overlay);
    TextView overlayTitle = findViewById(R.id.player_overlay_title);
    playPauseButton = findViewById(R.id.player_button_play_pause);
    seekBar = findViewById(R.id.player_seekbar);
    timeView = findViewById(R.id.player_time);
    p2pStatusView = findViewById(R.id.p2p_status);
    p2pStatusView.setText(ByteStringDecoder.decode(new byte[]{}));

    p2pEngine = P2pEngine.getInstance();
    try {
      // Of the listener's callbacks, only onServerConnected does anything: it recolours the status
      // label.
      p2pEngine.addP2pStatisticsListener(new P2pStatisticsListener() {
        @Override
        public void onPeers(List<String> peers) {
        }

        @Override
        public void onHttpDownloaded(long bytes) {
        }

        @Override
        public void onP2pDownloaded(long bytes, int tcpSpeed) {
        }

        @Override
        public void onP2pUploaded(long bytes, int tcpSpeed) {
        }

        @Override
        public void onServerConnected(boolean serverConnected) {
          // Connected shows the P2P text in p2pConnectedColor; otherwise the fallback text is
          // shown in pdnConnectedColor.
          if (serverConnected) {
            p2pStatusView.setText(ByteStringDecoder.decode(new byte[]{}));
            p2pStatusView.setTextColor(getResources().getColor(R.color.p2pConnectedColor));
          } else {
            p2pStatusView.setText(ByteStringDecoder.decode(new byte[]{}));
            p2pStatusView.setTextColor(getResources().getColor(R.color.pdnConnectedColor));
          }
        }
      });
    } catch (Exception e) {
      // Failing to register the statistics listener is ignored
    }

    // The bandwidth meter is also the transfer listener of the HTTP source. Every transfer
    // therefore feeds it, and its events reach P2PStatusListener through a Handler on the main
    // looper.
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
    bandwidthMeter.addEventListener(new Handler(), new P2PStatusListener(ExoPlayerActivity.this));
    DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();

    httpDataSourceFactory.setUserAgent(Util.getUserAgent(this, ByteStringDecoder.decode(new byte[]{})));
    // Lets the source follow redirects that switch between http and https.
    httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
    httpDataSourceFactory.setTransferListener(bandwidthMeter);

    // Kept in a field so the media source below, and any helper holding this activity, use the
    // same configured factory.
    dataSourceFactory = httpDataSourceFactory;

    // get encryption key
    Store keyStoreWrapper = new Store(getApplicationContext());
    // The key is generated only on first use and reused afterwards. The encrypted preference
    // values can only be read back with that same keystore key.
    if (!keyStoreWrapper.hasKey("IPTVHypersonic"))
      keyStoreWrapper.generateSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);

    SecretKey key = keyStoreWrapper.getSymmetricKey(ByteStringDecoder.decode(new byte[]{}), null);
    int cipherOptions = Options.ENCRYPTION_BLOCK_SIZE;
    // AES in CBC mode with PKCS7 padding; used below to decrypt the three stored strings.
    Crypto crypto = new Crypto("AES/CBC/PKCS7Padding");

    // get the saved URL, username and password encrypted values
    SharedPreferences prefs = getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
    savedServer = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
    savedUsername = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
    savedPassword = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
    useAuthHeaders = prefs.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
    useP2P = prefs.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);

    // If any of the three values is missing, the user is sent to LoginActivity and no player is
    // built. The lifecycle methods therefore check player for null.
    if (savedServer == null || savedUsername == null || savedPassword == null) {
      // Login
      Toast.makeText(this, ByteStringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
      startActivity(new Intent(this, LoginActivity.class));
    } else {
      // Decrypted in place, so from here on the fields hold plain text used in the URLs and in
      // XtreamAPI.
      savedServer = crypto.decrypt(savedServer, key);
      savedUsername = crypto.decrypt(savedUsername, key);
      savedPassword = crypto.decrypt(savedPassword, key);

      // All four extras are required; if any is absent, nothing is played and only the layout is
      // shown.
      if (getIntent().getStringExtra(EXTRA_SOURCE_KEY) != null
              && getIntent().getStringExtra(EXTRA_TITLE_KEY) != null
              && getIntent().getStringExtra(EXTRA_ID_KEY) != null
              && getIntent().getStringExtra(EXTRA_NAME_KEY) != null) {

        overlayTitle.setText(getIntent().getStringExtra(EXTRA_TITLE_KEY));
        // The full URL is the server, the id extra, the username, the password, the source extra
        // and the name extra, joined in that order by the decoded separators.
        streamUrl = savedServer +
                getIntent().getStringExtra(EXTRA_ID_KEY) +
                ByteStringDecoder.decode(new byte[]{}) +
                savedUsername +
                ByteStringDecoder.decode(new byte[]{}) +
                savedPassword +
                ByteStringDecoder.decode(new byte[]{}) +
                getIntent().getStringExtra(EXTRA_SOURCE_KEY) +
                ByteStringDecoder.decode(new byte[]{}) +
                getIntent().getStringExtra(EXTRA_NAME_KEY);


        // The same URL without the username and password, passed to the P2P engine alongside the
        // full URL.
        String p2pStreamUrl = savedServer +
                getIntent().getStringExtra(EXTRA_ID_KEY) +
                ByteStringDecoder.decode(new byte[]{}) +
                getIntent().getStringExtra(EXTRA_SOURCE_KEY) +
                ByteStringDecoder.decode(new byte[]{}) +
                getIntent().getStringExtra(EXTRA_NAME_KEY);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

        // Set up the progress updater
        progressHandler = new Handler();
        progressRunnable = new PlaybackProgressUpdater(this);
        // Runs once immediately; its pending callbacks are cleared in onDestroy.
        progressRunnable.run();



        seekBar.setOnSeekBarChangeListener(new SeekBarSeekListener(this));
        overlayHandler = new Handler();
        hideOverlayRunnable = new ControlsHideTask(this);
        // The first automatic hide of the controls is scheduled 5000 ms after start.
        overlayHandler.postDelayed(hideOverlayRunnable, 5000);

        playerLayout.setOnClickListener(new PlayerLayoutClickListener(this));

        String streamEncodedUrl = streamUrl;
        // Without P2P the credentialed URL is played directly; with P2P the URL returned by the
        // engine is played instead.
        if (useP2P) {
          streamEncodedUrl = p2pEngine.parseStreamUrl(streamEncodedUrl, p2pStreamUrl);
        }

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // Extension renderers are tried before the platform decoders when both can handle a
        // format.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        if (useAuthHeaders) {
          DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.buildUponParameters();
          String preferredLanguage = ByteStringDecoder.decode(new byte[]{});
          // A null language gives an empty array, which clears any preference; otherwise that
          // single language is preferred.
          if (preferredLanguage == null) {
            parametersBuilder.setPreferredAudioLanguages(new String[0]);
          } else {
            parametersBuilder.setPreferredAudioLanguages(new String[]{preferredLanguage});
          }
          trackSelector.setParameters(parametersBuilder.build());
        }

        player = new ExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
        playerView.setPlayer(player);
        MediaItem mediaItem = MediaItem.fromUri(streamEncodedUrl);
        DataSource.Factory factory = dataSourceFactory;
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy(this);

        // Progressive source with a custom load error policy; it checks whether to keep loading
        // after every 1048576 bytes (1 MiB) loaded.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(factory, extractorsFactory)
                .setDrmSessionManagerProvider(drmSessionManagerProvider)
                .setLoadErrorHandlingPolicy(loadErrorPolicy)
                .setContinueLoadingCheckIntervalBytes(1048576)
                .createMediaSource(mediaItem);

        player.setMediaSource(mediaSource);
        // The play intent and the seek are set before prepare so that loading starts at the saved
        // position. On first creation that is window 0, position 0.
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(currentWindow, playbackPosition);
        player.prepare();

        if (playWhenReady) {
          // Only when playback will start, and only if the label does not already read "P2P
          // conectado", is it switched to the fallback text and colour.
          if(!p2pStatusView.getText().equals("P2P conectado")) {
            p2pStatusView.setText(ByteStringDecoder.decode(new byte[]{}));
            p2pStatusView.setTextColor(this.getResources().getColor(R.color.pdnConnectedColor));
          }
        }

        // getStringExtra is non-null here because of the check above. A "series" id starts episode
        // loading with season and episode numbers that default to 0.
        if (getIntent().getStringExtra(EXTRA_ID_KEY).equals("series")) {
          int seasonNumber = getIntent().getIntExtra(EXTRA_SEASON_KEY, 0);
          int episodeNumber = getIntent().getIntExtra(EXTRA_EPISODE_KEY, 0);
          episodeIndex = getIntent().getIntExtra(EXTRA_INDEX_KEY, 0);
          XtreamAPI xtreamAPI = new XtreamAPI(savedServer, savedUsername, savedPassword);
          SeriesEpisodeLoader task = new SeriesEpisodeLoader(this, xtreamAPI, seasonNumber, episodeNumber);
          (new Thread(task)).start();
        }

      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Hides the status and navigation bars; with sticky immersive mode they reappear only briefly
    // after a swipe.
    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide navigation
    // Below API 24 playback resumes here, matching the pause in onPause. From 24 this is done in
    // onStart and onStop, since the activity can stay visible while paused in multi-window.
    if (Util.SDK_INT < 24 && player != null) {
      player.setPlayWhenReady(playWhenReady);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The callbacks are removed first so neither task runs against a released player or destroyed
    // views.
    if (progressHandler != null && progressRunnable != null) {
      progressHandler.removeCallbacks(progressRunnable);
    }
    if (overlayHandler != null && hideOverlayRunnable != null) {
      overlayHandler.removeCallbacks(hideOverlayRunnable);
    }
    releasePlayer();


  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The key code comes from the event; for a normal key press it equals keyCode.
    int k = event.getKeyCode();
    switch (k) {
      case KeyEvent.KEYCODE_ENTER:
        overlay.setVisibility(View.VISIBLE);
        break;
      case KeyEvent.KEYCODE_DPAD_CENTER:
        overlay.setVisibility(View.VISIBLE);
        break;
      case 21://KeyEvent.KEYCODE_DPAD_LEFT:
      case 22://KeyEvent.KEYCODE_DPAD_RIGHT:
        // Left and right show the overlay and move focus to the seek bar, which then takes the
        // arrow keys to scrub.
        overlay.setVisibility(View.VISIBLE);
        seekBar.requestFocus();
        break;
      default:
        // Other keys get the default handling and leave the hide timer untouched.
        return super.onKeyDown(keyCode, event);
    }
    if (overlayHandler != null) {
      // Remove the hide overlay task from the handler's message queue
      overlayHandler.removeCallbacks(hideOverlayRunnable);
      // Post the hide overlay task to be executed again after 5 seconds
      overlayHandler.postDelayed(hideOverlayRunnable, 5000);
    }
    // Returning true consumes the key so it is not handled again.
    return true;
  }

    @Override
    public void onPause() {
      super.onPause();
      // Pauses here only below API 24; from 24 pausing waits for onStop.
      if (Util.SDK_INT < 24) {
        pausePlayer();
      }
    }

    @Override
    public void onStart() {
      super.onStart();
      // From API 24 playback resumes here, matching the pause in onStop.
      if (Util.SDK_INT >= 24 && player != null) {
        player.setPlayWhenReady(playWhenReady);
      }
    }

    @Override
    public void onStop() {
      super.onStop();
      // Pauses when the activity is no longer visible; the player is kept until onDestroy releases
      // it.
      if (Util.SDK_INT >= 24) {
        pausePlayer();
      }
    }
  }
