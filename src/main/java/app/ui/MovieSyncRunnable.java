/*
 * Fetches the movie list from the API service, turns usable entries into database Movie rows and
 * stores them, then reports to the UI thread. Results go into the activity's shared movieApiList,
 * movieList and movieCount fields. An empty result instead marks movies as done and posts
 * MovieEmptyRunnable only when the other loads have also finished.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Date;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Movie;

public final class MovieSyncRunnable implements Runnable {
    public final MainActivity activity;
    public final String selectedTitle;

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        String selectedTitle = this.selectedTitle;
        activity.movieApiList = activity.apiService.getMovies();
        activity.movieList = new ArrayList<>();
        for (MovieAPI movieApi : activity.movieApiList) {
            // Entries lacking a name or category id are skipped and do not count toward
            // movieCount.
            if (movieApi != null && movieApi.getName() != null && movieApi.getCategory_id() != null) {
                Movie movie = new Movie();
                movie.setNum(movieApi.getNum());
                movie.setName(movieApi.getName());
                movie.setStreamId(movieApi.getStream_id());
                movie.setCover(movieApi.getStream_icon());
                movie.setContainerExtension(movieApi.getContainer_extension());
                // A non-numeric category id throws NumberFormatException here, outside the try
                // below, and ends the whole run.
                movie.setCategoryId(Integer.parseInt(movieApi.getCategory_id()));
                movie.setRating(movieApi.getRating_5based());
                try {
                    // The added value is read as milliseconds since the epoch; if parsing fails
                    // setAdded is skipped and the movie is still kept.
                    long added = Long.parseLong(movieApi.getAdded());
                    movie.setAdded(new Date(added));
                } catch (Exception e) {}
                activity.movieList.add(movie);
            }
        }
        activity.movieCount = activity.movieList.size();
        if (activity.movieList.size() > 0) {
            DatabaseClient.getInstance(activity).getAppDatabase().movieDao().updateAll(activity.movieList);
            activity.runOnUiThread(new EnableButtonRunnable(activity, selectedTitle));
        } else {
            activity.moviesDone = true;
            if (activity.otherLoadsDone && activity.pendingLoads == 0) {
                activity.runOnUiThread(new MovieEmptyRunnable(activity));
            }
        }
    }

    public MovieSyncRunnable(MainActivity mainActivity, String selectedTitle) {
        this.activity = mainActivity;
        this.selectedTitle = selectedTitle;
    }
}
