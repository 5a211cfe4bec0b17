/*
 * Mutable holder for the current track's artist, titles and album art bitmap.
 */
package com.velvivia.drivemode.music.entity;

import android.graphics.Bitmap;

public class MediaMetadata {

    public Bitmap albumArt;
    public String artist;
    public String trackTitle;
    public String albumTitle;

    @Override
    public String toString() {
        // Leaves albumArt out, so logged text never carries the bitmap.
        return "Metadata[artist=" + artist + " trackTitle=" + trackTitle + " albumTitle=" + albumTitle
                + "]";
    }

}
