/*
 * Names the provider's list URI and every column of the bluetoothdevice table, in the order of the
 * helper's CREATE TABLE statement.
 */
package com.velvivia.drivemode.bluetooth.classic.provider.bluetoothdevice;

import android.net.Uri;
import android.provider.BaseColumns;

public interface BluetoothdeviceColumns extends BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.dravero.android.bluetoothdetectionprovider/bluetoothdevice");

    public static final String[] PROJECTION = { "_id", "name", "mac_address", "connect_cound", "lastconnected_at", "created_at",  };
}
