/*
 * Carries two calls from a client app to this app's service across processes. On the client side,
 * a Proxy writes the interface token and the arguments into a Parcel in a fixed order and sends
 * them as a numbered transaction. On the service side, Stub.onTransact reads the fields back in
 * that same order and calls the implementation's method. Both sides must agree on the transaction
 * codes, the descriptor string and the field order, so a change to one side must be made to the
 * other as well.
 */
package com.velvivia.drivemode.api.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The API a client app binds to. The params Bundle and the callback may be null.
 */
public interface IDrivemodeApiService extends IInterface {
    /**
     * The callback travels as a strong binder, so the service receives an object whose calls go
     * back into the client's process.
     */
    void registerCallback(IDrivemodeApiServiceCallback callback, String action, Bundle params) throws RemoteException;

    /**
     * The packageName is an ordinary string that the caller supplies. It is written first, then
     * the action, then the Bundle flag.
     */
    void dispatchAction(String packageName, String action, Bundle params) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IDrivemodeApiService {
        /**
         * Cast an IBinder object into an IDrivemodeApiService interface, generating a proxy if
         * needed.
         */
        public static IDrivemodeApiService asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers must check the result before making
            // calls.
            if ((obj == null)) {
                return null;
            }
            // A binder from the same process returns the local object directly, so calls skip
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IDrivemodeApiService))) {
                return ((IDrivemodeApiService) iin);
            }
            // Any other binder is wrapped, so that each method call becomes a transaction on that
            // binder.
            return new Proxy(obj);
        }

        /**
         * The proxy and onTransact must use the same codes, in the declaration order.
         */
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_dispatchAction = (IBinder.FIRST_CALL_TRANSACTION + 1);
        private static final String DESCRIPTOR = "com.velvivia.drivemode.api.service.IDrivemodeApiService";

        public Stub() {
            // Attaching under DESCRIPTOR lets queryLocalInterface find this object when the caller
            // is in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's query for the interface name with DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // Throws if the token that the proxy wrote is not DESCRIPTOR, so a parcel
                    // meant for another interface is rejected before any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    IDrivemodeApiServiceCallback _arg0;
                    // Reads follow the proxy's write order: the binder, then the string, then the
                    // Bundle flag.
                    _arg0 = IDrivemodeApiServiceCallback.Stub.asInterface(data.readStrongBinder());
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    android.os.Bundle _arg2;
                    // A leading int marks whether a Bundle follows: 0 means null.
                    if ((0 != data.readInt())) {
                        _arg2 = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    this.registerCallback(_arg0, _arg1, _arg2);
                    // Writes the reply header that the proxy's readException expects when the call
                    // succeeded.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dispatchAction: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    android.os.Bundle _arg2;
                    if ((0 != data.readInt())) {
                        _arg2 = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }
                    this.dispatchAction(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any code not handled above falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDrivemodeApiService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void registerCallback(IDrivemodeApiServiceCallback callback, String action, Bundle params) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder.
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    _data.writeString(action);
                    // The flag is 1 followed by the Bundle's contents, or 0 for null, which
                    // matches the check in onTransact.
                    if ((params != null)) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // With flags 0 the caller blocks until the service returns; readException then
                    // rethrows any exception the service wrote into the reply.
                    remote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even when transact throws RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void dispatchAction(String packageName, String action, Bundle params) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    _data.writeString(action);
                    if ((params != null)) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // This follows the same blocking pattern as registerCallback, using the
                    // dispatchAction code.
                    remote.transact(Stub.TRANSACTION_dispatchAction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
