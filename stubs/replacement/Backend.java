// Stand-in for the app's REST backend (part of the local server replacement, see LocalServer): devices,
// sessions and users with the ids and tokens it issues and checks (an unknown session token gets 401),
// and the data sets the sync managers exchange, kept per account and merged by id and update time.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import replacement.LocalServer.Reply;

public final class Backend {

    /** The POST endpoints whose rows are merged and answered with the rows changed since "from". */
    private static final String[] SYNCED = {
            "/applications", "/applications/music", "/applications/messages", "/destinations",
            "/destinations/recent", "/messages/preset", "/reward/miles"};

    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject world;
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** owner (user id, or device id before sign-up) → data set path → row key → row */
    private final Map<String, Map<String, LinkedHashMap<String, JsonObject>>> data = new HashMap<>();
    private final Map<String, JsonObject> preferences = new HashMap<>();
    private final Map<String, Long> bonus = new HashMap<>();
    private final Map<String, Long> spent = new HashMap<>();
    private final Map<String, Set<String>> purchases = new HashMap<>();
    private final Set<String> accessTokens = new LinkedHashSet<>();
    private int nextId = 1;

    Backend(JsonObject world) {
        this.world = world;
    }

    synchronized Reply handle(String method, String path, HttpUrl url, Headers headers, String body) {
        // needing no session
        if (method.equals("POST") && path.equals("/devices")) {
            return createDevice(parse(body).getAsJsonObject());
        }
        if (method.equals("POST") && path.equals("/sessions")) {
            return createSession(parse(body).getAsJsonObject());
        }
        if (method.equals("GET") && (path.equals("/gcloud_speech_token") || path.equals("/dialogflow_token"))) {
            return accessToken();
        }
        if (method.equals("GET") && path.equals("/restrictions")) {
            return Reply.ok(world.get("restrictions"));
        }
        if (!isBackendPath(method, path)) {
            return null;
        }
        // needing a session
        String deviceId = sessions.get(headers.get("DM-Session-Token"));
        if (deviceId == null) {
            return Reply.error(401, "unknown or missing session token");
        }
        JsonObject device = devices.get(deviceId);
        String owner = owner(device);
        if (method.equals("POST") && path.startsWith("/devices/") && path.endsWith("/pushtoken")) {
            String id = path.substring("/devices/".length(), path.length() - "/pushtoken".length());
            if (!id.equals(deviceId)) {
                return Reply.error(403, "not this session's device");
            }
            device.add("pushToken", parse(body).getAsJsonObject().get("token"));
            return Reply.empty();
        }
        if (method.equals("POST") && path.equals("/users")) {
            return createUser(device, parse(body).getAsJsonObject());
        }
        if (method.equals("GET") && path.equals("/users/self")) {
            JsonObject user = device.has("userId") ? users.get(device.get("userId").getAsString()) : null;
            return user == null ? Reply.error(404, "no user signed up on this device") : Reply.ok(userReply(user, false));
        }
        for (String synced : SYNCED) {
            if (method.equals("POST") && path.equals(synced)) {
                return sync(owner, path, from(url), parse(body).getAsJsonArray());
            }
        }
        if (method.equals("POST") && path.equals("/locations")) {
            merge(owner, path, parse(body).getAsJsonArray());
            return Reply.empty();
        }
        if (method.equals("POST") && path.equals("/preferences")) {
            return syncPreferences(owner, parse(body).getAsJsonObject());
        }
        if (method.equals("GET") && path.equals("/trip_history")) {
            return Reply.ok(tripHistory(owner, from(url)));
        }
        if (method.equals("GET") && path.equals("/points")) {
            return Reply.ok(balances(owner));
        }
        if (method.equals("GET") && path.equals("/bonus_points")) {
            bonus.merge(owner, world.get("bonusPoints").getAsLong(), Long::sum);
            return Reply.empty();
        }
        if (method.equals("GET") && path.equals("/product_variants")) {
            return Reply.ok(world.get("productVariants"));
        }
        if (method.equals("POST") && path.startsWith("/product_variants/") && path.endsWith("/buy")) {
            return buy(owner, path.substring("/product_variants/".length(), path.length() - "/buy".length()));
        }
        if (method.equals("POST") && path.equals("/purchases/migrate")) {
            for (JsonElement id : parse(body).getAsJsonArray()) {
                if (variant(id.getAsString()) != null) {
                    purchases.computeIfAbsent(owner, k -> new LinkedHashSet<>()).add(id.getAsString());
                }
            }
            return Reply.empty();
        }
        if (method.equals("GET") && path.equals("/purchases")) {
            JsonArray ids = new JsonArray();
            for (String id : purchases.getOrDefault(owner, new LinkedHashSet<>())) {
                ids.add(id);
            }
            return Reply.ok(ids);
        }
        return Reply.error(404, "no such endpoint: " + method + " " + path);
    }

