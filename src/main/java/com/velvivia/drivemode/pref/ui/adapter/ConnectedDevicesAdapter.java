/*
 * A list adapter over Bluetooth devices with an extra first row for "any headset". The rows after
 * it are the devices, shifted down by one, so the Object-typed bindView and getItem overloads both
 * go through getDevice to map a row to its device.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvivia.android.commons.widget.BindableAdapter;
import com.velvivia.drivemode.R;

import java.util.Collections;
import java.util.List;

public class ConnectedDevicesAdapter extends BindableAdapter {

    @SuppressWarnings("unused")
    public static final String TAG = ConnectedDevicesAdapter.class.getSimpleName();

    /**
     * This is an unmodifiable view, so later changes the caller makes to the original list still
     * show through.
     */
    private final List<BluetoothDevice> devices;

    @Override
    public void bindView(Object item, int position, View view) {
        bindView((BluetoothDevice) item, position, view);
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    public ConnectedDevicesAdapter(Context context, List<BluetoothDevice> devices) {
        super(context);
        this.devices = Collections.unmodifiableList(devices);
    }

    @Override
    public int getCount() {
        // The extra 1 is the "any headset" row, so two devices give three rows.
        return devices.size() + 1;
    }

    // position 0 is the "any headset" entry and has no device
    public BluetoothDevice getDevice(int position) {
        // Row 2 maps to devices.get(1), and row 0 returns null.
        return position == 0 ? null : devices.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // IDs equal row positions, so they change whenever the device list changes.
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.row_bluetooth_device, parent, false);
    }

    public void bindView(BluetoothDevice device, int position, View view) {
        final TextView text = ButterKnife.findById(view, android.R.id.text1);
        // Row 0 shows the fixed string and ignores device, which getDevice returns as null for
        // that row.
        if (position == 0) {
            text.setText(R.string.settings_launch_close_bluetooth_any_headset_device);
        } else {
            text.setText(device.getName());
        }
    }
}
