package com.velvivia.drivemode.bluetooth.classic.provider.bluetoothdevice;

import android.content.ContentResolver;
import android.net.Uri;

import com.velvivia.drivemode.commons.provider.AbstractContentValues;

import java.util.Date;

public class BluetoothdeviceContentValues extends AbstractContentValues {
    @Override
    public Uri uri() {
        return BluetoothdeviceColumns.CONTENT_URI;
    }

    public int update(ContentResolver contentResolver, BluetoothdeviceSelection where) {
        // A null selection updates every row in the table.
        return contentResolver.update(uri(), values(), where == null ? null : where.selection(), where != null ? where.args() : null);
    }

    public BluetoothdeviceContentValues setName(String value) {
        contentValues.put("name", value);
        return this;
    }

    public BluetoothdeviceContentValues setMacAddress(String value) {
        contentValues.put("mac_address", value);
        return this;
    }

    /**
     * The key must match the column name in the CREATE TABLE statement exactly.
     */
    public BluetoothdeviceContentValues setConnectCount(Integer value) {
        contentValues.put("connect_cound", value);
        return this;
    }

    public BluetoothdeviceContentValues setLastConnectedAt(Date value) {
        // Stored as epoch milliseconds, so one second after the epoch becomes 1000; a null Date
        // writes SQL NULL.
        contentValues.put("lastconnected_at", value == null ? null : value.getTime());
        return this;
    }

    public BluetoothdeviceContentValues setCreatedAt(Date value) {
        contentValues.put("created_at", value == null ? null : value.getTime());
        return this;
    }

}
