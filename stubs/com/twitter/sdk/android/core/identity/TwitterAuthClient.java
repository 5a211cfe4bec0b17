// Stand-in for twitter-core (com.twitter.sdk.android:twitter-core, not served by any registry): the
// sign-in client. Twitter sign-in is not available in this build: authorizing fails, and so does
// asking a session for its email.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import javax.inject.Inject;

public class TwitterAuthClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Callback<TwitterSession> pendingAuthorize;

    @Inject
    public TwitterAuthClient() {
    }

    /** Starts sign-in; the callback then gets its failure on the main thread. */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        synchronized (this) {
            pendingAuthorize = callback;
        }
        mainHandler.post(() -> {
            synchronized (TwitterAuthClient.this) {
                if (pendingAuthorize != callback) {
                    return; // cancelled
                }
                pendingAuthorize = null;
            }
            callback.failure(new TwitterException("Twitter sign-in is not available"));
        });
    }

    /** Drops the sign-in in progress, if any; its callback is not called. */
    public synchronized void cancelAuthorize() {
        pendingAuthorize = null;
    }

    /** Asks for the session user's email; the callback gets its failure on the main thread. */
    public void requestEmail(TwitterSession session, Callback<String> callback) {
        mainHandler.post(() -> callback.failure(new TwitterException("Twitter account service is not available")));
    }
}
