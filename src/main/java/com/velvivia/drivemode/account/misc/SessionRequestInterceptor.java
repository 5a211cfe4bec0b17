/*
 * OkHttp interceptor that adds a DM-Session-Token header when there is a current account and a
 * session can be obtained for that account's device. It reads the account from DMAccountManager
 * and the session from SessionManager. Both are held as Lazy, so they are created on the first
 * request and not when the interceptor is built. Whether or not the header is added, the rebuilt
 * request is passed on through chain.proceed.
 */
package com.velvivia.drivemode.account.misc;

import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.Device;
import com.velvivia.drivemode.account.entity.Session;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.SessionManager;

import dagger.Lazy;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Interceptor for adding Session token inside request header.
 */
public class SessionRequestInterceptor implements Interceptor {

    private static final String TAG = SessionRequestInterceptor.class.getSimpleName();
    private final Lazy<SessionManager> sessionManager;
    private final Lazy<DMAccountManager> dmAccountManager;

    @Inject
    public SessionRequestInterceptor(Lazy<DMAccountManager> dmAccountManager,
                                     Lazy<SessionManager> sessionManager) {
        this.dmAccountManager = dmAccountManager;
        this.sessionManager = sessionManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        DMAccount account = dmAccountManager.get().getCurrentAccount();
        // With no account there is no device to look up a session for, so the request goes out
        // unchanged.
        if (account == null) {
            return chain.proceed(builder.build());
        }
        Device device = account.getDevice();
        // Any exception from obtaining the session is only logged, so a session failure never
        // stops the request. A null session leaves the header off in the same way.
        try {
            Session session = sessionManager.get().obtainSession(device);
            if (session != null) {
                builder.addHeader("DM-Session-Token", session.getToken());
            }
        } catch (Exception e) {
            Timber.w(e);
        }
        return chain.proceed(builder.build());
    }
}
