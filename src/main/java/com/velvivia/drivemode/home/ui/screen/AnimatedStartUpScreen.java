/*
 * Defines the first-run start-up screen as a stateless Flow path and Mortar screen, with a Dagger
 * module that lets AnimatedStartUpView be injected. When its view loads, the Presenter attaches
 * the overlay permission popup, tracks the first view and starts a branchManager session. It then
 * leaves at once for a signed-in user or one who already tapped get started. Leaving opens the
 * permission request activity or the main activity and finishes the current one. The get-started
 * button, resume and agreement links drive the rest.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.contact.model.ContactLogManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.home.ui.AnimatedPermissionRequestActivity;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.view.AnimatedStartUpView;
import com.velvivia.drivemode.pref.entity.AboutViewType;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.screen.AgreementScreen;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

public class AnimatedStartUpScreen extends Path implements Parcelable, Screen {

    public AnimatedStartUpScreen() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The screen has no fields, so nothing is written here and the Parcel constructor reads
     * nothing back; a restored screen equals a new one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected AnimatedStartUpScreen(Parcel in) {
    }

    /**
     * Parcelable requires this static CREATOR to rebuild screens and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<AnimatedStartUpScreen> CREATOR = new Parcelable.Creator<AnimatedStartUpScreen>() {
        @Override
        public AnimatedStartUpScreen createFromParcel(Parcel source) {
            return new AnimatedStartUpScreen(source);
        }

        @Override
        public AnimatedStartUpScreen[] newArray(int size) {
            return new AnimatedStartUpScreen[size];
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.screen_animated_start_up;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from a graph outside this module.
     */
    @dagger.Module(complete = false, injects = AnimatedStartUpView.class)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<AnimatedStartUpView> {

        private final AnalyticsManager analyticsManager;

        private Activity activity;

        private final DMAccountManager accountManager;

        private final ContactUserManager contactUserManager;

        private final DrivemodeConfig drivemodeConfig;

        private final BranchManager branchManager;

        private final ContactLogManager contactLogManager;

        private OverlayPermissionRequestPopupPresenter overlayPopupPresenter;

        /**
         * Called by the generated inject adapter with values taken from the graph.
         */
        @Inject
        public Presenter(Activity activity,
                         AnalyticsManager analyticsManager,
                         DMAccountManager accountManager,
                         ContactUserManager contactUserManager,
                         DrivemodeConfig drivemodeConfig,
                         OverlayPermissionRequestPopupPresenter presenter,
                         BranchManager branchManager,
                         ContactLogManager contactLogManager) {
            this.activity = activity;
            this.analyticsManager = analyticsManager;
            this.accountManager = accountManager;
            this.contactUserManager = contactUserManager;
            this.drivemodeConfig = drivemodeConfig;
            this.overlayPopupPresenter = presenter;
            this.branchManager = branchManager;
            this.contactLogManager = contactLogManager;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.checkMainThread();
            super.onLoad(savedInstanceState);
            // With no view after super.onLoad, nothing else runs: no popup, tracking, session or
            // redirect.
            if (!hasView()) return;
            overlayPopupPresenter.attachPopup(getView().getOverlayPermissionRequestPopup());
            analyticsManager.trackFirstViewShown();
            DMAccount account = accountManager.getCurrentAccount();
            branchManager.initSession(activity);
            // Skip the start-up screen for signed-in users or once "get started" was tapped
            if (account != null && account.getUser() != null || drivemodeConfig.getTutorialConfig().isGetStartedClicked()) {
                // && binds tighter than ||: an account whose user is null, with the flag unset,
                // stays here, while a null account with the flag set moves on.
                goToNextScreen();
            }
        }

        public void goToNextScreen() {
            // On KitKat or later with the notification listener disabled, the user goes to the
            // permission request activity. Otherwise, including on every earlier version, the user
            // goes to the main activity tagged FROM_LOGIN_SCREEN.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !NotificationListenerService
                            .isEnabled(activity)) {
                activity.startActivity(AnimatedPermissionRequestActivity.createIntent(activity));
            } else {
                activity.startActivity(MainActivity.createIntent(activity, StartOrigin.FROM_LOGIN_SCREEN));
            }
            // Finishing removes the start-up activity, so back does not return to it.
            activity.finish();
        }

        public void onGetStartedClick() {
            // The first-run work runs only when requestPermissionIfNeeded returns false; otherwise
            // this click does nothing more.
            if (!overlayPopupPresenter.requestPermissionIfNeeded("firstview_get_started_click")) {
                contactUserManager.importFavoritesIfPermitted();
                contactLogManager.startImportingCallLogs(100);
                // This is the flag onLoad checks, so later loads go straight to goToNextScreen.
                drivemodeConfig.getTutorialConfig().setGetStartedClicked(true);
                analyticsManager.trackGetStartedClick();
                goToNextScreen();
            }
        }

        @Override
        public void onResume() {
            if (hasView()) {
                // Each resume with a view asks again, under a tag different from the click's
                // request.
                overlayPopupPresenter.requestPermissionIfNeeded("firstview_activity_resume");
            }
        }

        @Override
        public void dropView(AnimatedStartUpView view) {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            // The popup is detached while getView still returns the view, before super drops it;
            // with no view the method returns without calling super.
            overlayPopupPresenter.detachPopup(getView().getOverlayPermissionRequestPopup());
            super.dropView(view);
        }

        public void openAgreement(AboutViewType type) {
            ThreadUtils.checkMainThread();
            if (!hasView()) return;
            // Navigation happens first. Only privacy policy and license agreement are tracked, so
            // any other type opens the screen without an event.
            Flow.get(getView()).set(new AgreementScreen(type));
            if (type == AboutViewType.PRIVACY_POLICY) {
                analyticsManager.trackPrivacyPolicyClick();
            } else if (type == AboutViewType.LICENSE_AGREEMENT) {
                analyticsManager.trackLicenseAgreementClick();
            }
        }
    }
}
