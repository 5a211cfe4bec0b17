/*
 * Handles Google sign-in for the host activity and passes the resulting Google account data and
 * profile photo URLs to the rest of the app. A GoogleApiClient with the sign-in and Plus APIs
 * reports back to this object. Once connected, it loads the photo and tries a silent sign-in. An
 * interactive sign-in runs through signIn, startActivityForResult and the host-forwarded
 * onActivityResult. Both routes end in handleSignInResult, which publishes the photo URL to a
 * replaying subject. When no app user exists yet, it also writes Google tokens into the DMAccount
 * through updateAccount. The fields signInRequested, connectionResult and dialogSuppressed are
 * shared between the callbacks and decide whether a failure is resolved, shown or ignored.
 */
package com.velvivia.drivemode.account.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.Authentication;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.ui.ProgressDialogFragment;
import com.dravero.android.typeface.TypefaceHelper;
import com.dravero.datasource.misc.error.ApiErrorMessage;
import com.dravero.datasource.misc.error.ApiErrorUtils;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.ErrorDialogFragment;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.squareup.phrase.Phrase;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;

import kotlin.Triple;

import timber.log.Timber;

/**
 * A {@link GoogleApiClient.ConnectionCallbacks}, {@link GoogleApiClient.OnConnectionFailedListener}
 * implementation and also responsible for login using google plus sdk.
 */
