package app.ui;

import android.widget.TextView;

import i.f.a.o0;
import i.f.a.v0;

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
        try {
            if (tmdbEntry.getBackdrop_path() != null) {
                v0 request = o0.d().e(StaticLoader.TMDBW1920() + tmdbEntry.getBackdrop_path());
                request.d(R.drawable.backdrop_placeholder);
                request.c(activity.backdropView, null);
            } else if (tmdbEntry.getPoster_path() != null) {
                v0 request = o0.d().e(StaticLoader.TMDBW1920() + tmdbEntry.getPoster_path());
                request.d(R.drawable.backdrop_placeholder);
                request.c(activity.backdropView, null);
            }
        } catch (Exception ignored) {}
    }
}
