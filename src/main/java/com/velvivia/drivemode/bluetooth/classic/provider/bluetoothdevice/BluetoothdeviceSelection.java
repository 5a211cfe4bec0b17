/*
 * Builds a where clause on the bluetoothdevice table with chained conditions and runs it through
 * ContentResolver, wrapping the result as a BluetoothdeviceCursor.
 */
package com.velvivia.drivemode.bluetooth.classic.provider.bluetoothdevice;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.velvivia.drivemode.commons.provider.AbstractSelection;

public class BluetoothdeviceSelection extends AbstractSelection<BluetoothdeviceSelection> {
    @Override
    public Uri getUri() {
        return BluetoothdeviceColumns.CONTENT_URI;
    }

    public BluetoothdeviceCursor query(ContentResolver contentResolver, String[] projection, String sortOrder) {
        Cursor cursor = contentResolver.query(getUri(), projection, getSelection(), getSelectionArgs(), sortOrder);
        // ContentResolver.query can return null, and that null is passed through instead of being
        // wrapped.
        return cursor == null ? null : new BluetoothdeviceCursor(cursor);
    }

    public BluetoothdeviceSelection whereIdIn(long... value) {
        // The primitive ids are boxed before being handed to whereIn.
        whereIn("_id", toObjectArray(value));
        return this;
    }

    /**
     * Matches rows whose address equals any of the given values, a lookup served by the
     * mac_address index.
     */
    public BluetoothdeviceSelection whereMacAddressIn(String... value) {
        whereIn("mac_address", value);
        return this;
    }

}
