// Stand-in for the Automatic car adapter SDK (com.peltanor.android.sdk, not served by any registry;
// the tree's own Automatic.java needs the SDK's network layer, ELM socket and login screens, which
// are absent): the one SDK instance and its listener lists. No user is signed in to the car
// adapter's app here, so binding reports a failure and no drive state arrives from the app (a test
// delivers one with deliverDriveState).
package com.peltanor.android.sdk;

import android.os.RemoteException;

import com.peltanor.android.sdk.events.ConnectionStateListener;
import com.peltanor.android.sdk.events.DriveStateListener;
import com.peltanor.android.sdk.events.IgnitionEventListener;
import com.peltanor.net.servicebinding.DriveState;

import java.util.ArrayList;
import java.util.List;

public class Automatic {

    private static Automatic instance;

    private final List<DriveStateListener> driveStateListeners = new ArrayList<>();
    private final List<ConnectionStateListener> connectionStateListeners = new ArrayList<>();
    private final List<IgnitionEventListener> ignitionEventListeners = new ArrayList<>();

    private Automatic() {
    }

    public static synchronized Automatic get() {
        if (instance == null) {
            instance = new Automatic();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return false;
    }

    public void logout() {
        // No session is kept, so there is nothing to clear.
    }

    public void bindService(ServiceBindingCallback callback) {
        callback.onBindingResponse(false, new SdkError("Not logged in: the service cannot be bound"));
    }

    public void queryCurrentDriveState() throws RemoteException {
        // Never bound, so there is no service to ask.
    }

    /** Stand-in test hook: the car adapter's app reports a drive state to every listener. */
    public void deliverDriveState(DriveState state) {
        for (DriveStateListener listener : new ArrayList<>(driveStateListeners)) {
            listener.onDriveStateChanged(state);
        }
    }

    public void addDriveStateListener(DriveStateListener listener) {
        if (!driveStateListeners.contains(listener)) {
            driveStateListeners.add(listener);
        }
    }

    public void removeDriveStateListener(DriveStateListener listener) {
        driveStateListeners.remove(listener);
    }

    public void addConnectionStateListener(ConnectionStateListener listener) {
        if (!connectionStateListeners.contains(listener)) {
            connectionStateListeners.add(listener);
        }
    }

    public void removeConnectionStateListener(ConnectionStateListener listener) {
        connectionStateListeners.remove(listener);
    }

    public void addIgnitionEventListener(IgnitionEventListener listener) {
        if (!ignitionEventListeners.contains(listener)) {
            ignitionEventListeners.add(listener);
        }
    }

    public void removeIgnitionEventListener(IgnitionEventListener listener) {
        ignitionEventListeners.remove(listener);
    }
}
