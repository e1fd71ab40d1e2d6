/*
 * Checks the DAOs' queries against a database opened through FreshDatabase before each test. Small
 * helpers build channel, movie and series rows with only the fields the queries read. Each test
 * writes rows, then reads them back through the query under test. The areas covered are ordering
 * by number, guide windows around a given time, category lists joined with their lock rows,
 * favourites and watched marks, and sorting and searching by name. Each test uses only the rows it
 * writes itself.
 */
package live.onlyp.hypersonic.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import live.onlyp.hypersonic.FreshDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private AppDatabase db;

    @Before
    public void openAsTheAppDoes() throws Exception {
        db = FreshDatabase.open();
    }

    /**
     * num sets the listing order and is separate from id; the stream id copies the id.
     */
    private static Channel channel(int id, int num, String name, int categoryId) {
        Channel c = new Channel();
        c.setId(id);
        c.setNum(num);
        c.setName(name);
        c.setStreamId(id);
        c.setCategoryId(categoryId);
        return c;
    }

    /**
     * added is the add time used by the newest and oldest queries below; num copies the stream id.
     */
    private static Movie movie(int streamId, String name, int categoryId, long added) {
        Movie m = new Movie();
        m.setStreamId(streamId);
        m.setNum(streamId);
        m.setName(name);
        m.setCategoryId(categoryId);
        m.setAdded(new Date(added));
        return m;
    }

    /**
     * lastModified decides the default series order checked below.
     */
    private static Series series(int seriesId, String name, int categoryId, long modified) {
        Series s = new Series();
        s.setSeriesId(seriesId);
        s.setNum(seriesId);
        s.setName(name);
        s.setCategoryId(categoryId);
        s.setLastModified(new Date(modified));
        return s;
    }

    @Test
    public void channelsOfACategoryComeInNumberOrder() {
        // Category 1 holds C (num 3) and A (num 1); B is in category 2, so it counts only in the
        // total.
        db.channelDao().updateAll(Arrays.asList(channel(7, 3, "C", 1), channel(8, 1, "A", 1), channel(9, 2, "B", 2)));
        List<Channel> news = db.channelDao().getFromCategory(1);
        assertEquals(2, news.size());
        assertEquals("A", news.get(0).getName());
        assertEquals("C", news.get(1).getName());
        assertEquals(2, db.channelDao().countFromCategory(1));
        assertEquals(3, db.channelDao().countTotal());
        // getOne takes the id, and id 7 is C.
        assertEquals("C", db.channelDao().getOne(7).getName());
    }

    @Test
    public void guideGivesTheCurrentThenTheNextThreeProgrammes() {
        long now = 1_000_000_000L;
        List<EpgProgram> programs = new ArrayList<>();
        // With now = 1e9, programme i runs from now + i h - 1 ms to now + (i+1) h - 1 ms. P-1 ends
        // 1 ms before now, and P0 runs from now - 1 ms to now + 3599999 ms, so now falls strictly
        // inside P0 and not on a boundary. P1, P2 and P3 follow in order.
        for (int i = -1; i < 4; i++) {
            EpgProgram p = new EpgProgram();
            p.setChannelId("one.tv");
            p.setTitle("P" + i);
            p.setStart(new Date(now + i * 3_600_000L - 1));
            p.setStop(new Date(now + (i + 1) * 3_600_000L - 1));
            programs.add(p);
        }
        db.epgProgramDao().updateAll(programs);
        assertEquals("P0", db.epgProgramDao().getCurrent("one.tv", now).getTitle());
        assertEquals("P1", db.epgProgramDao().getNext("one.tv", now).getTitle());
        assertEquals("P2", db.epgProgramDao().getNext2("one.tv", now).getTitle());
        assertEquals("P3", db.epgProgramDao().getNext3("one.tv", now).getTitle());
        // A channel id with no rows gives null, not an exception.
        assertNull(db.epgProgramDao().getCurrent("other.tv", now));
    }

    @Test
    public void categoriesComeInServerOrderWithTheirLockStatus() {
        MovieCategory first = new MovieCategory();
        first.setId(1);
        first.setCategoryId(20);
        first.setName("Zeta");
        first.setOrderId(0);
        MovieCategory second = new MovieCategory();
        second.setId(2);
        second.setCategoryId(10);
        second.setName("Alpha");
        second.setOrderId(1);
        // The rows are written in reverse; the read sorts by orderId, so Zeta (0) comes first.
        db.movieCategoryDao().updateAll(Arrays.asList(second, first));
        LockedMovieCategory lock = new LockedMovieCategory();
        lock.setCategoryId(10);
        lock.setLocked(true);
        // The lock is matched on category id 10, which is Alpha's, not on Alpha's row id 2.
        db.lockedMovieCategoryDao().insert(lock);

        List<MovieCategory> categories = db.movieCategoryDao().getAllWithLockStatus();
        assertEquals("Zeta", categories.get(0).getName());
        assertFalse(categories.get(0).isLocked());
        assertTrue(categories.get(1).isLocked());

        // Deleting the lock row clears the locked status.
        db.lockedMovieCategoryDao().delete(db.lockedMovieCategoryDao().getOne(10));
        assertFalse(db.movieCategoryDao().getAllWithLockStatus().get(1).isLocked());

        SeriesCategory seriesCategory = new SeriesCategory();
        seriesCategory.setCategoryId(5);
        seriesCategory.setName("Drama");
        db.seriesCategoryDao().insert(seriesCategory);
        LockedSeriesCategory seriesLock = new LockedSeriesCategory();
        seriesLock.setCategoryId(5);
        // setLocked is never called on this row, yet the category reads as locked.
        db.lockedSeriesCategoryDao().insert(seriesLock);
        assertTrue(db.seriesCategoryDao().getAllWithLockStatus().get(0).isLocked());

        ChannelCategory channelCategory = new ChannelCategory();
        channelCategory.setCategoryId(3);
        db.channelCategoryDao().updateAll(Arrays.asList(channelCategory));
        LockedChannelCategory channelLock = new LockedChannelCategory();
        channelLock.setCategoryId(3);
        db.lockedChannelCategoryDao().insert(channelLock);
        assertTrue(db.channelCategoryDao().getAllWithLockStatus().get(0).isLocked());
    }

    @Test
    public void favouritesAndWatchedMarksReadBack() {
        db.movieDao().updateAll(Arrays.asList(movie(1, "Beta", 4, 1), movie(2, "Alpha", 4, 2), movie(3, "Gamma", 4, 3)));
        // Movies 1 and 2 get favourite rows; movie 3 gets no row at all, so getOne(3) is null.
        for (int streamId : new int[]{1, 2}) {
            FavoriteMovie favorite = new FavoriteMovie();
            favorite.setStreamId(streamId);
            favorite.setFavorite(true);
            db.favoriteMovieDao().insert(favorite);
        }
        assertTrue(db.favoriteMovieDao().getOne(2).isFavorite());
        assertNull(db.favoriteMovieDao().getOne(3));
        // Only marked movies take part: Alpha comes first A to Z, Beta first Z to A, and Gamma
        // never appears.
        assertEquals("Alpha", db.favoriteMovieDao().getAllWithDataAZ().get(0).getName());
        assertEquals("Beta", db.favoriteMovieDao().getAllWithDataZA().get(0).getName());
        FavoriteMovie unmarked = db.favoriteMovieDao().getOne(2);
        unmarked.setFavorite(false);
        // Unmarking keeps the row but drops the movie from getAllWithData, which leaves 1.
        db.favoriteMovieDao().update(unmarked);
        assertEquals(1, db.favoriteMovieDao().getAllWithData().size());

        db.seriesDao().updateAll(Arrays.asList(series(50, "Show", 9, 5)));
        FavoriteSeries favoriteSeries = new FavoriteSeries();
        favoriteSeries.setSeriesId(50);
        favoriteSeries.setFavorite(true);
        db.favoriteSeriesDao().insert(favoriteSeries);
        assertEquals("Show", db.favoriteSeriesDao().getAllWithData().get(0).getName());

        FavoriteChannel favoriteChannel = new FavoriteChannel();
        favoriteChannel.setStreamId(7);
        db.favoriteChannelDao().insert(favoriteChannel);
        // A channel favourite is removed by deleting its row.
        db.favoriteChannelDao().delete(db.favoriteChannelDao().getOne(7));
        assertNull(db.favoriteChannelDao().getOne(7));

        WatchedSeriesEpisode episode = new WatchedSeriesEpisode();
        episode.setEpisodeId(700);
        episode.setWatched(true);
        db.watchedSeriesEpisodeDao().insert(episode);
        assertTrue(db.watchedSeriesEpisodeDao().getOne(700).isWatched());

        WatchedSeries watched = new WatchedSeries();
        watched.setSeriesId(50);
        watched.setWatched(true);
        watched.setSelectedSeason(2);
        db.watchedSeriesDao().insert(watched);
        assertEquals(2, db.watchedSeriesDao().getOne(50).getSelectedSeason());
    }

    @Test
    public void listsSortAndSearchByName() {
        // Category 4 holds The Matrix (added 1) and Heat (added 3); Alien (added 2) is in category
        // 5.
        db.movieDao().updateAll(Arrays.asList(movie(1, "The Matrix", 4, 1), movie(2, "Heat", 4, 3), movie(3, "Alien", 5, 2)));
        // Heat comes first both in the default order and A to Z, and Z to A puts The Matrix first.
        assertEquals("Heat", db.movieDao().getFromCategory(4).get(0).getName());
        assertEquals("Heat", db.movieDao().getFromCategoryAZ(4).get(0).getName());
        assertEquals("The Matrix", db.movieDao().getFromCategoryZA(4).get(0).getName());
        assertEquals(1, db.movieDao().getLasts(1, 4).size());
        // getLasts(1) gives Heat, the latest added of all three, and getFirsts(1) gives The
        // Matrix, the earliest.
        assertEquals("Heat", db.movieDao().getLasts(1).get(0).getName());
        assertEquals("The Matrix", db.movieDao().getFirsts(1).get(0).getName());
        // matr finds The Matrix, so case is ignored and the match can fall mid-name.
        assertEquals(Arrays.asList("The Matrix"), names(db.movieDao().search("matr")));

        db.seriesDao().updateAll(Arrays.asList(series(60, "Dark", 9, 1), series(61, "Lost", 9, 2)));
        // Lost, modified later, comes first by default, while A to Z puts Dark first, so the
        // default order is not by name.
        assertEquals("Lost", db.seriesDao().getFromCategory(9).get(0).getName());
        assertEquals("Dark", db.seriesDao().getFromCategoryAZ(9).get(0).getName());
        assertEquals("Lost", db.seriesDao().getOneBySeriesId(61).getName());
        // ar matches Dark only.
        assertEquals(Arrays.asList("Dark"), names(db.seriesDao().search("ar")));
    }

    /**
     * Reads names from Movie or Series rows; any other row type fails with a ClassCastException.
     */
    private static List<String> names(List<?> rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows) {
            names.add(row instanceof Movie ? ((Movie) row).getName() : ((Series) row).getName());
        }
        return names;
    }
}
