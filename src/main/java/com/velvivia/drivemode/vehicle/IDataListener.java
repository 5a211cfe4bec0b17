/*
 * Binder interface for delivering OBD2Data to a listener, possibly one in another process. Stub is
 * the receiving side. asInterface hands back the local object when the binder lives in the same
 * process; otherwise it wraps the binder in Proxy, whose onDataReceived sends one synchronous
 * transaction. onTransact answers that transaction by calling onDataReceived on a fresh OBD2Data
 * and writing the object back into the reply, which Proxy copies into the caller's argument.
 */
package com.velvivia.drivemode.vehicle;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.velvivia.drivemode.vehicle.entity.OBD2Data;

public interface IDataListener extends IInterface {

    void onDataReceived(OBD2Data data) throws RemoteException;

    abstract class Stub extends Binder implements IDataListener {

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface can find it
            // from a binder in the same process.
            this.attachInterface(this, "com.velvivia.drivemode.vehicle.IDataListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IDataListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.velvivia.drivemode.vehicle.IDataListener");
            // A non-null result means the caller shares the process, so no marshalling is needed.
            if (localInterface != null && localInterface instanceof IDataListener) {
                return (IDataListener) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.velvivia.drivemode.vehicle.IDataListener");
                    return true;
                // Code 1 equals TRANSACTION_onDataReceived (FIRST_CALL_TRANSACTION + 0), which is
                // the value Proxy sends.
                case 1:
                    data.enforceInterface("com.velvivia.drivemode.vehicle.IDataListener");
                    OBD2Data _arg0 = new OBD2Data();
                    onDataReceived(_arg0);
                    // The reply holds the no-exception marker, then a 1 or 0 presence flag, then
                    // the parcelled object; Proxy reads them in that same order.
                    reply.writeNoException();
                    if (_arg0 != null) {
                        reply.writeInt(1);
                        _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IDataListener {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDataReceived(OBD2Data data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Writes the interface token that identifies the parcel contents
                    _data.writeInterfaceToken("com.velvivia.drivemode.vehicle.IDataListener");

                    remote.transact(Stub.TRANSACTION_onDataReceived, _data, _reply, 0);
                    _reply.readException();
                    // A zero flag means no object came back, and the argument is left unchanged.
                    if (_reply.readInt() != 0) {
                        data.updateFromParcel(_reply);
                    }
                } finally {
                    // Both parcels are returned to the pool even when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onDataReceived = FIRST_CALL_TRANSACTION + 0;
    }
}
