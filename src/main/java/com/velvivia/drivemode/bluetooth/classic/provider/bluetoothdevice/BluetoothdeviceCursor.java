package com.velvivia.drivemode.bluetooth.classic.provider.bluetoothdevice;

import android.database.Cursor;

import com.velvivia.drivemode.commons.provider.AbstractCursor;

import java.util.Date;

/**
 * Typed getters over a bluetoothdevice cursor; each looks its column up by name, so the projection
 * must include that column.
 */
public class BluetoothdeviceCursor extends AbstractCursor {
    public BluetoothdeviceCursor(Cursor cursor) {
        super(cursor);
    }

    public String getName() {
        return getString(columnIndex("name"));
    }

    public String getMacAddress() {
        return getString(columnIndex("mac_address"));
    }

    public Integer getConnectCount() {
        return getInteger("connect_cound");
    }

    public Date getLastConnectedAt() {
        return getDate("lastconnected_at");
    }

    public Date getCreatedAt() {
        return getDate("created_at");
    }

}
