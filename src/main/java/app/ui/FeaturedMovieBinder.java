/*
 * A Runnable that fills MainActivity's featured-movie area from one TMDBEntry. It sets the
 * overview, genre and vote average text, then loads the cover and backdrop through Picasso. Each
 * image URL is a size prefix from StaticLoader joined to the entry's path. It touches views, so it
 * must run on the UI thread.
 */
package app.ui;

import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.hypersonic.apiservices.TMDBEntry;

public final class FeaturedMovieBinder implements Runnable {

    public final MainActivity activity;
    public final TMDBEntry tmdbEntry;

    public FeaturedMovieBinder(MainActivity activity, TMDBEntry tmdbEntry) {
        this.activity = activity;
        this.tmdbEntry = tmdbEntry;
    }

    @Override
    public final void run() {
        activity.featuredMovieOverview.setText(tmdbEntry.getOverview());
        ((TextView) activity.findViewById(R.id.featuredMovieGenre)).setText(tmdbEntry.getGenre());
        ((TextView) activity.findViewById(R.id.featuredMovieVoteAverage))
                .setText(String.valueOf(tmdbEntry.getVote_average()));
        // Any exception while requesting images is swallowed. The text set above stays, along with
        // any image request already made.
        try {
            if (tmdbEntry.getPoster_path() != null) {
                RequestCreator poster = Picasso.get().load(StaticLoader.TMDBW600() + tmdbEntry.getPoster_path());
                poster.placeholder(R.drawable.cover_placeholder);
                poster.into(activity.featuredMovieCover, null);
            }
            // The backdrop falls back to the poster image when no backdrop is available
            Picasso picasso;
            String backdropUrl;
            if (tmdbEntry.getBackdrop_path() != null) {
                picasso = Picasso.get();
                backdropUrl = StaticLoader.TMDBW1920() + tmdbEntry.getBackdrop_path();
            } else {
                // With neither a backdrop path nor a poster path there is nothing to load, so the
                // backdrop view keeps its current image.
                if (tmdbEntry.getPoster_path() == null) {
                    return;
                }
                picasso = Picasso.get();
                backdropUrl = StaticLoader.TMDBW1920() + tmdbEntry.getPoster_path();
            }
            RequestCreator backdrop = picasso.load(backdropUrl);
            backdrop.placeholder(R.drawable.backdrop_placeholder);
            // The same placeholder shows while loading and on failure.
            backdrop.error(R.drawable.backdrop_placeholder);
            backdrop.into(activity.featuredMovieBackdrop, null);
        } catch (Exception ignored) {
        }
    }
}
