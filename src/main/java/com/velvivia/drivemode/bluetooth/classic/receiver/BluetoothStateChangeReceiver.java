/*
 * Handles Bluetooth ACL connect and disconnect broadcasts, plus a debug action, and forwards
 * qualifying device state changes to UserActivityManager. Devices on the configured excluded list
 * are ignored, and those on the detection list go to onDeviceStateChanged. Unlisted devices whose
 * class marks them as a headset go to updateDeviceState, and all other cases are only logged. The
 * debug action skips the lists and passes a name-only device called "Debug" straight to
 * updateDeviceState.
 */
package com.velvivia.drivemode.bluetooth.classic.receiver;

import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.velvivia.drivemode.bluetooth.BluetoothDeviceUtils;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.commons.receiver.BaseBroadcastReceiver;
import com.velvivia.drivemode.location.model.UserActivityManager;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import javax.inject.Inject;

import timber.log.Timber;

public class BluetoothStateChangeReceiver extends BaseBroadcastReceiver {

  @Inject UserActivityManager userActivityManager;
  @Inject DrivemodeConfig drivemodeConfig;

  @SuppressWarnings("ConstantConditions")
  @Override
  public void handleBroadcast(Application application, Intent intent) {
    String action = intent.getAction();
    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    String name = "com.dravero.android.action.BLUETOOTH_AUTO_LAUNCH_DEBUG".equals(action) ? "Debug" :
        BluetoothDeviceUtils.getDeviceName(device);

    // Defaults to -1 when the extra is absent. For the ACL actions this value is overwritten
    // below, so only the debug action depends on it; without the extra, the debug action falls to
    // the unknown-state branch.
    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);

    Timber.d("BluetoothStateChangeReceiver#onReceive: %s %s (%s) %d", action, device,
        device != null ? name : "n/a", state);

    if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)
        || BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)
        || "com.dravero.android.action.BLUETOOTH_AUTO_LAUNCH_DEBUG".equals(action)) {
      // A null device yields a null name, so this return also keeps the non-debug path from
      // wrapping a null device; the debug name is never null.
      if (name == null) {
        Timber.d("device name is null");
        return;
      }

      if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
        state = BluetoothA2dp.STATE_CONNECTED;
      } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
        state = BluetoothA2dp.STATE_DISCONNECTED;
      }

      if (state == BluetoothA2dp.STATE_CONNECTED || state == BluetoothA2dp.STATE_DISCONNECTED) {
        if ("com.dravero.android.action.BLUETOOTH_AUTO_LAUNCH_DEBUG".equals(action)) {
          // Debug code to trigger auto-launch feature.
          userActivityManager.updateDeviceState(new DrivemodeBluetoothDevice(name, ""), state, true);
        } else {
          DrivemodeBluetoothDevice target = new DrivemodeBluetoothDevice(device);
          // The excluded list is checked first, so a device saved in both lists is ignored.
          if (BluetoothDeviceUtils.containsDevice(target,
              drivemodeConfig.getLaunchingAndExitConfig().getBluetoothExcludedDevices())) {
            Timber.d("device is in excluded list");
          } else if (BluetoothDeviceUtils.containsDevice(target, drivemodeConfig.getLaunchingAndExitConfig().getBluetoothDetectionDevices())) {
            userActivityManager.onDeviceStateChanged(target, state);
          } else if (target.isHeadset()) {
            // Headset device auto-launch
            userActivityManager.updateDeviceState(target, state, true);
          } else {
            Timber.d("this device isn't configured in preferences.");
          }
        }
      } else {
        Timber.d("unknown state %d", state);
      }
    }
  }
}
