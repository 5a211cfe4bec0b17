/*
 * Closeable link to an OBD-II chip: requests of type T go in through sendRequest, and responses of
 * type V and read or write errors reach the registered listeners.
 */
package com.velvivia.drivemode.vehicle.model.chip;

import java.io.Closeable;
import java.io.IOException;

public interface OBD2Connection<T extends OBD2ChipRequest, V> extends Closeable {
    boolean isConnected();

    boolean sendRequest(T request);

    void addListener(ChipConnectionListener<V> listener);

    interface ChipConnectionListener<V> {
        void onResponse(V response);

        void onWriteError(IOException e);

        void onReadError(IOException e);
    }
}
