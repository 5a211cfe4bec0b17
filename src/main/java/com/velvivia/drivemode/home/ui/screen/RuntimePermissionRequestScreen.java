/*
 * Flow path and presenter for the onboarding permission step. The presenter keeps one flag,
 * openSettings, which switches the next button between asking for permissions and opening the
 * app's system settings. onNextClicked asks only for the permissions still denied, and the
 * system's answer comes back through onRequestPermissionsResult. A return from the settings page
 * arrives as onRestart. Every path that finds the required permissions granted ends in
 * onPermissionsGranted, which finishes the activity.
 */
package com.velvivia.drivemode.home.ui.screen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.locale.PhraseUtils;
import com.velvivia.drivemode.commons.ui.ToastUtils;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.view.RuntimePermissionRequestView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.path.Path;

import javax.inject.Inject;

/**
 * Onboarding step that asks for the runtime permissions of PermissionRequestActivity.PERMISSIONS.
 * It has no fields, so parceling writes nothing.
 */
public class RuntimePermissionRequestScreen extends Path implements Parcelable, Screen {
    public static final Creator<RuntimePermissionRequestScreen> CREATOR = new Creator<RuntimePermissionRequestScreen>() {
        @Override
        public RuntimePermissionRequestScreen createFromParcel(Parcel source) {
            return new RuntimePermissionRequestScreen(source);
        }

        @Override
        public RuntimePermissionRequestScreen[] newArray(int size) {
            return new RuntimePermissionRequestScreen[size];
        }
    };

    public RuntimePermissionRequestScreen() {
    }

    protected RuntimePermissionRequestScreen(Parcel source) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_runtime_permission_request;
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

    /**
     * complete = false because the Activity the presenter needs is bound outside this module.
     */
    @dagger.Module(complete = false, injects = RuntimePermissionRequestView.class)
    public class Module {
    }

    /**
     * The next button asks for the permissions still denied. Once the required ones are granted
     * the activity returns RESULT_OK, and opens the home screen when it was started with
     * SHOULD_START_MAIN. A required permission denied for good turns the button into a link to the
     * app's system settings.
     */
    public static class Presenter extends ActivityLifecycleViewPresenter<RuntimePermissionRequestView> {

        /**
         * Tags this presenter's request, so onRequestPermissionsResult can ignore results for
         * other requests.
         */
        static final int REQUEST_CODE_PERMISSIONS = 1;

        private Activity activity;

        /**
         * Set to true once a required permission can only be granted in system settings, and never
         * reset afterwards. onLoad applies it again to a reloaded view.
         */
        private boolean openSettings;

        @Inject
        public Presenter(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Restores the settings label on a reloaded view when the flag was set before.
            if (hasView() && openSettings) {
                getView().setNextText(R.string.onboarding_request_permission_settings);
            }
        }

        public void onNextClicked() {
            // Must be called on the main thread; ThreadUtils checks this.
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return;
            }
            if (openSettings) {
                // The package URI opens this app's details page in system settings. The method
                // returns without a permission request, and the outcome is checked in onRestart.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                ToastUtils.showToast(activity.getApplicationContext(), PhraseUtils.formatWithAppName(
                        activity, R.string.toast_onboarding_request_permission_access), Toast.LENGTH_LONG);
                return;
            }
            // Checks all of PERMISSIONS, not only the required ones. For example, with everything
            // already granted the array is empty and the step finishes at once, with no system
            // dialog.
            String[] denied = PermissionUtils.getDeniedPermissions(activity, PermissionRequestActivity.PERMISSIONS);
            if (denied.length == 0) {
                onPermissionsGranted();
            } else {
                // Asks only for the denied permissions; the answer returns through
                // onRequestPermissionsResult under REQUEST_CODE_PERMISSIONS.
                ActivityCompat.requestPermissions(activity, denied, REQUEST_CODE_PERMISSIONS);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Results under other request codes belong to other callers, and without a view there
            // is no button to update.
            if (requestCode != REQUEST_CODE_PERMISSIONS || !hasView()) {
                return;
            }
            PermissionUtils.logResults(permissions, grantResults);
            // Success needs only REQUIRED_PERMISSIONS, so onboarding continues even when optional
            // permissions were refused.
            if (PermissionUtils.hasPermissions(activity, PermissionRequestActivity.REQUIRED_PERMISSIONS)) {
                onPermissionsGranted();
            } else {
                ToastUtils.showToast(activity.getApplicationContext(),
                        R.string.toast_generic_permission_request_result_error, Toast.LENGTH_SHORT);
                // shouldShowRationale is true once a required permission can no longer be asked
                // for, so only the system settings can grant it.
                if (PermissionUtils.shouldShowRationale(activity, PermissionRequestActivity.REQUIRED_PERMISSIONS)) {
                    openSettings = true;
                    getView().setNextText(R.string.onboarding_request_permission_settings);
                }
            }
        }

        /**
         * Coming back from the system settings with the required permissions granted moves on.
         */
        @Override
        public void onRestart() {
            // openSettings limits this to returns from the settings page; a restart before the
            // flag is set does nothing.
            if (hasView() && openSettings
                    && PermissionUtils.hasPermissions(activity, PermissionRequestActivity.REQUIRED_PERMISSIONS)) {
                onPermissionsGranted();
            }
        }

        private void onPermissionsGranted() {
            // When SHOULD_START_MAIN is false or absent, the caller only receives the result and
            // no home screen is opened.
            if (activity.getIntent().getBooleanExtra("SHOULD_START_MAIN", false)) {
                activity.startActivity(MainActivity.createIntent(activity, StartOrigin.FROM_LOGIN_SCREEN));
            }
            // The result is set before finish so the calling activity receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