public class LoginManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = LoginManager.class.getSimpleName();
    /**
     * Used both for resolving a connection failure and for the Play services error dialog, so
     * onActivityResult handles both under one case.
     */
    private static final int REQUEST_CONNECTION = 5555;
    /**
     * Request code of the interactive sign-in activity, matched in onActivityResult.
     */
    private static final int REQUEST_SIGNIN = 5556;
    private final Activity activity;
    private final DMAccountManager accountManager;
    private final AnalyticsManager analyticsManager;
    /**
     * A BehaviorSubject replays the latest URL to each new subscriber. Serializing it keeps onNext
     * calls from loadProfileImage and handleSignInResult from overlapping when they come from
     * different callbacks.
     */
    private final Subject<String> photoUrlSubject = BehaviorSubject.<String>create().toSerialized();
    private GoogleApiClient googleApiClient;
    /**
     * Set by signIn and by a successful resolution. While true, a resolvable connection failure is
     * resolved at once instead of only dismissing the progress dialog.
     */
    private boolean signInRequested;
    /**
     * Last connection failure that has a resolution; only onConnectionFailed assigns it, just
     * before resolveConnectionError may read it.
     */
    private ConnectionResult connectionResult;
    private GoogleSignInAccount signedInAccount;
    private boolean dialogSuppressed;
    /**
     * Created once by observePhotoUrl so that repeated calls do not start the connection flow
     * again; disposed in disconnect.
     */
    private Disposable loginDisposable;

    @Inject
    public LoginManager(
            Activity activity,
            DMAccountManager accountManager,
            AnalyticsManager analyticsManager) {
        this.activity = activity;
        this.accountManager = accountManager;
        this.analyticsManager = analyticsManager;
        // The ID token and server auth code requested here are what updateAccount later reads from
        // the signed-in account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("profile"))
                .requestId()
                .requestEmail()
                .requestProfile()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();
        // The client uses the application context and registers this object for both callbacks. It
        // does not connect here; observePhotoUrl or onActivityResult starts the connection.
        googleApiClient = new GoogleApiClient.Builder(this.activity.getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();
    }

    /**
     * signInRequested is cleared before the finishing and fm.isStateSaved() checks. A dialog that is skipped
     * for those reasons still ends the pending request, but a suppressed one does not.
     */
    private void showErrorDialog(int errorCode) {
        // Check to see if we've been asked to suppress dialogs during sign-in flows.
        if (dialogSuppressed) {
            return;
        }

        // Clear the pending sign-in request.
        signInRequested = false;

        // Only show the dialog while the activity can still host it.
        if (activity.isFinishing()) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            FragmentManager fm = ((AppCompatActivity) activity).getSupportFragmentManager();
            if (fm.isStateSaved()) {
                return;
            }
        }

        // Show the dialog
        Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, REQUEST_CONNECTION);
        // The availability service can return no dialog for a given error code, in which case
        // nothing is shown.
        if (dialog == null) {
            return;
        }
        ErrorDialogFragment fragment = ErrorDialogFragment.newInstance(dialog);
        Bundle bundle = new Bundle();
        // The error code goes into the fragment arguments under dialog_error.
        bundle.putInt("dialog_error", errorCode);
        fragment.setArguments(bundle);
        fragment.show(activity.getFragmentManager(), "errordialog");
    }

    /**
     * When result.isSuccess() is false only the progress is dismissed. Otherwise the account is stored and its photo
     * URL is published if present. The server is updated only when there is no local account or it
     * has no user yet.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully, publish the user's photo URL.
            signedInAccount = result.getSignInAccount();
            if (signedInAccount.getPhotoUrl() != null) {
                String photoUrlStr = signedInAccount.getPhotoUrl().toString();
                photoUrlSubject.onNext(photoUrlStr);
            }
            // The server is only updated when there is no app account or it has no user, so an
            // already linked user is not rewritten on every silent sign-in.
            DMAccount account = accountManager.getCurrentAccount();
            if (account == null || account.getUser() == null) {
                // updateAccount observes on the main thread, so both callbacks may dismiss the
                // dialog and show toasts directly.
                updateAccount(signedInAccount)
                        .subscribe(
                                () -> ProgressDialogFragment.dismiss(activity),
                                throwable -> {
                                    ProgressDialogFragment.dismiss(activity);
                                    ApiErrorMessage apiErrorMessage = ApiErrorUtils.extractApiError(throwable);
                                    // A null result means the failure carried no API error, so a
                                    // generic toast is shown. Otherwise the API code is put into
                                    // the message. For example, code 401 replaces the error_code
                                    // placeholder with "401".
                                    if (apiErrorMessage == null) {
                                        Toast toast = Toast.makeText(activity.getApplicationContext(), R.string.toast_onboarding_sign_in_error, Toast.LENGTH_LONG);
                                        // Applies the primary font to the toast's view before
                                        // showing it.
                                        TypefaceHelper.getInstance().applyTypefaceToGroupById((ViewGroup) toast.getView(), R.string.font_primary);
                                        toast.show();
                                    }
                                    else {
                                        Timber.e(throwable, "Something wrong happened. API Error: %s %d", apiErrorMessage.message(), apiErrorMessage.code());
                                        CharSequence errorMessage = Phrase.from(activity.getString(R.string.toast_onboarding_sign_in_error_with_code))
                                                .put("error_code", String.valueOf(apiErrorMessage.code()))
                                                .format();
                                        Toast toast = Toast.makeText(activity.getApplicationContext(), errorMessage, Toast.LENGTH_LONG);
                                        TypefaceHelper.getInstance().applyTypefaceToGroupById((ViewGroup) toast.getView(), R.string.font_primary);
                                        toast.show();
                                    }
                                });
            }
            else {
                ProgressDialogFragment.dismiss(activity);
            }
        }
        else {
            ProgressDialogFragment.dismiss(activity);
        }
    }

    /**
     * When opr.isDone() is true the result is taken synchronously; otherwise it arrives in a callback.
     * Both paths go through handleSignInResult.
     */
    private void silentSignIn() {
        // Needs a connected client, which is why the callers are onConnected or the isConnected
        // branch of observePhotoUrl.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        if (opr.isDone()) {
            GoogleSignInResult signInResult = opr.get();
            this.handleSignInResult(signInResult);
        }
        else {
            opr.setResultCallback(signInResult -> handleSignInResult(signInResult));
        }
    }

    /**
     * A URL is published only when googleApiClient.hasConnectedApi(Plus.API) is true and both the person and the
     * image are non-null. Otherwise nothing is emitted.
     */
    private void loadProfileImage() {
        if (googleApiClient.hasConnectedApi(Plus.API)) {
            Person person = Plus.PeopleApi.getCurrentPerson(googleApiClient);
            if (person != null) {
                Person.Image image = person.getImage();
                if (image != null) {
                    photoUrlSubject.onNext(image.getUrl());
                }
            }
        }
    }

    /**
     * The result comes back only if the host activity forwards onActivityResult to this object
     * with REQUEST_SIGNIN.
     */
    private void launchSignInIntent() {
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        activity.startActivityForResult(intent, REQUEST_SIGNIN);
    }

    /**
     * Clears signInRequested before starting the resolution, so another resolvable failure does
     * not start a second resolution until the user succeeds. If the resolution intent cannot be
     * sent, it falls back to connecting again.
     */
    private void resolveConnectionError() {
        try {
            signInRequested = false;
            connectionResult.startResolutionForResult(activity, REQUEST_CONNECTION);
        }
        catch (IntentSender.SendIntentException e) {
            // Try connecting again.
            googleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
        }
    }

    /**
     * The analytics event is logged before the null check, so even a missing account counts as
     * selected. The returned Completable does nothing until it is subscribed.
     */
    Completable updateAccount(GoogleSignInAccount googleSignInAccount) {
        analyticsManager.logSignInAccountSelected("google");
        if (googleSignInAccount == null) {
            return Completable.error(new RuntimeException("no user found"));
        }
        else {
            Timber.d("Google user found: %s", googleSignInAccount);
            final String idToken = googleSignInAccount.getIdToken();
            // Uses the name of the Android Account behind the Google account as the user's full
            // name.
            final String fullName = googleSignInAccount.getAccount().name;
            // The access token and server auth code are read at subscription time, not when the
            // chain is built.
            Single<String> accessTokenSingle = Single.create(emitter -> emitter.onSuccess(
                    GoogleAuthUtil.getToken(activity.getApplicationContext(), googleSignInAccount.getAccount(), "oauth2:profile")));
            // Because Single.create may throw, a failure in GoogleAuthUtil.getToken becomes an
            // error of the chain rather than a crash.
            Single<String> serverAuthCodeSingle = Single.create(emitter -> emitter.onSuccess(googleSignInAccount.getServerAuthCode()));
            // The triple keeps the zip order: access token, server auth code, DMAccount.
            return Single.zip(accessTokenSingle, serverAuthCodeSingle, accountManager.loadOrCreateAccount(), Triple<String, String, DMAccount>::new)
                    .map(triple -> {
                        String accessToken = triple.getFirst();
                        String serverAuthCode = triple.getSecond();
                        DMAccount dmAccount = triple.getThird();
                        User user = dmAccount.getUser();
                        // A new User is made only when the account has none. An existing user
                        // keeps its id and ID token but still gets the fresh access token and
                        // server auth code below.
                        if (user == null) {
                            user = new User(googleSignInAccount.getId(), idToken, fullName);
                            dmAccount.setUser(user);
                        }
                        user.findAuthenticationByType(Authentication.Service.GOOGLE_PLUS).setAccessToken(accessToken);
                        user.findAuthenticationByType(Authentication.Service.GOOGLE_PLUS).setServerAuthCode(serverAuthCode);
                        return dmAccount;
                    })
                    .flatMapCompletable(accountManager::updateAccount)
                    .doOnComplete(() -> Timber.d("successfully update account"))
                    .doOnError((Consumer<Throwable>) throwable -> {
                        Timber.e(throwable, "g+ error while log in");
                        // Any failure in the chain disconnects the client, so no further
                        // connection callbacks arrive until something connects again.
                        googleApiClient.disconnect();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The photo-URL flow is disposed and both callbacks are unregistered before disconnect().
     */
    public void disconnect() {
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        if (googleApiClient != null) {
            googleApiClient.unregisterConnectionCallbacks(this);
            googleApiClient.unregisterConnectionFailedListener(this);
            googleApiClient.disconnect();
        }
    }


    /**
     * Both photo sources run after each connection, so subscribers may receive a URL from Plus and
     * then another from the silent sign-in.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Load user profile
        loadProfileImage();
        silentSignIn();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection ends the visible progress; the client's own reconnection is left
        // to Play services.
        ProgressDialogFragment.dismiss(activity);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // When hasResolution() is true the result is kept for resolveConnectionError. Otherwise the error
        // dialog is shown with code getErrorCode().
        if (connectionResult.hasResolution()) {
            // Keep the result; resolve it right away only if the user asked to sign in.
            this.connectionResult = connectionResult;

            if (signInRequested) {
                resolveConnectionError();
            }
            else {
                ProgressDialogFragment.dismiss(activity);
            }
        }
        else {
            ProgressDialogFragment.dismiss(activity);
            // Show the appropriate error dialog
            showErrorDialog(connectionResult.getErrorCode());
        }
    }

    /**
     * Must be called by the host activity; request codes other than the two constants fall through
     * the switch untouched.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("LoginScree#onActivityResult: %d, %d, %s", requestCode, resultCode, data != null ? data.toString() : null);
        ThreadUtils.assertMainThread();

        switch (requestCode) {
            case REQUEST_CONNECTION:
                if (resultCode == Activity.RESULT_OK) {
                    // If the error resolution was successful we should continue
                    // processing errors.
                    signInRequested = true;
                    // signInRequested is set first so that, if the reconnect fails again with a
                    // resolution, onConnectionFailed resolves it at once.
                    googleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
                }
                else {
                    Log.v(TAG, "cancelled");
                    ProgressDialogFragment.dismiss(activity);
                }
                break;
            case REQUEST_SIGNIN:
                if (resultCode == Activity.RESULT_OK) {
                    // The intent is parsed only on RESULT_OK; a cancelled or failed sign-in just
                    // dismisses the progress dialog.
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    handleSignInResult(result);
                }
                else {
                    ProgressDialogFragment.dismiss(activity);
                }
                break;
        }
    }

    /**
     * While suppressed, showErrorDialog returns before clearing signInRequested, so the pending
     * request survives a hidden error.
     */
    public void setDialogSuppressed(boolean suppressed) {
        ThreadUtils.assertMainThread();
        this.dialogSuppressed = suppressed;
    }

    /**
     * Shows the progress dialog and starts the Google sign-in intent.
     */
    public void signIn() {
        ThreadUtils.assertMainThread();
        analyticsManager.logSignInClicked("google");
        ProgressDialogFragment.show(activity, R.string.onboarding_sign_in_progress_dialog_content);
        // Marks the flow so that a resolvable connection failure during sign-in triggers
        // resolveConnectionError instead of only dismissing progress.
        signInRequested = true;
        launchSignInIntent();
    }

    /**
     * The first call subscribes to a Flowable whose body runs once. It loads the photo and signs
     * in silently if the client is connected, or starts the connection otherwise. URLs reach
     * callers only through photoUrlSubject. Later calls just return that subject.
     */
    public Observable<String> observePhotoUrl() {
        ThreadUtils.assertMainThread();
        if (loginDisposable == null) {
            loginDisposable = Flowable.create(emitter -> {
                // When isConnected() is false the client connects, and onConnected then does the same
                // loading.
                if (googleApiClient.isConnected()) {
                    // Load user profile
                    loadProfileImage();
                    silentSignIn();
                }
                else {
                    googleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
                }
            }, BackpressureStrategy.LATEST)
                    .subscribe();
        }
        return photoUrlSubject;
    }

    /**
     * With no current account it returns true at once. Otherwise the result is whatever
     * accountManager.removeAccount emits.
     */
    public Single<Boolean> checkAccountExists() {
        if (accountManager.getCurrentAccount() == null) {
            Timber.w("Account not found");
            return Single.just(true);
        }
        else {
            return accountManager.removeAccount();
        }
    }
}
