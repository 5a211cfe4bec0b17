/*
 * Tells whether two touch events are farther apart than a slop scaled by screen density.
 */
package com.velvivia.drivemode.commons.ui.gesture

import android.content.Context
import android.view.MotionEvent

class TouchDetectionHelper {

    private val touchSlop = 24

    /**
     * If either event is missing, the result is false, meaning no movement.
     */
    fun isMovedBeyondSlop(context: Context, e1: MotionEvent?, e2: MotionEvent?): Boolean = if (e1 == null || e2 == null) {
        false
    } else {
        val distanceMoved = Math.abs(Math.sqrt(Math.pow(
                (e1.rawY - e2.rawY).toDouble(), 2.0) + Math.pow((e1.rawX - e2.rawX).toDouble(), 2.0)))
        // The 24-unit slop is multiplied by density, so density 2 requires at least 48 pixels of
        // raw-coordinate distance.
        distanceMoved >= touchSlop * context.resources.displayMetrics.density
    }
}
