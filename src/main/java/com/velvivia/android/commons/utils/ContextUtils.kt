/*
 * Context helpers that turn platform failures into quiet results. unregisterReceiver ignores every
 * Throwable. A permission check that throws counts as not granted. startActivity forwards straight
 * to the context, so callers such as ActivityManagerUtils.bringToFront catch
 * ActivityNotFoundException themselves.
 */
package com.velvivia.android.commons.utils

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat

class ContextUtils private constructor() {

    init {
        throw AssertionError();
    }

    companion object {

        @JvmStatic
        fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
            // Unregistering a receiver that is not registered throws, and that is swallowed here
            // too, so repeated calls return normally.
            try {
                context.unregisterReceiver(receiver)
            } catch (e: Throwable) {
                // nothing todo
            }
        }

        @Throws(ActivityNotFoundException::class)
        fun startActivity(context: Context, intent: Intent) {
            context.startActivity(intent)
        }

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            return try {
                // Any Throwable from the check, for example an unknown permission name, makes the
                // result false.
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            } catch(e: Throwable) {
                false // nothing to do
            }
        }
    }
}
