/*
 * Gson-mapped response that carries a shortened link and its preview link; getShortenedUrl returns
 * the value read from the JSON field "shortLink".
 */
package com.dravero.datasource.google.entity;

import com.google.gson.annotations.SerializedName;

public final class ShortUrl {
    @SerializedName("shortLink")
    private String shortLink;

    @SerializedName("previewLink")
    private String previewLink;

    public final String getShortenedUrl() {
        return shortLink;
    }

    public final String getPreviewLink() {
        return previewLink;
    }
}
