/*
 * Injectable singleton reporting whether the application may draw overlays, by delegating to
 * SettingsUtils; it is open, so subclasses can override the check.
 */
package com.velvivia.drivemode.commons.ui

import android.app.Application
import com.velvivia.android.commons.utils.SettingsUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class OverlayHelper @Inject constructor(
        private val application: Application) {

    open fun isOverlayEnabled(): Boolean {
        return SettingsUtils.canDrawOverlays(application)
    }
}
