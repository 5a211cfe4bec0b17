/*
 * Describes a dashboard background by id, color scheme, optional image URL and animation flag; the
 * companion offers two plain presets, white and black, which have no image and do not animate.
 */
package com.dravero.datasource.dashboard.entity

class Wallpaper(
        val id: String,
        private val name: String,
        val scheme: ColorScheme,
        val imageUrl: String?,
        val animated: Boolean
) {

    /**
     * Each scheme pairs a status-bar flag, readable from outside, with a navigation-bar flag kept
     * private.
     */
    enum class ColorScheme(val isLightStatusBar: Boolean, private val isLightNavigationBar: Boolean) {
        WHITE(true, true),
        BLACK(true, false),
        IMAGE(false, true)
    }

    companion object {

        val white = Wallpaper(
                id = "white_background",
                name = "white_background",
                scheme = Wallpaper.ColorScheme.WHITE,
                imageUrl = null,
                animated = false
        )

        val black = Wallpaper(
                id = "black_background",
                name = "black_background",
                scheme = Wallpaper.ColorScheme.BLACK,
                imageUrl = null,
                animated = false
        )
    }
}
