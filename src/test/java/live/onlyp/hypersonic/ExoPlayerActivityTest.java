/*
 * Plays a movie end to end under Robolectric. MovieActivity's play button yields the player
 * intent, which is redirected to LoggedInPlayer and started against a local HTTP server streaming
 * silent WAV; the test checks the stream URL, play/pause, the overlay and pausing when the app is
 * left. A second test starts with no saved login and expects a redirect to LoginActivity while
 * keys still work. stop() destroys the activity and then stops the server after each test.
 */
package live.onlyp.hypersonic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import live.onlyp.atmpsdt.R;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerActivityTest {

    /** As on a logged-in install, whose boolean switches are unset: here every hidden key is "", the seeded server's. */
    public static class LoggedInPlayer extends ExoPlayerActivity {
        @Override
        public SharedPreferences getSharedPreferences(String name, int mode) {
            SharedPreferences prefs = super.getSharedPreferences(name, mode);
            // A dynamic proxy answers every getBoolean with its default argument and passes all
            // other calls to the real preferences, so switches read as the code's defaults
            // whatever is stored.
            return (SharedPreferences) Proxy.newProxyInstance(getClassLoader(), new Class<?>[]{SharedPreferences.class},
                    (proxy, method, args) -> method.getName().equals("getBoolean") ? args[1] : method.invoke(prefs, args));
        }
    }

    private HttpServer server;
    private ActivityController<LoggedInPlayer> controller;

    @After
    public void stop() {
        // The null checks cover tests that never built the activity or never started the server.
        if (controller != null) controller.pause().stop().destroy();
        if (server != null) server.stop(0);
    }

    /** Serves ten minutes of silent 8 kHz 16-bit mono WAV at every path. */
    private String serveWav() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 8000 samples a second at 2 bytes each is 16000 bytes a second, and 600 seconds of that
        // is 9,600,000 data bytes.
        int size = 16000 * 600;
        server.createContext("/", exchange -> {
            // The 44-byte RIFF header holds a chunk size of 36 plus the data size, PCM format 1,
            // one channel, 8000 Hz, a byte rate of 16000, a block align of 2 and 16 bits per
            // sample.
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + size)
                    .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                    .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(size);
            // The declared length is exactly the header plus the data written below.
            exchange.sendResponseHeaders(200, 44 + size);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(header.array());
                // The data is written one second at a time; the catch swallows the write failure
                // when the player closes the connection early.
                for (int i = 0; i < 600; i++) out.write(new byte[16000]);
            } catch (Exception closedByPlayer) {
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Runs up to 200 rounds of 100 ms of looper time and a 20 ms real sleep. On timeout it
        // returns quietly, so callers assert the condition again.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void playsTheMovieFromTheSavedServerAndPlayPauseFlips() throws Exception {
        MovieData.db();
        MovieData.movie(5, "Up", 10, 1000);
        MovieActivity movie = MovieActivityTest.open(5);
        movie.playButton.performClick();
        Intent intent = shadowOf(movie).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The intent keeps its extras but now targets LoggedInPlayer, whose preferences ignore
        // stored booleans.
        intent.setClass(movie, LoggedInPlayer.class);
        String saved = serveWav();
        SavedLogin.seed(RuntimeEnvironment.getApplication(), saved);

        controller = Robolectric.buildActivity(LoggedInPlayer.class, intent).setup();
        ExoPlayerActivity player = controller.get();
        // server, user and password read back as the one saved value; every extra as the container extension
        assertEquals(saved + "mp4" + saved + saved + "mp4mp4", player.player.getCurrentMediaItem().localConfiguration.uri.toString());

        waitFor(() -> player.player.isPlaying());
        assertTrue(player.player.isPlaying());
        View playPause = player.findViewById(R.id.player_button_play_pause);
        // Pausing takes effect at once; playing again needs buffering, hence the wait that
        // follows.
        playPause.performClick();
        assertFalse(player.player.isPlaying());
        playPause.performClick();
        waitFor(() -> player.player.isPlaying());
        assertTrue(player.player.isPlaying());

        player.overlay.setVisibility(View.GONE);
        // Clicking the player layout brings back the overlay that was hidden just before.
        player.findViewById(R.id.player_layout).performClick();
        assertEquals(View.VISIBLE, player.overlay.getVisibility());

        // Leaving the app pauses the player, coming back plays on
        controller.pause().stop();
        assertFalse(player.player.isPlaying());
        controller.restart().start().resume();
        waitFor(() -> player.player.isPlaying());
        assertTrue(player.player.isPlaying());
    }

    @Test
    public void withoutSavedLoginGoesToLoginAndKeysShowTheControls() throws Exception {
        // A logged-out install keeps its key but no saved login
        SavedLogin.seed(RuntimeEnvironment.getApplication(), "");
        // Clearing the preferences removes the saved login after the seed.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        controller = Robolectric.buildActivity(LoggedInPlayer.class).setup();
        ExoPlayerActivity player = controller.get();
        // Without a login the player starts LoginActivity, yet it still handles key events, as the
        // next assertions show.
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());

        player.overlay.setVisibility(View.GONE);
        // onKeyDown returns true for D-pad centre, marking the key consumed, and shows the
        // overlay.
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertEquals(View.VISIBLE, player.overlay.getVisibility());
    }
}
