/*
 * Keeps lifecycle listeners, the last recorded state and a config-change flag per Activity class,
 * and fans each dispatched activity callback out to that class's listeners. Activities call the
 * dispatch methods from their own callbacks, while listeners register through addListener and are
 * caught up with onStart and onResume if the class has already started or resumed. Everything is
 * keyed by class, not instance, so two live instances of one Activity class share listeners and
 * state. Every public method ignores a null activity.
 */
package com.dravero.presenters.mortar.android

import android.app.Activity
import android.content.Intent
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A singleton object to dispatch activity lifecycle events to views.
 */
@Singleton
class ActivityLifecycleOwner @Inject
constructor() {

    // Set only by restart, start and resume dispatches; pause, stop and destroy leave the last
    // value, so a listener added after onStop is still replayed as started or resumed.
    private val stateByActivity = HashMap<Class<*>, State>()
    private val listenersByActivity = HashMap<Class<*>, Set<ActivityLifecycleListener>>()
    // Presence of a key means a config change is in progress; the stored value is never read.
    private val configChangingByActivity = HashMap<Class<*>, Boolean>()

    private enum class State {
        CREATED,
        RESTARTED,
        STARTED,
        RESUMED
    }

    // Lazily stores an empty HashSet per class, and the returned set is that stored set, so
    // additions and removals persist.
    private fun getListeners(activityClass: Class<out Activity>): MutableSet<ActivityLifecycleListener> {
        if (!listenersByActivity.containsKey(activityClass)) {
            listenersByActivity.put(activityClass, HashSet<ActivityLifecycleListener>())
        }
        return listenersByActivity[activityClass] as MutableSet<ActivityLifecycleListener>
    }

    fun dispatchResume(activity: Activity?) {
        if (activity != null) {
            stateByActivity.put(activity.javaClass, State.RESUMED)
            // The set is iterated directly, so listeners must not add or remove listeners for the
            // same class during a dispatch.
            for (listener in getListeners(activity.javaClass)) {
                listener.onResume()
            }
        }
    }

    fun dispatchActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (activity != null) {
            for (listener in getListeners(activity.javaClass)) {
                listener.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    fun dispatchRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (activity != null) {
            for (listener in getListeners(activity.javaClass)) {
                listener.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    fun dispatchNewIntent(activity: Activity?, intent: Intent) {
        if (activity != null) {
            for (listener in getListeners(activity.javaClass)) {
                listener.onNewIntent(intent)
            }
        }
    }

    fun addListener(activity: Activity?, listener: ActivityLifecycleListener) {
        if (activity != null) {
            // Adding the same listener twice keeps one entry, since the set ignores duplicates.
            getListeners(activity.javaClass).add(listener)
            // Catch-up rule: RESUMED gives a new listener onStart then onResume, STARTED gives
            // only onStart, and RESTARTED or no recorded state replays nothing, as does any state
            // while a config change is flagged.
            if (!configChangingByActivity.containsKey(activity.javaClass)
                    && stateByActivity.containsKey(activity.javaClass)) {
                val state = stateByActivity[activity.javaClass]
                if (state != null) {
                    when (state) {
                        State.STARTED -> listener.onStart()
                        State.RESUMED -> {
                            listener.onStart()
                            listener.onResume()
                        }
                        else -> {
                            // no op
                        }
                    }
                }
            }
        }
    }

    fun dispatchPause(activity: Activity?) {

        if (activity != null) {
            for (listener in getListeners(activity.javaClass)) {
                listener.onPause()
            }
        }
    }

    fun removeListener(activity: Activity?, listener: ActivityLifecycleListener) {
        if (activity != null) {
            getListeners(activity.javaClass).remove(listener)
        }
    }

    fun dispatchRestart(activity: Activity?) {
        if (activity != null) {
            stateByActivity.put(activity.javaClass, State.RESTARTED)
            for (listener in getListeners(activity.javaClass)) {
                listener.onRestart()
            }
        }
    }

    fun dispatchStart(activity: Activity?) {
        if (activity != null) {
            stateByActivity.put(activity.javaClass, State.STARTED)
            for (listener in getListeners(activity.javaClass)) {
                listener.onStart()
            }
        }
    }

    fun dispatchStop(activity: Activity?) {
        if (activity != null) {
            for (listener in getListeners(activity.javaClass)) {
                listener.onStop()
            }
        }
    }

    fun dispatchDestroy(activity: Activity?) {
        if (activity != null) {
            for (listener in getListeners(activity.javaClass)) {
                listener.onDestroy()
            }
        }
    }

    fun dispatchSaveState(activity: Activity?) {
        if (activity != null) {
            for (listener in getListeners(activity.javaClass)) {
                // Saving state notifies listeners through onStop, the same callback dispatchStop
                // uses.
                listener.onStop()
            }
        }
    }

    fun markConfigChanging(activity: Activity?) {
        if (activity != null) {
            // Between this call and clearConfigChanging, addListener registers listeners without
            // replaying any recorded state.
            configChangingByActivity.put(activity.javaClass, true)
        }
    }

    fun clearConfigChanging(activity: Activity?) {
        if (activity != null) {
            configChangingByActivity.remove(activity.javaClass)
        }
    }
}
