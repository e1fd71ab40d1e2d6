/*
 * Holds one series entry decoded by Gson in XtreamAPI.getSeries. Field names are used as JSON keys
 * exactly as written, so releaseDate must match a camelCase key while the rest are snake_case.
 * Only backdrop_path has custom handling: its nested adapter lets the server send an empty string
 * where an array of image paths is expected.
 */
package live.onlyp.hypersonic.apiservices;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;
import java.util.List;

public class SeriesAPI {

    private String cast;
    private String cover;
    private String director;
    private String episode_run_time;
    private String genre;
    private String last_modified;
    private int num;
    private String plot;
    private String category_id;
    /**
     * rating_5based is a float and rating a string; both are decoded as given, with no conversion
     * between them.
     */
    private float rating_5based;
    private String rating;
    private String releaseDate;
    private int series_id;
    private String name;
    private String youtube_trailer;
    /**
     * With this adapter, "backdrop_path": "" becomes null and an array such as ["a.jpg"] becomes a
     * one-element list. Any other string, even a single space, still fails to parse as a list, and
     * getSeries then returns its empty fallback.
     */
    @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
    private List<String> backdrop_path;

    public List<String> getBackdrop_path() {
        return backdrop_path;
    }

    public String getCast() {
        return cast;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCover() {
        return cover;
    }

    public String getDirector() {
        return director;
    }

    public String getEpisode_run_time() {
        return episode_run_time;
    }

    public String getGenre() {
        return genre;
    }

    public String getLast_modified() {
        return last_modified;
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

    public String getRating() {
        return rating;
    }

    public float getRating_5based() {
        return rating_5based;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public int getSeries_id() {
        return series_id;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }

    public void setBackdrop_path(List<String> backdrop_path) { this.backdrop_path = backdrop_path; }

    public void setCast(String cast) { this.cast = cast; }

    public void setCategory_id(String category_id) { this.category_id = category_id; }

    public void setCover(String cover) { this.cover = cover; }

    public void setDirector(String director) { this.director = director; }

    public void setEpisode_run_time(String episode_run_time) { this.episode_run_time = episode_run_time; }

    public void setGenre(String genre) { this.genre = genre; }

    public void setLast_modified(String last_modified) { this.last_modified = last_modified; }

    public void setName(String name) { this.name = name; }

    public void setNum(int num) { this.num = num; }

    public void setPlot(String plot) { this.plot = plot; }

    public void setRating(String rating) { this.rating = rating; }

    public void setRating_5based(float rating_5based) { this.rating_5based = rating_5based; }

    public void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate; }

    public void setSeries_id(int series_id) { this.series_id = series_id; }

    public void setYoutube_trailer(String youtube_trailer) { this.youtube_trailer = youtube_trailer; }

    public static final class EmptyStringAsNullTypeAdapter<T> implements JsonDeserializer<T> {

        public static final String blankAdapterTag = "";

        private EmptyStringAsNullTypeAdapter() {}

        @Override
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Only a JSON primitive holding an empty string is turned into null; numbers,
            // booleans, non-empty strings, arrays and objects all fall through.
            if (json.isJsonPrimitive()) {
                final JsonPrimitive asJsonPrimitive = json.getAsJsonPrimitive();
                if (asJsonPrimitive.isString() && asJsonPrimitive.getAsString().isEmpty()) {
                    return null;
                }
            }
            // The adapter is bound to the field and not to List<String>, so this delegation
            // reaches Gson's ordinary list handling instead of calling back into this method.
            return context.deserialize(json, typeOfT);
        }
    }

}
