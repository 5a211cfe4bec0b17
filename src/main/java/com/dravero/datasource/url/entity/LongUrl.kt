/*
 * Wraps a long link in the nested dynamicLinkInfo shape that Gson writes out, pairing it with a
 * fixed domain prefix.
 */
package com.dravero.datasource.url.entity

import com.google.gson.annotations.SerializedName

class LongUrl(longUrl: String) {

    @SerializedName("dynamicLinkInfo")
    private val dynamicLinkInfo: DynamicLinkInfo = DynamicLinkInfo("https://links.example", longUrl)

    companion object

    class DynamicLinkInfo(
            @field:SerializedName("domainUriPrefix")
            private val domainUriPrefix: String,
            @field:SerializedName("link")
            private val link: String
    )
}
