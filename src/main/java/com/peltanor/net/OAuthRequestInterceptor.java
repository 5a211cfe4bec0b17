package com.peltanor.net;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * On a 401, refreshes the OAuth token under a shared lock and replays the request once with the
 * new token.
 */
public class OAuthRequestInterceptor implements Interceptor {

    /**
     * Fair lock, so threads that hit 401 together take turns in arrival order and only one
     * refreshes at a time.
     */
    private final ReentrantLock lock = new ReentrantLock(true);

    private OAuthHandler oAuthHandler;
    /**
     * May be null, and the log helpers then drop messages.
     */
    private LogInterface logInterface;

    /**
     * Retries requests that fail with 401 after refreshing the OAuth token.
     *
     * @param oAuthHandler The handler that supplies and refreshes the OAuth token
     */
    public OAuthRequestInterceptor(OAuthHandler oAuthHandler) {
        this.oAuthHandler = oAuthHandler;
    }

    /**
     * Basic implementation with the added ability to pipe logs
     *
     * @param oAuthHandler The handler that supplies and refreshes the OAuth token
     * @param logInterface The interface to pipe basic log messages to
     */
    public OAuthRequestInterceptor(OAuthHandler oAuthHandler, LogInterface logInterface) {
        this.oAuthHandler = oAuthHandler;
        this.logInterface = logInterface;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // retry the request with a refreshed access token if we get asked to authorize...
        if (response != null && response.code() == 401) {

            logDebug("OAuth: Warning: Got 401 from OAuth-based network request: " + request.toString());

            // A reentrant lock would take a second hold here, and the single unlock in finally
            // would then leave the lock held.
            if (!lock.isHeldByCurrentThread()) {

                try {
                    logDebug("OAuth: Locking thread!");
                    // Waits up to two minutes for another thread's refresh to finish.
                    if (!lock.tryLock(2, TimeUnit.MINUTES)) {
                        return response;
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return response;
                }
            }

            try {

                // at this point we are unlocked -- what happened while we were waiting on other threads?
                logDebug("OAuth: Unlocked thread!");
                // Read again after the wait, because another thread may have stored a fresh token
                // meanwhile.
                ResponsesPublic.OAuthResponse auth = oAuthHandler.getToken();

                // no token saved, or no refresh token: nothing to refresh with
                if (auth == null || auth.refresh_token == null) {
                    logDebug("OAuth: Fatal error: Failed to find valid refresh_token.  Calling onRefreshFailed()");
                    oAuthHandler.onRefreshFailed();
                    // The original 401 response goes back to the caller unchanged.
                    return response;
                }

                // have we refreshed the token while we were waiting? do we just NOT need to do that?
                if (NetUtils.isTokenExpired(auth)) {
                    logDebug("OAuth: Token had expired, attempting to refresh");
                    boolean success = oAuthHandler.refreshToken(auth);
                    // if refresh is successful, retry the original request with updated auth
                    if (success) {
                        logDebug("OAuth: Success! Got new OAuth token back!");
                        // The token is read again so the header carries the value stored by
                        // refreshToken.
                        Request newRequest = request.newBuilder()
                                // explicitly remove existing auth header
                                .removeHeader("Authorization")
                                        // apply new auth header
                                .addHeader("Authorization", "Bearer " + oAuthHandler.getToken().access_token)
                                .build();
                        // The retry's response replaces the 401 and is not checked here again.
                        response.body().close();
                        response = chain.proceed(newRequest);
                    } else {
                        logDebug("OAuth: Error: Request to refresh OAuth token failed");
                        logException("OAuth Error: Request to refresh OAuth token failed");
                        // The original 401 response is still returned after this.
                        oAuthHandler.onRefreshFailed();
                    }
                } else {
                    logDebug("Token wasn't expired; not refreshing");
                    // Another thread may have stored a fresh token meanwhile, so replay once with it.
                    response.body().close();
                    response = chain.proceed(request.newBuilder()
                            .removeHeader("Authorization")
                            .addHeader("Authorization", "Bearer " + auth.access_token)
                            .build());
                }
            } finally {
                // release only if this thread holds the lock
                if (lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
                logDebug("OAuth: Unlocked RequestInterceptor; everything should be back to normal.");
            }
        }

        return response;
    }

    private void logDebug(String msg) {
        if (logInterface != null) {
            logInterface.logDebug(msg);
        }
    }
    private void logException(String message) {
        if (logInterface != null) {
            logInterface.logException(message);
        }
    }
}
