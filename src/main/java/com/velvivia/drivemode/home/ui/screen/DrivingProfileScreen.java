/*
 * Screen for the driving profile, built from its layout id and the Module that DrivingProfileView
 * is injected with. Its Presenter reads the signed-in user from DMAccountManager and refreshes the
 * view on each account update while a view is attached. It also routes sign-in, trip history and
 * closing. Sign-in first requests the onboarding permissions, and the permission result or the
 * login activity result is then passed on to LoginManager.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.ActivityCompat;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.account.model.LoginManager;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.view.DrivingProfileView;
import com.velvivia.drivemode.home.ui.view.TripHistoryScreen;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * The driving profile: who is signed in, the trip history and the sign-in for a signed-out user.
 * Stateless, like GarageScreen.
 */
public class DrivingProfileScreen extends Path implements Parcelable, Screen {

    /**
     * complete = false lets the module leave DrivingProfileView's dependencies, such as this
     * Presenter's account and login managers, to the graphs it is added to.
     */
    @dagger.Module(
            complete = false,
            injects = { DrivingProfileView.class })
    public class Module {
    }

    /**
     * Presenter for DrivingProfileView. A signed-out user signs in from here; the view is refreshed
     * when the account is updated.
     */
    public static class Presenter extends ActivityLifecycleViewPresenter<DrivingProfileView> {

        private Activity activity;
        private final DMAccountManager accountManager;
        private final LoginManager loginManager;
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Inject
        public Presenter(Activity activity, DMAccountManager accountManager, LoginManager loginManager) {
            this.activity = activity;
            this.accountManager = accountManager;
            this.loginManager = loginManager;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            if (!hasView()) {
                return;
            }
            // Updates are delivered on the main thread because they touch the view; the check
            // inside the callback skips events that arrive after the view is gone.
            disposables.add(accountManager.accountUpdated().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(account -> {
                        if (hasView()) {
                            getView().updateUserInfo();
                        }
                    }, RxActions.errorHandler()));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (hasView()) {
                // LoginManager gets activity results only while a view is attached.
                loginManager.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Follows the request made in onLoginClicked; sign-in starts only when every result is
            // granted, so denying GET_ACCOUNTS alone means signIn is not called.
            if (hasView() && PermissionUtils.allGranted(grantResults)) {
                loginManager.signIn();
            }
        }

        @Override
        public void dropView(DrivingProfileView view) {
            // clear rather than dispose keeps the composite usable, so the subscription added by
            // the next onLoad is not disposed at once.
            disposables.clear();
            super.dropView(view);
        }

        public Activity getActivity() {
            return activity;
        }

        /**
         * Signed in once the account holds a user.
         */
        public boolean isLoggedIn() {
            DMAccount account = accountManager.getCurrentAccount();
            // A stored account without a user still counts as signed out.
            return account != null && account.getUser() != null;
        }

        /**
         * Null when signed out.
         */
        public User getUser() {
            DMAccount account = accountManager.getCurrentAccount();
            return account == null ? null : account.getUser();
        }

        /**
         * Asks for the permissions sign-in needs first; with them held, signs in.
         */
        public void onLoginClicked() {
            if (!hasView()) {
                return;
            }
            // Uses the full onboarding set from PermissionRequestActivity; if any one of them is
            // missing, all of them are requested with request code 1 and
            // onRequestPermissionsResult continues from there.
            if (!PermissionUtils.hasPermissions(activity, PermissionRequestActivity.PERMISSIONS)) {
                ActivityCompat.requestPermissions(activity, PermissionRequestActivity.PERMISSIONS, 1);
            } else {
                loginManager.signIn();
            }
        }

        public void onCloseClicked() {
            if (hasView()) {
                // Closing finishes the whole host activity, not just this screen.
                activity.finish();
            }
        }

        public void onTripsClicked() {
            if (hasView()) {
                // Flow.get finds the Flow through the view's context and navigates to
                // TripHistoryScreen.
                Flow.get(getView()).set(new TripHistoryScreen());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_driving_profile;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written, which matches the Parcel constructor reading nothing; any field added
     * later must be written here and read there in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public DrivingProfileScreen() {
    }

    protected DrivingProfileScreen(Parcel in) {
    }

    /**
     * Parcelable needs this static CREATOR; it rebuilds an empty screen from any parcel.
     */
    public static final Parcelable.Creator<DrivingProfileScreen> CREATOR = new Creator<DrivingProfileScreen>() {
        @Override
        public DrivingProfileScreen createFromParcel(Parcel parcel) {
            return new DrivingProfileScreen(parcel);
        }

        @Override
        public DrivingProfileScreen[] newArray(int i) {
            return new DrivingProfileScreen[i];
        }
    };
}
