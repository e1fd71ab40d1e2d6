/*
 * Stand-in for TMDB: the movie search TMDBService asks (/tmdb/search/movie?query=...), answered from
 * stubs/data/tmdb.json with the movies whose title holds the query or is held by it, and the images the
 * app loads at StaticLoader.TMDBW600() / TMDBW1920() + path, all one placeholder PNG made here.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Tmdb {

    private final JsonObject data;

    Tmdb(JsonObject data) {
        this.data = data;
    }

    Stubs.Reply answer(String path, Map<String, String> query) {
        if (path.equals("/tmdb/search/movie")) {
            String wanted = query.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim();
            JsonArray results = new JsonArray();
            for (JsonElement movie : data.getAsJsonArray("movies")) {
                String title = movie.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT);
                if (!wanted.isEmpty() && (title.contains(wanted) || wanted.contains(title))) {
                    results.add(movie);
                }
            }
            JsonObject answer = new JsonObject();
            // The stub ignores any page argument and always reports a single page holding every
            // match, whereas TMDB splits search results into pages of 20 and honours the requested
            // page.
            answer.addProperty("page", 1);
            answer.add("results", results);
            answer.addProperty("total_results", results.size());
            answer.addProperty("total_pages", 1);
            return Stubs.Reply.json(answer);
        }
        // Any path under these prefixes gets the same placeholder, so an unknown image path still
        // answers 200 here, where TMDB would answer 404.
        if (path.startsWith("/tmdb/w600/")) {
            return new Stubs.Reply(200, "image/png", placeholder(60, 90));
        }
        if (path.startsWith("/tmdb/w1920/")) {
            return new Stubs.Reply(200, "image/png", placeholder(192, 108));
        }
        return Stubs.Reply.status(404);
    }

    /** A slate-blue PNG of this size. */
    private static byte[] placeholder(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x44, 0x55, 0x77));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }
}
