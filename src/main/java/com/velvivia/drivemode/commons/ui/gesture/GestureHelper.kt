/*
 * Sorts a two-event touch gesture into a tap, one of four straight swipes, one of four diagonal
 * swipes, or UNKNOWN. A move shorter than a scaled slop counts as a tap. Otherwise the direction
 * comes from the ratio between the horizontal and vertical movement.
 */
package com.velvivia.drivemode.commons.ui.gesture

import android.view.MotionEvent
import javax.inject.Inject

class GestureHelper @Inject constructor() {

    enum class SwipeDirection {
        TAP,
        UP,
        DOWN,
        LEFT,
        RIGHT,
        RIGHT_DOWN,
        LEFT_DOWN,
        LEFT_UP,
        RIGHT_UP,
        UNKNOWN
    }

    companion object {
        private val tapSlop = 24

        private fun getTapSlop(): Int = tapSlop
    }

    fun detectSwipe(e1: MotionEvent?, e2: MotionEvent?, scaleFactor: Float): GestureHelper.SwipeDirection {
        if (e1 == null || e2 == null) {
            return SwipeDirection.UNKNOWN
        }
        // The distance uses raw screen coordinates and is compared with 24 × scaleFactor. With
        // scale 2 the threshold is 48, so a 30,40 move (distance 50) counts as a swipe. A
        // scaleFactor of 0 skips the tap test entirely.
        if (scaleFactor == 0f || Math.abs(Math.sqrt(Math.pow((e1.rawY - e2.rawY).toDouble(), 2.0) + Math.pow((e1.rawX - e2.rawX).toDouble(), 2.0))) >= getTapSlop() * scaleFactor) {
            // The direction vector uses view-relative x and y, not the raw coordinates used for
            // the distance.
            val vectorRawX = e2.x - e1.x
            val vectorRawY = e2.y - e1.y
            val vectorX = Math.abs(vectorRawX)
            val vectorY = Math.abs(vectorRawY)
            // Float division gives Infinity when vectorY is 0 and NaN when both are 0. Both values
            // fall outside the diagonal band.
            val ratio = vectorX / vectorY
            // A ratio strictly between 0.5 and 2 counts as diagonal. For example, dx 30 and dy −20
            // give 1.5, which returns RIGHT_UP. Because y grows downward, a negative dy means up.
            if (0.5f < ratio && ratio < 2.0f) {
                if (vectorRawX < 0 && vectorRawY < 0) {
                    return SwipeDirection.LEFT_UP
                }
                if (vectorRawX < 0 && vectorRawY > 0) {
                    return SwipeDirection.LEFT_DOWN
                }
                if (vectorRawX > 0 && vectorRawY < 0) {
                    return SwipeDirection.RIGHT_UP
                }
                if (vectorRawX > 0 && vectorRawY > 0) {
                    return SwipeDirection.RIGHT_DOWN
                }
            }
            // Only reached outside the diagonal band. Equal magnitudes can occur here only when
            // both are zero, and then the code falls through to UNKNOWN.
            if (vectorX > vectorY) {
                return if (vectorRawX > 0) SwipeDirection.RIGHT else SwipeDirection.LEFT
            } else if (vectorY > vectorX) {
                return if (vectorRawY > 0) SwipeDirection.DOWN else SwipeDirection.UP
            }
        } else {
            return SwipeDirection.TAP
        }
        return SwipeDirection.UNKNOWN
    }
}
