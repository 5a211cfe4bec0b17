/*
 * Defines the user profile screen as a Flow path with no saved state, plus the presenter that
 * drives its view and the Dagger module its views are injected from. When the view loads, the
 * presenter either redirects to a reward screen (from an intent extra or a requested sub-screen)
 * or subscribes to the account photo, total miles, reward mile items and trip history, pushing
 * each result into the view. Account creation and update events reload the profile, and
 * checkPermissions drives sign-in by asking for contact and account permissions first.
 * Subscriptions collected in disposables are cleared when the view is dropped.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.LoginManager;
import com.velvivia.drivemode.activation.model.EarningsMiles;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.locale.PhraseUtils;
import com.velvivia.drivemode.commons.ui.ProgressDialogFragment;
import com.velvivia.drivemode.commons.ui.ToastUtils;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.UserProfileActivity;
import com.velvivia.drivemode.home.ui.view.TotalMilesView;
import com.velvivia.drivemode.home.ui.view.TripHistoryScreen;
import com.velvivia.drivemode.home.ui.view.UserProfileView;
import com.velvivia.drivemode.location.model.LocationSyncManager;
import com.velvivia.drivemode.location.model.TripHistoryManager;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.velvivia.drivemode.reward.entity.RewardMiles;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import flow.Flow;
import flow.path.Path;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * The screen carries no state: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a restored instance is interchangeable with a new one.
 */
public class UserProfileScreen extends Path implements Parcelable, Screen {

    /**
     * Restoring from a Parcel always yields an empty screen, because no data was ever written.
     */
    public static final Parcelable.Creator<UserProfileScreen> CREATOR = new Parcelable.Creator<UserProfileScreen>() {
        @Override
        public UserProfileScreen createFromParcel(Parcel source) {
            return new UserProfileScreen(source);
        }

        @Override
        public UserProfileScreen[] newArray(int size) {
            return new UserProfileScreen[size];
        }
    };
    private static final String SCREEN_NAME = "UserProfileScreen";

    public UserProfileScreen() {
    }

