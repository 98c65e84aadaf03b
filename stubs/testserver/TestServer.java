// Stand-in for the TV Klan app's middleware server, VOD server, ad server and payment page (the test server, PROTOCOL.md): start, stop and routing.
package testserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import testserver.Api.Reply;

/**
 * The test server. It answers from the data file stubs/testserver/data.json (read relative to the
 * working directory) and keeps its state for the run. Tests start it in-process with start(0);
 * main runs it as a program.
 */
public class TestServer {
    public static final String DATA = "stubs/testserver/data.json";

    final Api api = new Api();
    final Store store;
    /** MwGetSettings' channel_stats_url: InfluxDB by default (PROTOCOL §6). */
    volatile String statsUrl = "http://127.0.0.1:8086/write?db=tvklan";
    /** MwGetSettings' channel_stats_collect_data_time when set (-1: the data file's). */
    volatile int statsCollectTime = -1;
    private final Media media;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();

    private TestServer(int port) throws IOException, JSONException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store(Path.of(DATA), api, "http://127.0.0.1:" + http.getAddress().getPort());
        new Mw(store, api, this);
        new Tv(store, api);
        media = new Media(store, new Vod(store, api));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on the port (0 = a free one). */
    public static TestServer start(int port) throws IOException {
        try {
            return new TestServer(port);
        } catch (JSONException e) {
            throw new IOException("Bad " + DATA, e);
        }
    }

    public String getBaseUrl() {
        return store.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Every request so far, in order: the function name of an API call, else the path. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The decrypted requests of an API function, or the JSON bodies posted to a path (e.g. "/ads/stats"). */
    public List<JSONObject> received(String name) {
        return new ArrayList<>(received.getOrDefault(name, List.of()));
    }

    /** Points MwGetSettings' channel_stats_url elsewhere (e.g. at a test's capturing server). */
    public void setStatsUrl(String url) {
        statsUrl = url;
    }

    /** Sets MwGetSettings' channel_stats_collect_data_time (seconds a channel's total must reach before it is sent). */
    public void setStatsCollectTime(int seconds) {
        statsCollectTime = seconds;
    }

    void log(String name, JSONObject body) {
        requests.add(name);
        if (body != null) {
            received.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(body);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.endsWith("/api.php")) {
                String query = ex.getRequestURI().getQuery();
                reply = api.handle(query != null && query.startsWith("id=") ? query.substring(3) : "", body, this);
            } else {
                JSONObject json = null;
                try {
                    json = new JSONObject(new String(body, StandardCharsets.UTF_8));
                } catch (JSONException notJson) {
                    // plain GET
                }
                log(path, json);
                synchronized (store) {
                    reply = media.handle(path, ex.getRequestHeaders().getFirst("X-Device-Id"), body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    /** Runs the server as a program: the port is the first argument (default 8080). */
    public static void main(String[] args) throws IOException {
        TestServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("TV Klan test server at " + server.getBaseUrl());
    }
}
