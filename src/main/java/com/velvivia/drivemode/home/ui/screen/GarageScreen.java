/*
 * Defines the garage screen as a parcelable Flow path. Its view is the screen_garage layout, and
 * its presenter drives account, points, profile image and permission handling. Presenter.onLoad
 * subscribes to account creation and updates, to point balances and, when an account exists, to
 * the login profile photo. It then hands the two popups their views, shows the tutorial once and
 * records the visit. checkPermissions is the sign-in entry point: it checks Play Services and
 * requests runtime permissions, and onRequestPermissionsResult calls it again once all permissions
 * are granted. The screen carries no data, so parceling writes and reads nothing.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.LoginManager;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.locale.PhraseUtils;
import com.velvivia.drivemode.commons.ui.NoActionPopupPresenter;
import com.velvivia.drivemode.commons.ui.ProgressDialogFragment;
import com.velvivia.drivemode.commons.ui.ToastUtils;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.dashboard.screen.ShopScreen;
import com.velvivia.drivemode.home.ui.GarageActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.view.DummyParcelable;
import com.velvivia.drivemode.home.ui.view.GarageView;
import com.velvivia.drivemode.home.ui.view.TripHistoryScreen;
import com.velvivia.drivemode.location.model.LocationSyncManager;
import com.velvivia.drivemode.permission.model.PermissionStateBroker;
import com.velvivia.drivemode.point.entity.Balances;
import com.velvivia.drivemode.point.model.PointManager;
import com.velvivia.drivemode.tutorial.model.TutorialFlowHistory;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import flow.Flow;
import flow.path.Path;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class GarageScreen extends Path implements Parcelable, Screen {
    /**
     * Screen name sent with each permission to trackPermission.
     */
    private final static String SCREEN_NAME = "GarageScreen";
    /**
     * complete = false lets the module rely on bindings that other modules in the graph supply.
     * injects names GarageView as the type this module can inject.
     */
    @dagger.Module(
            complete = false,
            injects = { GarageView.class })
    public class Module {
    }

    /**
     * Presenter for GarageView. Methods that use activity or the view guard on hasView first.
     */
    public static class Presenter extends ActivityLifecycleViewPresenter<GarageView> {

        /**
         * Hosting activity. Several methods cast it to GarageActivity to call updateHelper, so it
         * must be an instance of that class.
         */
        private Activity activity;
        private final LoginManager loginManager;
        private final DMAccountManager accountManager;
        private final LocationSyncManager locationSyncManager;
        private final ContactUserManager contactUserManager;
        private final PermissionStateBroker permissionStateBroker;
        private final TutorialFlowHistory tutorialFlowHistory;
        private final PointManager pointManager;

        private final AnalyticsManager analyticsManager;
        /**
         * Holds the account, balance and photo subscriptions. dropView clears it, and a cleared
         * CompositeDisposable still accepts new adds, so a later onLoad can subscribe again.
         */
        private CompositeDisposable disposables = new CompositeDisposable();
        /**
         * Built on the first showPermissionDialog call and reused after that.
         */
        private AlertDialog permissionDialog;
        /**
         * Last photo URL received. loadAccount applies it to the view again before any new URL
         * arrives.
         */
        private String userImageUrl;
        /**
         * Each popup presenter receives its view in onLoad and is shown with a DummyParcelable,
         * which carries no data.
         */
        private final NoActionPopupPresenter<Parcelable , Boolean> gpsOutdatedPopup;
        private final NoActionPopupPresenter<Parcelable , Boolean> garageTutorialPopup;

        @Inject
        public Presenter(Activity activity,
                         AnalyticsManager analyticsManager,
                         LoginManager loginManager,
                         DMAccountManager accountManager,
                         LocationSyncManager locationSyncManager,
                         ContactUserManager contactUserManager,
                         PermissionStateBroker permissionStateBroker,
                         TutorialFlowHistory tutorialFlowHistory,
                         PointManager pointManager) {
            this.activity = activity;
            this.analyticsManager = analyticsManager;
            this.loginManager = loginManager;
            this.accountManager = accountManager;
            this.locationSyncManager = locationSyncManager;
            this.contactUserManager = contactUserManager;
            this.permissionStateBroker = permissionStateBroker;
            this.tutorialFlowHistory = tutorialFlowHistory;
            this.pointManager = pointManager;
            this.gpsOutdatedPopup = new NoActionPopupPresenter<>();
            this.garageTutorialPopup = new NoActionPopupPresenter<>();
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // onLoad can run without a view. Returning here means none of the subscriptions below
            // are made and the tutorial is not shown.
            if (!hasView()) {
                return;
            }
            // observeOn moves account and balance events to the main thread before they reach the
            // view.
            disposables.add(accountManager.accountCreated().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAccountLoaded));
            disposables.add(accountManager.accountUpdated().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onAccountUpdated));
            disposables.add(pointManager.getBalances().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showPoints));
            // The photo URL is observed here only for an account that already exists. An account
            // created later gets its photo subscription in loadAccount.
            if (hasAccount()) {
                disposables.add(loginManager.observePhotoUrl()
                        .subscribe(this::showProfileImage,
                                RxActions.errorHandler("could not find any user profile images from Google Api")));
            }
            // takeView must come before showTutorial, because the tutorial popup may be shown
            // immediately after.
            gpsOutdatedPopup.takeView(getView().getGPSOutdatedPopup());
            garageTutorialPopup.takeView(getView().getGarageTutorialPopup());
            showTutorial();
            analyticsManager.trackGarageShown();
        }

        @Override
        protected void onSave(Bundle outState) {
            // Without a view, neither the superclass state is saved nor the login dialog
            // suppressed.
            if (!hasView()) {
                return;
            }
            super.onSave(outState);
            loginManager.setDialogSuppressed(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The main-thread check runs before the hasView guard, so it applies even when no view
            // is attached.
            ThreadUtils.checkMainThread();
            super.onActivityResult(requestCode, resultCode, data);
            if (!hasView()) {
                return;
            }
            // Every result goes to LoginManager whatever its request code, and then the hosting
            // activity's helper flag is reset to false.
            loginManager.onActivityResult(requestCode, resultCode, data);
            ((GarageActivity) activity).updateHelper(false);
        }

        /**
         * Shows the total of the balances received from getBalances.
         */
        private void showPoints(Balances balance) throws Exception {
            if (!hasView()) return;
            getView().setPoints(balance.getTotal());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
            // updateHelper(false) runs first, whatever the user answered.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            ((GarageActivity) activity).updateHelper(false);
            boolean permissionGrantedAtLeastOnce = false;
            PermissionUtils.logResults(permissions, grantResults);
            // Each permission is tracked with a fresh hasPermissions check rather than the
            // grantResults array, so analytics record the state after the dialog.
            for (String permission : permissions) {
                analyticsManager.trackPermission(permission, GarageScreen.SCREEN_NAME, PermissionUtils.hasPermissions(activity, new String[]{permission}));
            }
            // Example: with two permissions and results [GRANTED, DENIED], allGranted is false. If
            // shouldShowRationale returns true the settings dialog opens; otherwise a long toast
            // appears. Only [GRANTED, GRANTED] sets the flag and re-enters checkPermissions, which
            // then reaches sign-in.
            if (!PermissionUtils.allGranted(grantResults)) {
                if (PermissionUtils.shouldShowRationale(activity, permissions)) {
                    showPermissionDialog();
                } else {
                    ToastUtils.show(activity, PhraseUtils.formatWithAppName(activity, R.string.toast_onboarding_request_permission_access), Toast.LENGTH_LONG);
                }
            } else {
                permissionGrantedAtLeastOnce = true;
            }
            if (permissionGrantedAtLeastOnce) {
                checkPermissions();
            }
        }

        @Override
        public void dropView(GarageView view) {
            // Cleared before super.dropView, so no pending account, balance or photo event reaches
            // a detached view.
            disposables.clear();
            super.dropView(view);
        }

        /**
         * Creation and update are handled the same way: both reload the view's user data and start
         * a location sync.
         */
        void onAccountLoaded(DMAccount account) {
            if (!hasView()) {
                return;
            }
            loadAccount();
        }

        void onAccountUpdated(DMAccount account) {
            if (!hasView()) return;
            loadAccount();
        }

        private void showProfileImage(String imageUrl) throws Exception {
            userImageUrl = imageUrl;
            getView().setUserImage(userImageUrl);
        }

        // Without an account, logs in once Play Services and the required permissions are available;
        // with an account, logs out.
        public void checkPermissions() {
            ThreadUtils.checkMainThread();
            if (!hasView()) {
                return;
            }
            if (!hasAccount()) {
                // Any result other than SUCCESS, such as a required update, stops here and shows
                // the outdated Play Services popup.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS) {
                    gpsOutdatedPopup.show(new DummyParcelable());
                    return;
                }
                ((GarageActivity) activity).updateHelper(true);
                if (!PermissionUtils.hasPermissions(activity, PermissionRequestActivity.PERMISSIONS)) {
                    // Request code 1. The answer comes back through onRequestPermissionsResult,
                    // which calls this method again when every permission is granted.
                    ActivityCompat.requestPermissions(activity, PermissionRequestActivity.PERMISSIONS, 1);
                } else {
                    // With all permissions held, favorites are imported and the contacts state is
                    // marked GRANTED before sign-in starts.
                    contactUserManager.importFavoritesIfPermitted();
                    permissionStateBroker.setContactsPermission(PermissionStateBroker.State.GRANTED);
                    loginManager.signIn();
                }
            } else {
                // With an account, the check's result arrives on the main thread and always ends
                // in clearUserImage.
                disposables.add(loginManager.checkAccountExists().observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::clearUserImage, RxActions.errorHandler()));
            }
        }

        private void showTutorial() {
            // The flag is saved as soon as the popup is shown, so later loads skip the tutorial
            // however the user closes it.
            if (!tutorialFlowHistory.isGarageTutorialShown()) {
                garageTutorialPopup.show(new DummyParcelable());
                tutorialFlowHistory.setGarageTutorialShown();
            }
        }

        public void close() {
            if (!hasView()) {
                return;
            }
            // finish dispatches to GarageActivity.finish, which closes the helper menu and applies
            // its transition.
            activity.finish();
        }

        public void openShop() {
            if (!hasView()) {
                return;
            }
            // Records Garage as the source, then navigates to a new ShopScreen inside the same
            // activity through the view's Flow.
            analyticsManager.trackShopOpened("Garage");
            Flow.get(getView()).set(new ShopScreen());
        }

        public void openTripHistory() {
            if (!hasView()) {
                return;
            }
            analyticsManager.trackTripHistoryOpened();
            Flow.get(getView()).set(new TripHistoryScreen());
        }

        /**
         * Returns null when there is no view, no current account, or an account without a user;
         * otherwise returns that user.
         */
        public User getUser() {
            if (!hasView()) {
                return null;
            }
            if (!hasAccount()) {
                return null;
            }
            DMAccount account = accountManager.getCurrentAccount();
            if (account == null) {
                return null;
            }
            User user = account.getUser();
            if (user == null) {
                return null;
            }
            return user;
        }

        /**
         * An account counts only if it has a user, so a DMAccount with a null user is treated as
         * signed out. Without a view, this returns false.
         */
        public boolean hasAccount() {
            if (!hasView()) {
                return false;
            }
            final DMAccount dmAccount = accountManager.getCurrentAccount();
            return dmAccount != null && dmAccount.getUser() != null;
        }

        /**
         * Applies the cached photo URL, refreshes the user info and shows a progress dialog, then
         * runs a location sync. Either the sync's completion or its error dismisses the dialog.
         */
        private void loadAccount() {
            getView().setUserImage(userImageUrl);
            getView().updateUserInfo();
            ProgressDialogFragment.show(activity, R.string.onboarding_loading_account_progress_dialog_content);
            // sync returns an RxJava 1 Completable, which RxJavaInterop converts so that version 2
            // observeOn and subscribe can be used.
            RxJavaInterop.toV2Completable(locationSyncManager.sync())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::dismissProgressDialog, this::handleError);
            disposables.add(loginManager.observePhotoUrl()
                    .subscribe(this::showUserImage,
                            RxActions.errorHandler("could not find any user profile images from Google Api")));
        }

        private void showUserImage(String imageUrl) throws Exception {
            userImageUrl = imageUrl;
            getView().setUserImage(userImageUrl);
        }

        /**
         * The Boolean result is ignored, and the image is cleared on any emission.
         */
        private void clearUserImage(Boolean result) throws Exception {
            getView().setUserImage(null);
        }

        /**
         * Dismisses the progress dialog before passing the error on, so a failed sync does not
         * leave the dialog on screen.
         */
        private void handleError(Throwable throwable) throws Exception {
            ProgressDialogFragment.dismiss(activity);
            RxActions.errorHandler().accept(throwable);
        }

        private void showPermissionDialog() {
            // Returns when the dialog is already visible, so repeated denials do not open it
            // twice.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                return;
            }
            if (permissionDialog == null) {
                // Not cancelable, so only its two buttons close it. The positive button opens this
                // app's page in system settings.
                permissionDialog = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage(PhraseUtils.formatWithAppName(activity, R.string.toast_onboarding_request_permission_access))
                        .setPositiveButton(R.string.onboarding_request_permission_settings, (dialog, which) -> openAppSettings(dialog, which))
                        .setNegativeButton(R.string.settings_generic_cancel_dialog_button, null)
                        .setCancelable(false)
                        .create();
            }
            permissionDialog.show();
        }

        private void openAppSettings(DialogInterface di, int i) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: scheme URI selects this app's details page in system settings.
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
            activity.startActivity(intent);
        }

        private void dismissProgressDialog() throws Exception {
            ProgressDialogFragment.dismiss(activity);
        }

        public Activity getActivity() {
            return this.activity;
        }
    }

    /**
     * Screen contract: the layout to inflate for this path.
     */
    @Override
    public int getLayoutId() {
        return R.layout.screen_garage;
    }

    /**
     * Module for this screen's scope; it lists GarageView as injectable.
     */
    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the Parcel constructor reads nothing, which keeps both sides of the
     * stateless screen in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public GarageScreen() {
    }

    protected GarageScreen(Parcel in) {
    }

    /**
     * Rebuilds the stateless screen from a parcel; newArray only allocates the array.
     */
    public static final Parcelable.Creator<GarageScreen> CREATOR = new Creator<GarageScreen>() {
        @Override
        public GarageScreen createFromParcel(Parcel parcel) {
            return new GarageScreen(parcel);
        }

        @Override
        public GarageScreen[] newArray(int i) {
            return new GarageScreen[i];
        }
    };

}
