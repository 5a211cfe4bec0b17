/*
 * Turns a spoken query into a DialogflowIntent by chaining two Flowables. The first supplies an
 * access token: it reuses the one in config while it has more than five minutes left, and
 * otherwise fetches a new one and saves it. The second posts the query to detectIntent and emits
 * one mapped intent. Both steps make blocking HTTP calls on the subscribing thread and report
 * failures through onError. One sessionId is kept across calls so the service can carry context,
 * and it is replaced only when a caller asks for a new session.
 */
package com.velvivia.drivemode.nlp.model;

import android.app.Application;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.nlp.entity.DialogflowAccessToken;
import com.velvivia.drivemode.nlp.entity.DialogflowDetectIntentRequest;
import com.velvivia.drivemode.nlp.entity.DialogflowDetectIntentResponse;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.auth.oauth2.AccessToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.memoizrlabs.retrooptional.Optional;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.reactivestreams.Publisher;

import retrofit2.Response;

public class DialogflowManager {
    private final Application application;
    private final DialogflowTokenGateway tokenGateway;
    private final DialogflowGateway gateway;
    private final DrivemodeConfig config;

    /**
     * Reassigned inside detectIntentAndEmit, so a new id takes effect when the flow is subscribed,
     * not when detectIntent returns.
     */
    private String sessionId;

    /**
     * Only the exact string "ways" is replaced; any other value, null included, comes back
     * unchanged.
     */
    public static String normalizeAppName(String name) {
        return "ways".equals(name) ? "Waze" : name;
    }

    /**
     * Matches substrings after lowercasing, so "Open Drive Mode" and even "modem driver" give
     * true. "dashboard" must match the whole query: "Dashboard" gives true, but "my dashboard"
     * gives false. Null or empty gives false.
     */
    public static boolean isDrivemodeQuery(String query) {
        return !TextUtils.isEmpty(query) &&
            ((query.toLowerCase().contains("drive") && query.toLowerCase().contains("mode")) ||
            (query.toLowerCase().equals("dashboard")));
    }

    private static String newSessionId() {
        return UUID.randomUUID().toString();
    }

    public DialogflowManager(Application application, DialogflowTokenGateway tokenGateway,
                             DialogflowGateway gateway, DrivemodeConfig config) {
        this.application = application;
        this.tokenGateway = tokenGateway;
        this.gateway = gateway;
        this.config = config;

        this.sessionId = newSessionId();
    }

    /**
     * Nothing runs until subscription. The token flow emits one token and completes, and flatMap
     * then runs the intent request with it. A token failure ends the stream before any
     * detectIntent call.
     */
    public Flowable<DialogflowIntent> detectIntent(String query, boolean isNewSession) {
        return createTokenFlow()
            .flatMap(token -> {
                return createIntentPublisher(isNewSession, query, token);
            });
    }

    /**
     * Wraps emitAccessToken, so the blocking token fetch happens on the subscribing thread.
     */
    private Flowable<AccessToken> createTokenFlow() {
        return Flowable.create(this::emitAccessToken, BackpressureStrategy.LATEST);
    }

