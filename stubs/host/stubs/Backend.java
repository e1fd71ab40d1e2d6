/*
 * Stand-in for the app's own backend (reached through the URLs StaticLoader gives, each followed by the
 * app key): the channel, movie and series category posts answered from stubs/data/backend.json as
 * {"categories":[{"category_id":N,"category_name":"..."}]}, the keep-alive GET, the version check
 * (posts {"versionNumber":v}; an older v gets "updatedAppLink"), the P2P setting (one entry under the
 * hidden key "", as P2pSettingResponseListener reads it), and the proxy start at <server>/api/startproxy.php
 * ([{"link":"...","tempo":"<ms>"}] as ProxyResponseListener reads it, the link giving the panel's stream under /proxy/).
 * The config, login, device-registration and licence calls (SCAD, SCAL) belong to a licence service: always 403.
 */
package stubs;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {

    private final JsonObject data;
    private volatile boolean refusing;

    Backend(JsonObject data) {
        this.data = data;
    }

    /** While set, every call is answered 503, as a backend that is down. */
    public void refuse(boolean refusing) {
        this.refusing = refusing;
    }

    Stubs.Reply answer(String method, String path, String body, String host) {
        if (path.startsWith("/backend/config/") || path.startsWith("/backend/login/")) {
            return Stubs.Reply.status(403);
        }
        if (refusing) {
            return Stubs.Reply.status(503);
        }
        if (method.equals("POST") && path.startsWith("/backend/channel-categories/")) {
            return Stubs.Reply.json(Map.of("categories", data.get("channel_categories")));
        }
        if (method.equals("POST") && path.startsWith("/backend/movie-categories/")) {
            return Stubs.Reply.json(Map.of("categories", data.get("movie_categories")));
        }
        if (method.equals("POST") && path.startsWith("/backend/series-categories/")) {
            return Stubs.Reply.json(Map.of("categories", data.get("series_categories")));
        }
        if (method.equals("POST") && path.startsWith("/backend/version/")) {
            JsonObject posted = Stubs.GSON.fromJson(body, JsonObject.class);
            String latest = data.get("latest_version").getAsString();
            if (posted == null || !posted.has("versionNumber") || !older(posted.get("versionNumber").getAsString(), latest)) {
                return Stubs.Reply.json(Map.of());
            }
            return Stubs.Reply.json(Map.of("updatedAppLink", host + "/backend/update/" + latest + ".apk"));
        }
        if (method.equals("GET") && path.startsWith("/backend/keepalive/")) {
            return new Stubs.Reply(200, "text/plain", "OK".getBytes());
        }
        if (path.startsWith("/backend/p2p/")) {
            return Stubs.Reply.json(Map.of("", data.get("p2p_enabled")));
        }
        if (method.equals("GET") && path.equals("/api/startproxy.php")) {
            Map<String, String> proxy = new LinkedHashMap<>();
            proxy.put("link", host + "/proxy/live.ts");
            proxy.put("tempo", data.get("proxy_delay_ms").getAsString());
            return Stubs.Reply.json(List.of(proxy));
        }
        if (method.equals("GET") && path.startsWith("/proxy/")) {
            return new Stubs.Reply(200, "audio/wav", Panel.stream());
        }
        return Stubs.Reply.status(404);
    }

    /** Whether this version comes before the latest, number by number ("2.9" before "2.10"). */
    private static boolean older(String version, String latest) {
        String[] have = version.split("\\."), want = latest.split("\\.");
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int order = Integer.compare(part(have, i), part(want, i));
            if (order != 0) {
                return order < 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
    }
}
