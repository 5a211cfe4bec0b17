/*
 * Defines a stateless Flow path for the start-up screen, together with the presenter that decides
 * where the user goes next. On load the presenter attaches the overlay-permission popup, records
 * analytics and passes the activity to the deep-link handler. It then skips ahead at once if an
 * account with a user exists or onboarding is already finished. Otherwise the get-started click
 * finishes onboarding, unless the overlay popup asks for permission first. startNextScreen always
 * opens either the main activity or the permission request activity and finishes the current one.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.home.model.LegalDocumentManager;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.view.StartUpView;
import com.velvivia.drivemode.pref.entity.AboutViewType;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.screen.AgreementScreen;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

public class StartUpScreen extends Path implements Parcelable, Screen {

    public StartUpScreen() {
    }

    /**
     * The screen carries no state, so nothing is read here and writeToParcel writes nothing; all
     * instances are equivalent.
     */
    protected StartUpScreen(Parcel in) {
    }

    public static final Creator<StartUpScreen> CREATOR = new Creator<StartUpScreen>() {
        @Override
        public StartUpScreen createFromParcel(Parcel in) {
            return new StartUpScreen(in);
        }

        @Override
        public StartUpScreen[] newArray(int size) {
            return new StartUpScreen[size];
        }
    };

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_start_up;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * complete = false lets the module depend on bindings it does not provide, such as the
     * presenter's managers, which must come from an enclosing graph.
     */
    @dagger.Module(
            injects = {
                    StartUpView.class
            },
            complete = false
    )
    public class Module {

    }

    /**
     * Every entry point returns early while no view is attached, except startNextScreen and
     * onGetStartedClicked.
     */
    public static class Presenter extends ActivityLifecycleViewPresenter<StartUpView> {
        private Activity activity;
        private final AnalyticsManager analyticsManager;
        private final DMAccountManager accountManager;
        private final DrivemodeConfig config;
        private final BranchManager branchManager;
        private final LegalDocumentManager legalDocumentManager;
        private final ContactUserManager contactUserManager;

        private OverlayPermissionRequestPopupPresenter overlayPopupPresenter;

        @Inject
        public Presenter(Activity activity, AnalyticsManager analyticsManager, DMAccountManager accountManager, DrivemodeConfig config, OverlayPermissionRequestPopupPresenter overlayPopupPresenter, BranchManager branchManager, LegalDocumentManager legalDocumentManager, ContactUserManager contactUserManager) {
            this.activity = activity;
            this.analyticsManager = analyticsManager;
            this.accountManager = accountManager;
            this.config = config;
            this.overlayPopupPresenter = overlayPopupPresenter;
            this.branchManager = branchManager;
            this.legalDocumentManager = legalDocumentManager;
            this.contactUserManager = contactUserManager;
        }

        /**
         * Onboarding is marked finished before navigating, so any later onLoad takes the skip
         * branch.
         */
        private void finishOnboarding() {
            config.getTutorialConfig().setOnboardingFinished(true);
            analyticsManager.trackOnboardingFinished();
            startNextScreen();
        }


        public void startNextScreen() {
            // Go straight to the main screen only when every required permission is already granted
            if (NotificationListenerService.isEnabled(activity) && PermissionUtils.hasPermissions(activity, PermissionRequestActivity.REQUIRED_PERMISSIONS)) {
                activity.startActivity(MainActivity.createIntent(activity, StartOrigin.FROM_LOGIN_SCREEN));
            } else {
                activity.startActivity(PermissionRequestActivity.createIntent(activity, true));
            }
            // The start-up activity is finished in both branches, so back navigation does not
            // return to it.
            activity.finish();
        }


        @Override
        protected void onLoad(Bundle savedInstanceState) {
            // Main thread only; if no view is attached after the superclass load, nothing below
            // runs.
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);
            if (!hasView()) {
                return;
            }

            overlayPopupPresenter.takeView(getView().getOverlayPermissionRequestPopup());

            analyticsManager.trackStartUpScreenShown();

            DMAccount account = accountManager.getCurrentAccount();

            // Deep-link handling runs before the skip check, so it still happens when the activity
            // is about to be finished.
            branchManager.handleDeepLink(activity);

            // && binds tighter than ||, so this reads (account and its user both non-null) or
            // onboarding finished. For example, no account but onboarding finished still skips,
            // while an account with a null user and unfinished onboarding stays here.
            if (account != null && account.getUser() != null || config.getTutorialConfig().isOnboardingFinished()) {
                startNextScreen();
            }
        }

        @Override
        public void dropView(StartUpView view) {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            // The popup is found through getView(), so it is detached while the view is still
            // held, before super.dropView runs.
            overlayPopupPresenter.dropView(getView().getOverlayPermissionRequestPopup());
            super.dropView(view);
        }

        public void openAboutView(AboutViewType which) {
            ThreadUtils.assertMainThread();
            if (!hasView()) return;
            // The agreement screen is pushed for any type, but only privacy policy and license
            // agreement are tracked.
            Flow.get(getView()).set(new AgreementScreen(which));
            if (which == AboutViewType.PRIVACY_POLICY) {
                analyticsManager.trackPrivacyPolicyOpened();
            } else if (which == AboutViewType.LICENSE_AGREEMENT) {
                analyticsManager.trackLicenseAgreementOpened();
            }
        }

        @Override
        public void onRestart() {
            if (!hasView()) {
                return;
            }
            overlayPopupPresenter.requestPermissionIfNeeded("firstview_activity_resume");
        }

        public void onGetStartedClicked() {
            // A true result means the popup is asking for permission, so nothing else happens. On
            // false, favorites are imported only with contact permissions, then legal documents
            // are accepted and onboarding finishes.
            if (!overlayPopupPresenter.requestPermissionIfNeeded("firstview_get_started_click")) {
                if (PermissionUtils.hasPermissions(activity, PermissionRequestActivity.CONTACT_PERMISSIONS)) {
                    contactUserManager.importFavoritesIfPermitted();
                }
                legalDocumentManager.accept();
                analyticsManager.trackGetStartedClicked();
                finishOnboarding();
            }
        }
    }
}
