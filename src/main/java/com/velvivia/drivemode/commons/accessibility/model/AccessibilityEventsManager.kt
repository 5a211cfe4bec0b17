/*
 * Receives accessibility events and key events from the accessibility service and acts on them.
 * Events are fanned out through a PublishSubject, so a watchEvents subscriber sees only events
 * published after it subscribes, filtered to the requested types. The connected flag follows the
 * service lifecycle callbacks. Key events matching one of three groups of keys are consumed and
 * trigger their action only on key release.
 */
package com.velvivia.drivemode.commons.accessibility.model

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent

import com.velvivia.drivemode.api.ApiActionsManager
import com.velvivia.drivemode.commons.entity.StartOrigin
import com.velvivia.drivemode.commons.entity.StopOrigin
import com.velvivia.drivemode.overlay2.OverlayServiceFacade

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AccessibilityEventsManager(
        private val context: Context,
        private val apiActionsManager: ApiActionsManager,
        private val overlayServiceFacade: OverlayServiceFacade) {

    private val eventSubject = PublishSubject.create<AccessibilityEvent>()

    private var connected = false

    /**
     * With no types given, the filter matches nothing.
     */
    fun watchEvents(vararg types: Int): Observable<AccessibilityEvent> {
        return eventSubject.filter { it ->
            types.contains(it.eventType)
        }
    }

    fun onServiceRebound(intent: Intent) {
        connected = true
    }

    fun publishEvent(event: AccessibilityEvent) {
        eventSubject.onNext(event)
    }

    fun isConnected(): Boolean {
        return connected
    }

    /**
     * Returns true for a matching key on both ACTION_DOWN and ACTION_UP, so the whole press is
     * swallowed. It acts only on ACTION_UP, which gives one action per press. The groups are
     * checked in order: menu, overlay, then voice.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        var consumed = true
        when {
            isMenuToggleKey(event) ->
                if (event.action == KeyEvent.ACTION_UP) apiActionsManager.dispatchAction("com.dravero.action.MENU_TOGGLE")
            isOverlayToggleKey(event) ->
                if (event.action == KeyEvent.ACTION_UP) {
                    // For example, KEYCODE_F4 released while the overlay reports STOP starts it;
                    // in any other state it stops it.
                    when (overlayServiceFacade.getServiceState()) {
                        OverlayServiceFacade.OverlayServiceState.STOP -> overlayServiceFacade.startFrom(StartOrigin.FROM_ACCESSIBILITY_KEY_EVENT)
                        else -> overlayServiceFacade.stopFrom(StopOrigin.FROM_ACCESSIBILITY_KEY_EVENT)
                    }
                }
            isVoiceCommandKey(event) ->
                if (event.action == KeyEvent.ACTION_UP)
                    // NEW_TASK is set because this context may not be an activity.
                    context.startActivity(Intent("android.intent.action.VOICE_COMMAND").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            else -> consumed = false
        }
        return consumed
    }

    // Also matches a raw scan code sent by one specific input device (vendor 121, product 17)
    private fun isMenuToggleKey(event: KeyEvent): Boolean {
        return event.keyCode == KeyEvent.KEYCODE_SOFT_LEFT
                || event.keyCode == KeyEvent.KEYCODE_BUTTON_SELECT
                || event.keyCode == KeyEvent.KEYCODE_F3
                || (event.scanCode == 294 && event.device.vendorId == 121 && event.device.productId == 17)
    }

    private fun isOverlayToggleKey(event: KeyEvent) = event.keyCode == KeyEvent.KEYCODE_SOFT_RIGHT
            || event.keyCode == KeyEvent.KEYCODE_BUTTON_START
            || event.keyCode == KeyEvent.KEYCODE_F4
            || (event.scanCode == 295 && event.device.vendorId == 121 && event.device.productId == 17)


    private fun isVoiceCommandKey(event: KeyEvent) = event.keyCode == KeyEvent.KEYCODE_F5



    fun onServiceConnected() {
        connected = true
    }

    fun onServiceUnbound(intent: Intent) {
        connected = false
    }

    fun onInterrupt() {
    }
}
