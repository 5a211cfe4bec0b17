/*
 * Binder interface for a service that takes data and state listeners, a pid and frequency setting,
 * a disconnect request and a status query. A client calls asInterface on the service's binder and
 * gets either the local Stub or a Proxy. Each Proxy method writes DESCRIPTOR and its arguments
 * into a parcel and calls transact with the matching code. Stub.onTransact reads them back in the
 * same order and calls the implementation. Every call except getStatus is sent with FLAG_ONEWAY,
 * so the proxy returns without waiting and no reply is written, while getStatus blocks for a reply
 * holding the status int.
 */
package com.dravero.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOBD2Service extends IInterface {

	void addDataListener(IDataListener listener) throws RemoteException;
	void removeDataListener(IDataListener listener) throws RemoteException;
	void addStateListener(IStateListener listener) throws RemoteException;
	void removeStateListener(IStateListener listener) throws RemoteException;

	void disconnect() throws RemoteException;

	void configure(int pid, int frequency) throws RemoteException;

	int getStatus() throws RemoteException;

	public static abstract class Stub extends Binder implements IOBD2Service {
        private static final String DESCRIPTOR = "com.dravero.android.IOBD2Service";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must match between Stub and Proxy; a
         * client whose Proxy uses other values would reach the wrong method.
         */
        static final int TRANSACTION_configure = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_addDataListener = IBinder.FIRST_CALL_TRANSACTION+1;
        static final int TRANSACTION_removeDataListener = IBinder.FIRST_CALL_TRANSACTION+2;
        static final int TRANSACTION_addStateListener = IBinder.FIRST_CALL_TRANSACTION+3;
        static final int TRANSACTION_removeStateListener = IBinder.FIRST_CALL_TRANSACTION+4;
        static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION+5;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION+6;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOBD2Service asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Same-process callers get the Stub itself and skip parceling; any other binder is
            // wrapped in a new Proxy.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof IOBD2Service)) {
                return (IOBD2Service) iin;
            }
            return new IOBD2Service.Stub.Proxy(obj);
        }

        @Override
		public IBinder asBinder() {
            return this;
        }

        @Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
            // Answers the framework's descriptor query with DESCRIPTOR.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            case TRANSACTION_configure:
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so the first readInt is pid and the
                // second frequency, matching the write order in Proxy.configure.
                this.configure(data.readInt(), data.readInt());
                // No reply is written because the proxy sends this call one-way with a null reply
                // parcel.
                return true;

            case TRANSACTION_addDataListener:
            	data.enforceInterface(DESCRIPTOR);
            	// readStrongBinder yields the listener's binder, and asInterface turns it into the
            	// local object or a Proxy; a null binder becomes a null listener.
            	this.addDataListener(IDataListener.Stub.asInterface(data.readStrongBinder()));
            	return true;
            	
            case TRANSACTION_removeDataListener:
            	data.enforceInterface(DESCRIPTOR);
            	// For a listener in another process, asInterface builds a new Proxy here, so the
            	// object passed is not the same one that was given to addDataListener.
            	this.removeDataListener(IDataListener.Stub.asInterface(data.readStrongBinder()));
            	return true;
            	
            case TRANSACTION_addStateListener:
            	data.enforceInterface(DESCRIPTOR);
            	this.addStateListener(IStateListener.Stub.asInterface(data.readStrongBinder()));
            	return true;

            case TRANSACTION_removeStateListener:
            	data.enforceInterface(DESCRIPTOR);
            	this.removeStateListener(IStateListener.Stub.asInterface(data.readStrongBinder()));
            	return true;

            case TRANSACTION_disconnect:
            	data.enforceInterface(DESCRIPTOR);
            	this.disconnect();
            	return true;

            case TRANSACTION_getStatus:
            	data.enforceInterface(DESCRIPTOR);
                // The status is written after writeNoException, the order in which Proxy.getStatus
                // reads them.
                int status = this.getStatus();
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IOBD2Service {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public void configure(int pid, int freq) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pid);
                    data.writeInt(freq);
                    // With FLAG_ONEWAY and a null reply parcel, transact returns once the call is
                    // sent, and an exception thrown by configure on the service side does not
                    // reach this caller.
                    remote.transact(Stub.TRANSACTION_configure, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            public void addDataListener(IDataListener listener) throws RemoteException {
            	Parcel data = Parcel.obtain();
            	try {
            		data.writeInterfaceToken(DESCRIPTOR);
            		// A null listener is sent as a null binder, which the stub turns back into
            		// null.
            		data.writeStrongBinder((listener!=null)?listener.asBinder():null);
            		remote.transact(Stub.TRANSACTION_addDataListener, data, null, IBinder.FLAG_ONEWAY);
            	} finally {
            		data.recycle();
            	}
            }

            public void removeDataListener(IDataListener listener) throws RemoteException {
            	Parcel data = Parcel.obtain();
            	try {
            		data.writeInterfaceToken(DESCRIPTOR);
            		data.writeStrongBinder((listener!=null)?listener.asBinder():null);
            		remote.transact(Stub.TRANSACTION_removeDataListener, data, null, IBinder.FLAG_ONEWAY);
            	} finally {
            		data.recycle();
            	}            	
            }

            public void addStateListener(IStateListener listener) throws RemoteException {
            	Parcel data = Parcel.obtain();
            	try {
            		data.writeInterfaceToken(DESCRIPTOR);
            		data.writeStrongBinder((listener!=null)?listener.asBinder():null);
            		remote.transact(Stub.TRANSACTION_addStateListener, data, null, IBinder.FLAG_ONEWAY);
            	} finally {
            		data.recycle();
            	}            	
            }

            public void removeStateListener(IStateListener listener) throws RemoteException {
            	Parcel data = Parcel.obtain();
            	try {
            		data.writeInterfaceToken(DESCRIPTOR);
            		data.writeStrongBinder((listener!=null)?listener.asBinder():null);
            		remote.transact(Stub.TRANSACTION_removeStateListener, data, null, IBinder.FLAG_ONEWAY);
            	} finally {
            		data.recycle();
            	}            	
            }

            public void disconnect() throws RemoteException {
            	Parcel data = Parcel.obtain();
            	try {
            		data.writeInterfaceToken(DESCRIPTOR);
            		// Carries only the token, since disconnect takes no arguments.
            		remote.transact(Stub.TRANSACTION_disconnect, data, null, IBinder.FLAG_ONEWAY);
            	} finally {
            		data.recycle();
            	}            	
            }

            public int getStatus() throws RemoteException {
            	Parcel data = Parcel.obtain();
            	Parcel reply = Parcel.obtain();
            	try {
            		data.writeInterfaceToken(DESCRIPTOR);
            		// Flags 0 makes this a blocking call that waits for the reply.
            		remote.transact(Stub.TRANSACTION_getStatus, data, reply, 0);

            		// Throws if the service wrote an exception instead of writeNoException, before
            		// the int is read.
            		reply.readException();
            		return reply.readInt();
            	} finally {
            		// Both parcels go back to the pool whether transact or the reads throw.
            		reply.recycle();
            		data.recycle();
            	}
            }
        }
    }
}
