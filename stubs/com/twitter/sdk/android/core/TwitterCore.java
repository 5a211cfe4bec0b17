// Stand-in for twitter-core (com.twitter.sdk.android:twitter-core, not served by any registry): the
// Twitter kit. Sign-in is not available in this build, so no session is active and there is no API
// client.
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static TwitterCore instance;

    private TwitterCore() {
    }

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    /** The API client of the active session; throws, as no one is signed in. */
    public TwitterApiClient getApiClient() {
        throw new IllegalStateException("Must have a valid session: no Twitter user is signed in");
    }
}
