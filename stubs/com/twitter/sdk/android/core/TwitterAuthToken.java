// Stand-in for twitter-core (com.twitter.sdk.android:twitter-core, not served by any registry): the
// OAuth token and secret of a session.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
