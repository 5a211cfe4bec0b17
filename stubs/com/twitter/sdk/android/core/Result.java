// Stand-in for twitter-core (com.twitter.sdk.android:twitter-core, not served by any registry): the
// value a successful request hands to its Callback.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
