/*
 * Binder interface through which a caller asks a listener to fill an OBD2Data. The Proxy sends an
 * onData transaction carrying only the interface token. On the receiving side the Stub builds an
 * empty OBD2Data, lets the implementation fill it and writes it into the reply. The Proxy then
 * reads that reply into the caller's object. asInterface returns the local object when the binder
 * lives in this process and wraps it in a Proxy otherwise.
 */
package com.dravero.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IDataListener extends IInterface {
	void onData(OBD2Data data) throws RemoteException;

	public static abstract class Stub extends Binder implements IDataListener {
	    private static final String DESCRIPTOR = "com.dravero.android.IDataListener";
	    /**
	     * Stub.onTransact and Proxy.onData both dispatch on this code, so both ends must use the
	     * same value.
	     */
	    static final int TRANSACTION_onData = IBinder.FIRST_CALL_TRANSACTION;

	    public Stub() {
	        attachInterface(this, DESCRIPTOR);
	    }

	    public static IDataListener asInterface(IBinder obj) {
	        if (obj == null) {
	            return null;
	        }
	        // queryLocalInterface returns an object only for a Stub in this process attached under
	        // DESCRIPTOR, in which case calls go straight to it without parceling.
	        IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
	        if (((iin != null)) && (iin instanceof IDataListener)) {
	            return (IDataListener) iin;
	        }
	        return new IDataListener.Stub.Proxy(obj);
	    }

	    @Override
		public IBinder asBinder() {
	        return this;
	    }

	    @Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	            throws RemoteException {
	        switch (code) {
	        case INTERFACE_TRANSACTION:
	            reply.writeString(DESCRIPTOR);
	            return true;

	        case TRANSACTION_onData:
	            // Rejects a parcel whose token, written by writeInterfaceToken in the proxy, is
	            // not this DESCRIPTOR.
	            data.enforceInterface(DESCRIPTOR);
	            // Out parameter: filled by the implementation and sent back to the caller
	            OBD2Data d = new OBD2Data();
	            this.onData(d); 
	            reply.writeNoException();
				if (d != null) {
					// The 1 or 0 flag tells Proxy.onData whether an OBD2Data follows, and it reads
					// the flag before calling readFromParcel.
					reply.writeInt(1);
					d.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
	            return true;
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

	        public void onData(OBD2Data data) throws RemoteException {
	            Parcel d = Parcel.obtain();
	            Parcel r = Parcel.obtain();
	            try {
	                d.writeInterfaceToken(DESCRIPTOR);
	                remote.transact(Stub.TRANSACTION_onData, d, r, 0);
	                // Throws here if the remote side wrote an exception instead of
	                // writeNoException, so the flag and data are read only on success.
	                r.readException();
	                if (r.readInt() != 0) {
	                    // Overwrites the caller's mode, pid and entries with the values from the
	                    // reply, so the caller must pass a non-null object.
	                    data.readFromParcel(r);
	                }
	            } finally {
	                // Parcels from obtain go back to the pool in finally, even when transact or a
	                // read throws.
	                r.recycle();
	                d.recycle();
	            }
	        }
	    }
	}
}
