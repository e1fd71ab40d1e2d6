/*
 * Starts the stand-ins for the app's outside parties (the Xtream panel, the app's backend, TMDB) on one
 * 127.0.0.1 port, the port of the system property "hypersonic.stubs" (default http://127.0.0.1:8089),
 * which is also the base StaticLoader gives the app. Data comes from stubs/data (property
 * "hypersonic.stubs.data" to move it). Run `mvn -q test-compile exec:exec@stubs`; tests call start() to
 * run them in-process on a free port (the property is set to it) and stop() afterwards.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Stubs {

    public static final String PROPERTY = "hypersonic.stubs";
    public static final String DEFAULT = "http://127.0.0.1:8089";

    static final Gson GSON = new Gson();

    /** An answer: HTTP status, content type and body. */
    record Reply(int status, String type, byte[] body) {
        static Reply json(Object value) {
            return new Reply(200, "application/json", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int status) {
            // A short body: Volley 1.2.1 loses the status (networkResponse null) of a reply with none
            return new Reply(status, "text/plain", ("HTTP " + status).getBytes(StandardCharsets.UTF_8));
        }
    }

    public final Panel panel;
    public final Backend backend;
    public final Tmdb tmdb;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    private Stubs(int port) throws IOException {
        Path data = Paths.get(System.getProperty("hypersonic.stubs.data", "stubs/data"));
        panel = new Panel(read(data.resolve("panel.json")));
        backend = new Backend(read(data.resolve("backend.json")));
        tmdb = new Tmdb(read(data.resolve("tmdb.json")));
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stubs");
            thread.setDaemon(true);
            return thread;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** Starts all stand-ins on a free port and points "hypersonic.stubs" at them. */
    public static Stubs start() throws IOException {
        Stubs stubs = new Stubs(0);
        System.setProperty(PROPERTY, stubs.base());
        return stubs;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many requests came for this path (runs of slashes count as one). */
    public int hits(String path) {
        AtomicInteger count = hits.get(path);
        return count == null ? 0 : count.get();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        System.clearProperty(PROPERTY);
    }

    public static void main(String[] args) throws Exception {
        int port = URI.create(System.getProperty(PROPERTY, DEFAULT)).getPort();
        Stubs stubs = new Stubs(port);
        System.out.println("Stand-ins (Xtream panel, backend, TMDB) listening at " + stubs.base());
        Thread.currentThread().join();
    }

    private static JsonObject read(Path file) throws IOException {
        return GSON.fromJson(Files.readString(file), JsonObject.class);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try (exchange) {
            // Raw, as "//api/..." (a server URL ending in "/" plus "/api/...") would parse as a host "api".
            String[] target = exchange.getRequestURI().toString().split("\\?", 2);
            String path = target[0].replaceAll("/{2,}", "/");
            hits.computeIfAbsent(path, key -> new AtomicInteger()).incrementAndGet();
            Map<String, String> query = query(target.length > 1 ? target[1] : null);
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Reply reply;
            if (path.startsWith("/backend/") || path.equals("/api/startproxy.php") || path.startsWith("/proxy/")) {
                reply = backend.answer(exchange.getRequestMethod(), path, body, host);
            } else if (path.startsWith("/tmdb/")) {
                reply = tmdb.answer(path, query);
            } else {
                reply = panel.answer(path, query, host);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type());
            exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body());
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
