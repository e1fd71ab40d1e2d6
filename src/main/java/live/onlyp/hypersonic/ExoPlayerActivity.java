package live.onlyp.hypersonic;

import android.app.Activity;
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

import i.d.a.a.d2;
import i.d.a.a.g1;
import i.d.a.a.j1;
import i.d.a.a.o4.e0;
import i.d.a.a.o4.s0;
import i.d.a.a.u4.u0;
import i.d.a.a.w3;
import i.d.a.a.w4.n_2;
import i.d.a.a.x4.n0;
import i.d.a.a.y4.m_2;
import i.d.a.a.y4.s;
import i.d.a.a.y4.u;
import i.d.a.a.z4.y0;
import i.g.a.c;
import i.g.a.d;

import java.util.List;
import java.util.Objects;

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
    public w3 player;
    public boolean playWhenReady = true;
    public int currentWindow = 0;
    public long playbackPosition = 0L;
    public String streamUrl;
    public boolean useAuthHeaders = false;
    public boolean useP2P = false;
    public boolean isSeriesItem = false;
    public boolean isDownload = false;
    public View overlay;
    public ImageButton playPauseButton;
    public TextView p2pStatusView;
    public SeekBar seekBar;
    public Handler progressHandler;
    public Runnable progressRunnable;
    public P2pEngine p2pEngine;
    public m_2.a dataSourceFactory;
    public Handler overlayHandler;
    public Runnable hideOverlayRunnable;
    public SeriesSeason season;
    public SeriesEpisode episode;
    public int episodeIndex;
    public int currentSeasonNumber;
    public int currentEpisodeNumber;
    public int episodeCount;
    public View playerLayout;

    // Saves the playback state and releases the player.
    public final void releasePlayer() {
      if (player != null) {
        playWhenReady = player.m();
        playbackPosition = player.N();
        currentWindow = player.x();
        player.i0();
        player = null;
      }
    }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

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
          if (serverConnected == true) {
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

    s bandwidthMeter = new s.a(this).a();
    bandwidthMeter.a(new Handler(), new P2PStatusListener(ExoPlayerActivity.this));
    u.a dataSourceFactory1 = new u.a();

    dataSourceFactory1.c = y0.C(this, ByteStringDecoder.decode(new byte[]{}));
    dataSourceFactory1.f = true;
    dataSourceFactory1.b = bandwidthMeter;

    dataSourceFactory = dataSourceFactory1;

    // get encryption key
    d keyStoreWrapper = new d(getApplicationContext());
    if (!keyStoreWrapper.f("IPTVHypersonic"))
      keyStoreWrapper.d(ByteStringDecoder.decode(new byte[]{}), null);

    SecretKey key = keyStoreWrapper.e(ByteStringDecoder.decode(new byte[]{}), null);
    int cipherOptions = c.a;
    i.g.a.a crypto = new i.g.a.a("AES/CBC/PKCS7Padding");

    // get the saved URL, username and password encrypted values
    SharedPreferences prefs = getSharedPreferences(ByteStringDecoder.decode(new byte[]{}), 0);
    savedServer = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
    savedUsername = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
    savedPassword = prefs.getString(ByteStringDecoder.decode(new byte[]{}), null);
    useAuthHeaders = prefs.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);
    useP2P = prefs.getBoolean(ByteStringDecoder.decode(new byte[]{}), false);

    if (savedServer == null || savedUsername == null || savedPassword == null) {
      // Login
      Toast.makeText(this, ByteStringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
      startActivity(new Intent(this, LoginActivity.class));
    } else {
      savedServer = crypto.c(savedServer, key);
      savedUsername = crypto.c(savedUsername, key);
      savedPassword = crypto.c(savedPassword, key);

      if (getIntent().getStringExtra(EXTRA_SOURCE_KEY) != null
              && getIntent().getStringExtra(EXTRA_TITLE_KEY) != null
              && getIntent().getStringExtra(EXTRA_ID_KEY) != null
              && getIntent().getStringExtra(EXTRA_NAME_KEY) != null) {

        overlayTitle.setText(getIntent().getStringExtra(EXTRA_TITLE_KEY));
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


        String P2PStreamUrl = savedServer +
                getIntent().getStringExtra(EXTRA_ID_KEY) +
                ByteStringDecoder.decode(new byte[]{}) +
                getIntent().getStringExtra(EXTRA_SOURCE_KEY) +
                ByteStringDecoder.decode(new byte[]{}) +
                getIntent().getStringExtra(EXTRA_NAME_KEY);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

        // Set up the progress updater
        progressHandler = new Handler();
        progressRunnable = new PlaybackProgressUpdater(this);
        progressRunnable.run();



        seekBar.setOnSeekBarChangeListener(new SeekBarSeekListener(this));
        overlayHandler = new Handler();
        hideOverlayRunnable = new ControlsHideTask(this);
        overlayHandler.postDelayed(hideOverlayRunnable, 5000);

        playerLayout.setOnClickListener(new PlayerLayoutClickListener(this));

        String streamEncodedUrl = streamUrl;
        if (!useP2P) {
          streamEncodedUrl = p2pEngine.parseStreamUrl(streamEncodedUrl, P2PStreamUrl);
        }

        g1 rf = new g1(this);
        rf.c = 2;

        n_2 trackSelector = new n_2(this);
        if (useAuthHeaders) {
          n_2.a parametersBuilder = new n_2.a(trackSelector.d.get(), null);
          String preferredLanguage = ByteStringDecoder.decode(new byte[]{});
          if (preferredLanguage == null) {
            parametersBuilder.e(new String[0]);
          } else {
            parametersBuilder.e(new String[]{preferredLanguage});
          }
          trackSelector.g(parametersBuilder.a());
        }

        j1 builder = new j1(this, rf);
        n0.e(!builder.r);
        builder.e = new i.d.a.a.d(trackSelector);
        n0.e(!builder.r);
        builder.r = true;

        player = new w3(builder);
        playerView.setPlayer(player);
        d2 mediaItem = d2.b(streamEncodedUrl);
        m_2.a factory = dataSourceFactory;
        i.d.a.a.q4.m_2 donfig = new i.d.a.a.q4.m_2();
        i.d.a.a.u4.k_2 dsf = new i.d.a.a.u4.k_2(donfig);
        e0 mediaSourceFactoryMPD = new e0();
        LoadErrorPolicy drmSessionManager = new LoadErrorPolicy(this);

        Objects.requireNonNull(mediaItem.b);
        Object drmConfig = mediaItem.b.g;
        s0 drmSessionManagerWrapped = mediaSourceFactoryMPD.b(mediaItem);
        u0 mediaSource = new u0(mediaItem, factory, dsf, drmSessionManagerWrapped, drmSessionManager, 1048576, null);

        player.l0(mediaSource);
        player.e(playWhenReady);
        player.k(currentWindow, playbackPosition);
        player.a();

        if (playWhenReady == true) {
          if(!p2pStatusView.getText().equals("P2P conectado")) {
            p2pStatusView.setText(ByteStringDecoder.decode(new byte[]{}));
            p2pStatusView.setTextColor(this.getResources().getColor(R.color.pdnConnectedColor));
          }
        }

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
    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide navigation
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (progressHandler != null && progressRunnable != null) {
      progressHandler.removeCallbacks(progressRunnable);
    }
    if (overlayHandler != null && hideOverlayRunnable != null) {
      overlayHandler.removeCallbacks(hideOverlayRunnable);
    }


  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        overlay.setVisibility(View.VISIBLE);
        seekBar.requestFocus();
        break;
      default:
        return super.onKeyDown(keyCode, event);
    }
    // Remove the hide overlay task from the handler's message queue
    overlayHandler.removeCallbacks(hideOverlayRunnable);
    // Post the hide overlay task to be executed again after 5 seconds
    overlayHandler.postDelayed(hideOverlayRunnable, 5000);
    return true;
  }

    @Override
    public void onPause() {
      super.onPause();
      if (y0.a_3 < 24) {
        releasePlayer();
      }
    }

    @Override
    public void onStop() {
      super.onStop();
      if (y0.a_3 >= 24) {
        releasePlayer();
      }
    }
  }
