package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class MovieDao {
    public static final String EMPTY_MOVIE_QUERY_TEXT = "";

    public abstract void insert(Movie movie);

    public abstract void insertMultiple(List<Movie> movieCategoryList);

    public void updateAll(List<Movie> movieList) {
        nukeTable();
        insertMultiple(movieList);
    }

    public abstract void update(Movie movie);

    public abstract List<Movie> getAll();

    public abstract Movie getOne(int id);

    public abstract Movie getOneByNum(int num);

    public abstract List<Movie> getFromCategory(int categoryId);

    public abstract List<Movie> getFromCategoryAZ(int categoryId);

    public abstract List<Movie> getFromCategoryZA(int categoryId);

    public abstract List<Movie> getFirsts(int numMovies);

    public abstract List<Movie> getFirsts(int offset, int numMovies);

    public abstract List<Movie> getLasts(int numMovies);

    public abstract List<Movie> getLasts(int offset, int numMovies);

    public abstract List<Movie> search(String term);

    public abstract void delete(Movie Movie);

    public abstract void nukeTable();
}
