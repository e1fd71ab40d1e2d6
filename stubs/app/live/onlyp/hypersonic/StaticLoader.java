/*
 * Stand-in for the app's native library, which gives the backend URLs and the integrity values and
 * can't be had. Every URL points at the replacements in stubs/host on this machine, under one base
 * that the system property "hypersonic.stubs" sets (default http://127.0.0.1:8089). The integrity
 * values always refuse: they never match what the app computes. Values that would reveal hidden
 * text are empty.
 */
package live.onlyp.hypersonic;

public final class StaticLoader {

    private StaticLoader() {
    }

    private static String base() {
        return System.getProperty("hypersonic.stubs", "http://127.0.0.1:8089");
    }

    public static String XPA1() {
        return "";
    }

    public static String XPA2() {
        return "";
    }

    public static String XPA3() {
        return "";
    }

    /** Never answers the token it is given. */
    public static String SCAV(String token) {
        return "-" + token;
    }

    public static String SCAD(String hash) {
        return base() + "/backend/config/";
    }

    public static String SCAL() {
        return base() + "/backend/login/";
    }

    public static String SCACC() {
        return base() + "/backend/channel-categories/";
    }

    public static String SCAMC() {
        return base() + "/backend/movie-categories/";
    }

    public static String SCASC() {
        return base() + "/backend/series-categories/";
    }

    public static String SCAP() {
        return base() + "/backend/keepalive/";
    }

    public static String SCAU() {
        return base() + "/backend/version/";
    }

    public static String SCAFA() {
        return "";
    }

    public static String SCAVV(String version) {
        return "";
    }

    public static String TMDBW600() {
        return base() + "/tmdb/w600";
    }

    public static String TMDBW1920() {
        return base() + "/tmdb/w1920";
    }
}
