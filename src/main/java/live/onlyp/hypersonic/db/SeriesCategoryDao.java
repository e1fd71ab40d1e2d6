package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class SeriesCategoryDao {
    public static final String EMPTY_SERIES_CATEGORY_TEXT = "";

    public abstract void insert(SeriesCategory seriesCategory);

    public abstract void insertMultiple(List<SeriesCategory> seriesCategoryList);

    public void updateAll(List<SeriesCategory> seriesCategoryList) {
        nukeTable();
        insertMultiple(seriesCategoryList);
    }

    public abstract void update(SeriesCategory seriesCategory);

    public abstract List<SeriesCategory> getAll();

    public abstract List<SeriesCategory> getAllWithLockStatus();

    public abstract void delete(SeriesCategory Category);

    public abstract void nukeTable();
}
