/*
 * Binder interface for delivering a state int to a listener. The Proxy writes DESCRIPTOR and the
 * int and waits for the reply. Stub.onTransact checks the token, passes the int to onStateChanged
 * and writes an empty success reply. asInterface returns the local Stub when the binder is in this
 * process, otherwise a Proxy around it.
 */
package com.dravero.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IStateListener extends IInterface {
	void onStateChanged(int state) throws RemoteException;
	
	public static abstract class Stub extends Binder implements IStateListener {
	    private static final String DESCRIPTOR = "com.dravero.android.IStateListener";
	    /**
	     * Both ends use this code; it is the only call handled besides the framework's descriptor
	     * query.
	     */
	    static final int TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION;

	    public Stub() {
	        attachInterface(this, DESCRIPTOR);
	    }

	    public static IStateListener asInterface(IBinder obj) {
	        if (obj == null) {
	            return null;
	        }
	        IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
	        if (((iin != null)) && (iin instanceof IStateListener)) {
	            return (IStateListener) iin;
	        }
	        return new IStateListener.Stub.Proxy(obj);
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

	        case TRANSACTION_onStateChanged:
	            data.enforceInterface(DESCRIPTOR);
	            this.onStateChanged(data.readInt());
	            // The proxy waits for this reply, so the caller blocks until onStateChanged
	            // returns, and writeNoException lets readException there succeed.
	            reply.writeNoException();
	            return true;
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
			public void onStateChanged(int status) throws RemoteException {
	            Parcel data = Parcel.obtain();
	            Parcel reply = Parcel.obtain();
	            try {
	                data.writeInterfaceToken(DESCRIPTOR);
	                data.writeInt(status);
	                // Flags 0 makes the call synchronous, unlike the one-way calls in
	                // IOBD2Service.
	                remote.transact(Stub.TRANSACTION_onStateChanged, data, reply, 0);
	                // Rethrows an exception written by the listener side.
	                reply.readException();
	            } finally {
	                reply.recycle();
	                data.recycle();
	            }
	        }
	    }		
	}
}
