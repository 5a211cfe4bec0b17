/*
 * Client side of OBD2Service: the constructor binds to the service, and callers register data and
 * state listeners that are wrapped in binder stubs (transports) and registered with the remote
 * service. Listeners added before the connection arrives are queued in the pending lists and
 * replayed in onServiceConnected. Each transport forwards binder callbacks through a
 * DelegationHandler onto a Looper, so listener methods run on that Looper's thread rather than a
 * binder thread. The service field is shared across threads, read without a lock and checked again
 * under the manager's monitor.
 */
package com.velvivia.drivemode.vehicle.model;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.velvivia.android.commons.handler.DelegationHandler;
import com.velvivia.drivemode.vehicle.service.OBD2Service;
import com.velvivia.drivemode.vehicle.IDataListener;
import com.velvivia.drivemode.vehicle.IOBD2Service;
import com.velvivia.drivemode.vehicle.IStateListener;
import com.velvivia.drivemode.vehicle.entity.OBD2Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class VehicleManager {

    public enum State {
        NO_CONNECTION,
        CONNECTED,

    }

    static final String TAG = VehicleManager.class.getSimpleName();

    /**
     * Receives the mode, pid and payload unpacked from each OBD2Data, on the Looper chosen when
     * its transport was first made.
     */
    public interface DataListener {
        void onDataReceived(int mode, int pid, List<byte[]> data);

    }

    /**
     * The state arrives as the raw int sent by the service; nothing here maps it to State.
     */
    public interface StateListener {
        void onStateChanged(int state);
    }

    /**
     * Volatile so that lock-free reads in the add methods see the value written under the monitor
     * in the connection callbacks. It is null until connected and again after a disconnect.
     */
    volatile IOBD2Service service;

    private final Application application;
    private ServiceConnection serviceConnection;


    /**
     * A HashMap keyed by the listener, so a repeat add of an equal listener reuses the same stub
     * and the Looper it was made with.
     */
    private final Map<DataListener, DataListenerTransport> dataTransports = new HashMap<>();
    private final Map<StateListener, StateListenerTransport> stateTransports = new HashMap<>();

    // Listeners added before the service was bound; registered once it connects
    final List<DataListener> pendingDataListeners = new ArrayList<>();
    final List<StateListener> pendingStateListeners = new ArrayList<>();

    @Inject
    public VehicleManager(Application application) {
        this.application = application;
        // Binding is asynchronous, so service is still null when the constructor returns and early
        // adds are queued.
        bindToService();
    }

    private synchronized void bindToService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d(TAG, "connected to OBD2Service");
                synchronized (VehicleManager.this) {
                    // Service is set before the replay so that each replayed add takes the direct
                    // path. If it were still null, addDataListener would append to the list being
                    // iterated and throw ConcurrentModificationException.
                    VehicleManager.this.service = IOBD2Service.Stub.asInterface(service);
                    // Queued listeners go through the normal add path with no Looper. A Looper
                    // passed to an earlier call is kept by the transport made then.
                    for (DataListener l : pendingDataListeners) {
                        addDataListener(l);
                    }
                    pendingDataListeners.clear();

                    for (StateListener l : pendingStateListeners) {
                        addStateListener(l);
                    }
                    pendingStateListeners.clear();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d(TAG, "disconnected from OBD2Service");
                synchronized (VehicleManager.this) {
                    // Only queued listeners are dropped. Listeners already registered with the
                    // lost service are not queued again, so a later onServiceConnected has nothing
                    // to replay for them.
                    pendingStateListeners.clear();
                    pendingDataListeners.clear();
                    VehicleManager.this.service = null;
                }
            }
        };
        // A failed bind is logged and swallowed, leaving service null, so later listeners keep
        // queuing.
        try {
            application.bindService(new Intent(application, OBD2Service.class),
                                    serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            // Concatenating with "" turns a null message into the text "null" instead of passing
            // null to Log.
            Log.d(TAG, "" + e.getMessage(), e);
        }
    }

    public void addDataListener(DataListener listener) {
        // A null Looper makes a newly created transport use the Looper of the thread that creates
        // it.
        addDataListener(listener, null);
    }

    public void addDataListener(DataListener listener, Looper looper) {
        // Reads first without the lock for speed, then checks again under the monitor so a
        // connection landing between the two reads is not missed.
        IOBD2Service service = getService();
        if (service == null) {
            synchronized (this) {
                service = getService();
                if (service == null) {
                    if (looper != null) {
                        // Creates the transport now so the given Looper is captured, because the
                        // replay later passes no Looper.
                        getDataTransport(listener, looper);
                    }
                    // Adding the same listener twice before connecting queues it twice, and the
                    // replay registers the one shared transport twice.
                    pendingDataListeners.add(listener);
                    return;
                }
            }
        }
        DataListenerTransport transport = getDataTransport(listener, looper);
        try {
            // Registration runs outside the manager's lock; on RemoteException the transport stays
            // in the map even though it was never registered.
            service.registerDataListener(transport);
        } catch (RemoteException e) {
            Timber.d(e, "" + e.getMessage());
        }
    }

    public void addStateListener(StateListener listener) {
        addStateListener(listener, null);
    }

    public void addStateListener(StateListener listener, Looper looper) {
        IOBD2Service service = getService();
        if (service == null) {
            synchronized (this) {
                service = getService();
                if (service == null) {
                    if (looper != null) {
                        getStateTransport(listener, looper);
                    }
                    pendingStateListeners.add(listener);
                    return;
                }
            }
        }
        StateListenerTransport transport = getStateTransport(listener, looper);
        try {
            service.registerStateListener(transport);
        } catch (RemoteException e) {
            Timber.d(e, "" + e.getMessage());
        }
    }

    private IOBD2Service getService() {
        return service;
    }

    /**
     * A null listener yields a null transport. An existing transport is returned as is, so the
     * looper argument only matters on the first call for that listener. Example: adding with
     * Looper A and then with Looper B still delivers on A.
     */
    private DataListenerTransport getDataTransport(DataListener listener, Looper looper) {
        if (listener == null) {
            return null;
        } else {
            // Guarded by the map's own lock, separate from the manager's monitor, because the
            // lock-free fast path in the add methods also reaches here.
            synchronized (dataTransports) {
                DataListenerTransport transport = dataTransports.get(listener);
                if (transport == null) {
                    transport = new DataListenerTransport(listener, looper);
                }
                dataTransports.put(listener, transport);
                return transport;
            }
        }
    }

    private StateListenerTransport getStateTransport(StateListener listener, Looper looper) {
        if (listener == null) {
            return null;
        } else {
            synchronized (stateTransports) {
                StateListenerTransport transport = stateTransports.get(
                        listener);
                if (transport == null) {
                    transport = new StateListenerTransport(listener, looper);
                }
                stateTransports.put(listener, transport);
                return transport;
            }
        }
    }

    /**
     * Binder stub whose onStateChanged runs on a binder thread and only posts a message. handle
     * then calls the listener on the handler's Looper.
     */
    private static class StateListenerTransport extends IStateListener.Stub implements
            DelegationHandler.Target {

        private final Handler handler;
        private final VehicleManager.StateListener listener;


        StateListenerTransport(VehicleManager.StateListener listener, Looper looper) {
            this.listener = listener;
            if (null == looper) {
                // Looper.myLooper() is null on a thread that never prepared a Looper, so creating
                // the transport from such a thread gives the handler no Looper of its own.
                handler = new DelegationHandler<>(this, Looper.myLooper());
            } else {
                handler = new DelegationHandler<>(this, looper);
            }
        }

        @Override
        public void onStateChanged(int state) throws RemoteException {
            Message message = Message.obtain();
            // Code 1 is the only message handle dispatches; any other code is ignored.
            message.what = 1;
            // The int is boxed to Integer here and unboxed by the cast in handle.
            message.obj = state;
            handler.sendMessage(message);
        }

        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case 1:
                    listener.onStateChanged((Integer) msg.obj);
                    break;
            }
        }
    }

    /**
     * Same scheme as the state transport, but each OBD2Data is flattened into message fields so
     * the listener receives plain values.
     */
    private static class DataListenerTransport extends IDataListener.Stub implements
            DelegationHandler.Target {

        private final Handler handler;
        private final VehicleManager.DataListener listener;

        DataListenerTransport(VehicleManager.DataListener listener, Looper looper) {
            this.listener = listener;
            if (null == looper) {
                handler = new DelegationHandler<>(this, Looper.myLooper());
            } else {
                handler = new DelegationHandler<>(this, looper);
            }
        }

        @Override
        public void onDataReceived(OBD2Data data) throws RemoteException {
            Message message = Message.obtain();
            message.what = 1;
            // Mode and pid travel in arg1 and arg2, and only the payload list goes in obj.
            message.arg1 = data.getMode();
            message.arg2 = data.getPid();
            message.obj = data.getData();
            handler.sendMessage(message);
        }

        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case 1:
                    // The unchecked cast relies on getData returning a List of byte arrays.
                    listener.onDataReceived(msg.arg1, msg.arg2, (List<byte[]>) msg.obj);
                    break;
            }
        }
    }
}
