/*
 * Holds the Context for OverlayToast implementations and hands it out through getContext.
 */
package com.velvivia.drivemode.overlay2.framework.ui.toast

import android.content.Context

abstract class AbsOverlayToast(private val context: Context) : OverlayToast {

    fun getContext(): Context {
        return context
    }
}
