package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class MovieCategoryDao {
    public static final String EMPTY_MOVIE_CATEGORY_TEXT = "";

    public abstract void insert(MovieCategory movieCategory);

    public abstract void insertMultiple(List<MovieCategory> movieCategoryList);

    public void updateAll(List<MovieCategory> movieCategoryList) {
        nukeTable();
        insertMultiple(movieCategoryList);
    }

    public abstract void update(MovieCategory movieCategory);

    public abstract List<MovieCategory> getAll();

    public abstract List<MovieCategory> getAllWithLockStatus();

    public abstract void delete(MovieCategory Category);

    public abstract void nukeTable();
}
