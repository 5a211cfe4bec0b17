// Stand-in for the analytics hosts (the app's and Mixpanel's), the location-sharing functions and the third-party web services the
// app calls (weather, places search, link shortener, dialog intents, driving score), part of the local
// server replacement (see LocalServer). Answers are computed from the request, what was stored and
// world.json; nothing is a fixed reply.
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import replacement.LocalServer.Reply;

/**
 * Routes each request by method and path to one handler, and returns null when none matches, so
 * LocalServer falls through to its 404. What it records lives in plain maps and arrays: events,
 * Mixpanel records, short links, share tokens, shared locations and driving-score tokens. The
 * synchronized handle and the public readers guard that state. One counter, nextId, numbers
 * short-link codes, dialog response IDs and generated driver and device IDs. Dialog requests are
 * checked against access tokens held by Backend. Short links are built on the base URL that
 * LocalServer passes to setBase once the port is known.
 */
public final class Services {

    private final JsonObject world;
    private final Backend backend;
    private String base = "/";
    private final JsonArray events = new JsonArray();
    private final JsonArray mixpanel = new JsonArray();
    private final Map<String, String> shortLinks = new HashMap<>();
    private final Map<String, String> shareTokens = new HashMap<>();
    private final Map<String, JsonObject> sharedLocations = new HashMap<>();
    private final Map<String, String> arityTokens = new HashMap<>();
    private int nextId = 1;

    Services(JsonObject world, Backend backend) {
        this.world = world;
        this.backend = backend;
    }

    void setBase(String base) {
        this.base = base;
    }

    synchronized Reply handle(String method, String path, HttpUrl url, Headers headers, String body) {
        // analytics
        if (method.equals("POST") && path.equals("/v1/log")) {
            for (JsonElement event : Backend.parse(body).getAsJsonArray()) {
                events.add(event);
            }
            return Reply.ok(new JsonObject());
        }
        // Mixpanel (its endpoints follow the base-URL setting too): form field data = base64 JSON
        if (method.equals("POST") && (path.equals("/track") || path.equals("/engage") || path.equals("/groups"))) {
            String data = form(body).get("data");
            if (data == null) {
                return Reply.ok(new JsonPrimitive(0));
            }
            JsonElement sent = Backend.parse(new String(Base64.getDecoder().decode(data.trim()), StandardCharsets.UTF_8));
            for (JsonElement e : sent.isJsonArray() ? sent.getAsJsonArray() : singleton(sent)) {
                mixpanel.add(e);
            }
            return Reply.ok(new JsonPrimitive(1));
        }
        if (method.equals("GET") && path.equals("/decide")) {
            // no notifications, surveys, experiments or bindings are set up on this server
            JsonObject reply = new JsonObject();
            for (String list : new String[]{"notifications", "surveys", "variants", "event_bindings"}) {
                reply.add(list, new JsonArray());
            }
            return Reply.ok(reply);
        }
        if (method.equals("GET") && path.equals("/v1/checkcountry")) {
            return Reply.ok(country(headers));
        }
        // weather
        if (method.equals("GET") && path.equals("/data/2.5//weather")) {
            return weather(url);
        }
        // places
        if (method.equals("GET") && path.startsWith("/maps/api/place/")) {
            return places(path.substring("/maps/api/place/".length()), url);
        }
        // link shortener, and the short links it made
        if (method.equals("POST") && path.equals("/v1/shortLinks")) {
            return shorten(Backend.parse(body).getAsJsonObject());
        }
        if (method.equals("GET") && path.startsWith("/l/")) {
            String longLink = shortLinks.get(path.substring(3));
            return longLink == null ? Reply.error(404, "no such short link") : Reply.redirect(longLink);
        }
        // location sharing functions
        if (method.equals("POST") && path.endsWith("/locationShareToken")) {
            String session = Backend.string(Backend.parse(body).getAsJsonObject(), "session");
            if (session == null) {
                return Reply.error(400, "no session");
            }
            String token = shareTokens.computeIfAbsent(session, k -> Backend.token());
            JsonObject reply = new JsonObject();
            reply.addProperty("token", token);
            return Reply.ok(reply);
        }
        if (method.equals("POST") && path.endsWith("/updateSharedLocation")) {
            JsonObject location = Backend.parse(body).getAsJsonObject();
            String session = Backend.string(location, "session");
            if (session == null || !shareTokens.containsKey(session) || !shareTokens.get(session).equals(Backend.string(location, "token"))) {
                return Reply.error(401, "wrong token for this share session");
            }
            sharedLocations.put(session, location);
            return Reply.empty();
        }
        if (method.equals("GET") && path.startsWith("/sharedLocation/")) {
            JsonObject location = sharedLocations.get(path.substring("/sharedLocation/".length()));
            return location == null ? Reply.error(404, "no such share session") : Reply.ok(location);
        }
        // dialog intents
        if (method.equals("POST") && path.startsWith("/v2/projects/") && path.endsWith(":detectIntent")) {
            return detectIntent(path, headers, Backend.parse(body).getAsJsonObject());
        }
        // driving score
        if (method.equals("POST") && path.equals("/arity_token")) {
            return arityToken(body);
        }
        if (method.equals("GET") && path.contains("/orgs/") && path.endsWith("/user-score")) {
            String[] parts = path.split("/");
            String userId = parts[parts.length - 2];
            String auth = headers.get("Authorization");
            if (auth == null || !auth.equals("Bearer " + arityTokens.get(userId))) {
                return Reply.error(401, "wrong token");
            }
            // the server has not scored any trip of this driver yet
            return Reply.error(404, "no score for this user yet");
        }
        return null;
    }

