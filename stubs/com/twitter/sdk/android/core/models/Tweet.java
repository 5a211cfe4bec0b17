// Stand-in for twitter-core (com.twitter.sdk.android:twitter-core, not served by any registry): a
// posted status. The app reads nothing of it.
package com.twitter.sdk.android.core.models;

public class Tweet {
}