    private void emitAccessToken(FlowableEmitter<AccessToken> emitter) throws Exception {
        try {
            Optional<AccessToken> optional = fetchAccessToken();
            if (optional.isPresent()) {
                emitter.onNext(optional.get());
                emitter.onComplete();
            } else {
                emitter.onError(new IOException("Failed to obtain access token!"));
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * With DELTA at 300000 ms, a stored token that expires in 4 minutes fails the check and a new
     * one is fetched. One that expires in 10 minutes is reused without a network call.
     */
    private Optional<AccessToken> fetchAccessToken() throws IOException {
        String token = config.getDialogflowTokenConfig().getToken();
        long expirationTime = config.getDialogflowTokenConfig().getExpirationTime();
        final long DELTA = 5 * 60 * 1000;
        if (!TextUtils.isEmpty(token) && expirationTime > System.currentTimeMillis() + DELTA) {
            return Optional.ofNullable(new AccessToken(token, new Date(expirationTime)));
        }
        // This is a synchronous request; Retrofit gives a null body for non-2xx responses, which
        // becomes an empty Optional here.
        Response<DialogflowAccessToken> response = tokenGateway.blockingGet().execute();
        DialogflowAccessToken accessToken = response.body();
        if (accessToken == null) {
            return Optional.empty();
        } else {
            // Saves the new token and its expiry into config, so later calls inside the validity
            // window skip the network.
            config.getDialogflowTokenConfig().setToken(accessToken.getAccessToken());
            config.getDialogflowTokenConfig().setExpirationTime(accessToken.getExpirationTime());
            return Optional.ofNullable(new AccessToken(accessToken.getAccessToken(), new Date(accessToken.getExpirationTime())));
        }
    }

    private Publisher<DialogflowIntent> createIntentPublisher(boolean isNewSession, String query,
                                                              AccessToken accessToken) throws Exception {
        // The request, and any session reset, happen only when flatMap subscribes to this
        // publisher.
        return Flowable.create(subscriber -> {
            detectIntentAndEmit(isNewSession, query, accessToken, subscriber);
        }, BackpressureStrategy.LATEST);
    }

    private void detectIntentAndEmit(boolean isNewSession, String query,
                                     AccessToken accessToken,
                                     FlowableEmitter<DialogflowIntent> emitter) throws Exception {
        // The request below blocks, so subscribe the chain on a background scheduler.
        ThreadUtils.checkNotMainThread();
        // The id is renewed before the request, so this query starts a conversation with no
        // earlier context.
        if (isNewSession) {
            sessionId = newSessionId();
        }
        try {
            // The language is always sent as en-US.
            DialogflowDetectIntentRequest request = new DialogflowDetectIntentRequest(query, "en-US");
            Response<DialogflowDetectIntentResponse> response =
                gateway.detectIntent("Bearer " + accessToken.getTokenValue(), sessionId, request).execute();
            if (response.isSuccessful()) {
                // An action that is null or matches no constant maps to UNKNOWN rather than
                // failing.
                DialogflowIntent intent = DialogflowIntent.
                    fromValue(response.body().queryResult.action);
                intent.withResponse(response.body());
                emitter.onNext(intent);
                emitter.onComplete();
            } else {
                // A non-2xx status becomes an IOException that carries the HTTP reason phrase.
                emitter.onError(new IOException(response.message()));
            }
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Lists the actions the service can return, each keyed by its action string; UNKNOWN is also
     * the result for any action with no match.
     */
    public enum DialogflowIntent {
        NAVIGATION("navigation"),
        CALL("call"),
        MESSAGE("message"),
        MUSIC_PLAY("music_play"),
        MUSIC_STOP("music_stop"),
        MUSIC_NEXT("music_next"),
        MUSIC_PREVIOUS("music_previous"),
        APP_LAUNCH("app_launch"),
        VOLUME_UP("volume_up"),
        VOLUME_DOWN("volume_down"),
        WHAT_TIME("what_time"),
        HELP("help"),
        SHUTDOWN("shutdown"),
        WEATHER("weather"),
        UNKNOWN("input.unknown");

        private final String value;
        /**
         * json and parameters live on the enum constant itself, which every caller shares. Each
         * withResponse call overwrites what an earlier result stored on that constant.
         */
        private String json;
        private HashMap<String, JsonElement> parameters;

        DialogflowIntent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Changes the response in place: a context name such as
         * "projects/p/agent/sessions/s/contexts/music" is cut to "music". It then serializes the
         * whole response to JSON, keeps its parameters, and returns the constant for chaining.
         */
        public DialogflowIntent withResponse(DialogflowDetectIntentResponse response) {
            if (response.queryResult.outputContexts != null) {
                ArrayList<DialogflowDetectIntentResponse.QueryResult.OutputContext> contexts = new ArrayList<>();
                for (DialogflowDetectIntentResponse.QueryResult.OutputContext context : response.queryResult.outputContexts) {
                    String[] nameSplits = context.name.split("/");
                    context.name = nameSplits[nameSplits.length - 1];
                    contexts.add(context);
                }
                response.queryResult.outputContexts = contexts;
            }
            json = new Gson().toJson(response);
            parameters = response.queryResult.parameters;
            return this;
        }

        public HashMap<String, JsonElement> getParameters() {
            return parameters;
        }

        /**
         * Returns "" until a response has been attached.
         */
        public String getJson() {
            return json == null ? "" : json;
        }

        /**
         * Scans the constants for an exact, case-sensitive match: "music_next" gives MUSIC_NEXT,
         * while "Music_Next" or null gives UNKNOWN.
         */
        public static DialogflowIntent fromValue(String value) {
            for (DialogflowIntent intent : DialogflowIntent.values()) {
                if (intent.getValue().equals(value)) {
                    return intent;
                }
            }
            return UNKNOWN;
        }
    }
}
