/*
 * Holds one row of the Room table named series: a generated key, the series and category ids, a
 * list position, a last-modified date, and text fields such as plot, cast, director, genre,
 * release date and trailer. Several fields are stored under snake_case column names through
 * @ColumnInfo, and SeriesDao's queries use those column names rather than the field names. Room
 * builds instances through the no-argument constructor and the setters, and the class is
 * Serializable.
 */
package live.onlyp.hypersonic.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "series")
public class Series implements Serializable {
    public static final String EMPTY_SERIES_TEXT = "";
    /**
     * Inserting with id 0 lets SQLite assign a new key. SeriesDao.getOne looks rows up by this
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Stored as series_id. SeriesDao.getOneBySeriesId matches on this column, which is separate
     * from the generated id.
     */
    @ColumnInfo(name = "series_id")
    private int seriesId;
    @ColumnInfo(name = "category_id")
    private int categoryId;
    private int num;
    /**
     * Stored as last_modified. SeriesDao orders category listings and both getLasts methods by
     * this column, newest first.
     */
    @ColumnInfo(name = "last_modified")
    private Date lastModified;
    private String name;
    private String cover;
    private String plot;
    private String cast;
    private String director;
    private String backdrop;
    private String genre;
    /**
     * Kept as a String in the release_date column, unlike lastModified, which is a Date.
     */
    @ColumnInfo(name = "release_date")
    private String releaseDate;
    private float rating;
    private String trailer;

    public Series() {
    }

    public String getBackdrop() {
        return backdrop;
    }

    public String getCast() {
        return cast;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCover() {
        return cover;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public int getId() {
        return id;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getPlot() {
        return plot;
    }

    public float getRating() {
        return rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setBackdrop(String backdrop) {
        this.backdrop = backdrop;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }
}
