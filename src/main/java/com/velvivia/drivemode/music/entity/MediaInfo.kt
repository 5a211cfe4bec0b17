/*
 * Holds the metadata for one media track: artist, track title, album title, artwork bitmap,
 * artwork uri and artwork id, each of which may be null. Instances behave as values, so equality
 * and hashing use all six fields. Every field except artworkId has a setter, so artworkId is fixed
 * when the instance is built.
 */
package com.velvivia.drivemode.music.entity

import android.graphics.Bitmap
import android.net.Uri

class MediaInfo(
        private var artist: String?,
        private var trackTitle: String?,
        private var albumTitle: String?,
        private var artwork: Bitmap?,
        private var artworkUri: Uri?,
        private var artworkId: String?
) {

    fun getArtist(): String?
    {
        return artist
    }

    fun setArtwork( artwork: Bitmap?){
        this.artwork = artwork
    }

    fun setArtworkUri(artworkUri: Uri?) {
        this.artworkUri = artworkUri
    }

    fun setArtist(artist: String?) {
        this.artist = artist
    }

    fun getTrackTitle(): String?
    {
        return trackTitle
    }

    fun setTrackTitle(trackTitle: String?) {
        this.trackTitle = trackTitle
    }

    fun getAlbumTitle(): String?
    {
        return albumTitle
    }

    fun setAlbumTitle(albumTitle: String?) {
        this.albumTitle = albumTitle
    }

    fun getArtwork(): Bitmap?
    {
        return artwork
    }

    fun getArtworkUri(): Uri?
    {
        return artworkUri
    }

    /**
     * Two instances are equal only when all six fields match; Kotlin's == on nullable values
     * treats two nulls as equal and otherwise calls equals, so the bitmap is compared with
     * Bitmap's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if(other !is MediaInfo)
        {
            return false
        }

        return artist == other.artist &&
            trackTitle == other.trackTitle &&
            albumTitle == other.albumTitle &&
                artwork == other.artwork &&
                artworkUri == other.artworkUri  &&
                artworkId == other.artworkId
    }

    fun getArtworkId(): String?
    {
        return artworkId
    }

    /**
     * Each field is folded in as 31 * result + hash, and Kotlin's hashCode on a null value gives
     * 0, so an instance with every field null hashes to 0. The setters change hash inputs, so
     * mutating an instance that is a HashSet member or map key makes it unfindable.
     */
    override fun hashCode(): Int {
        var result = artist.hashCode()
        result = 31 * result + trackTitle.hashCode()
        result = 31 * result + albumTitle.hashCode()
        result = 31 * result + artwork.hashCode()
        result = 31 * result + artworkUri.hashCode()
        result = 31 * result + artworkId.hashCode()
        return result
    }

    /**
     * The artwork appears through Bitmap's own toString, not as pixel data.
     */
    override fun toString(): String {
        return "MediaInfo(artist=$artist, trackTitle=$trackTitle, albumTitle=$albumTitle, artwork=$artwork, artworkUri=$artworkUri, artworkId=$artworkId)"
    }


}
