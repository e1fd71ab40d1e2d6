/*
 * Task that fetches the series list through MainActivity's apiService and converts each usable
 * SeriesAPI entry into a database Series row. It saves the rows with seriesDao().updateAll, then
 * hands UI work to runOnUiThread. It shares state with the activity through seriesApiList,
 * seriesList and seriesCount. When nothing was loaded it sets seriesDone and reads otherLoadsDone
 * and pendingLoads, the fields the activity's other loading steps are coordinated through.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Date;

import live.onlyp.hypersonic.MainActivity;
import live.onlyp.hypersonic.apiservices.SeriesAPI;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Series;

public final class SeriesSyncRunnable implements Runnable {
    public final MainActivity activity;

  public SeriesSyncRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.seriesApiList = mainActivity.apiService.getSeries();
        mainActivity.seriesList = new ArrayList<live.onlyp.hypersonic.db.Series>();
        for (SeriesAPI series : mainActivity.seriesApiList) {
            // Null entries, and entries lacking a name or category id, are skipped. A non-numeric
            // category id makes parseInt throw NumberFormatException, which stops the whole run.
            if (series != null && series.getName() != null && series.getCategory_id() != null) {
                live.onlyp.hypersonic.db.Series storedSeries = new live.onlyp.hypersonic.db.Series();
                storedSeries.setNum(series.getNum());
                storedSeries.setName(series.getName());
                storedSeries.setSeriesId(series.getSeries_id());
                storedSeries.setCategoryId(Integer.parseInt(series.getCategory_id()));
                storedSeries.setCover(series.getCover());
                storedSeries.setPlot(series.getPlot());
                storedSeries.setCast(series.getCast());
                storedSeries.setDirector(series.getDirector());
                storedSeries.setGenre(series.getGenre());
                storedSeries.setReleaseDate(series.getReleaseDate());
                // last_modified is read as epoch milliseconds; null or non-numeric text leaves
                // lastModified unset instead of dropping the entry.
                try {
                    storedSeries.setLastModified(new Date(Long.parseLong(series.getLast_modified())));
                } catch (Exception ignored) {
                }
                storedSeries.setRating(series.getRating_5based());
                // Only the first backdrop path is kept, e.g. ["a.jpg","b.jpg"] stores a.jpg; a
                // null or empty list leaves backdrop unset.
                if (series.getBackdrop_path() != null && series.getBackdrop_path().size() > 0) {
                    storedSeries.setBackdrop(series.getBackdrop_path().get(0));
                }
                storedSeries.setTrailer(series.getYoutube_trailer());
                mainActivity.seriesList.add(storedSeries);
            }
        }
        mainActivity.seriesCount = mainActivity.seriesList.size();
        Runnable runnable;
        // With at least one series, the rows are saved and EnableButtonTask runs on the UI thread.
        // With none, this task marks seriesDone and runs HideHomeViewsTask only if otherLoadsDone
        // is true and pendingLoads is 0; otherwise it returns without posting anything.
        if (mainActivity.seriesList.size() > 0) {
            DatabaseClient.getInstance(mainActivity).getAppDatabase().seriesDao().updateAll(mainActivity.seriesList);
            runnable = new EnableButtonTask(mainActivity);
        } else {
            mainActivity.seriesDone = true;
            if (!mainActivity.otherLoadsDone) {
                return;
            } else if (mainActivity.pendingLoads != 0) {
                return;
            } else {
                runnable = new HideHomeViewsTask(mainActivity);
            }
        }
        mainActivity.runOnUiThread(runnable);
    }
}
