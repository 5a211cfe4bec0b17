/*
 * Runs the login screen. On load it decides whether the user may skip login; otherwise it starts
 * sign-in. Once an account appears, it waits for the first data syncs and then leaves for the
 * tutorial or the main activity. LoginScreen is a Flow path whose annotations tie it to a layout
 * and a Dagger module. The injected Presenter builds its own LoginManager and forwards sign-in and
 * activity results to it. Account events lead to loadAccount, which shows a progress dialog, zips
 * four sync loads and calls finishLogin once all complete. hasView and viewDropped guard against
 * work after the view is gone.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.LoginManager;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.app.model.ApplicationSyncManager;
import com.velvivia.drivemode.app.model.FirstDestinationSync;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.presentor.flow.annotation.Layout;
import com.velvivia.drivemode.commons.presentor.mortar.android.ActivityLifecycleViewPresenter;
import com.velvivia.drivemode.commons.presentor.mortar.annotation.WithModule;
import com.velvivia.drivemode.commons.ui.ProgressDialogFragment;
import com.velvivia.drivemode.data.SkippedSignUp;
import com.velvivia.drivemode.data.prefs.BooleanPreference;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.TutorialActivity;
import com.velvivia.drivemode.home.ui.view.LoginView;
import com.velvivia.drivemode.location.model.DestinationSyncManager;
import com.velvivia.drivemode.message.model.PresetTextsSyncManager;
import com.velvivia.drivemode.pref.entity.AboutViewType;
import com.velvivia.drivemode.pref.model.PreferenceSyncManager;
import com.velvivia.drivemode.pref.ui.screen.AgreementScreen;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.android.R;
import com.squareup.otto.Subscribe;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Flow path for the login screen: the annotations bind it to the screen_login layout and to
 * Module, whose graph injects LoginView.
 */
@Layout(R.layout.screen_login)
@WithModule(LoginScreen.Module.class)
public class LoginScreen extends Path {

    /**
     * Declares LoginView as an injection target; complete = false lets its dependencies come from
     * an enclosing graph.
     */
    @dagger.Module(complete = false, injects = {LoginView.class})
    public class Module {

    }

    /**
     * Owns the login flow for a LoginView across view attach and drop; most entry points assert
     * the main thread via checkMainThread.
     */
    public static class Presenter extends ActivityLifecycleViewPresenter<LoginView> {

        public static final String TAG = Presenter.class.getSimpleName();

        private final AnalyticsManager analyticsManager;

        private final DMAccountManager accountManager;

        private final DestinationSyncManager destinationSyncManager;

        private final FirstDestinationSync firstDestinationSync;

        private final TutorialFlowHistory tutorialFlowHistory;

        private final PreferenceSyncManager preferenceSyncManager;

        private final ApplicationSyncManager applicationSyncManager;

        private final PresetTextsSyncManager presetTextsSyncManager;

        private final LoginManager loginManager;

        private Activity activity;

        private BooleanPreference skippedSignUp;

        /**
         * Set once dropView runs with a view attached and never cleared, so loadAccount ignores
         * any account event after teardown.
         */
        private boolean viewDropped;

        @Inject
        public Presenter(Activity activity,
                         AnalyticsManager analyticsManager,
                         DMAccountManager accountManager,
                         DestinationSyncManager destinationSyncManager,
                         FirstDestinationSync firstDestinationSync,
                         TutorialFlowHistory tutorialFlowHistory,
                         PreferenceSyncManager preferenceSyncManager,
                         ApplicationSyncManager applicationSyncManager,
                         PresetTextsSyncManager presetTextsSyncManager,
                         @SkippedSignUp BooleanPreference skippedSignUp) {
            this.activity = activity;
            this.analyticsManager = analyticsManager;
            this.accountManager = accountManager;
            this.destinationSyncManager = destinationSyncManager;
            this.firstDestinationSync = firstDestinationSync;
            this.tutorialFlowHistory = tutorialFlowHistory;
            this.preferenceSyncManager = preferenceSyncManager;
            this.applicationSyncManager = applicationSyncManager;
            this.presetTextsSyncManager = presetTextsSyncManager;
            this.skippedSignUp = skippedSignUp;
            // The LoginManager shares this presenter's Activity, account manager and analytics,
            // and is disposed in dropView.
            this.loginManager = new LoginManager(this.activity, this.accountManager, this.analyticsManager);
        }

        @Override
        protected void onLoad(Bundle savedState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedState);
            // Registration below happens only with a view attached, matching dropView, which
            // unregisters only while a view is present.
            if (!hasView()) {
                return;
            }

            destinationSyncManager.register(this);
            accountManager.register(this);
            analyticsManager.trackLoginScreen();

            DMAccount account = accountManager.getAccount();
            // Signed in users and users who skipped sign up go straight on
            if (account != null && account.getAuthToken() != null || skippedSignUp.get()) {
                // Because && binds tighter than ||, this means a token on an existing account, or
                // the skip flag alone; e.g. no account and no skip falls to the tutorial check.
                proceedToMain();
            } else if (!tutorialFlowHistory.isStarted()) {
                tutorialFlowHistory.start();
            }
        }

