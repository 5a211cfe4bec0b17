/*
 * Reads values from the current Android theme and picks the app theme style for a wallpaper color
 * scheme. isSupportedTheme compares the theme's themeName string against five known names,
 * getThemeColor resolves a color attribute with a fallback, and getThemeResource picks a style
 * from the scheme and the night mode setting.
 */
package com.velvivia.drivemode.dashboard.model

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.velvivia.android.commons.utils.ResourceUtils
import com.velvivia.drivemode.R
import com.dravero.datasource.dashboard.entity.Wallpaper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ThemeManager @Inject constructor() {

    fun isSupportedTheme(context: Context): Boolean {
        val value = TypedValue()
        // If the theme does not define themeName, value.string stays null and the method returns
        // false.
        context.theme.resolveAttribute(R.attr.themeName, value, true)
        return value.string != null &&
                (value.string ==  // support black theme.
                "BlackTheme" ||
                value.string == "WhiteThemeDay" ||
                value.string == "WhiteThemeNight" ||
                value.string == "WallpaperThemeDay" ||
                value.string == "WallpaperThemeNight")

    }

    fun getThemeColor(context: Context, id: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(id, value, true)
        // resourceId is 0 when the attribute is missing or holds an inline value instead of a
        // resource reference, so both cases fall back to neutral black.
        return if (value.resourceId == 0) { /* No color attribute found. */
            context.resources.getColor(R.color.drivemode_neutral_black)
        } else ContextCompat.getColor(context, value.resourceId)
    }

    /**
     * For example, IMAGE in night mode gives WallpaperThemeNight and WHITE by day gives
     * WhiteThemeDay. Any scheme other than IMAGE or WHITE gets BlackTheme in both modes.
     */
    fun getThemeResource(context: Context, theme: Wallpaper.ColorScheme): Int {
        return if (ResourceUtils.isNightMode(context)) { // dark mode
            when(theme) {
                Wallpaper.ColorScheme.IMAGE -> R.style.AppTheme_WallpaperThemeNight
                Wallpaper.ColorScheme.WHITE -> R.style.AppTheme_WhiteThemeNight
                else -> R.style.AppTheme_BlackTheme
            }
        } else { // light mode
            when(theme) {
                Wallpaper.ColorScheme.IMAGE -> R.style.AppTheme_WallpaperThemeDay
                Wallpaper.ColorScheme.WHITE -> R.style.AppTheme_WhiteThemeDay
                else -> R.style.AppTheme_BlackTheme
            }
        }
    }

    companion object
}
