/*
 * Transport operations that every media controller offers. AbsMediaTransportController adds
 * registration and registered-application state, and TransportControlRouter and MediaSessionProxy
 * call into controllers through these types.
 */
package com.velvivia.drivemode.music.model;

import android.content.ComponentName;
import android.support.v4.media.MediaBrowserCompat;

import com.velvivia.drivemode.music.entity.MediaInfo;

import io.reactivex.Observable;

public interface MediaTransportController {

    void playMediaItem(MediaBrowserCompat.MediaItem mediaItem);

    void play();

    void pause();

    void skipToNext();

    void skipToPrevious();

    boolean isPlaying();

    Observable<MediaInfo> observeMediaInfo();

    void notifyMediaInfoChanged();

    void clearMediaInfo();

    boolean isPrimaryFlagSet();

    boolean isSecondaryFlagSet();

    boolean isNotificationShown();

    ComponentName getMediaButtonReceiver();
}
