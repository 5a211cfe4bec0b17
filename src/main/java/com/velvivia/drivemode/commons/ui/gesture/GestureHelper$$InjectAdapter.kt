/*
 * Dagger binding that constructs a new GestureHelper on every get, since it is not a singleton and
 * has no dependencies to attach.
 */
package com.velvivia.drivemode.commons.ui.gesture

import dagger.internal.Binding

class `GestureHelper$$InjectAdapter` : Binding<GestureHelper>("com.velvivia.drivemode.commons.ui.gesture.GestureHelper", "members/com.velvivia.drivemode.commons.ui.gesture.GestureHelper", false, GestureHelper::class.java) {

    override fun get(): GestureHelper {
        return GestureHelper()
    }
}
