/*
 * Wraps a query result and reads bluetoothdevice columns of the current row by name. The typed
 * getters hand off to inherited helpers, and the date columns hold the millisecond values that
 * BluetoothdeviceContentValues writes.
 */
package com.velvivia.drivemode.bluetooth.classic.provider.bluetoothdevice;

import android.database.Cursor;

import com.velvivia.drivemode.commons.provider.AbstractCursor;

import java.util.Date;

public class BluetoothdeviceCursor extends AbstractCursor {
    public BluetoothdeviceCursor(Cursor cursor) {
        super(cursor);
    }

    public String getName() {
        // The column is found by name rather than position, so any projection that includes it
        // works.
        return getString(getCachedColumnIndex("name"));
    }

    public String getMacAddress() {
        return getString(getCachedColumnIndex("mac_address"));
    }

    public Integer getConnectCount() {
        return getIntegerColumn("connect_cound");
    }

    public Date getLastConnectedAt() {
        return getDateColumn("lastconnected_at");
    }

    public Date getCreatedAt() {
        return getDateColumn("created_at");
    }

}
