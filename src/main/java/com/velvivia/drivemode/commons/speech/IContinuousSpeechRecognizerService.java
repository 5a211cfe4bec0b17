/*
 * Defines a Binder interface through which a client starts and stops a continuous speech
 * recognizer in another process and registers listeners for its results. A caller turns an IBinder
 * into this interface with Stub.asInterface, which returns the local object when it lives in the
 * same process and a Proxy otherwise. Each Proxy call packs its arguments into a Parcel and sends
 * it with a numeric code. On the receiving side, Stub.onTransact checks the interface token, reads
 * the arguments back and dispatches to the concrete start, stop, addListener or removeListener.
 * Codes 1 to 4 must match on both sides.
 */
package com.velvivia.drivemode.commons.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IContinuousSpeechRecognizerService extends IInterface {
    void addListener(com.velvivia.drivemode.commons.speech.ISpeechRecognizerListener listener) throws RemoteException;

    void removeListener(com.velvivia.drivemode.commons.speech.ISpeechRecognizerListener listener) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    /**
     * Server-side base: a service subclasses Stub, implements the four methods, and returns the
     * Stub itself as its IBinder.
     */
    public static abstract class Stub extends Binder implements IContinuousSpeechRecognizerService {
        private static final String DESCRIPTOR = "com.velvivia.drivemode.commons.speech.IContinuousSpeechRecognizerService";

        private static class Proxy implements IContinuousSpeechRecognizerService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velvivia.drivemode.commons.speech.IContinuousSpeechRecognizerService");
                    // Synchronous call with code 1: transact blocks until the service's onTransact
                    // returns, and readException rethrows any exception the service wrote into the
                    // reply.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and go back to it in finally, even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velvivia.drivemode.commons.speech.IContinuousSpeechRecognizerService");
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addListener(ISpeechRecognizerListener listener) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velvivia.drivemode.commons.speech.IContinuousSpeechRecognizerService");
                    if (listener != null) {
                        iBinder = listener.asBinder();
                    }
                    // A null listener is written as a null binder, which the receiving side turns
                    // back into a null listener through asInterface.
                    _data.writeStrongBinder(iBinder);
                    // Flag 1 makes this a one-way call: no reply parcel is passed, the caller does
                    // not wait for the service, and exceptions thrown there do not come back here;
                    // onTransact matches this by writing nothing to the reply for codes 3 and 4.
                    this.mRemote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void removeListener(ISpeechRecognizerListener listener) throws RemoteException {
                IBinder iBinder = null;
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.velvivia.drivemode.commons.speech.IContinuousSpeechRecognizerService");
                    if (listener != null) {
                        iBinder = listener.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    this.mRemote.transact(4, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface can find it, which
            // lets asInterface skip the Proxy for same-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static IContinuousSpeechRecognizerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A null or foreign local interface means the binder belongs to another process, so
            // calls must go through a Proxy.
            if (iin == null || !(iin instanceof IContinuousSpeechRecognizerService)) {
                return new Proxy(obj);
            }
            return (IContinuousSpeechRecognizerService) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface checks the token the Proxy wrote first, so a parcel meant
                    // for another interface is rejected before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    start();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    addListener(com.velvivia.drivemode.commons.speech.ISpeechRecognizerListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    removeListener(com.velvivia.drivemode.commons.speech.ISpeechRecognizerListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                // Answers a descriptor query by writing DESCRIPTOR, without checking any interface
                // token.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
