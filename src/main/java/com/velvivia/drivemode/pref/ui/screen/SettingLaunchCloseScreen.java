/*
 * Backs the launch-and-exit settings screen: the screen names its layout and a Dagger module
 * through which LaunchCloseSettingsView is injected, and the view calls into Presenter for its
 * actions. Presenter keeps the Activity and the AnalyticsManager; turning driving detection on
 * records the change and, when fine location is not granted, asks for it, marking a
 * SettingActivity host as requesting a permission until a result with the same request code
 * arrives. The Bluetooth popup gets a snapshot of the bonded devices, and goBack pops the Flow
 * history or finishes the activity when nothing is left to pop.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v4.app.ActivityCompat;

import com.velvivia.android.commons.utils.PermissionUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.pref.entity.ConnectedBluetoothDevices;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.velvivia.drivemode.pref.ui.view.LaunchCloseSettingsView;
import com.dravero.datasource.pref.model.launch.LaunchingAndExitConfig;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.PopupPresenter;

/**
 * When the app starts and stops by itself (driving detection, Bluetooth devices, navigation) and
 * what it does on exit.
 */
public class SettingLaunchCloseScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_launch_close_settings;
    }

    @Override
    public Class<?> getModuleClass() {
        // Returning Module makes the screen's scope use it, so LaunchCloseSettingsView can be
        // injected there.
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = LaunchCloseSettingsView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<LaunchCloseSettingsView> {

        /**
         * Ties the permission answer to this presenter: onRequestPermissionsResult only acts on
         * results carrying this code.
         */
        private static final int LOCATION_PERMISSION_REQUEST_CODE = 4001;

        private final Activity activity;
        private final AnalyticsManager analyticsManager;

        @Inject
        public Presenter(Activity activity, AnalyticsManager analyticsManager) {
            this.activity = activity;
            this.analyticsManager = analyticsManager;
        }

        public Activity getActivity() {
            return activity;
        }

        public boolean isBluetoothEnabled() {
            // getDefaultAdapter gives null on a device without Bluetooth, so this returns false
            // both then and when Bluetooth is switched off.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        }

        /**
         * Driving detection needs the precise location; it is asked for when turned on without
         * it.
         */
        public void setDrivingDetectionEnabled(boolean enabled) {
            // Without an attached view the change is neither tracked nor acted on.
            if (!hasView()) {
                return;
            }
            // Tracked for both on and off, before any permission check.
            analyticsManager.trackSettingChanged("Driving detection", enabled);
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
            // Turning off never asks anything; turning on asks only when the permission is
            // missing.
            if (enabled && !PermissionUtils.hasPermissions(activity, permissions)) {
                // The flag is set only for a SettingActivity host and is cleared again in
                // onRequestPermissionsResult.
                if (activity instanceof SettingActivity) {
                    ((SettingActivity) activity).setRequestingPermission(true);
                }
                ActivityCompat.requestPermissions(activity, permissions, LOCATION_PERMISSION_REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Cleared whatever the grant results hold, so a denial also ends the requesting state.
            if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && activity instanceof SettingActivity) {
                ((SettingActivity) activity).setRequestingPermission(false);
            }
        }

        /**
         * Lets the user choose, among the paired devices, those that start the app.
         */
        public void showBluetoothPopup(BluetoothPopupPresenter popupPresenter) {
            ThreadUtils.assertMainThread();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            List<BluetoothDevice> devices = new ArrayList<>();
            // A missing adapter or a null bonded set still opens the popup, just with an empty
            // device list.
            if (adapter != null && adapter.getBondedDevices() != null) {
                devices.addAll(adapter.getBondedDevices());
            }
            popupPresenter.show(new ConnectedBluetoothDevices(devices));
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            // Flow.goBack returns false when there is no earlier screen, so the activity is
            // finished instead.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }

    /**
     * The device choice is written to the launch config by the popup itself, as each device is
     * toggled.
     */
    public static class BluetoothPopupPresenter extends PopupPresenter<ConnectedBluetoothDevices, LaunchingAndExitConfig> {

        @Inject
        public BluetoothPopupPresenter() {
        }

        @Override
        protected void onPopupResult(LaunchingAndExitConfig config) {
        }
    }
}