    private static boolean isBackendPath(String method, String path) {
        for (String synced : SYNCED) {
            if (path.equals(synced)) {
                return true;
            }
        }
        return path.startsWith("/devices/") || path.startsWith("/users") || path.equals("/locations")
                || path.equals("/preferences") || path.equals("/trip_history") || path.equals("/points")
                || path.equals("/bonus_points") || path.startsWith("/product_variants") || path.startsWith("/purchases");
    }

    // --- devices, sessions, users

    private Reply createDevice(JsonObject platformInfo) {
        JsonObject device = new JsonObject();
        device.addProperty("id", "dev-" + nextId++);
        device.addProperty("secret", token());
        device.add("platform", platformInfo);
        devices.put(device.get("id").getAsString(), device);
        JsonObject reply = new JsonObject();
        reply.add("id", device.get("id"));
        reply.add("secret", device.get("secret"));
        return Reply.ok(reply);
    }

    private Reply createSession(JsonObject given) {
        JsonObject device = given.has("id") && !given.get("id").isJsonNull() ? devices.get(given.get("id").getAsString()) : null;
        if (device == null || !device.get("secret").equals(given.get("secret"))) {
            return Reply.error(401, "unknown device or wrong secret");
        }
        String token = token();
        sessions.put(token, device.get("id").getAsString());
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("createdAt", System.currentTimeMillis());
        return Reply.ok(session);
    }

    /**
     * A user with the e-mail of a known user is that user (signing in on a new install); otherwise a
     * new user gets an id and a custom token. Either way this device is now that user's.
     */
    private Reply createUser(JsonObject device, JsonObject given) {
        String email = string(given, "email");
        JsonObject user = null;
        if (email != null) {
            for (JsonObject known : users.values()) {
                if (email.equalsIgnoreCase(string(known, "email"))) {
                    user = known;
                }
            }
        }
        boolean created = user == null;
        if (created) {
            user = new JsonObject();
            String id = "user-" + nextId++;
            user.addProperty("id", id);
            user.addProperty("customToken", token());
            user.addProperty("intercomHash", sha256(id));
            users.put(id, user);
        }
        user.addProperty("name", string(given, "name"));
        user.addProperty("email", email);
        if (given.has("authentications")) {
            user.add("authentications", given.get("authentications"));
        }
        String before = owner(device);
        device.addProperty("userId", user.get("id").getAsString());
        // what the device stored before it had a user becomes the user's
        Map<String, LinkedHashMap<String, JsonObject>> deviceData = data.remove(before);
        if (deviceData != null) {
            for (Map.Entry<String, LinkedHashMap<String, JsonObject>> e : deviceData.entrySet()) {
                merge(owner(device), e.getKey(), toArray(e.getValue().values()));
            }
        }
        return Reply.ok(userReply(user, created));
    }

    private static JsonObject userReply(JsonObject user, boolean created) {
        JsonObject reply = user.deepCopy();
        reply.addProperty("newUser", created);
        return reply;
    }

    private Reply accessToken() {
        String token = token();
        accessTokens.add(token);
        JsonObject reply = new JsonObject();
        reply.addProperty("accessToken", token);
        reply.addProperty("expirationTime", System.currentTimeMillis() + 3600_000L);
        return Reply.ok(reply);
    }

    /** True for a token this server issued at /gcloud_speech_token or /dialogflow_token. */
    public synchronized boolean isAccessToken(String token) {
        return accessTokens.contains(token);
    }

    // --- synced data sets

    /** Merges the client's rows, then answers every stored row changed at or after "from". */
    private Reply sync(String owner, String path, long from, JsonArray rows) {
        merge(owner, path, rows);
        JsonArray changed = new JsonArray();
        for (JsonObject row : rows(owner, path)) {
            if (updateTime(row) >= from) {
                changed.add(row);
            }
        }
        return Reply.ok(changed);
    }

