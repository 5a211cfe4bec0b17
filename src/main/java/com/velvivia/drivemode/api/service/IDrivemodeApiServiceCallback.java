/*
 * Defines a binder callback contract with a single onResult call carrying a JSON string and an
 * optional Bundle. Stub is the receiving side: it registers itself under DESCRIPTOR, and
 * onTransact unpacks incoming parcels and calls onResult. Proxy is the sending side: it writes the
 * interface token, the string and an optional bundle into a parcel and transacts to the remote
 * binder. asInterface picks between the local object and a new Proxy, and both sides must write
 * and read fields in the same order for the data to line up.
 */
package com.velvivia.drivemode.api.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDrivemodeApiServiceCallback extends IInterface {
    void onResult(String json, Bundle params) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IDrivemodeApiServiceCallback {
        /**
         * Cast an IBinder object into an IDrivemodeApiServiceCallback interface, generating a
         * proxy if needed.
         */
        public static IDrivemodeApiServiceCallback asInterface(IBinder obj) {
            // A null binder yields a null interface rather than a proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process, the stub itself is returned, so same-process
            // calls skip parcelling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDrivemodeApiServiceCallback))) {
                return ((IDrivemodeApiServiceCallback) iin);
            }
            return new Proxy(obj);
        }

        /**
         * User transaction codes start at FIRST_CALL_TRANSACTION; a further method would take the
         * next code after this one.
         */
        static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);
        private static final String DESCRIPTOR = "com.velvivia.drivemode.api.service.IDrivemodeApiServiceCallback";

        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface in asInterface find this
            // object for local callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onResult: {
                    // Throws if the parcel's interface token differs from DESCRIPTOR, instead of
                    // reading mismatched data.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    android.os.Bundle _arg1;
                    // A leading int marks whether a Bundle follows: 0 means null, any other value
                    // means the bundle's contents come next, mirroring what Proxy.onResult writes.
                    if ((0 != data.readInt())) {
                        _arg1 = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.onResult(_arg0, _arg1);
                    // Writing no exception lets the proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than these two fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDrivemodeApiServiceCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onResult(String json, Bundle params) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token goes first, then the string, then the flag and bundle, which is
                    // the exact order the Stub reads them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    if ((params != null)) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a blocking call that waits until the remote onResult
                    // returns.
                    remote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    // Rethrows, on this side, any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