    protected UserProfileScreen(Parcel in) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_user_profile;
    }

    @Override
    public Class<?> getModuleClass() {
        // Module lists the profile and total miles views as injection targets, which lets those
        // two views receive members injection from this screen's graph.
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Most public entry points do nothing unless a view is attached, because they dereference
     * getView().
     */
    public static class Presenter extends ActivityLifecycleViewPresenter<UserProfileView> {

        private final FeedbackManager feedbackManager;
        private final OverlayServiceFacade overlayServiceFacade;
        private final AnalyticsManager analyticsManager;
        private final LoginManager loginManager;
        private final DMAccountManager dmAccountManager;
        private final EarningsMiles earningsMiles;
        private final BranchManager branchManager;
        private final DrivemodeConfig drivemodeConfig;
        private final TripHistoryManager tripHistoryManager;
        private final LocationSyncManager locationSyncManager;
        private final ContactUserManager contactUserManager;
        private final PermissionStateBroker permissionStateBroker;
        /**
         * Cast to UserProfileActivity in several places, so the presenter only works when hosted
         * by that activity; any other Activity throws ClassCastException on those paths.
         */
        private Activity activity;

        /**
         * Last photo URL received; loadProfile shows it at once, before a fresh value arrives.
         */
        private String imageUrl;

        /**
         * Cleared rather than disposed in dropView, so the same container keeps working if a view
         * is taken again later.
         */
        private CompositeDisposable disposables = new CompositeDisposable();
        /**
         * Built once by showPermissionDialog and reused on later denials.
         */
        private AlertDialog dialog;

        @Inject
        public Presenter(Activity activity, FeedbackManager feedbackManager, OverlayServiceFacade overlayServiceFacade, AnalyticsManager analyticsManager,
                         LoginManager loginManager, DMAccountManager dmAccountManager, EarningsMiles earningsMiles, BranchManager branchManager,
                         DrivemodeConfig drivemodeConfig, TripHistoryManager tripHistoryManager, LocationSyncManager locationSyncManager,
                         ContactUserManager contactUserManager, PermissionStateBroker permissionStateBroker) {
            this.activity = activity;
            this.feedbackManager = feedbackManager;
            this.overlayServiceFacade = overlayServiceFacade;
            this.analyticsManager = analyticsManager;
            this.loginManager = loginManager;
            this.dmAccountManager = dmAccountManager;
            this.earningsMiles = earningsMiles;
            this.branchManager = branchManager;
            this.drivemodeConfig = drivemodeConfig;
            this.tripHistoryManager = tripHistoryManager;
            this.locationSyncManager = locationSyncManager;
            this.contactUserManager = contactUserManager;
            this.permissionStateBroker = permissionStateBroker;
        }

        public void finishActivity() {
            if (hasView()) {
                activity.finish();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            ThreadUtils.checkMainThread();
            super.onActivityResult(requestCode, resultCode, intent);
            // Only while a view is attached is the result forwarded to loginManager and the helper
            // flag that checkPermissions set to true turned back off.
            if (hasView()) {
                loginManager.onActivityResult(requestCode, resultCode, intent);
                ((UserProfileActivity) activity).setHelperActive(false);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The helper flag set in checkPermissions is cleared before any branch below runs,
            // even when permissions were denied.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            ((UserProfileActivity) activity).setHelperActive(false);
            PermissionUtils.logResults(permissions, grantResults);
            // Each permission is checked again on the device rather than read from grantResults,
            // and is logged with this screen's name.
            for (String permission : permissions) {
                analyticsManager.logNamedFlag(permission, SCREEN_NAME, PermissionUtils.hasPermissions(activity, new String[]{permission}));
            }
            // The request code is not checked, so every permission result reaching this presenter
            // runs this logic. Example: grantResults [granted, denied] is not all granted, so the
            // user sees the settings dialog when a rationale may be shown, or a long toast
            // otherwise; when all are granted, checkPermissions runs again from the top.
            if (!PermissionUtils.allGranted(grantResults)) {
                if (PermissionUtils.shouldShowRationale(activity, permissions)) {
                    showPermissionDialog();
                } else {
                    ToastUtils.show(activity, PhraseUtils.formatWithAppName(activity, R.string.toast_onboarding_request_permission_access), Toast.LENGTH_LONG);
                }
            } else {
                checkPermissions();
            }
        }

        @Override
        protected void onLoad(Bundle savedState) {
            super.onLoad(savedState);
            // Account creation and account updates both reload the profile on the main thread;
            // these subscriptions are made before the branch below, so they exist even when the
            // screen redirects to rewards.
            disposables.add(dmAccountManager.accountCreated()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAccountLoaded));
            disposables.add(dmAccountManager.accountUpdated()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAccountUpdated));
            // A RewardItem passed in the launch intent takes priority when earningsMiles reports
            // it as due or already notified, and this screen is replaced by a RewardScreen for
            // that item.
            Parcelable data = activity.getIntent().getParcelableExtra("com.dravero.DATA");
            if (data != null && data instanceof EarningsMiles.RewardItem && (earningsMiles.isAfterNotify((EarningsMiles.RewardItem) data) || earningsMiles.shouldNotify((EarningsMiles.RewardItem) data))) {
                Flow.get(getView()).set(new RewardScreen((EarningsMiles.RewardItem) data));
            } else if (((UserProfileActivity) activity).getRequestedSub() == UserProfileActivity.RequestedSub.REWARD_SCREEN) {
                Flow.get(getView()).set(new RewardScreen());
                ((UserProfileActivity) activity).clearRequestedSub();
            } else {
                // Both redirect branches skip everything in this block, so the photo, miles,
                // reward items and trip history load only for the profile itself. The photo is
                // observed here only for a signed-in user, and loadProfile subscribes again once
                // an account appears.
                if (hasUser()) {
                    disposables.add(loginManager.observePhotoUrl()
                            .subscribe(imageUrl -> {
                                this.imageUrl = imageUrl;
                                getView().setUserImage(this.imageUrl);
                            }, throwable -> RxActions.reportErrorMessage("could not find any user profile images from Google Api")));
                }
                // Not added to disposables, so dropView does not cancel this credit refresh;
                // success and failure go to shared RxActions handlers.
                branchManager.updateCredits()
                        .subscribe(RxActions.emptyAction(), RxActions.errorHandler());
                disposables.add(earningsMiles.observeTotalMiles()
                        .subscribe(totalMiles -> {
                            // For a fractional total such as 199.7, intValue sets level 199, while
                            // the animation below counts to 199.7.
                            getView().setTargetMilesLevel(totalMiles.intValue());
                            float total = totalMiles.floatValue();
                            // The animation starts from what the view currently shows, not from
                            // zero. Example: a shown value of 120 and a new total of 200 give diff
                            // 80, so the view reads 160 at ratio 0.5 and 200 at ratio 1.
                            float already = getView().getEarnedMiles();
                            float diff = total - already;
                            ValueAnimator valueAnimator = ValueAnimator
                                    .ofFloat(0f, 1f)
                                    .setDuration(1000L);
                            valueAnimator.setInterpolator(new DecelerateInterpolator());
                            valueAnimator
                                    .addUpdateListener(animation -> {
                                        // The animator is not tied to the view's lifetime, so this
                                        // check ignores any ticks that arrive after the view is
                                        // gone.
                                        if (hasView()) {
                                            float ratio = (Float) animation.getAnimatedValue();
                                            float newEarnedMile = already + (ratio * diff);
                                            getView().setEarnedMile(newEarnedMile);
                                        }
                                    });
                            valueAnimator.start();
                        }, throwable -> RxActions.reportError()));

                subscribeRewardMiles();
                analyticsManager.logProfileOpened();
                loadTripHistory();
            }
        }

        /**
         * The emitted account is ignored, because loadProfile reads the current state itself;
         * nothing happens while no view is attached.
         */
        void onAccountLoaded(DMAccount account) {
            if (hasView()) {
                loadProfile();
            }
        }

        @Override
        public void dropView(UserProfileView view) {
            // Subscriptions are cleared before the superclass drops the view, so their callbacks
            // stop before the view is detached.
            disposables.clear();
            super.dropView(view);
        }

        @Override
        protected void onSave(Bundle outState) {
            // State is saved only while a view exists, and saving also tells loginManager to
            // suppress its dialog; nothing in this class turns that back off.
            if (hasView()) {
                super.onSave(outState);
                loginManager.setDialogSuppressed(true);
            }
        }

        void onAccountUpdated(DMAccount account) {
            if (hasView()) {
                loadProfile();
            }
        }

        /**
         * Signed out: sets the helper flag, then either asks for permissions with request code 1
         * when READ_CONTACTS or GET_ACCOUNTS is missing or, with both held, imports favourites,
         * records contacts access as granted and starts sign-in. Signed in: checks that the
         * account still exists and clears the shown image on success, ignoring the result value.
         */
        public void checkPermissions() {
            ThreadUtils.checkMainThread();
            if (hasView()) {
                if (!hasUser()) {
                    ((UserProfileActivity) activity).setHelperActive(true);
                    if (!PermissionUtils.hasPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS})) {
                        // The request names PermissionRequestActivity.PERMISSIONS rather than only
                        // the two permissions checked above, and the answer arrives in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(activity, PermissionRequestActivity.PERMISSIONS, 1);
                    } else {
                        contactUserManager.importFavoritesIfPermitted();
                        permissionStateBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
                        loginManager.signIn();
                    }
                } else {
                    disposables.add(loginManager.checkAccountExists()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(res -> getView().setUserImage(null), throwable -> RxActions.reportError()));
                }
            }
        }

        public void openRewardScreen() {
            if (hasView()) {
                Flow.get(getView()).set(new RewardScreen());
            }
        }

        public void openTripHistory() {
            if (hasView()) {
                Flow.get(getView()).set(new TripHistoryScreen());
            }
        }

        /**
         * Returns null when there is no view, no signed-in user or no current account; the account
         * is read again after hasUser, so the null check is repeated.
         */
        public User getUser() {
            User user = null;
            if (hasView()) {
                if (hasUser()) {
                    DMAccount account = dmAccountManager.getCurrentAccount();
                    if (account != null) {
                        user = account.getUser();
                    }
                }
            }
            return user;
        }

        /**
         * Reports false whenever no view is attached, even if an account with a user exists.
         */
        public boolean hasUser() {
            boolean hasUser = false;
            if (hasView()) {
                DMAccount account = dmAccountManager.getCurrentAccount();
                hasUser = (account != null && account.getUser() != null);
            }
            return hasUser;
        }

        public Activity getActivity() {
            return activity;
        }

        /**
         * Uses getView() without a guard, so it relies on the account callbacks having checked
         * hasView first.
         */
        private void loadProfile() {
            getView().setUserImage(imageUrl);
            getView().updateProfile();
            // The progress dialog is dismissed on both success and failure of the sync, so an
            // error cannot leave it up; the sync is not in disposables and outlives dropView.
            ProgressDialogFragment.show(activity, R.string.onboarding_loading_account_progress_dialog_content);
            RxJavaInterop.toV2Completable(locationSyncManager.sync())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        ProgressDialogFragment.dismiss(activity);
                    }, e -> {
                        ProgressDialogFragment.dismiss(activity);
                        RxActions.reportError();
                    });

            // Each call adds another photo URL subscription that lasts until dropView, on top of
            // any made in onLoad.
            disposables.add(loginManager.observePhotoUrl()
                    .subscribe(imageUrl -> {
                        this.imageUrl = imageUrl;
                        getView().setUserImage(this.imageUrl);
                    }, throwable -> RxActions.reportErrorMessage("could not find any user profile images from Google Api")));
        }

        /**
         * INVITER is always logged and shown; JOINER is logged and shown only when the feature
         * config says its reward has not been shown yet; any other item is ignored. Items that
         * arrive without a view are dropped.
         */
        public void subscribeRewardMiles() {
            disposables.add(branchManager.getRewardMileItems()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> {
                        if (hasView()) {
                            switch (item) {
                                case INVITER: {
                                    analyticsManager.logRewardMileItem(RewardMiles.RewardMileItem.INVITER, "profile screen");
                                    getView().showRewardMile(RewardMiles.RewardMileItem.INVITER);
                                    break;
                                }
                                case JOINER: {
                                    if (!drivemodeConfig.getFeatureConfig().isJoinerRewardShown()) {
                                        analyticsManager.logRewardMileItem(RewardMiles.RewardMileItem.JOINER, "profile screen");
                                        getView().showRewardMile(RewardMiles.RewardMileItem.JOINER);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }, RxActions.errorHandler()));
        }

        /**
         * A registered device asks for remote histories with argument 0L, and any other device
         * reads local ones. Either stream is bound to the view through RxLifecycle instead of
         * disposables, so it ends when the view detaches.
         */
        private void loadTripHistory() {
            if (dmAccountManager.isDeviceRegistered()) {
                tripHistoryManager.observeRemoteTripHistories(0L)
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .subscribe(tripHistories -> getView().setTripHistory(tripHistories));
            } else {
                tripHistoryManager.observeLocalTripHistories()
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleAndroid.bindView(getView()))
                        .subscribe(tripHistories -> getView().setTripHistory(tripHistories));
            }
        }

        // Offers to open the app's settings page so the user can grant the permissions there
        private void showPermissionDialog() {
            // Shows nothing new while the dialog is already up, so repeated denials do not stack
            // dialogs; the dialog is built only on first use.
            if (dialog == null || !dialog.isShowing()) {
                if (dialog == null) {
                    // Not cancelable, so back presses and outside taps leave it open; only the two
                    // buttons close it, and cancel does nothing more.
                    dialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage(PhraseUtils.formatWithAppName(activity, R.string.toast_onboarding_request_permission_access))
                            .setPositiveButton(R.string.onboarding_request_permission_settings, (dialogInterface, i) -> {
                                // The URI is built from the running package name, so the settings
                                // page opened is the one for this app.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivity(intent);
                            })
                            .setNegativeButton(R.string.settings_generic_cancel_dialog_button, null)
                            .setCancelable(false)
                            .create();
                }
                dialog.show();
            }
        }
    }

    /**
     * complete = false lets the graph accept this module even though it declares no bindings of
     * its own for the views' dependencies; injects names the two views.
     */
    @dagger.Module(complete = false, injects = {
            UserProfileView.class,
            TotalMilesView.class
    })
    public class Module {
    }
}
