/*
 * Supplies a server session token to callers and caches it in shared preferences. obtainSession
 * first reads the cached token and creation time. Only when either is missing does it make a
 * blocking POST through SessionGateway and store the returned session. clearSession removes both
 * keys, so the next obtainSession call creates a new session.
 */
package com.velvivia.drivemode.account.model;

import android.app.Application;
import android.content.SharedPreferences;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.account.entity.Device;
import com.velvivia.drivemode.account.entity.Session;

import java.io.IOException;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the session in shared preferences and creates it through the gateway when missing.
 */
@Singleton
public class SessionManager {

    private static final String KEY_TOKEN = "session_token";

    private static final String KEY_CREATED_AT = "session_created_at";

    private final Application application;

    private final SessionGateway sessionGateway;

    @Inject
    public SessionManager(Application application, SessionGateway sessionGateway) {
        this.application = application;
        this.sessionGateway = sessionGateway;
    }

    /**
     * apply writes asynchronously, but later reads through the same preferences see the new values
     * at once. The session's creation date must be present.
     */
    private void saveSession(Session session) {
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(application);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(KEY_TOKEN, session.getToken());
        editor.putLong(KEY_CREATED_AT, session.getCreatedAt().getTime());
        editor.apply();
    }

    private Session loadSession() {
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(application);
        String token = sharedPreferences.getString(KEY_TOKEN, null);
        // -1 marks a missing timestamp, since a real stored time is never negative.
        long createdAt = sharedPreferences.getLong(KEY_CREATED_AT, -1);

        // Both values are needed. For example, a token with no timestamp reads as createdAt -1 and
        // yields null, which forces a new session.
        if (token == null || createdAt < 0) return null;
        return new Session(token, new Date(createdAt));
    }

    /**
     * Asserts it is off the main thread because execute is a blocking network call. A cached
     * session is returned as is; its age is not checked.
     */
    public Session obtainSession(Device device) throws IOException {
        ThreadUtils.assertNotMainThread();

        Session session = loadSession();
        if (session == null) {
            session = sessionGateway.blockingCreate(device).execute().body();
            // Retrofit gives a null body for a response without one, such as an unsuccessful
            // status, so the call fails with an IOException instead of storing nothing.
            if (session == null) throw new IOException("Session creation returned no session");
            saveSession(session);
        }

        return session;
    }

    public void clearSession() {
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(application);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.remove(KEY_TOKEN);
        editor.remove(KEY_CREATED_AT);
        editor.apply();
    }
}
