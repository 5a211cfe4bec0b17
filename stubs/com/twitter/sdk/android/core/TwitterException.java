// Stand-in for twitter-core (com.twitter.sdk.android:twitter-core, not served by any registry): a
// failure of the Twitter kit.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}
