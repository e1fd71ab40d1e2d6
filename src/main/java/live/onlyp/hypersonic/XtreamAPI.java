/*
 * Wraps one Xtream-style server behind blocking calls. The constructor builds two Retrofit clients
 * on the same base URL, one decoding JSON with Gson and one decoding XML with Simple XML. Each
 * getter asks the matching service for a call, runs it with execute() on the calling thread and
 * returns the decoded body. The username and password fields are read on every call, so the
 * setters change the credentials of later requests, while the base URL and clients are fixed once
 * built.
 */
package live.onlyp.hypersonic;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.EpgAPI;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.apiservices.SeriesAPI;
import live.onlyp.hypersonic.apiservices.SeriesResponseAPI;
import live.onlyp.hypersonic.apiservices.XtreamService;
import live.onlyp.hypersonic.apiservices.XtreamXMLService;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

@Keep
public class XtreamAPI {

    public static final String blankXtreamTag = "";

    /**
     * Final because both Retrofit clients are built from it once, so using another server needs a
     * new instance. Retrofit's builder rejects a base URL whose path does not end in a slash.
     */
    private final String baseURL;
    private String username;
    private String password;

    public XtreamService xtreamServiceJson;
    public XtreamXMLService xtreamServiceXml;

    public Retrofit retrofitJson;
    public Retrofit retrofitXml;

    public XtreamAPI(String baseURL, String username, String password) {
        this.baseURL = baseURL;
        this.username = username;
        this.password = password;

        retrofitJson = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        xtreamServiceJson = retrofitJson.create(XtreamService.class);

        // Same base URL as the JSON client; only getEpg uses the service built from this one.
        retrofitXml = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .build();

        xtreamServiceXml = retrofitXml.create(XtreamXMLService.class);
    }

    public String getBaseURL() {
        return baseURL;
    }

    public List<ChannelAPI> getChannels() {
        // The empty list is only a fallback for a thrown exception, such as a network or JSON
        // parse failure. A completed call with a non-2xx status makes body() return null, so
        // callers can get null as well as an empty list.
        Call<List<ChannelAPI>> channelsCall = this.xtreamServiceJson.getChannels(this.username, this.password);
        List<ChannelAPI> channels = new ArrayList<ChannelAPI>();
        try {
            channels = channelsCall.execute().body();
        } catch (Exception e) {

        }

        return channels;
    }

    public EpgAPI getEpg() {
        // Goes through the XML service with the same fallback rule: an empty EpgAPI on an
        // exception, null on an unsuccessful response.
        Call<EpgAPI> epgCall = this.xtreamServiceXml.getEpg(this.username, this.password);
        EpgAPI epg = new EpgAPI();
        try {
            epg = epgCall.execute().body();
        } catch (Exception e) {

        }

        return epg;
    }

    public List<MovieAPI> getMovies() {
        Call<List<MovieAPI>> moviesCall = this.xtreamServiceJson.getMovies(this.username, this.password);
        List<MovieAPI> movies = new ArrayList<MovieAPI>();
        try {
            movies = moviesCall.execute().body();
        } catch (Exception e) {

        }

        return movies;
    }

    public String getPassword() {
        return password;
    }

    public List<SeriesAPI> getSeries() {
        Call<List<SeriesAPI>> seriesCall = this.xtreamServiceJson.getSeries(this.username, this.password);
        List<SeriesAPI> series = new ArrayList<SeriesAPI>();
        try {
            series = seriesCall.execute().body();
        } catch (Exception e) {

        }

        return series;
    }

    public SeriesResponseAPI getSeriesInfo(int seriesId) {
       // The id is sent as text, e.g. 42 becomes "42". The result is a new empty SeriesResponseAPI
       // on an exception and null on an unsuccessful response.
       Call<SeriesResponseAPI> infoCall = this.xtreamServiceJson.getSeriesInfo(this.username, this.password, String.valueOf(seriesId));
       SeriesResponseAPI info = new SeriesResponseAPI();
        try {
            info = infoCall.execute().body();
        } catch (Exception e) {

        }

        return info;
    }

    public String getUsername() { return username; }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
