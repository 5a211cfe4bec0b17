// Stand-in for the servers the app calls (its REST backend, analytics, location-sharing functions, and
// the weather, places, link-shortener, dialog and driving-score web services), none reachable here: one
// HTTP server on a free localhost port (okhttp's MockWebServer with a dispatcher) that does the work.
// It stores what the app sends and answers from what it stored; the third-party answers are computed
// from the request and world.json. Point the app at it with the base-URL setting
// (system property drivemode.server, see com.velvivia.drivemode.data.BaseUrls): LocalServer.startAndPoint().
package replacement;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class LocalServer {

    /** The base-URL setting the app reads (BaseUrls.PROPERTY). */
    public static final String PROPERTY = "drivemode.server";

    static final Gson GSON = new Gson();

    /** MockWebServer logs every request at INFO; kept here so the level set below sticks. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    /** The setting as it stood before startAndPoint(), put back by shutdown(). */
    private String previousSetting;
    private final Backend backend;
    private final Services services;

    private LocalServer(JsonObject world) {
        backend = new Backend(world);
        services = new Services(world, backend);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static LocalServer start() throws IOException {
        SERVER_LOG.setLevel(Level.WARNING);
        LocalServer s = new LocalServer(loadWorld());
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.dispatch(request);
            }
        });
        s.server.start(InetAddress.getByName("127.0.0.1"), 0);
        s.services.setBase(s.url());
        return s;
    }

    /** Starts a server and points every base URL of the app at it. */
    public static LocalServer startAndPoint() throws IOException {
        LocalServer s = start();
        s.previousSetting = System.getProperty(PROPERTY);
        System.setProperty(PROPERTY, s.url());
        return s;
    }

    /** The server's base URL, e.g. http://127.0.0.1:41234/ */
    public String url() {
        return server.url("/").toString();
    }

    /** Stops the server; if the setting points here, it goes back to what it was before. */
    public void shutdown() throws IOException {
        if (url().equals(System.getProperty(PROPERTY))) {
            if (previousSetting == null) {
                System.clearProperty(PROPERTY);
            } else {
                System.setProperty(PROPERTY, previousSetting);
            }
        }
        server.shutdown();
    }

    /** The next request the server answered, in order (waits up to the given seconds), or null. */
    public RecordedRequest takeRequest(long seconds) throws InterruptedException {
        return server.takeRequest(seconds, TimeUnit.SECONDS);
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    /** What the server stored, for a test to look at. */
    public Backend backend() {
        return backend;
    }

    public Services services() {
        return services;
    }

    private MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String body = request.getBody().readUtf8();
        try {
            Reply reply = backend.handle(request.getMethod(), path, url, request.getHeaders(), body);
            if (reply == null) {
                reply = services.handle(request.getMethod(), path, url, request.getHeaders(), body);
            }
            if (reply == null) {
                reply = Reply.error(404, "no such endpoint: " + request.getMethod() + " " + path);
            }
            return reply.toResponse();
        } catch (RuntimeException e) {
            // a body the server cannot read
            return Reply.error(400, String.valueOf(e.getMessage())).toResponse();
        }
    }

    /** world.json: next to this file under stubs/, or on the class path, or where drivemode.server.data says. */
    static JsonObject loadWorld() throws IOException {
        String given = System.getProperty("drivemode.server.data");
        File file = given != null ? new File(given) : new File("stubs/replacement/world.json");
        if (file.isFile()) {
            return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        InputStream in = LocalServer.class.getResourceAsStream("world.json");
        if (in == null) {
            throw new IOException("world.json not found (run from the project directory or set drivemode.server.data)");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** One answer: a status, a JSON body (or none) and maybe a Location header. */
    static final class Reply {
        final int code;
        final JsonElement body;
        final String location;

        private Reply(int code, JsonElement body, String location) {
            this.code = code;
            this.body = body;
            this.location = location;
        }

        static Reply ok(JsonElement body) {
            return new Reply(200, body, null);
        }

        static Reply empty() {
            return new Reply(200, null, null);
        }

        static Reply redirect(String location) {
            return new Reply(302, null, location);
        }

        /** The error body the app's ApiErrorUtils reads: msgCode and msg. */
        static Reply error(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("msgCode", code);
            o.addProperty("msg", message);
            return new Reply(code, o, null);
        }

        MockResponse toResponse() {
            MockResponse r = new MockResponse().setResponseCode(code);
            if (body != null) {
                r.setHeader("Content-Type", "application/json; charset=utf-8");
                r.setBody(GSON.toJson(body));
            } else {
                r.setBody("");
            }
            if (location != null) {
                r.setHeader("Location", location);
            }
            return r;
        }
    }
}
