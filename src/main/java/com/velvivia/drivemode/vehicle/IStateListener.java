/*
 * Binder interface that notifies a listener of service state changes as an int. Stub.asInterface
 * returns the local object or wraps a remote binder in Proxy, whose onStateChanged sends the state
 * in one synchronous transaction. On the receiving side, onTransact reads the state, calls
 * onStateChanged, and then writes the no-exception marker that Proxy waits for.
 */
package com.velvivia.drivemode.vehicle;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStateListener extends IInterface {

    void onStateChanged(int state) throws RemoteException;

    abstract class Stub extends Binder implements IStateListener {

        public Stub() {
            this.attachInterface(this, "com.velvivia.drivemode.vehicle.IStateListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IStateListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.velvivia.drivemode.vehicle.IStateListener");
            // Callers in the same process get the implementation itself, so onStateChanged runs
            // directly without parcels.
            if (localInterface != null && localInterface instanceof IStateListener) {
                return (IStateListener) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.velvivia.drivemode.vehicle.IStateListener");
                    return true;
                case TRANSACTION_onStateChanged:
                    data.enforceInterface("com.velvivia.drivemode.vehicle.IStateListener");
                    // The state int is the only argument, read from the position where Proxy wrote
                    // it after the token.
                    onStateChanged(data.readInt());
                    // Proxy's readException expects this marker, so the reply must keep this
                    // order.
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IStateListener {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }
            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onStateChanged(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.velvivia.drivemode.vehicle.IStateListener");
                    data.writeInt(state);
                    // Flags 0 make the call synchronous, so the notifier blocks until the
                    // listener's onTransact completes.
                    remote.transact(TRANSACTION_onStateChanged, data, reply, 0);
                    // Rethrows any exception reported by the listener.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        static final int TRANSACTION_onStateChanged = FIRST_CALL_TRANSACTION + 0;

    }
}