        /**
         * Starts the tutorial or the main activity, as shouldShowTutorial decides, then finishes
         * this one; the launch intent's data URI is forwarded to MainActivity.
         */
        public void proceedToMain() {
            if (tutorialFlowHistory.shouldShowTutorial()) {
                activity.startActivity(TutorialActivity.createIntent(activity));
                activity.finish();
            } else {
                activity.startActivity(MainActivity.createIntent(activity, StartOrigin.FROM_LOGIN_SCREEN, activity.getIntent().getData()));
                activity.finish();
            }
        }

        /**
         * Only records the skip and its analytics event; it does not navigate, though the next
         * onLoad sees the flag and calls proceedToMain.
         */
        public void skipSignUp() {
            skippedSignUp.set(true);
            analyticsManager.trackSignUpSkipped();
        }


        //region Overrides

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Timber.d("LoginScree#onActivityResult: %d, %d, %s", requestCode, resultCode, data != null ? data.toString() : null);
            ThreadUtils.checkMainThread();
            super.onActivityResult(requestCode, resultCode, data);
            // Without a view the result is dropped and never reaches loginManager.
            if (!hasView()) {
                return;
            }
            loginManager.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void dropView() {
            ThreadUtils.checkMainThread();
            if (!hasView()) {
                return;
            }
            // Marked before cleanup so any later account event is ignored by loadAccount.
            viewDropped = true;
            loginManager.dispose();
            destinationSyncManager.unregister(this);
            accountManager.unregister(this);
            accountManager.release(this);
            // The base dropView runs last so hasView stays true through the cleanup above.
            super.dropView();
        }

        @Override
        public void takeView(LoginView targetView) {
            ThreadUtils.checkMainThread();
            super.takeView(targetView);
        }


        public void showAgreement(AboutViewType viewType) {
            ThreadUtils.checkMainThread();
            if (!hasView()) {
                return;
            }
            // Pushes an AgreementScreen on the Flow owning the current view; tracking below fires
            // only for the two known types, but any type still navigates.
            Flow.get(getView()).set(new AgreementScreen(viewType));

            if (viewType == AboutViewType.PRIVACY_POLICY) {
                analyticsManager.trackPrivacyPolicy();
            } else if (viewType == AboutViewType.LICENSE_AGREEMENT) {
                analyticsManager.trackLicenseAgreement();
            }
        }

        //endregion

        //region Login Manager

        public void login() {
            // Delegates sign-in to loginManager with no view check, unlike most other entry points
            // here.
            ThreadUtils.checkMainThread();
            loginManager.login();
        }

        @Subscribe
        public void onAccountAuthenticated(DMAccountManager.AccountCreated event) {
            if (!hasView()) {
                return;
            }
            // Account creation and update share one path: each passes the event's system Account
            // to loadAccount, but only while a view is attached.
            loadAccount(event.getAccount().getSystemAccount());
        }

        @Subscribe
        public void onAccountUpdated(DMAccountManager.AccountUpdated event) {
            if (!hasView()) {
                return;
            }
            loadAccount(event.getAccount().getSystemAccount());
        }

        private void loadAccount(Account target) {
            // This flag stops a dropped presenter from showing a dialog or starting syncs; the
            // hasView check is left to the callers.
            if (viewDropped) {
                return;
            }

            // The zip completes only after all four sources complete; an error in any of them goes
            // to the error handler, which logs and dismisses the dialog; finishLogin is not called.
            ProgressDialogFragment.Builder builder = new ProgressDialogFragment.Builder(activity,
                    R.string.onboarding_loading_account_progress_dialog_content);
            // The dialog is shown before the syncs start and is dismissed only on error; on
            // success, finishLogin finishes the activity.
            ProgressDialogFragment dialog = builder.build();
            dialog.show(activity);

            // Waits for all initial syncs before leaving the login screen
            Observable.zip(firstDestinationSync.sync(target),
                    preferenceSyncManager.load(),
                    applicationSyncManager.load(),
                    presetTextsSyncManager.load(),
                    (a, b, c, d) -> a)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            b -> {
                            },
                            throwable -> {
                                // An error is only logged and the dialog dismissed, leaving the
                                // user on the login screen with no navigation.
                                Timber.e(throwable, "" + throwable.getMessage());
                                dialog.dismiss();
                            },
                            () -> finishLogin(target));
        }

        /**
         * After the initial loads succeed, it schedules ongoing syncs for the account and leaves
         * the login screen; unlike proceedToMain, it passes no launch intent data to MainActivity.
         */
        void finishLogin(Account target) {
            if (!hasView()) {
                return;
            }
            preferenceSyncManager.requestSync(target);
            applicationSyncManager.requestSync(target);
            presetTextsSyncManager.requestSync(target);
            // Uses the same TutorialFlowHistory check as proceedToMain, so both exits pick the
            // same destination.
            if (tutorialFlowHistory.shouldShowTutorial()) {
                activity.startActivity(TutorialActivity.createIntent(activity));
            } else {
                activity.startActivity(MainActivity.createIntent(activity, StartOrigin.FROM_LOGIN_SCREEN));
            }
            // Finishing after either start keeps the login screen out of the back stack.
            activity.finish();
        }

        //endregion
    }
}
