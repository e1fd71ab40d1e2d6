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
            if (series != null && series.getName() != null && series.getCategory_id() != null) {
                live.onlyp.hypersonic.db.Series series2 = new live.onlyp.hypersonic.db.Series();
                series2.setNum(series.getNum());
                series2.setName(series.getName());
                series2.setSeriesId(series.getSeries_id());
                series2.setCategoryId(Integer.parseInt(series.getCategory_id()));
                series2.setCover(series.getCover());
                series2.setPlot(series.getPlot());
                series2.setCast(series.getCast());
                series2.setDirector(series.getDirector());
                series2.setGenre(series.getGenre());
                series2.setReleaseDate(series.getReleaseDate());
                try {
                    series2.setLastModified(new Date(Long.parseLong(series.getLast_modified())));
                } catch (Exception ignored) {
                }
                series2.setRating(series.getRating_5based());
                if (series.getBackdrop_path() != null && series.getBackdrop_path().size() > 0) {
                    series2.setBackdrop(series.getBackdrop_path().get(0));
                }
                series2.setTrailer(series.getYoutube_trailer());
                mainActivity.seriesList.add(series2);
            }
        }
        mainActivity.seriesCount = mainActivity.seriesList.size();
        Runnable runnable;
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
