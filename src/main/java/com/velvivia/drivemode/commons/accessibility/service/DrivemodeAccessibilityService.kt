/*
 * Accessibility service that forwards each callback to AccessibilityEventsManager, which is
 * injected into the lateinit field through the object graph built from getModules. Accessibility
 * events are republished and key events are offered to the manager first. The rebind, connect and
 * unbind callbacks keep the manager's connected flag current.
 */
package com.velvivia.drivemode.commons.accessibility.service

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent

import com.velvivia.android.commons.utils.SettingsUtils
import com.velvivia.android.dagger.ServiceModule
import com.velvivia.android.dagger.service.DaggerAccessibilityService
import com.velvivia.drivemode.DriveModeServiceModule
import com.velvivia.drivemode.commons.accessibility.model.AccessibilityEventsManager

import javax.inject.Inject

import timber.log.Timber

class DrivemodeAccessibilityService: DaggerAccessibilityService() {

    @Inject lateinit var accessibilityEventsManager: AccessibilityEventsManager

    override fun getModules(): List<Any> {
        return listOf(ServiceModule(this), DriveModeServiceModule())
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {

        accessibilityEventsManager.publishEvent(event)
    }

    override fun onInterrupt() {
        accessibilityEventsManager.onInterrupt()
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // This short-circuits: super.onKeyEvent runs only when the manager did not consume the
        // key.
        return accessibilityEventsManager.handleKeyEvent(event) || super.onKeyEvent(event)
    }

    override fun onRebind(intent: Intent) {
        super.onRebind(intent)
        accessibilityEventsManager.onServiceRebound(intent)
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        Timber.d("accessibility services enabled: %s", Settings.Secure.getString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES))
        accessibilityEventsManager.onServiceConnected()
    }

    override fun onUnbind(intent: Intent): Boolean {
        // The manager is marked disconnected before super.onUnbind computes the return value.
        accessibilityEventsManager.onServiceUnbound(intent)
        return super.onUnbind(intent)
    }

    companion object {

        /**
         * Static for Java callers; it asks SettingsUtils about this service class.
         */
        @JvmStatic
        fun isEnabled(context: Context): Boolean {
            return SettingsUtils.isAccessibilityServiceEnabled(context, DrivemodeAccessibilityService::class.java)
        }
    }
}