    // --- analytics

    /** The events that reached POST /v1/log, in order. */
    public synchronized List<JsonObject> events() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : events) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** What reached Mixpanel's /track, /engage and /groups, in order. */
    public synchronized List<JsonObject> mixpanelRecords() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mixpanel) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonArray singleton(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** A form-encoded body as a map. */
    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        HttpUrl parsed = HttpUrl.parse("http://form/?" + body);
        if (parsed != null) {
            for (int i = 0; i < parsed.querySize(); i++) {
                form.put(parsed.queryParameterName(i), parsed.queryParameterValue(i));
            }
        }
        return form;
    }

    /** The country of the request's Accept-Language region (en_US, ja-JP), else of the JVM's locale. */
    private static JsonObject country(Headers headers) {
        String language = headers.get("Accept-Language");
        String region = null;
        if (language != null) {
            String[] parts = language.split("[_,;-]");
            if (parts.length > 1 && parts[1].length() == 2) {
                region = parts[1].toUpperCase(Locale.US);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("country", region != null ? region : Locale.getDefault().getCountry());
        return reply;
    }

    // --- weather

    /**
     * The temperature from the latitude and the day of the year (colder away from the equator, the
     * summer of each hemisphere warmer), the conditions from its band, the name from the nearest
     * known place. Units: metric (Celsius), imperial (Fahrenheit), else Kelvin, as the real service.
     */
    private Reply weather(HttpUrl url) {
        String latText = url.queryParameter("lat");
        String lonText = url.queryParameter("lon");
        if (latText == null || lonText == null) {
            return Reply.error(400, "Nothing to geocode");
        }
        double lat = Double.parseDouble(latText);
        double lon = Double.parseDouble(lonText);
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return Reply.error(400, "wrong latitude or longitude");
        }
        JsonObject climate = world.getAsJsonObject("climate");
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        double season = Math.cos(2 * Math.PI * (now.get(Calendar.DAY_OF_YEAR) - 196) / 365.0) * Math.signum(lat);
        double celsius = climate.get("equatorMean").getAsDouble() - climate.get("dropPerDegree").getAsDouble() * Math.abs(lat)
                + climate.get("seasonalSwing").getAsDouble() / 2 * season * Math.min(1, Math.abs(lat) / 45);
        celsius = Math.round(celsius * 10) / 10.0;
        JsonObject band = null;
        for (JsonElement b : climate.getAsJsonArray("bands")) {
            if (band == null && celsius < b.getAsJsonObject().get("below").getAsDouble()) {
                band = b.getAsJsonObject();
            }
        }
        String units = url.queryParameter("units");
        double temp = "metric".equals(units) ? celsius : "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;
        temp = Math.round(temp * 10) / 10.0;

        JsonObject reply = new JsonObject();
        JsonObject coord = new JsonObject();
        coord.addProperty("lat", lat);
        coord.addProperty("lon", lon);
        reply.add("coord", coord);
        JsonArray weather = new JsonArray();
        JsonObject w = new JsonObject();
        w.add("id", band.get("id"));
        w.add("main", band.get("main"));
        w.add("description", band.get("description"));
        w.add("icon", band.get("icon"));
        weather.add(w);
        reply.add("weather", weather);
        reply.addProperty("base", "stations");
        JsonObject main = new JsonObject();
        main.addProperty("temp", temp);
        // Pressure is always 1013 here, and humidity is only 40 or 70, chosen by whether the
        // computed Celsius value is above 20. temp_min and temp_max are just temp minus and plus
        // 2. OpenWeatherMap reports measured values for these.
        main.addProperty("pressure", 1013);
        main.addProperty("humidity", celsius > 20 ? 40 : 70);
        main.addProperty("temp_min", Math.round((temp - 2) * 10) / 10.0);
        main.addProperty("temp_max", Math.round((temp + 2) * 10) / 10.0);
        reply.add("main", main);
        JsonObject nearest = nearest(lat, lon);
        JsonObject sys = new JsonObject();
        sys.addProperty("country", nearest != null ? Backend.string(nearest, "country") : "");
        reply.add("sys", sys);
        reply.addProperty("name", nearest != null && meters(lat, lon, num(nearest, "lat"), num(nearest, "lng")) < 50_000
                ? Backend.string(nearest, "city") : "");
        reply.addProperty("cod", 200);
        return Reply.ok(reply);
    }

    // --- places

    private Reply places(String endpoint, HttpUrl url) {
        JsonObject reply = new JsonObject();
        JsonArray results = new JsonArray();
        String location = url.queryParameter("location");
        double[] at = null;
        if (location != null) {
            String[] latLng = location.split(",");
            at = new double[]{Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])};
        }
        if (endpoint.equals("textsearch/json")) {
            String query = url.queryParameter("query");
            if (query == null || query.isEmpty()) {
                reply.addProperty("status", "INVALID_REQUEST");
                return Reply.ok(reply);
            }
            String q = query.toLowerCase(Locale.ROOT);
            // Google's text search interprets the query and pages results 20 at a time with a
            // next_page_token. Here a place matches only when the lowercased query is a substring
            // of its name or formatted address, and every match comes back in one page with no
            // token.
            for (JsonObject place : places()) {
                if (Backend.string(place, "name").toLowerCase(Locale.ROOT).contains(q)
                        || address(place).toLowerCase(Locale.ROOT).contains(q)) {
                    results.add(placeResult(place));
                }
            }
        } else if (endpoint.equals("nearbysearch/json")) {
            String radius = url.queryParameter("radius");
            if (at == null || radius == null) {
                reply.addProperty("status", "INVALID_REQUEST");
                return Reply.ok(reply);
            }
            String type = url.queryParameter("types");
            for (JsonObject place : places()) {
                boolean typed = type == null;
                for (JsonElement t : place.getAsJsonArray("types")) {
                    typed |= t.getAsString().equals(type);
                }
                if (typed && meters(at[0], at[1], num(place, "lat"), num(place, "lng")) <= Double.parseDouble(radius)) {
                    results.add(placeResult(place));
                }
            }
        } else if (endpoint.equals("details/json")) {
            String id = url.queryParameter("placeid");
            for (JsonObject place : places()) {
                if (Backend.string(place, "id").equals(id)) {
                    reply.addProperty("status", "OK");
                    reply.add("result", placeResult(place));
                    return Reply.ok(reply);
                }
            }
            reply.addProperty("status", id == null ? "INVALID_REQUEST" : "NOT_FOUND");
            return Reply.ok(reply);
        } else {
            return Reply.error(404, "no such places endpoint");
        }
        // When a location is given, results are re-sorted nearest first by great-circle distance.
        // Google's nearby search ranks by prominence unless rankby=distance is passed.
        if (at != null) {
            final double[] from = at;
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement r : results) {
                sorted.add(r.getAsJsonObject());
            }
            sorted.sort((a, b) -> Double.compare(distanceTo(from, a), distanceTo(from, b)));
            results = new JsonArray();
            for (JsonObject r : sorted) {
                results.add(r);
            }
        }
        reply.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        reply.add("results", results);
        return Reply.ok(reply);
    }

    private List<JsonObject> places() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : world.getAsJsonArray("places")) {
            list.add(p.getAsJsonObject());
        }
        return list;
    }

    private static String address(JsonObject place) {
        return Backend.string(place, "street") + ", " + Backend.string(place, "city") + ", "
                + Backend.string(place, "region") + " " + Backend.string(place, "postal") + ", " + Backend.string(place, "country");
    }

    private static JsonObject placeResult(JsonObject place) {
        JsonObject r = new JsonObject();
        r.add("place_id", place.get("id"));
        r.add("name", place.get("name"));
        r.addProperty("formatted_address", address(place));
        r.addProperty("vicinity", Backend.string(place, "street") + ", " + Backend.string(place, "city"));
        r.addProperty("adr_address", "<span class=\"street-address\">" + Backend.string(place, "street")
                + "</span>, <span class=\"locality\">" + Backend.string(place, "city")
                + "</span>, <span class=\"region\">" + Backend.string(place, "region")
                + "</span> <span class=\"postal-code\">" + Backend.string(place, "postal")
                + "</span>, <span class=\"country-name\">" + Backend.string(place, "country") + "</span>");
        r.add("types", place.get("types"));
        JsonObject geometry = new JsonObject();
        JsonObject location = new JsonObject();
        location.add("lat", place.get("lat"));
        location.add("lng", place.get("lng"));
        geometry.add("location", location);
        r.add("geometry", geometry);
        return r;
    }

    private static double distanceTo(double[] from, JsonObject result) {
        JsonObject location = result.getAsJsonObject("geometry").getAsJsonObject("location");
        return meters(from[0], from[1], num(location, "lat"), num(location, "lng"));
    }

    private JsonObject nearest(double lat, double lon) {
        JsonObject best = null;
        for (JsonObject place : places()) {
            if (best == null || meters(lat, lon, num(place, "lat"), num(place, "lng")) < meters(lat, lon, num(best, "lat"), num(best, "lng"))) {
                best = place;
            }
        }
        return best;
    }

    /** Great-circle distance in meters. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double num(JsonObject o, String field) {
        return o.get(field).getAsDouble();
    }

    // --- short links

    /** Takes {"longUrl": …} or {"dynamicLinkInfo": {"link": …}}; the short link is served here. */
    private Reply shorten(JsonObject body) {
        String link = Backend.string(body, "longUrl");
        if (link == null && body.has("dynamicLinkInfo")) {
            link = Backend.string(body.getAsJsonObject("dynamicLinkInfo"), "link");
        }
        if (link == null || HttpUrl.parse(link) == null) {
            return Reply.error(400, "no valid link to shorten");
        }
        String code = null;
        for (Map.Entry<String, String> e : shortLinks.entrySet()) {
            if (e.getValue().equals(link)) {
                code = e.getKey();
            }
        }
        if (code == null) {
            code = Integer.toString(nextId++, 36) + Backend.token().substring(0, 4);
            shortLinks.put(code, link);
        }
        JsonObject reply = new JsonObject();
        // The short link is on this server's own base URL under l/, not on a Dynamic Links domain,
        // so the GET /l/ route above answers it with a redirect. The previewLink has the same path
        // plus d=1, so it gets that same redirect rather than a preview page.
        reply.addProperty("shortLink", base + "l/" + code);
        reply.addProperty("previewLink", base + "l/" + code + "?d=1");
        return Reply.ok(reply);
    }

    /** The long link a short link made here stands for, or null. */
    public synchronized String expand(String shortLink) {
        int at = shortLink.lastIndexOf("/l/");
        return at < 0 ? null : shortLinks.get(shortLink.substring(at + 3).replaceAll("\\?.*", ""));
    }

    /** The last location shared under a share session, or null. */
    public synchronized JsonObject sharedLocation(String session) {
        return sharedLocations.get(session);
    }

    // --- dialog intents

    /**
     * Needs an access token issued at /dialogflow_token. The intent is the rule of world.json whose
     * words begin the query (longest first); the rest of the query is its parameter.
     */
    private Reply detectIntent(String path, Headers headers, JsonObject request) {
        String auth = headers.get("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !backend.isAccessToken(auth.substring(7))) {
            return Reply.error(401, "Request had invalid authentication credentials.");
        }
        JsonObject text = request.getAsJsonObject("query_input").getAsJsonObject("text");
        String query = Backend.string(text, "text");
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        String action = "input.unknown";
        String name = "Default Fallback Intent";
        JsonObject parameters = new JsonObject();
        int matched = 0;
        // Dialogflow resolves intents with the agent's trained model. Here a rule matches when one
        // of its words occurs anywhere in the lowercased query, and the longest matching word
        // across the rules wins, with the first one found kept on a tie. The text after that word
        // becomes the rule's single parameter. For example, a word "navigate to" with parameter
        // "destination" turns "Navigate to Main St" into destination "Main St". With no match the
        // action stays input.unknown.
        for (JsonElement rule : world.getAsJsonArray("intents")) {
            for (JsonElement word : rule.getAsJsonObject().getAsJsonArray("words")) {
                String w = word.getAsString();
                if ((q.equals(w) || q.startsWith(w + " ") || q.contains(w)) && w.length() > matched) {
                    matched = w.length();
                    action = rule.getAsJsonObject().get("action").getAsString();
                    name = action;
                    parameters = new JsonObject();
                    String parameter = Backend.string(rule.getAsJsonObject(), "parameter");
                    int at = q.indexOf(w);
                    if (parameter != null) {
                        parameters.addProperty(parameter, query.trim().substring(at + w.length()).trim());
                    }
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("queryText", query);
        result.add("languageCode", text.get("language_code"));
        result.addProperty("action", action);
        result.add("parameters", parameters);
        JsonObject intent = new JsonObject();
        intent.addProperty("displayName", name);
        result.add("intent", intent);
        String session = path.substring(path.indexOf("/sessions/") + "/sessions/".length(), path.length() - ":detectIntent".length());
        JsonArray contexts = new JsonArray();
        JsonObject context = new JsonObject();
        context.addProperty("name", path.substring("/v2/".length(), path.length() - ":detectIntent".length()) + "/contexts/" + action.replace('.', '_'));
        context.addProperty("lifespanCount", 2);
        context.add("parameters", parameters);
        contexts.add(context);
        result.add("outputContexts", contexts);
        JsonObject reply = new JsonObject();
        reply.addProperty("responseId", session + "-" + nextId++);
        reply.add("queryResult", result);
        return Reply.ok(reply);
    }

    // --- driving score

    /** A form body userId, deviceId, orgId: a new driver when no userId is given. */
    private Reply arityToken(String body) {
        Map<String, String> form = form(body);
        if (form.get("orgId") == null) {
            return Reply.error(400, "no orgId");
        }
        String userId = form.containsKey("userId") ? form.get("userId") : "driver-" + nextId++;
        String deviceId = form.containsKey("deviceId") ? form.get("deviceId") : "device-" + nextId++;
        String token = Backend.token();
        arityTokens.put(userId, token);
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", userId);
        reply.addProperty("deviceId", deviceId);
        reply.addProperty("mobileToken", token);
        return Reply.ok(reply);
    }
}
