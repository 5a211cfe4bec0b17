// Stand-in for twitter-core (com.twitter.sdk.android:twitter-core, not served by any registry): the
// outcome of a request, on the main thread.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
