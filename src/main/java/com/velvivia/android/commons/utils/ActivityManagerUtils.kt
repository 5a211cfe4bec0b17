/*
 * Static helpers around ActivityManager. They bring an existing task back to the foreground, list
 * running tasks, and check whether a process with a given name is running. bringToFront starts an
 * intent through ContextUtils.startActivity on Lollipop and later, and moves the task by id on
 * earlier releases. The class cannot be constructed.
 */
package com.velvivia.android.commons.utils

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log

public class ActivityManagerUtils private constructor() {
    init {
        throw AssertionError()
    }

    companion object {

        /**
         * Used as the log tag when a start fails.
         */
        val simpleName: String = ActivityManagerUtils::class.java.simpleName!!

        @JvmStatic
        fun bringToFront(context: Context, info: ActivityManager.RunningTaskInfo) {
            // From Lollipop on, the task is brought back by starting an intent, not by calling
            // moveTaskToFront.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val packageName = context.packageName;
                val baseActivity = info.baseActivity!!;

                val intent: Intent
                // For a task rooted in this app, the intent names its base activity component
                // directly. For another app's task, it uses that package's launch intent. If that
                // package has no launch intent, the method returns without doing anything.
                if (packageName == baseActivity.packageName) {
                    intent = Intent()
                    intent.component = info.baseActivity
                    // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an
                    // activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    intent = context.packageManager.getLaunchIntentForPackage(baseActivity.packageName) ?: return
                }
                // A missing target activity is only logged, and the caller gets no sign of
                // failure.
                try {
                    ContextUtils.startActivity(context, intent)
                } catch (e: ActivityNotFoundException) {
                    Log.d(simpleName, e.message  + "", e)
                }

            } else {
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                am.moveTaskToFront(info.id, Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        /**
         * Returns at most num tasks, as the platform reports them.
         */
        fun getRunningTasks2(context: Context, num: Int): List<ActivityManager.RunningTaskInfo> {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            return manager.getRunningTasks(num)
        }

        /**
         * Check if the process is running.
         *
         * @param context a [android.content.Context]
         * @param appId package name (without suffix, like `:keyboard`, ...)
         * @return is running the process
         */
        fun isProcessRunning(context: Context, appId: String): Boolean {
            return isProcessRunning(context, appId, null)
        }

        /**
         * Check if the process is running.
         *
         * @param context a [android.content.Context]
         * @param appId package name (without suffix, like `:keyboard`, ...)
         * @param suffix suffix of process name, may be {@code null} or empty.
         * @return is running the process
         */
        fun isProcessRunning(context: Context, appId: String, suffix: String?): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = manager.runningAppProcesses
            // runningAppProcesses can be null, and that case returns false.
            if (processes != null) {
                for (p in processes) {
                    Log.d("isProcess", "process name: ${p.processName}")
                    // The expected name is appId alone when suffix is null or empty, and
                    // appId:suffix otherwise. For example, appId "com.example" with suffix
                    // "keyboard" matches only a process named "com.example:keyboard".
                    val name = if (TextUtils.isEmpty(suffix)) appId else appId + ":" + suffix
                    if (TextUtils.equals(name, p.processName)) {
                        return true
                    }
                }
            }

            return false
        }
    }
}
