/*
 * Holds one VOD movie entry decoded by Gson in XtreamAPI.getMovies, with the snake_case field
 * names used as the JSON keys.
 */
package live.onlyp.hypersonic.apiservices;

public class MovieAPI {

    public static final String blankMovieTag = "";

    private int num;
    private String name;
    private String category_id;
    private int stream_id;
    private String stream_icon;
    /**
     * A float, so Gson accepts numeric JSON such as 4.5. Text it cannot read as a number fails the
     * whole list, and getMovies then returns its empty fallback.
     */
    private float rating_5based;
    /**
     * added and container_extension stay strings as received; nothing here parses or checks them.
     */
    private String container_extension;
    private String added;

    public String getAdded() {
        return added;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public float getRating_5based() {
        return rating_5based;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public int getStream_id() {
        return stream_id;
    }

    public void setAdded(String added) { this.added = added; }

    public void setCategory_id(String category_id) { this.category_id = category_id; }

    public void setContainer_extension(String container_extension) { this.container_extension = container_extension; }

    public void setName(String name) { this.name = name; }

    public void setNum(int num) { this.num = num; }

    public void setRating_5based(float rating_5based) { this.rating_5based = rating_5based; }

    public void setStream_icon(String stream_icon) { this.stream_icon = stream_icon; }

    public void setStream_id(int stream_id) { this.stream_id = stream_id; }
}
