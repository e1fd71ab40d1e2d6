/*
 * Checks the backend calls that fetch channel, movie and series categories under Robolectric,
 * because the requests go through Volley, which delivers replies on the main looper. Each test
 * starts the local Stubs servers and stops them afterwards. Replies arrive only while the test
 * idles the main looper, so a polling helper alternates idling with real sleeps until a condition
 * holds or ten seconds pass. One test checks how replies are parsed into category rows; the other
 * checks that a refused request is sent twice and then dropped without calling back.
 */
package live.onlyp.hypersonic.apiservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.MovieCategory;
import live.onlyp.hypersonic.db.SeriesCategory;

import stubs.Stubs;

/** ServerService's category posts against the backend stand-in; Volley answers on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class ServerServiceTest {

    /**
     * The backend path whose hit count shows how often the channel category request was sent.
     */
    private static final String CHANNEL_CATEGORIES = "/backend/channel-categories/app";

    private Stubs stubs;
    /**
     * Volley needs a Context, and the Robolectric application provides it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        stubs = Stubs.start();
    }

    @After
    public void stopBackend() {
        stubs.stop();
    }

    @Test
    public void categoryAnswersBecomeRows() throws Exception {
        AtomicReference<ChannelCategory[]> channels = new AtomicReference<>();
        AtomicReference<MovieCategory[]> movies = new AtomicReference<>();
        AtomicReference<SeriesCategory[]> series = new AtomicReference<>();

        // All three requests are queued before any waiting, so they run together, and each
        // callback stores its array.
        ServerService.getChCategories(context, "user", "pass", channels::set);
        ServerService.getMovieCategories(context, "user", "pass", movies::set);
        ServerService.getSeriesCategories(context, "user", "pass", series::set);
        idleUntil(() -> channels.get() != null && movies.get() != null && series.get() != null);

        // Index 1 is the second category in the reply.
        ChannelCategory sports = channels.get()[1];
        assertEquals(2, channels.get().length);
        assertEquals(2, sports.getId());
        assertEquals(2, sports.getCategoryId());
        assertEquals("Sports", sports.getName());
        assertEquals(1, sports.getOrderId());
        assertEquals(11, movies.get()[1].getCategoryId());
        assertEquals("Comedy", movies.get()[1].getName());
        assertEquals(20, series.get()[0].getCategoryId());
        assertEquals("Drama Series", series.get()[0].getName());
    }

    @Test
    public void refusedCallIsAskedOnceMoreThenDropped() throws Exception {
        stubs.backend.refuse(true);
        AtomicReference<ChannelCategory[]> channels = new AtomicReference<>();

        ServerService.getChCategories(context, "user", "pass", channels::set);
        // The first hit is refused, and the second is the single retry.
        idleUntil(() -> stubs.hits(CHANNEL_CATEGORIES) >= 2);
        // Then idles for one more real second, so a third attempt, if one were made, would be
        // counted.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);

        assertEquals(2, stubs.hits(CHANNEL_CATEGORIES));
        // The callback never ran, so no result was stored.
        assertNull(channels.get());
    }

    /**
     * Unlike a wait that fails, this returns silently after ten seconds and leaves the outcome to
     * the assertions that follow. The last idle delivers replies that arrived during the final
     * sleep.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }
}
