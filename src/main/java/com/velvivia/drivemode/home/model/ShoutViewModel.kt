/*
 * Links the shout page to Twitter sign-in and to the shout tutorial flag. login and logout pass
 * straight to TwitterLoginManager. Login state is delivered on the Android main thread for UI use,
 * and the tutorial flag is read and written through the shared config.
 */
package com.velvivia.drivemode.home.model

import android.app.Activity
import com.velvivia.drivemode.account.model.TwitterLoginManager
import com.velvivia.drivemode.pref.model.DrivemodeConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ShoutViewModel @Inject constructor(
        private val twitterLoginManager: TwitterLoginManager,
        private val drivemodeConfig: DrivemodeConfig
) {

    /**
     * Volatile, so a write made in login is visible to other threads.
     */
    @Volatile private var loginInProgress = false

    fun logout() {
        twitterLoginManager.logout()
    }

    fun login(activity: Activity) {
        loginInProgress = true
        twitterLoginManager.login(activity)
    }

    fun isTutorialPending(): Boolean {
        val config = drivemodeConfig.tutorialConfig
        return !config.isShoutTutorialShown
    }

    fun markTutorialSeen() {
        val config = drivemodeConfig.tutorialConfig
        config.isShoutTutorialShown = true
    }

    /**
     * observeOn moves only the downstream emissions to the main thread; it does not change where
     * loginState produces them.
     */
    fun observeLoginState(): Observable<Boolean> {
        return twitterLoginManager.loginState()
                .observeOn(AndroidSchedulers.mainThread())
    }

}
