/*
 * Converts MediaMetadataCompat from the connected session into MediaInfo and publishes it on one
 * shared stream. MediaFrameworkController writes to it on connect, on refresh and from its
 * metadata callback, and reads it back through observeMediaInfo.
 */
package com.velvivia.drivemode.music.model.controller;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.text.TextUtils;

import com.velvivia.drivemode.music.entity.MediaInfo;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Turns the metadata of the media session being controlled into song info and emits it. The
 * latest info is replayed to a new subscriber.
 */
@Singleton
public class MediaSessionEmitter {

    /**
     * toSerialized makes onNext calls from different threads arrive one at a time; before the
     * first emission a subscriber receives nothing.
     */
    private final Subject<MediaInfo> mediaInfoSubject = BehaviorSubject.<MediaInfo>create().toSerialized();

    @Inject
    public MediaSessionEmitter() {
    }

    /**
     * Null metadata (a session that publishes none) emits an empty info.
     */
    public void emitMetadata(MediaMetadataCompat metadata) {
        mediaInfoSubject.onNext(toMediaInfo(metadata));
    }

    public void clear() {
        // Emits an all-null info instead of completing, so subscribers stay attached for later
        // songs.
        mediaInfoSubject.onNext(new MediaInfo(null, null, null, null, null, null));
    }

    public Observable<MediaInfo> observeMediaInfo() {
        return mediaInfoSubject;
    }

    private static MediaInfo toMediaInfo(MediaMetadataCompat metadata) {
        if (metadata == null) {
            return new MediaInfo(null, null, null, null, null, null);
        }
        // Each field falls back once: artist to album artist, album art bitmap to art bitmap,
        // album art URI to art URI.
        String artist = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST);
        if (artist == null) {
            artist = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST);
        }
        Bitmap artwork = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART);
        if (artwork == null) {
            artwork = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ART);
        }
        String artworkUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
        if (artworkUri == null) {
            artworkUri = metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI);
        }
        // An album art URI that is present but empty does not fall back to the art URI, and it
        // yields a null Uri.
        return new MediaInfo(artist,
                metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM),
                artwork,
                TextUtils.isEmpty(artworkUri) ? null : Uri.parse(artworkUri),
                null);
    }
}
