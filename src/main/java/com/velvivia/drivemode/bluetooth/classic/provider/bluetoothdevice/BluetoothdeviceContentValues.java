/*
 * Collects column values for a bluetoothdevice row through chained setters that each return this.
 * It then writes them with a ContentResolver update against the list URI, which the provider
 * handles and announces to observers.
 */
package com.velvivia.drivemode.bluetooth.classic.provider.bluetoothdevice;

import android.content.ContentResolver;
import android.net.Uri;

import com.velvivia.drivemode.commons.provider.AbstractContentValues;

import java.util.Date;

public class BluetoothdeviceContentValues extends AbstractContentValues {
    @Override
    public Uri getContentUri() {
        return BluetoothdeviceColumns.CONTENT_URI;
    }

    public int update(ContentResolver contentResolver, BluetoothdeviceSelection where) {
        // A null where sends null selection and arguments, so every row in the table is updated.
        return contentResolver.update(getContentUri(), getValues(), where == null ? null : where.getSelection(), where != null ? where.getSelectionArgs() : null);
    }

    public BluetoothdeviceContentValues setName(String value) {
        values.put("name", value);
        return this;
    }

    public BluetoothdeviceContentValues setMacAddress(String value) {
        values.put("mac_address", value);
        return this;
    }

    public BluetoothdeviceContentValues setConnectCount(Integer value) {
        // The key must match the table's column spelling exactly, as it is written here.
        values.put("connect_cound", value);
        return this;
    }

    public BluetoothdeviceContentValues setLastConnectedAt(Date value) {
        // Dates are stored as epoch milliseconds from getTime; a null Date stores SQL NULL.
        values.put("lastconnected_at", value == null ? null : value.getTime());
        return this;
    }

    public BluetoothdeviceContentValues setCreatedAt(Date value) {
        values.put("created_at", value == null ? null : value.getTime());
        return this;
    }

}
