/*
 * Defines watched-series storage: insert, update and delete an entry, fetch one by series id, and
 * list the watched series. No Room annotations are declared here.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

/** Implemented by the hand-kept WatchedSeriesDao_Impl, which AppDatabase hands out. */
public abstract class WatchedSeriesDao {

    public abstract void insert(WatchedSeries watchedSeries);

    public abstract void update(WatchedSeries watchedSeries);

    public abstract void delete(WatchedSeries watchedSeries);

    public abstract List<Series> getAll();

    public abstract WatchedSeries getOne(int seriesId);
}
