/*
 * Sends protocol client log calls to Android's Log under the tag SPOTIFY_APP_REMOTE, formatting
 * each message with String.format. Errors are always written; debug lines are written only while
 * SpotifyAppRemote reports debug mode.
 */
package com.spotify.android.appremote.internal;

import android.util.Log;

import com.spotify.android.appremote.api.SpotifyAppRemote;
import com.spotify.protocol.client.Debug;

public class AppRemoteLogger implements Debug.Logger {

    @Override
    public void e(Throwable exception, String format, Object... args) {
        Log.e("SPOTIFY_APP_REMOTE", String.format(format, args), exception);
    }

    @Override
    public void d(Throwable exception, String format, Object... args) {
        // The check runs before formatting, so no message is built while debug mode is off.
        if (SpotifyAppRemote.isDebugMode()) {
            Log.d("SPOTIFY_APP_REMOTE", String.format(format, args), exception);
        }
    }

    @Override
    public void d(String format, Object... args) {
        d(null, format, args);
    }

}
