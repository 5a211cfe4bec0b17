/*
 * Binder interface of the OBD2 service. Clients set timing with configure, add or remove data and
 * state listeners, reset the service, and read the current state with getState. Stub.asInterface
 * returns either the local object or a Proxy. Proxy packs each call into a Parcel under a
 * transaction code, and onTransact on the service side unpacks it by the same code. Every call
 * except getState is one-way, so it returns without waiting and reports nothing back; getState
 * blocks for a reply carrying an int.
 */
package com.velvivia.drivemode.vehicle;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOBD2Service extends IInterface {

    /**
     * Both values are sent as they are; this interface applies no range check.
     */
    void configure(int period, int window) throws RemoteException;

    void registerDataListener(IDataListener listener) throws RemoteException;

    void registerStateListener(IStateListener listener) throws RemoteException;

    void unregisterDataListener(IDataListener listener) throws RemoteException;

    void unregisterStateListener(IStateListener listener) throws RemoteException;

    void reset() throws RemoteException;

    int getState() throws RemoteException;


    abstract class Stub extends Binder implements IOBD2Service {

        public Stub() {
            // Ties this object to the descriptor, which lets asInterface return it directly to
            // callers in the same process.
            this.attachInterface(this, "com.velvivia.drivemode.vehicle.IOBD2Service");
        }

        /**
         * Null gives null. A same-process binder returns the local object, and any other binder is
         * wrapped in a new Proxy.
         */
        public static IOBD2Service asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.velvivia.drivemode.vehicle.IOBD2Service");
            if (localInterface != null && localInterface instanceof IOBD2Service) {
                return (IOBD2Service) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers descriptor queries from remote callers.
                    reply.writeString("com.velvivia.drivemode.vehicle.IOBD2Service");
                    return true;
                case TRANSACTION_configure: {
                    // enforceInterface throws SecurityException when the token that Proxy wrote
                    // first does not match this descriptor, so the arguments are read only after
                    // that check passes.
                    data.enforceInterface("com.velvivia.drivemode.vehicle.IOBD2Service");
                    // Arguments are read in the order Proxy wrote them: period first, then window.
                    // No reply is written because the call is one-way.
                    this.configure(data.readInt(), data.readInt());
                    return true;
                }
                case TRANSACTION_registerDataListener: {
                    data.enforceInterface("com.velvivia.drivemode.vehicle.IOBD2Service");
                    // The binder is wrapped again with IDataListener.Stub.asInterface, so a
                    // listener from another process arrives as its Proxy, and a null binder
                    // arrives as null.
                    this.registerDataListener(IDataListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case TRANSACTION_registerStateListener: {
                    data.enforceInterface("com.velvivia.drivemode.vehicle.IOBD2Service");
                    this.registerStateListener(IStateListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case TRANSACTION_unregisterDataListener: {
                    data.enforceInterface("com.velvivia.drivemode.vehicle.IOBD2Service");
                    this.unregisterDataListener(IDataListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case TRANSACTION_unregisterStateListener: {
                    data.enforceInterface("com.velvivia.drivemode.vehicle.IOBD2Service");
                    this.unregisterStateListener(IStateListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case TRANSACTION_reset: {
                    data.enforceInterface("com.velvivia.drivemode.vehicle.IOBD2Service");
                    this.reset();
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface("com.velvivia.drivemode.vehicle.IOBD2Service");
                    // getState is the one two-way call. The reply holds the no-exception marker
                    // followed by the state int, matching what Proxy reads.
                    int result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IOBD2Service {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * asBinder returns the remote binder, so passing a Proxy back to asInterface yields
             * another Proxy over the same binder.
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void configure(int period, int window) throws RemoteException {
                // Only a request parcel is obtained, since one-way calls carry no reply.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.velvivia.drivemode.vehicle.IOBD2Service");
                    data.writeInt(period);
                    data.writeInt(window);
                    // With FLAG_ONEWAY and a null reply parcel, transact returns without waiting,
                    // and exceptions thrown by the service do not reach this caller.
                    remote.transact(TRANSACTION_configure, data, null,
                            FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerDataListener(IDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.velvivia.drivemode.vehicle.IOBD2Service");
                    // A null listener is sent as a null binder, which asInterface on the service
                    // side turns back into null.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_registerDataListener, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerStateListener(IStateListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.velvivia.drivemode.vehicle.IOBD2Service");
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_registerStateListener, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void unregisterDataListener(IDataListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.velvivia.drivemode.vehicle.IOBD2Service");
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterDataListener, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void unregisterStateListener(IStateListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.velvivia.drivemode.vehicle.IOBD2Service");
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterStateListener, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.velvivia.drivemode.vehicle.IOBD2Service");
                    // reset carries only the interface token and, being one-way, does not wait for
                    // the service to finish.
                    remote.transact(TRANSACTION_reset, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                // Unlike the other calls, this one passes flags 0 and a reply parcel, so the
                // caller blocks until the service's onTransact returns.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.velvivia.drivemode.vehicle.IOBD2Service");
                    remote.transact(TRANSACTION_getState, data, reply, 0);
                    // readException rethrows any exception the service reported, before the int is
                    // read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // The parcels are recycled in finally, including when transact throws
                    // RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        /**
         * Both sides match codes by value, not by declaration order: registerStateListener uses +3
         * and unregisterDataListener uses +2. Changing any value breaks a peer compiled with the
         * other numbering.
         */
        static final int TRANSACTION_configure = FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_registerDataListener = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerStateListener = FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unregisterDataListener = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterStateListener = FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_reset = FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getState = FIRST_CALL_TRANSACTION + 6;
    }
}