    /** A row replaces the stored row of the same id unless the stored one was updated later. */
    private void merge(String owner, String path, JsonArray rows) {
        LinkedHashMap<String, JsonObject> stored = data.computeIfAbsent(owner, k -> new HashMap<>())
                .computeIfAbsent(path, k -> new LinkedHashMap<>());
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            String key = key(row);
            JsonObject old = stored.get(key);
            if (old == null || updateTime(old) <= updateTime(row)) {
                stored.put(key, row);
            }
        }
    }

    /** The rows stored for an owner under a data set path, in the order they first came. */
    public synchronized List<JsonObject> rows(String owner, String path) {
        Map<String, LinkedHashMap<String, JsonObject>> sets = data.get(owner);
        return sets == null || !sets.containsKey(path) ? new ArrayList<>() : new ArrayList<>(sets.get(path).values());
    }

    private static String key(JsonObject row) {
        String uuid = string(row, "uuid");
        if (uuid != null) {
            return uuid;
        }
        // rows without a uuid (reward miles) are one row per kind and creation time
        return String.valueOf(row.get("type")) + "@" + String.valueOf(row.get("createdAt"));
    }

    private static long updateTime(JsonObject row) {
        for (String field : new String[]{"updatedAt", "createdAt", "time"}) {
            if (row.has(field) && row.get(field).isJsonPrimitive() && row.get(field).getAsJsonPrimitive().isNumber()) {
                return row.get(field).getAsLong();
            }
        }
        return 0;
    }

    /** The newer of the stored and the sent preferences, by updatedAt; the sent ones are stored when newer. */
    private Reply syncPreferences(String owner, JsonObject sent) {
        JsonObject stored = preferences.get(owner);
        if (stored == null || updateTime(stored) <= updateTime(sent)) {
            preferences.put(owner, sent);
            stored = sent;
        }
        return Reply.ok(stored);
    }

    /** Trips made of the stored location tracks (by rawTripId) that ended after "from". */
    private JsonArray tripHistory(String owner, long from) {
        Map<String, List<JsonObject>> trips = new LinkedHashMap<>();
        for (JsonObject track : rows(owner, "/locations")) {
            String trip = track.has("rawTripId") && !track.get("rawTripId").isJsonNull() ? track.get("rawTripId").getAsString() : "";
            trips.computeIfAbsent(trip, k -> new ArrayList<>()).add(track);
        }
        JsonArray history = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : trips.entrySet()) {
            List<JsonObject> points = e.getValue();
            points.sort((a, b) -> Long.compare(trackTime(a), trackTime(b)));
            JsonObject first = points.get(0);
            JsonObject last = points.get(points.size() - 1);
            if (trackTime(last) <= from) {
                continue;
            }
            double distance = 0;
            for (int i = 1; i < points.size(); i++) {
                distance += Services.meters(number(points.get(i - 1), "lat"), number(points.get(i - 1), "lng"),
                        number(points.get(i), "lat"), number(points.get(i), "lng"));
            }
            JsonObject trip = new JsonObject();
            trip.addProperty("id", e.getKey());
            trip.addProperty("type", "drive");
            trip.addProperty("startTime", trackTime(first));
            trip.addProperty("endTime", trackTime(last));
            trip.addProperty("distance", distance);
            trip.addProperty("startLat", number(first, "lat"));
            trip.addProperty("startLng", number(first, "lng"));
            trip.addProperty("endLat", number(last, "lat"));
            trip.addProperty("endLng", number(last, "lng"));
            history.add(trip);
        }
        return history;
    }

    /** A track's fix time, else its creation time. */
    private static long trackTime(JsonObject track) {
        return track.has("time") && track.get("time").isJsonPrimitive() ? track.get("time").getAsLong() : updateTime(track);
    }

    // --- points and the shop

    private JsonObject balances(String owner) {
        long distance = 0;
        for (JsonObject row : rows(owner, "/reward/miles")) {
            distance += row.has("miles") ? row.get("miles").getAsLong() : 0;
        }
        long safety = bonus.getOrDefault(owner, 0L);
        long accumulated = distance + safety;
        JsonObject reply = new JsonObject();
        reply.addProperty("total", accumulated - spent.getOrDefault(owner, 0L));
        reply.addProperty("total_accumulated", accumulated);
        reply.addProperty("safety", safety);
        reply.addProperty("distance", distance);
        return reply;
    }

    private Reply buy(String owner, String id) {
        JsonObject variant = variant(id);
        if (variant == null) {
            return Reply.error(404, "no such product variant");
        }
        if (purchases.getOrDefault(owner, new LinkedHashSet<>()).contains(id)) {
            return Reply.error(409, "already bought");
        }
        long price = variant.get("price").getAsLong();
        if (balances(owner).get("total").getAsLong() < price) {
            return Reply.error(402, "not enough points");
        }
        spent.merge(owner, price, Long::sum);
        purchases.computeIfAbsent(owner, k -> new LinkedHashSet<>()).add(id);
        return Reply.empty();
    }

    private JsonObject variant(String id) {
        for (JsonElement v : world.getAsJsonArray("productVariants")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) {
                return v.getAsJsonObject();
            }
        }
        return null;
    }

    // --- for tests

    /** The user the server knows by this e-mail, or null. */
    public synchronized JsonObject userByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (email.equalsIgnoreCase(string(user, "email"))) {
                return user.deepCopy();
            }
        }
        return null;
    }

    public synchronized List<JsonObject> devices() {
        return new ArrayList<>(devices.values());
    }

    /** Sessions are forgotten, as when they expire: the next request with one of them gets 401. */
    public synchronized void forgetSessions() {
        sessions.clear();
    }

    // --- helpers

    private static String owner(JsonObject device) {
        return device.has("userId") ? device.get("userId").getAsString() : device.get("id").getAsString();
    }

    private static long from(HttpUrl url) {
        String from = url.queryParameter("from");
        if (from == null) {
            from = url.queryParameter("lastUpdated");
        }
        return from == null ? 0 : Long.parseLong(from);
    }

    static JsonElement parse(String body) {
        return body.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(body);
    }

    static String string(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonPrimitive() ? o.get(field).getAsString() : null;
    }

    private static double number(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonPrimitive() ? o.get(field).getAsDouble() : 0;
    }

    private static JsonArray toArray(Iterable<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }

    static String token() {
        return new BigInteger(128, RANDOM).toString(32);
    }

    private static String sha256(String s) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
