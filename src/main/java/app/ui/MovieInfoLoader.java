/*
 * Looks up the current movie's clear name through TMDBAPI and, when results come back, passes the
 * first one to MovieDetailsUpdater on the UI thread through runOnUiThread.
 */
package app.ui;

import java.util.Objects;

import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.apiservices.TMDBAPI;
import live.onlyp.hypersonic.apiservices.TMDBEntry;
import live.onlyp.hypersonic.apiservices.TMDBResponseAPI;

public final class MovieInfoLoader implements Runnable {
    public final MovieActivity activity;

    public MovieInfoLoader(MovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MovieActivity activity = this.activity;
        Objects.requireNonNull(activity);
        TMDBResponseAPI response = new TMDBAPI().getMediaInfo(activity.currentMovie.getClearName());
        // A null response or zero total results leaves the screen unchanged; with several matches,
        // only the first is shown.
        if (response != null && response.getTotal_results() > 0) {
            TMDBEntry mediaInfo = (TMDBEntry) response.getResults().get(0);
            activity.runOnUiThread(new MovieDetailsUpdater(activity, mediaInfo));
        }
    }
}
