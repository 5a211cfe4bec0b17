package com.dravero.presenters.mortar.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import mortar.ViewPresenter
import javax.inject.Inject

/**
 * Provides a way for ViewPresenters to listen in on lifecycle events on related activities.
 */
abstract class ActivityLifecycleViewPresenter<V : View> : ViewPresenter<V>(), ActivityLifecycleListener {

    @Inject
    lateinit var activityLifecycleOwner: ActivityLifecycleOwner
    @Inject
    lateinit var currentActivity: Activity

    /**
     * All callbacks default to no-ops, so subclasses override only the ones they need.
     */
    override fun onCreate() {
        // no op
    }

    override fun onStart() {
        // no op
    }

    override fun onResume() {
        // no op
    }

    override fun onPause() {
        // no op
    }

    override fun onStop() {
        // no op
    }

    override fun onRestart() {
        // no op
    }

    override fun onDestroy() {
        // no op
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // no op
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // no op
    }

    override fun onNewIntent(intent: Intent) {
        // no op
    }

    override fun onLoad(savedInstanceState: Bundle?) {
        super.onLoad(savedInstanceState)
        // Registration can fire onStart, and onResume too, straight away when the activity
        // already has a recorded state.
        activityLifecycleOwner.addListener(currentActivity, this)
    }

    override fun dropView(view: V) {
        // Removed before the superclass call. Removal uses the same currentActivity class as
        // registration, so both must see the same injected activity.
        activityLifecycleOwner.removeListener(currentActivity, this)
        super.dropView(view)
    }
}
