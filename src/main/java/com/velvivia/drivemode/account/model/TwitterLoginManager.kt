/*
 * Turns a Twitter sign-in result into a saved account and publishes the outcome on loginState. On
 * success it asks for the user's email. With a non-empty email it loads the account, creates a
 * User if there is none, stores the session token and secret on the TWITTER authentication, saves
 * the account, and emits true on the main thread. An empty email emits true without touching the
 * account. Every failure path emits false, cancels authorization and shows the same error toast.
 */
package com.velvivia.drivemode.account.model

import android.app.Application
import android.text.TextUtils
import android.widget.Toast
import com.velvivia.android.commons.utils.ThreadUtils
import com.velvivia.drivemode.account.entity.Authentication
import com.velvivia.drivemode.account.entity.User
import com.velvivia.drivemode.commons.ui.ToastUtils
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Responsible for handling a complete twitter login flow
 */
@Singleton
class TwitterLoginManager @Inject constructor(private val application: Application,
                                              val authClient: TwitterAuthClient,
                                              private val accountManager: DMAccountManager)
: Callback<TwitterSession>() {

    /**
     * A BehaviorSubject replays its latest value, so a subscriber that arrives after a login
     * attempt ends still gets true or false. It holds no value until the first attempt finishes.
     */
    val loginState = BehaviorSubject.create<Boolean>()
    private val disposables = CompositeDisposable()

    override fun success(result: Result<TwitterSession>) {
        ThreadUtils.checkMainThread()
        Timber.d("twitter login succeeded")
        val session = result.data
        authClient.requestEmail(session, object : Callback<String>() {
            override fun success(result: Result<String>) {
                ThreadUtils.checkMainThread()
                // isEmpty is true for both null and "", so a missing email and a blank email take
                // the same path.
                if (TextUtils.isEmpty(result.data)) {
                    // No email available; the login still counts as successful
                    Timber.d("user has not verified the email, or just don't have it...")
                    loginState.onNext(true)
                } else {
                    disposables.add(accountManager.loadAccount()
                            .map { account ->
                                // Create the user on first login, then store the Twitter tokens
                                var user = account.user
                                // A new User is created only when the account has none, using the
                                // session's user name and the email. An existing user keeps its
                                // stored email.
                                if (user == null) {
                                    user = User(null, session.userName, result.data)
                                    account.user = user
                                }
                                // The token is stored as the access token and the secret as the
                                // refresh token. If the auth token is not a TwitterAuthToken, the
                                // cast throws inside map, and that error reaches the error
                                // Consumer below.
                                user.findAuthenticationByType(Authentication.Service.TWITTER).setAccessToken((session.authToken as TwitterAuthToken).token)
                                user.findAuthenticationByType(Authentication.Service.TWITTER).setRefreshToken((session.authToken as TwitterAuthToken).secret)
                                account
                            }
                            .flatMapCompletable { accountManager.saveAccount(it)}
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Action {
                                // Because of the observeOn above, both this emission and the error
                                // handling run on the main thread.
                                loginState.onNext(true)
                            }, Consumer { e: Throwable ->
                                loginState.onNext(false)
                                Timber.i(e, "error during twitter login flow")
                                authClient.cancelAuthorize()
                                ToastUtils.show(application, com.velvivia.drivemode.R.string.home_widget_shout_login_error, Toast.LENGTH_LONG)
                            }))
                }
            }

            // A failed email request is handled the same way as a failed login, so the session
            // obtained in success is not kept.
            override fun failure(exception: TwitterException) {
                ThreadUtils.checkMainThread()
                Timber.i(exception, "error during twitter login flow")
                loginState.onNext(false)
                authClient.cancelAuthorize()
                ToastUtils.show(application, com.velvivia.drivemode.R.string.home_widget_shout_login_error, Toast.LENGTH_LONG)
            }
        })
    }

    /**
     * Login failure reports false on loginState, so subscribers can tell it apart from a login
     * that is still in progress.
     */
    override fun failure(exception: TwitterException) {
        ThreadUtils.checkMainThread()
        Timber.i(exception, "twitter login failed")
        loginState.onNext(false)
        authClient.cancelAuthorize()
        ToastUtils.show(application, com.velvivia.drivemode.R.string.home_widget_shout_login_error, Toast.LENGTH_LONG)
    }
}
