/*
 * Checks runtime permissions against a context and reads request results. Every checker treats
 * only PERMISSION_DENIED as missing and logs what it finds at verbose level. The two
 * getDeniedPermissions overloads differ only in taking flat names or several arrays of names.
 */
package com.velvivia.android.commons.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log

class PermissionUtils {
    companion object {
        @JvmStatic
        fun logResults(permissions: Array<String>, vararg grantResults: Int) {
            for (i in permissions.indices) {
                val result = if (grantResults[i] == PackageManager.PERMISSION_GRANTED) "granted" else "denied"
                Log.v("PermissionUtils", "${permissions[i]} is $result)")
            }
        }

        @JvmStatic
        fun shouldShowRationale(activity: Activity, vararg permissions: String): Boolean {
            for (permission in permissions) {
                val check = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED
                if (check && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    Log.v("PermissionUtils", "$permission should not show request permission rationale")
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun hasPermissions(context: Context, vararg permissions: String): Boolean {
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                    Log.v("PermissionUtils", "$permission is denied")
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun allGranted(vararg result: Int): Boolean {
            // Example: [0, -1] gives false, because -1 is PERMISSION_DENIED. An empty array gives
            // true.
            return result.all { it != PackageManager.PERMISSION_DENIED }
        }

        @JvmStatic
        fun getDeniedPermissions(context: Context, vararg permissionsGroup: Array<out String>): Array<String> {
            val deniedPermissions = ArrayList<String>()
            permissionsGroup.forEach { permissions ->
                permissions.forEach { permission ->
                    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                        Log.v("PermissionUtils", "$permission is denied")
                        deniedPermissions.add(permission)
                    }
                }
            }
            return deniedPermissions.toTypedArray()
        }

        @JvmStatic
        fun getDeniedPermissions(context: Context, vararg permissions: String): Array<String> {
            val deniedPermissions = ArrayList<String>()
            // Keeps input order, and an empty input returns an empty array.
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                    Log.v("PermissionUtils", "$permission is denied")
                    deniedPermissions.add(permission)
                }
            }
            return deniedPermissions.toTypedArray()
        }
    }
}
