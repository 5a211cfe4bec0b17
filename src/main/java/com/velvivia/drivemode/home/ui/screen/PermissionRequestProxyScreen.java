/*
 * Screen whose Presenter walks the user through the onboarding permissions with no UI of its own.
 * Each step runs from requestNext: it opens the notification access settings once, picks up again
 * in onRestart, then requests any onboarding permissions still denied, and finally starts
 * MainActivity. settingsOpened is the only state; it is saved and restored so a recreated activity
 * knows the settings page was already shown.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;

import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.notification.service.NotificationListenerService;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.view.PermissionRequestProxyView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import javax.inject.Inject;

/**
 * Asks for what the app needs without a screen of its own: first notification access in the
 * system settings, then the runtime permissions; then it opens the home screen.
 */
public class PermissionRequestProxyScreen extends Path implements Parcelable, Screen {
    public static final Creator<PermissionRequestProxyScreen> CREATOR = new Creator<PermissionRequestProxyScreen>() {
        @Override
        public PermissionRequestProxyScreen createFromParcel(Parcel source) {
            return new PermissionRequestProxyScreen(source);
        }

        @Override
        public PermissionRequestProxyScreen[] newArray(int size) {
            return new PermissionRequestProxyScreen[size];
        }
    };

    public PermissionRequestProxyScreen() {
    }

    protected PermissionRequestProxyScreen(Parcel source) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_permission_request_proxy;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @dagger.Module(complete = false, injects = PermissionRequestProxyView.class)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<PermissionRequestProxyView> {

        /**
         * Used both when requesting and to ignore permission results meant for other requests.
         */
        static final int REQUEST_CODE_PERMISSIONS = 1;

        private final Activity activity;

        /**
         * True once the notification access settings have been opened; it is never reset, so every
         * later restart runs requestNext again.
         */
        private boolean settingsOpened;

        @Inject
        public Presenter(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Restored before requestNext, so a recreated activity that comes back from the
            // settings with access still off finishes instead of opening the settings a second
            // time.
            if (savedInstanceState != null) {
                settingsOpened = savedInstanceState.getBoolean("settings_opened");
            }
            if (hasView()) {
                requestNext();
            }
        }

        @Override
        protected void onSave(Bundle outState) {
            super.onSave(outState);
            outState.putBoolean("settings_opened", settingsOpened);
        }

        /**
         * Back from the notification access settings, the next step follows.
         */
        @Override
        public void onRestart() {
            // onLoad already covers the first visit; this only continues the flow after the
            // settings have been opened.
            if (hasView() && settingsOpened) {
                requestNext();
            }
        }

        private void requestNext() {
            if (!NotificationListenerService.isEnabled(activity)) {
                // Access is asked for only once; the flow ends instead of sending the user back to
                // the settings.
                if (settingsOpened) {
                    // The user came back without turning it on.
                    activity.finish();
                } else {
                    settingsOpened = true;
                    activity.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
                return;
            }
            // Only the permissions still denied are requested; with all of them granted,
            // MainActivity starts at once and no dialog is shown.
            String[] denied = PermissionUtils.getDeniedPermissions(activity, PermissionRequestActivity.PERMISSIONS);
            if (denied.length == 0) {
                startMain();
            } else {
                ActivityCompat.requestPermissions(activity, denied, REQUEST_CODE_PERMISSIONS);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE_PERMISSIONS || !hasView()) {
                return;
            }
            // Checks only the required set, not everything requested. For example, granting
            // contacts, phone and location but denying READ_SMS still starts MainActivity, while
            // denying location finishes the activity.
            if (PermissionUtils.hasPermissions(activity, PermissionRequestActivity.REQUIRED_PERMISSIONS)) {
                startMain();
            } else {
                activity.finish();
            }
        }

        private void startMain() {
            // MainActivity is told it was started from the login screen; finishing afterwards
            // removes this activity from the back stack.
            activity.startActivity(MainActivity.createIntent(activity, StartOrigin.FROM_LOGIN_SCREEN));
            activity.finish();
        }
    }
}
