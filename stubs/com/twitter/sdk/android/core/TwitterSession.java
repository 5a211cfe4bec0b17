// Stand-in for twitter-core (com.twitter.sdk.android:twitter-core, not served by any registry): a
// signed-in user. Sign-in always fails here, so no session is ever made by the stand-in.
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final TwitterAuthToken authToken;
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, String userName) {
        this.authToken = authToken;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public String getUserName() {
        return userName;
    }
}
