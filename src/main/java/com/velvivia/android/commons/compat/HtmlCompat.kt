package com.velvivia.android.commons.compat

import android.os.Build
import android.text.Html
import android.text.Spanned

/**
 * Helper to convert an HTML string into a [Spanned] on every supported API level.
 */
object HtmlCompat {
    /**
     * Level N and lower use the deprecated single-argument overload.
     */
    @Suppress("DEPRECATION")
    fun fromHtml(source: String): Spanned =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(source);
}
