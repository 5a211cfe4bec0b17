/*
 * Polls a saved, bonded Bluetooth OBD-II adapter from a background thread and relays its data to
 * bound clients. Every 15 seconds the poll looks up the device whose address is stored in
 * preferences, opens a connection through the chip factory, and once that connection reports
 * itself connected, tells state listeners 1 and sends an engine-RPM request. Responses go to every
 * data listener as OBD2Data. A read or write error closes the connection and broadcasts state 0.
 * Clients use the binder to register listeners, query the state, send their own requests and force
 * an immediate poll.
 */
package com.velvivia.drivemode.vehicle.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.velvivia.android.commons.utils.CloseableUtils;
import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.android.dagger.ServiceModule;
import com.velvivia.android.dagger.service.DaggerService;
import com.velvivia.drivemode.DriveModeServiceModule;
import com.velvivia.drivemode.vehicle.IDataListener;
import com.velvivia.drivemode.vehicle.IOBD2Service;
import com.velvivia.drivemode.vehicle.IStateListener;
import com.velvivia.drivemode.vehicle.entity.OBD2Data;
import com.velvivia.drivemode.vehicle.model.chip.OBD2ChipFactory;
import com.velvivia.drivemode.vehicle.model.chip.OBD2Connection;
import com.velvivia.drivemode.vehicle.model.chip.elm327.ELM327Request;
import com.velvivia.drivemode.vehicle.model.chip.elm327.ELM327Response;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

import timber.log.Timber;

public class OBD2Service extends DaggerService {
    /**
     * Also used as the name of the preferences file that holds the saved device address.
     */
    public static final String className = OBD2Service.class.getName();

    @Inject OBD2ChipFactory chipFactory;
    /**
     * May be null; findSavedDevice then reports no device.
     */
    @Inject BluetoothAdapter bluetoothAdapter;

    private HandlerThread handlerThread;
    /**
     * Serialises connect calls from the periodic poll and from the binder's reset.
     */
    private Handler handler;
    /**
     * Device of the last connection attempt; connect compares it to decide between reusing and
     * replacing the connection.
     */
    private BluetoothDevice device;
    /**
     * Volatile because binder threads read it while the handler thread replaces it under the lock.
     */
    private volatile OBD2Connection connection;
    /**
     * Whether listeners have heard state 1 for the current connection.
     */
    private boolean connectedNotified;
    /**
     * Copy-on-write sets let binder threads add and remove listeners while other threads iterate
     * them, including removal inside the unregister loops.
     */
    private final Set<IDataListener> dataListeners = new CopyOnWriteArraySet<>();
    private final Set<IStateListener> stateListeners = new CopyOnWriteArraySet<>();

    /**
     * Attached to each connection that connect opens successfully.
     */
    private final OBD2Connection.ChipConnectionListener<ELM327Response> connectionListener = new OBD2Connection.ChipConnectionListener<ELM327Response>() {
        @Override
        public void onReadError(IOException e) {
            Timber.d(e, "ReaderError : %s", e.getMessage());
            resetConnection();
        }

        @Override
        public void onWriteError(IOException e) {
            Timber.d(e, "WriterError : %s", e.getMessage());
            resetConnection();
        }

        @Override
        public void onResponse(ELM327Response response) {
            // Each listener gets its own OBD2Data; a RemoteException from one client is logged,
            // and the remaining listeners still receive the response.
            for (final IDataListener listener : dataListeners) {
                try {
                    listener.onDataReceived(new OBD2Data(response.getMode(), response.getPid(), response.getData()));
                } catch (RemoteException e) {
                    Timber.d(e);
                }
            }
        }
    };

    private final IBinder binder = new IOBD2Service.Stub() {
        @Override
        public void reset() throws RemoteException {
            // Runs connect on the handler thread, so it cannot overlap a poll.
            handler.post(() -> connect());
        }

        @Override
        public void configure(int mode, int pid) throws RemoteException {
            // Local copy, because the field can be set to null between the check and the call.
            final OBD2Connection connection = OBD2Service.this.connection;
            if (connection != null) {
                connection.sendRequest(new ELM327Request(mode, pid));
            }
        }

        @Override
        public void registerDataListener(IDataListener listener) throws RemoteException {
            dataListeners.add(listener);
        }

        @Override
        public void registerStateListener(IStateListener listener) throws RemoteException {
            stateListeners.add(listener);
        }

        @Override
        public int getState() {
            // Reflects the live connection, so it can read 1 before listeners have been told state
            // 1.
            return isConnected()? 1:0;
        }

        @Override
        public void unregisterDataListener(IDataListener listener) throws RemoteException {
            // Compared by underlying binder, because the same remote listener can arrive wrapped
            // in a different proxy object on each call.
            for (final IDataListener registered : dataListeners) {
                if (sameBinder(registered, listener)) {
                    dataListeners.remove(registered);
                }
            }
        }

        @Override
        public void unregisterStateListener(IStateListener listener) throws RemoteException {
            for (final IStateListener registered : stateListeners) {
                if (sameBinder(registered, listener)) {
                    stateListeners.remove(registered);
                }
            }
        }
    };

