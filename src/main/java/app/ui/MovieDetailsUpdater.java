/*
 * Copies one TMDB entry onto the movie screen: overview text, genre, vote average and a backdrop
 * image loaded through Picasso. It changes views, so it must run on the UI thread, which is where
 * MovieInfoLoader posts it.
 */
package app.ui;

import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.apiservices.TMDBEntry;

public final class MovieDetailsUpdater implements Runnable {
    public final MovieActivity activity;
    public final TMDBEntry tmdbEntry;

    public MovieDetailsUpdater(MovieActivity activity, TMDBEntry tmdbEntry) {
        this.activity = activity;
        this.tmdbEntry = tmdbEntry;
    }

    @Override
    public final void run() {
        MovieActivity activity = this.activity;
        TMDBEntry tmdbEntry = this.tmdbEntry;

        activity.overviewView.setText(tmdbEntry.getOverview());
        ((TextView)activity.findViewById(R.id.featuredMovieGenre)).setText(tmdbEntry.getGenre());
        ((TextView)activity.findViewById(R.id.featuredMovieVoteAverage)).setText(String.valueOf(tmdbEntry.getVote_average()));
        // Any exception from building or starting the image request is swallowed, so a failed
        // image load cannot undo the text updates above, which have already run.
        try {
            // The backdrop path wins and the poster path is the fallback; both are appended to the
            // same base from StaticLoader.TMDBW1920(). If both are null, the backdrop view is left
            // as it was.
            if (tmdbEntry.getBackdrop_path() != null) {
                RequestCreator request = Picasso.get().load(StaticLoader.TMDBW1920() + tmdbEntry.getBackdrop_path());
                // The placeholder drawable stays in the view until Picasso delivers the image.
                request.placeholder(R.drawable.backdrop_placeholder);
                request.into(activity.backdropView, null);
            } else if (tmdbEntry.getPoster_path() != null) {
                RequestCreator request = Picasso.get().load(StaticLoader.TMDBW1920() + tmdbEntry.getPoster_path());
                request.placeholder(R.drawable.backdrop_placeholder);
                request.into(activity.backdropView, null);
            }
        } catch (Exception ignored) {}
    }
}
