/*
 * Drives the location-sharing screen by moving its view between a login prompt and sharing
 * controls. When the view loads, it subscribes to the sharing state and to account-created and
 * account-updated events. Each subscription is bound to the view's lifecycle and also kept in one
 * composite, which is unsubscribed when the view is dropped. Starting sharing shows the host
 * activity's progress indicator and asks the login manager to log in. Activity results are passed
 * on to the login manager. The remaining methods delegate directly to the sharing manager,
 * analytics and auto-share config.
 */
package com.velvivia.drivemode.home.ui.screen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velvivia.drivemode.account.entity.DMAccount
import com.velvivia.drivemode.account.model.DMAccountManager
import com.velvivia.drivemode.account.model.LoginManager
import com.velvivia.drivemode.analytics.model.AnalyticsManager
import com.velvivia.drivemode.home.ui.ContactsPickerActivity
import com.velvivia.drivemode.home.ui.MainActivity
import com.velvivia.drivemode.home.ui.view.LocationShareView
import com.velvivia.drivemode.location.model.SharedLocationManager
import com.velvivia.drivemode.pref.model.DrivemodeConfig
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter
import com.trello.rxlifecycle.android.RxLifecycleAndroid
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

/**
 * Presenter for location sharing
 */

class LocationSharePresenter @Inject constructor(
        private val activity: Activity,
        private val sharedLocationManager: SharedLocationManager,
        private val analyticsManager: AnalyticsManager,
        private val accountManager: DMAccountManager,
        private val loginManager: LoginManager,
        private val drivemodeConfig: DrivemodeConfig
) : ActivityLifecycleViewPresenter<LocationShareView>() {

    /**
     * Replaced by a new composite on each load that has a view; it stays null until then, so
     * dropView has nothing to unsubscribe before the first load.
     */
    private var subscriptions: CompositeSubscription? = null

    override fun onLoad(bundle: Bundle?) {
        super.onLoad(bundle)
        // With no view attached nothing is subscribed, and any earlier composite is left as it
        // was.
        if (!hasView()) { return; }
        subscriptions = CompositeSubscription()
        // The filter passes only true values, so the view is refreshed when sharing turns on but
        // gets no call from this stream when sharing turns off.
        subscriptions?.add(sharedLocationManager.observeSharing()
                .compose(RxLifecycleAndroid.bindView<Boolean>(getView()))
                .filter { it }
                .subscribe {
                    getView().showSharingStatus()
                    getView().updateSharingStatus()
                })
        subscriptions?.add(accountManager.observeAccountCreated()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView<DMAccount>(getView()))
                .subscribe { account ->
                    Timber.d("created")
                    // The view is checked again because the event arrives later on the main
                    // thread, and the view may already have been dropped by then.
                    if (!hasView()) { return@subscribe }
                    // A null user id keeps the login prompt showing. Any non-null id hides it,
                    // shows the sharing controls, starts sharing and records the account creation.
                    if (account.getUserId() == null) {
                        getView().showLoginPrompt()
                    } else {
                        getView().hideLoginPrompt()
                        getView().showSharingControls()
                        getView().onStartSharing()
                        analyticsManager.trackAccountCreated()
                    }
                })
        // Handled the same way as account creation, except that no analytics event is recorded for
        // updates.
        subscriptions?.add(accountManager.observeAccountUpdated()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView<DMAccount>(getView()))
                .subscribe { account ->
                    Timber.d("updated")
                    if (!hasView()) { return@subscribe }
                    if (account.getUserId() == null) {
                        getView().showLoginPrompt()
                    } else {
                        getView().hideLoginPrompt()
                        getView().showSharingControls()
                        getView().onStartSharing()
                    }
                })
        // Sets the prompt from the current login state. Later changes reach the view only through
        // the account subscriptions above.
        if (!isLoggedIn()) {
            getView().showLoginPrompt()
        }
    }

    override fun onSave(bundle: Bundle?) {
        super.onSave(bundle)
        if (!hasView()) { return; }
        // Login is paused only when state is saved while a view is attached.
        loginManager.setPaused(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its request code, so the login manager decides which
        // results it handles.
        loginManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun dropView(view: LocationShareView) {
        // Unsubscribes while the view is still held, before the base class releases it.
        if (hasView()) { subscriptions?.unsubscribe() }
        super.dropView(view)
    }

    fun isLoggedIn(): Boolean {
        return accountManager.isLoggedIn()
    }

    fun trackContactsPicker() {
        analyticsManager.trackContactsPicker()
    }

    fun openContactsPicker() {
        activity.startActivity(ContactsPickerActivity.createIntent(activity))
    }

    fun startSharing() {
        if (!hasView()) { return; }
        analyticsManager.trackStartSharing()
        // The host activity must be MainActivity, because its progress indicator is turned on
        // before login begins.
        val mainActivity = activity as MainActivity
        mainActivity.showProgress(true)
        loginManager.login()
    }

    fun trackSharingEnabled() {
        analyticsManager.trackSharingEnabled()
    }

    fun getSharedLocationCounts(): Observable<Long> {
        return sharedLocationManager.counts()
    }

    fun isLocationSharing(): Boolean {
        return sharedLocationManager.isSharing()
    }

    fun getSharingDuration(): Long {
        return sharedLocationManager.getSharingDuration()
    }

    fun stopLocationSharing() {
        sharedLocationManager.stopSharing()
    }

    fun trackSharingDisabled() {
        analyticsManager.trackSharingDisabled()
    }

    fun isAutoShareDisabled(): Boolean {
        // Inverts the config flag, so true here means auto-share is turned off.
        return !drivemodeConfig.getLocationConfig().isAutoShareEnabled()
    }

    fun disableAutoShare() {
        // Writes to the same location config that isAutoShareDisabled reads.
        drivemodeConfig.getLocationConfig().setAutoShareDisabled(true)
    }
}
