// Stand-in for twitter-core (com.twitter.sdk.android:twitter-core, not served by any registry): an
// API call that got an error response.
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class TwitterApiException extends TwitterException {

    public TwitterApiException(Response response) {
        super("HTTP request failed, Status: " + response.code());
    }
}
