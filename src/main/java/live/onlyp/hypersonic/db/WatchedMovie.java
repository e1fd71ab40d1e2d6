/*
 * Pairs a movie id with a watched flag. It has no Room annotations, so it is a plain holder rather
 * than a table in these files.
 */
package live.onlyp.hypersonic.db;

public class WatchedMovie {
    public static final String EMPTY_WATCHED_MOVIE_TEXT = "";
    private int movieId;
    private boolean watched;

    public WatchedMovie() {
    }

    public int getMovieId() {
        return movieId;
    }

    public boolean isWatched() {
        return watched;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }
}
