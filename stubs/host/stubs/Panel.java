/*
 * Stand-in for the Xtream-style IPTV panel the app reads through XtreamService and XtreamXMLService:
 * player_api.php (get_live_streams, get_vod_streams, get_series, get_series_info), xmltv.php (the guide,
 * laid out around the current time from the programmes in stubs/data/panel.json) and the play paths
 * /live|movie|series/<username>/<password>/<id>.<ext>, which give a short stream: two seconds of a tone as
 * 16-bit PCM in a WAV container (whatever the extension; ExoPlayer sniffs the content and needs no decoder).
 * Wrong credentials get what a panel gives: {"user_info":{"auth":0}} from player_api.php, 401 elsewhere.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Panel {

    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");

    private final JsonObject data;
    private final Map<String, String> accounts = new ConcurrentHashMap<>();

    Panel(JsonObject data) {
        this.data = data;
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            addAccount(account.getAsJsonObject().get("username").getAsString(), account.getAsJsonObject().get("password").getAsString());
        }
    }

    /** Lets this username and password in (the app's saved server, user and password are one value). */
    public void addAccount(String username, String password) {
        accounts.put(username, password);
    }

    private boolean allowed(String username, String password) {
        return username != null && password != null && password.equals(accounts.get(username));
    }

    Stubs.Reply answer(String path, Map<String, String> query, String host) {
        if (path.equals("/player_api.php")) {
            if (!allowed(query.get("username"), query.get("password"))) {
                return Stubs.Reply.json(Map.of("user_info", Map.of("auth", 0)));
            }
            return playerApi(query, host);
        }
        if (path.equals("/xmltv.php")) {
            if (!allowed(query.get("username"), query.get("password"))) {
                return Stubs.Reply.status(401);
            }
            return new Stubs.Reply(200, "application/xml", guide().getBytes(StandardCharsets.UTF_8));
        }
        String[] parts = path.split("/");
        if (parts.length == 5 && (parts[1].equals("live") || parts[1].equals("movie") || parts[1].equals("series"))) {
            if (!allowed(URLDecoder.decode(parts[2], StandardCharsets.UTF_8), URLDecoder.decode(parts[3], StandardCharsets.UTF_8))) {
                return Stubs.Reply.status(401);
            }
            String id = parts[4].replaceFirst("\\.[^.]*$", "");
            return playable(parts[1], id) ? new Stubs.Reply(200, "audio/wav", stream()) : Stubs.Reply.status(404);
        }
        return Stubs.Reply.status(404);
    }

    private Stubs.Reply playerApi(Map<String, String> query, String host) {
        switch (query.getOrDefault("action", "")) {
            case "get_live_streams":
                // Here and in the two lists below, a category_id in the query is ignored and every
                // item is listed, where a panel lists only that category's items.
                return Stubs.Reply.json(listing("live_streams", "live", host));
            case "get_vod_streams":
                return Stubs.Reply.json(listing("vod_streams", "movie", host));
            case "get_series":
                return Stubs.Reply.json(listing("series", null, host));
            case "get_series_info":
                return Stubs.Reply.json(seriesInfo(query.get("series_id"), host));
            // A call with no action gets an empty list here, where a panel answers it with the
            // account's user_info and server_info.
            default:
                return Stubs.Reply.json(new JsonArray());
        }
    }

    /** The items of one list, numbered, with artwork under this host. */
    private JsonArray listing(String list, String streamType, String host) {
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.remove("seasons");
            item.addProperty("num", items.size() + 1);
            if (streamType != null) {
                item.addProperty("stream_type", streamType);
                item.addProperty("stream_icon", host + item.get("stream_icon").getAsString());
            } else {
                item.addProperty("cover", host + item.get("cover").getAsString());
                JsonArray backdrops = new JsonArray();
                item.getAsJsonArray("backdrop_path").forEach(backdrop -> backdrops.add(host + backdrop.getAsString()));
                item.add("backdrop_path", backdrops);
            }
            items.add(item);
        }
        return items;
    }

    /** Seasons, info and episodes by season number of one series; a panel's empty lists for an unknown id. */
    private JsonElement seriesInfo(String seriesId, String host) {
        for (JsonElement element : data.getAsJsonArray("series")) {
            JsonObject series = element.getAsJsonObject();
            if (!series.get("series_id").getAsString().equals(seriesId)) {
                continue;
            }
            JsonArray seasons = new JsonArray();
            JsonObject episodes = new JsonObject();
            for (JsonElement seasonElement : series.getAsJsonArray("seasons")) {
                JsonObject season = seasonElement.getAsJsonObject();
                int number = season.get("season_number").getAsInt();
                JsonArray list = new JsonArray();
                for (JsonElement episodeElement : season.getAsJsonArray("episodes")) {
                    JsonObject episode = episodeElement.getAsJsonObject().deepCopy();
                    JsonObject info = new JsonObject();
                    info.addProperty("movie_image", host + series.get("cover").getAsString());
                    episode.add("info", info);
                    episode.addProperty("season", number);
                    list.add(episode);
                }
                JsonObject seasonInfo = new JsonObject();
                seasonInfo.addProperty("season_number", number);
                seasonInfo.addProperty("name", "Season " + number);
                seasonInfo.addProperty("episode_count", list.size());
                seasons.add(seasonInfo);
                episodes.add(String.valueOf(number), list);
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"name", "plot", "cast", "director", "genre", "releaseDate", "rating", "category_id"}) {
                info.add(key, series.get(key));
            }
            info.addProperty("cover", host + series.get("cover").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("seasons", seasons);
            answer.add("info", info);
            answer.add("episodes", episodes);
            return answer;
        }
        JsonObject empty = new JsonObject();
        empty.add("seasons", new JsonArray());
        empty.add("info", new JsonArray());
        empty.add("episodes", new JsonArray());
        return empty;
    }

    private boolean playable(String kind, String id) {
        if (kind.equals("series")) {
            for (JsonElement series : data.getAsJsonArray("series")) {
                for (JsonElement season : series.getAsJsonObject().getAsJsonArray("seasons")) {
                    for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                        if (episode.getAsJsonObject().get("id").getAsString().equals(id)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        for (JsonElement stream : data.getAsJsonArray(kind.equals("live") ? "live_streams" : "vod_streams")) {
            if (stream.getAsJsonObject().get("stream_id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** XMLTV: the channels, and for each its programmes in turn from an hour before this hour to six hours on. */
    private String guide() {
        ZonedDateTime hour = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.HOURS);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"hypersonic-stubs\">\n");
        for (JsonElement element : data.getAsJsonArray("live_streams")) {
            JsonObject channel = element.getAsJsonObject();
            xml.append("<channel id=\"").append(escape(channel.get("epg_channel_id").getAsString())).append("\"><display-name>")
                    .append(escape(channel.get("name").getAsString())).append("</display-name></channel>\n");
        }
        for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("programmes").entrySet()) {
            JsonArray programmes = channel.getValue().getAsJsonArray();
            ZonedDateTime start = hour.minusHours(1);
            for (int i = 0; start.isBefore(hour.plusHours(6)); i++) {
                JsonObject programme = programmes.get(i % programmes.size()).getAsJsonObject();
                ZonedDateTime stop = start.plus(Duration.ofMinutes(programme.get("minutes").getAsLong()));
                xml.append("<programme start=\"").append(XMLTV_TIME.format(start)).append("\" stop=\"").append(XMLTV_TIME.format(stop))
                        .append("\" channel=\"").append(escape(channel.getKey())).append("\"><title>")
                        .append(escape(programme.get("title").getAsString())).append("</title><desc>")
                        .append(escape(programme.get("desc").getAsString())).append("</desc></programme>\n");
                start = stop;
            }
        }
        return xml.append("</tv>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Two seconds of a 440 Hz tone, 16-bit mono PCM at 8000 Hz, in a WAV container. */
    static byte[] stream() {
        int rate = 8000;
        int samples = rate * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return wav.array();
    }
}
