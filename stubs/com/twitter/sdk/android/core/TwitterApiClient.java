// Stand-in for twitter-core (com.twitter.sdk.android:twitter-core, not served by any registry): the
// REST services of the Twitter API for one session. Only TwitterCore makes one, for a signed-in
// session, which never exists here.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.MediaService;
import com.twitter.sdk.android.core.services.StatusesService;

public abstract class TwitterApiClient {

    public abstract MediaService getMediaService();

    public abstract StatusesService getStatusesService();
}
