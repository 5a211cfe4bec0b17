/*
 * Tracks Bluetooth device connections and edits the lists of devices that launch or exit drive
 * mode automatically. Raw state changes enter through updateDeviceState into deviceStateChanges.
 * The constructor's pipeline splits them by device, debounces each device separately and
 * republishes what survives on debouncedStateChanges, which getDebouncedStateChanges exposes. The
 * two register methods add a device to one list and remove it from the other, and registering for
 * exit also stops drive mode.
 */
package com.velvivia.drivemode.location.model;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.bluetooth.BluetoothDeviceUtils;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.dravero.datasource.pref.model.launch.LaunchingAndExitConfig;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * manager class to track user activities.
 */

public class UserActivityManager {

    private final Application application;
    private final AnalyticsManager analyticsManager;
    private final BluetoothAdapter bluetoothAdapter;
    private final OverlayServiceFacade overlayServiceFacade;
    private final DrivemodeConfig drivemodeConfig;

    /**
     * Receives every CONNECTED or DISCONNECTED change as it arrives; here only the constructor's
     * pipeline subscribes to it.
     */
    private PublishSubject<BluetoothDeviceStateChange> deviceStateChanges = PublishSubject.create();
    /**
     * Output of the per-device debounce. Being a PublishSubject, it gives subscribers only the
     * changes emitted after they subscribe.
     */
    private PublishSubject<BluetoothDeviceStateChange> debouncedStateChanges = PublishSubject.create();

    public UserActivityManager(Application application,
                               AnalyticsManager analyticsManager,
                               BluetoothAdapter bluetoothAdapter,
                               OverlayServiceFacade overlayServiceFacade,
                               DrivemodeConfig drivemodeConfig) {
        this.application = application;
        this.analyticsManager = analyticsManager;
        this.bluetoothAdapter = bluetoothAdapter;
        this.overlayServiceFacade = overlayServiceFacade;
        this.drivemodeConfig = drivemodeConfig;

        // Grouping by device gives each device its own debounce, so a change on one device never
        // cancels a pending change on another. Within a group, each new change replaces the
        // pending one and restarts the timer chosen by debounceTimer. For example, CONNECTED at 0
        // s then DISCONNECTED at 1 s emits only DISCONNECTED, at 3 s.
        deviceStateChanges.groupBy(BluetoothDeviceStateChange::getDevice)
                .subscribe(group ->
                    group.debounce(this::debounceTimer)
                    .subscribeOn(Schedulers.io())
                    .subscribe(change -> {
                        // Timers of different groups can fire on different threads, and a
                        // subject's onNext must not be called concurrently, so emissions are
                        // serialized on the subject.
                        synchronized (debouncedStateChanges) {
                            debouncedStateChanges.onNext(change);
                        }
                    })
                );
    }

    private boolean isAnyProfileConnected() {
        return bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * A connection waits 10 seconds only when the adapter is on and the headset or A2DP profile
     * reports connected. Every other change, including each disconnect, waits 2 seconds. The timer
     * is picked per change, so the last change in a burst decides the wait.
     */
    private Observable<Long> debounceTimer(BluetoothDeviceStateChange change) {
        if (change.getState() == BluetoothDeviceStateChange.State.CONNECTED
                && bluetoothAdapter.isEnabled()
                && isAnyProfileConnected()) {
            Timber.d("debounce 10 seconds");
            return Observable.timer(10, TimeUnit.SECONDS);
        } else {
            Timber.d("debounce 2 seconds");
            return Observable.timer(2, TimeUnit.SECONDS);
        }
    }

    public Observable<BluetoothDeviceStateChange> getDebouncedStateChanges() {
        return debouncedStateChanges;
    }

    public void registerAutoLaunchDevice(DrivemodeBluetoothDevice device) {
        final LaunchingAndExitConfig launchingAndExitConfig = drivemodeConfig.getLaunchingAndExitConfig();
        String deviceName = device.getName();
        // Devices without a name are ignored entirely, including the analytics event.
        if (deviceName != null) {
            // まず起動対象に追加する
            Set<String> included = new TreeSet<>(launchingAndExitConfig.getBluetoothDetectionDevices());
            if (included.add(device.getIdentifier())) {
                launchingAndExitConfig.setBluetoothDetectionDevices(included);
            }
            // 次に終了対象から除外する
            Set<String> excluded = BluetoothDeviceUtils.removeDevice(device, new TreeSet<>(launchingAndExitConfig.getBluetoothExcludedDevices()));
            // A null from removeDevice leaves the stored exclusion list unchanged.
            if (excluded != null) {
                launchingAndExitConfig.setBluetoothExcludedDevices(excluded);
            }
            // ログを取る
            analyticsManager.logAutoLaunchDeviceRegistered();
        }
    }

    public void onDeviceStateChanged(DrivemodeBluetoothDevice device, int state) {
        updateDeviceState(device, state, false);
    }

    /**
     * Synchronized so that concurrent callers never call onNext on deviceStateChanges at the same
     * time. States other than connected and disconnected still trigger keepAlive but emit nothing;
     * fromUnitTest is only logged.
     */
    public synchronized void updateDeviceState(DrivemodeBluetoothDevice device, int state, boolean fromUnitTest) {
        Timber.d("UserActivityManager#update %s %d %b", device.getName(), state, fromUnitTest);
        if (this.application instanceof DriveModeApplication) {
            DriveModeApplication.class.cast(this.application).keepAlive(60);
        }
        switch (state) {
            case BluetoothProfile.STATE_CONNECTED:
                Timber.d("CONNECTED %s", device.getName());
                deviceStateChanges.onNext(new BluetoothDeviceStateChange(
                        BluetoothDeviceStateChange.State.CONNECTED, device));
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                Timber.d("DISCONNECTED %s", device.getName());
                deviceStateChanges.onNext(new BluetoothDeviceStateChange(
                        BluetoothDeviceStateChange.State.DISCONNECTED, device));
                break;
        }
    }

    public void registerAutoExitDevice(DrivemodeBluetoothDevice device) {
        final LaunchingAndExitConfig launchingAndExitConfig = drivemodeConfig.getLaunchingAndExitConfig();
        String deviceName = device.getName();
        if (deviceName != null) {
            // まず終了対象に追加する
            Set<String> excluded = new TreeSet<>(launchingAndExitConfig.getBluetoothExcludedDevices());
            if (excluded.add(device.getIdentifier())) {
                launchingAndExitConfig.setBluetoothExcludedDevices(excluded);
            }
            // 次に起動対象から除外する
            Set<String> included = BluetoothDeviceUtils.removeDevice(device, new TreeSet<>(launchingAndExitConfig.getBluetoothDetectionDevices()));
            if (included != null) {
                launchingAndExitConfig.setBluetoothDetectionDevices(included);
            }
            // ログを記録する
            analyticsManager.logAutoExitDeviceRegistered();
            // driveモードを停止する
            overlayServiceFacade.stopFrom(StopOrigin.FROM_BLUETOOTH_AUTO_LAUNCH_NOTIFICATION);
        }
    }

    /**
     * Event passed through both subjects; its device is the key that groups changes for the
     * per-device debounce.
     */
    public static class BluetoothDeviceStateChange {
        private State state;
        private DrivemodeBluetoothDevice device;

        public enum State {
            CONNECTED, DISCONNECTED
        }

        public BluetoothDeviceStateChange(State state, DrivemodeBluetoothDevice device) {
            this.state = state;
            this.device = device;
        }

        public State getState() {
            return state;
        }

        public DrivemodeBluetoothDevice getDevice() {
            return device;
        }
    }
}
