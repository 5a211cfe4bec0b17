// Stand-in for twitter-core (com.twitter.sdk.android:twitter-core, not served by any registry): an
// uploaded media item.
package com.twitter.sdk.android.core.models;

public class Media {

    public final String mediaIdString;

    public Media(String mediaIdString) {
        this.mediaIdString = mediaIdString;
    }
}
