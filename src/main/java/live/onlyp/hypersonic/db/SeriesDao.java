package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class SeriesDao {

    public static final String EMPTY_SERIES_QUERY_TEXT = "";

    public abstract void insert(Series series);

    public abstract void insertMultiple(List<Series> seriesList);

    public void updateAll(List<Series> seriesList) {
        nukeTable();
        insertMultiple(seriesList);
    }

    public abstract void update(Series series);

    public abstract List<Series> getAll();

    public abstract Series getOne(int id);

    public abstract Series getOneBySeriesId(int seriesId);

    public abstract Series getOneByNum(int num);

    public abstract List<Series> getFromCategory(int categoryId);

    public abstract List<Series> getFromCategoryAZ(int categoryId);

    public abstract List<Series> getFromCategoryZA(int categoryId);

    public abstract List<Series> getLasts(int numSeries);

    public abstract List<Series> getLasts(int offset, int numSeries);

    public abstract List<Series> search(String term);

    public abstract void delete(Series series);

    public abstract void nukeTable();

}
