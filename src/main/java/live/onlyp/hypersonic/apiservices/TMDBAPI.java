/*
 * Makes blocking lookups against a media-information service through a Gson Retrofit client, whose
 * base URL comes from ByteStringDecoder and is fixed at construction.
 */
package live.onlyp.hypersonic.apiservices;

import util.text.codec.ByteStringDecoder;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TMDBAPI {

    public static final String blankTmdbTag = "";

    public TMDBService tmdbService;
    public Retrofit retrofit;

    public TMDBAPI() {

        String baseURL = ByteStringDecoder.decode(new byte[]{});

        retrofit = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        tmdbService = retrofit.create(TMDBService.class);
    }

    public TMDBResponseAPI getMediaInfo(String title) {
        Call<TMDBResponseAPI> infoCall = this.tmdbService.getMediaInfo(title);

        // The empty response is returned only when execute throws; an unsuccessful HTTP status
        // yields null from body() instead.
        TMDBResponseAPI info = new TMDBResponseAPI();
        try {
            info = infoCall.execute().body();
        } catch (Exception e) {

        }

        return info;
    }
}
