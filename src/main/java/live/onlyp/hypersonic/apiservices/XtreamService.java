/*
 * Retrofit interface to the player_api.php endpoint. Each method fixes its action in the path and
 * adds username and password as query parameters, returning live channels, movies, series or one
 * series' details.
 */
package live.onlyp.hypersonic.apiservices;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface XtreamService {

    @GET("player_api.php?action=get_live_streams")
    Call<List<ChannelAPI>> getChannels(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_vod_streams")
    Call<List<MovieAPI>> getMovies(@Query("username") String username, @Query("password") String password);

    @GET("player_api.php?action=get_series")
    Call<List<SeriesAPI>> getSeries(@Query("username") String username, @Query("password") String password);

    /**
     * series_id is sent as a string, and the reply is a single object rather than a list.
     */
    @GET("player_api.php?action=get_series_info")
    Call<SeriesResponseAPI> getSeriesInfo(@Query("username") String username, @Query("password") String password, @Query("series_id") String seriesId);
}
