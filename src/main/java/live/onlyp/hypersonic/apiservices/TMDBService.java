/*
 * Retrofit interface for the movie search endpoint; the title is sent as the query parameter.
 */
package live.onlyp.hypersonic.apiservices;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TMDBService {

    @GET("search/movie")
    Call<TMDBResponseAPI> getMediaInfo(@Query("query") String query);
}
