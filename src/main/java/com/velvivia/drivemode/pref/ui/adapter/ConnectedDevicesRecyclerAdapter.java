/*
 * Shows each given Bluetooth device as a row with a yes/no choice of whether it counts for
 * detection, and writes each choice back to the launching-and-exit config. Two sorted key sets are
 * copied from the config at construction: one for devices explicitly enabled, one for devices
 * explicitly excluded. Every toggle updates both sets and then stores both into the config. A row
 * shows the device address only when another device in the list has the same display name, so
 * devices with identical names can be told apart. Devices are keyed by their
 * DrivemodeBluetoothDevice identifier, and row positions follow the caller's list, which is held
 * by reference.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.bluetooth.DrivemodeBluetoothDevice;
import com.velvivia.drivemode.commons.ui.widget.BluetoothDeviceItemView;
import com.dravero.datasource.pref.model.launch.LaunchingAndExitConfig;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import jp.yokomark.widget.compound.RadioGroup2;

public class ConnectedDevicesRecyclerAdapter extends RecyclerView.Adapter {

    private final List<BluetoothDevice> devices;

    private final LaunchingAndExitConfig config;

    /**
     * Mutable copy of the config's detection list. Changes reach the config only through the
     * setters called in the row listener.
     */
    private final Set<String> enabledDeviceKeys;

    /**
     * Mutable copy of the excluded list. The row listener keeps it disjoint from
     * enabledDeviceKeys.
     */
    private final Set<String> disabledDeviceKeys;

    public ConnectedDevicesRecyclerAdapter(List<BluetoothDevice> devices, LaunchingAndExitConfig config) {
        this.devices = devices;
        this.config = config;
        enabledDeviceKeys = new TreeSet<>(config.getBluetoothDetectionDevices());
        disabledDeviceKeys = new TreeSet<>(config.getBluetoothExcludedDevices());
    }

    /**
     * Returns whether any other row has the display name target, skipping the row at index itself.
     * Each call is a linear scan, so binding every row costs time quadratic in the list size.
     */
    private boolean isNameDuplicated(String target, int index) {

        // A null name is never treated as a duplicate, so such a device never shows its address.
        if (target == null) {
            return false;
        }

        for (int i = 0; i < devices.size(); i++) {
            if (i != index) {
                String name = new DrivemodeBluetoothDevice(devices.get(i)).getName();
                if (target.equals(name)) {
                    return true;
                }
            }
        }
        return false;

    }

    public ConnectedDevicesViewHolder createDeviceViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bluetooth_device, parent, false);
        return new ConnectedDevicesViewHolder(rowView);
    }

    public LaunchingAndExitConfig getConfig() {
        return config;
    }

    public void bindDeviceViewHolder(ConnectedDevicesViewHolder holder, int index) {
        BluetoothDevice device = devices.get(index);
        DrivemodeBluetoothDevice drivemodeDevice = new DrivemodeBluetoothDevice(device);
        // display name
        holder.deviceView.setText(drivemodeDevice.getName());

        // if not duplicated, remove address
        if (!isNameDuplicated(drivemodeDevice.getName(), index)) {
            holder.deviceView.setAddressVisibility(View.GONE);
        } else {
            holder.deviceView.setAddress(device.getAddress());
            holder.deviceView.setAddressVisibility(View.VISIBLE);
        }

        // if not enabled, and either not a headset or explicitly disabled => check no
        if (!enabledDeviceKeys.contains(drivemodeDevice.getIdentifier()) &&
                (!drivemodeDevice.isHeadset() || disabledDeviceKeys.contains(drivemodeDevice.getIdentifier()))) {
            // A headset with no entry in either set goes to the yes branch, while a non-headset
            // with no entry lands here. An explicit exclusion turns even a headset to no, and an
            // explicit enable wins over both.
            holder.deviceView.setCheckedPosition(R.id.radio_button_no);
            // The color argument is a resource id, passed as-is to the item view.
            holder.deviceView.setTextColor(R.color.half_transparent_white);
        } else {
            holder.deviceView.setCheckedPosition(R.id.radio_button_yes);
            holder.deviceView.setTextColor(R.color.pure_white);
        }

        // The listener captures this row's device and holder. It is replaced on each bind, so a
        // recycled holder acts on the device it was last bound to.
        RadioGroup2.OnGroupCheckedChangeListener listener = (group, checkedId) -> {
            if (checkedId == R.id.radio_button_yes) {
                if (!enabledDeviceKeys.contains(drivemodeDevice.getIdentifier())) {
                    enabledDeviceKeys.add(drivemodeDevice.getIdentifier());
                }
                // Removing the key from the opposite set keeps it from being both enabled and
                // excluded at once.
                disabledDeviceKeys.remove(drivemodeDevice.getIdentifier());
                holder.deviceView.setTextColor(R.color.pure_white);
            } else {
                if (!disabledDeviceKeys.contains(drivemodeDevice.getIdentifier())) {
                    disabledDeviceKeys.add(drivemodeDevice.getIdentifier());
                }
                enabledDeviceKeys.remove(drivemodeDevice.getIdentifier());
                holder.deviceView.setTextColor(R.color.half_transparent_white);
            }
            // Both sets are stored on every toggle, passing the adapter's own set objects.
            config.setBluetoothDetectionDevices(enabledDeviceKeys);
            config.setBluetoothExcludedDevices(disabledDeviceKeys);
        };
        holder.deviceView.setOnCheckedChangeListener(listener);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        bindDeviceViewHolder((ConnectedDevicesViewHolder) holder, index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDeviceViewHolder(parent, viewType);
    }


    class ConnectedDevicesViewHolder extends RecyclerView.ViewHolder {

        protected BluetoothDeviceItemView deviceView;

        public ConnectedDevicesViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must be a BluetoothDeviceItemView; any other root makes this
            // cast fail.
            this.deviceView = (BluetoothDeviceItemView) itemView;
        }
    }

}
