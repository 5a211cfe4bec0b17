/*
 * Lists Bluetooth devices in a single-text row layout, showing each device's name.
 */
package com.velvivia.drivemode.home.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;

import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.dravero.android.R;

import java.util.ArrayList;
import java.util.Set;

public class BluetoothDeviceAdapter extends ArrayAdapter<BluetoothDevice> {
    /**
     * The set is copied into a list in its iteration order, which becomes the row order.
     */
    public BluetoothDeviceAdapter(Context context, Set<BluetoothDevice> devices) {
        super(context, R.layout.row_onboard_bluetooth_device, io.intercom.android.R.id.text, new ArrayList(devices));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the row and fills the text view with the item's
        // toString(); the device name then overwrites that text.
        View view = super.getView(position, convertView, parent);
        ((TypefaceTextView) ButterKnife.findById(view, io.intercom.android.R.id.text)).setText(getItem(position).getName());
        return view;
    }
}