    /**
     * Equal if the references match, or if neither is null and both wrap equal binders.
     */
    private static boolean sameBinder(IInterface a, IInterface b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        final IBinder binderA = a.asBinder();
        return binderA != null && binderA.equals(b.asBinder());
    }

    private void resetConnection() {
        closeConnection();
        // State 0 is sent even when there was no connection to close.
        notifyStateChanged(0);
    }

    private void notifyStateChanged(int newState) {
        for (final IStateListener listener : stateListeners) {
            try {
                listener.onStateChanged(newState);
            } catch (RemoteException e) {
                Timber.d(e);
            }
        }
    }

    /**
     * Shares the instance lock with connect, so a close cannot interleave with a replacement;
     * returns whether anything was open.
     */
    private synchronized boolean closeConnection() {
        if (this.connection == null) return false;
        CloseableUtils.INSTANCE.closeQuietly(this.connection);
        this.connection = null;
        return true;
    }

    private synchronized void connect() {
        final BluetoothDevice device = findSavedDevice();
        if (device == null) {
            // The saved device was cleared or is no longer bonded, so an existing connection is
            // dropped.
            if (this.connection != null) {
                resetConnection();
            }
            return;
        }
        if (device.equals(this.device)) {
            if (isConnected()) {
                // The connection opens its socket on its own thread, so it is first found up
                // here, by the poll after the one that created it.
                if (!connectedNotified) {
                    connectedNotified = true;
                    notifyStateChanged(1);
                }
                // Each poll that finds the connection up sends one RPM request, so one request
                // goes out about every 15 seconds.
                requestRpm();
                return;
            }
            // Same device but no longer connected, so close it and open a fresh connection below.
            resetConnection();
        }
        this.device = device;
        OBD2Connection connection = null;
        try {
            // Can throw IOException; connection then stays null and the next poll retries.
            connection = chipFactory.createChip(device).connect();
        } catch (IOException e) {
            if (this.connection != null) {
                resetConnection();
            }
            Timber.w(e);
        } finally {
            // Closes the connection held before this attempt, if any, before the new one replaces
            // it below.
            CloseableUtils.INSTANCE.closeQuietly(this.connection);
        }
        // Cleared so that the next poll that finds the new connection up announces state 1.
        connectedNotified = false;
        this.connection = connection;
        if (this.connection != null) {
            connection.addListener(connectionListener);
        }
    }

    private void requestRpm() {
        final OBD2Connection connection = this.connection;
        if (connection != null) {
            // OBD-II mode 1 (current data), PID 0x0C, engine RPM.
            connection.sendRequest(new ELM327Request(0x1, 0xC));
        }
    }

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            connect();
            // Rescheduled after each run, so there is a 15-second gap after each connect until
            // onDestroy removes it.
            handler.postDelayed(this, 15000L);
        }
    };

    private boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * @return the bonded bluetooth device whose address is saved in the preferences, or null
     */
    private BluetoothDevice findSavedDevice() {
        if (bluetoothAdapter == null) {
            return null;
        }
        // MODE_MULTI_PROCESS makes the read pick up an address written by another process.
        final String deviceAddress = SharedPreferencesUtils.getSharedPreferences(this, className, Context.MODE_MULTI_PROCESS).getString("obd2_device_address", null);
        // no saved device address
        if (deviceAddress == null) {
            return null;
        }
        // get the device (if it still exists)
        for (final BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            // Only bonded devices are searched; an address that is no longer bonded yields null.
            if (deviceAddress.equals(device.getAddress())) {
                return device;
            }
        }
        return null;
    }

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(
                new ServiceModule(this),
                new DriveModeServiceModule());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handlerThread = new HandlerThread("OBD2 connection");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // The first poll runs 15 seconds after creation, not immediately.
        handler.postDelayed(pollRunnable, 15000L);
    }

    @Override
    public void onDestroy() {
        // Removes the pending poll before the thread quits; resetConnection then closes the link
        // and broadcasts state 0.
        handler.removeCallbacks(pollRunnable);
        handlerThread.quit();
        resetConnection();
        super.onDestroy();
    }
}
