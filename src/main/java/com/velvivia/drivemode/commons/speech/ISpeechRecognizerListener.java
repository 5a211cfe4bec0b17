/*
 * Defines the Binder callback through which a speech recognizer service delivers each recognized
 * transcript back to a registered client. It is the listener type passed to
 * IContinuousSpeechRecognizerService.addListener: the client implements Stub and the service
 * receives it as an IBinder. When the two live in different processes, the service calls onResult
 * through a Proxy that sends code 1 with the transcript string.
 */
package com.velvivia.drivemode.commons.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISpeechRecognizerListener extends IInterface {
    void onResult(String transcript) throws RemoteException;

    public static abstract class Stub extends Binder implements ISpeechRecognizerListener {
        private static final String DESCRIPTOR = "com.velvivia.drivemode.commons.speech.ISpeechRecognizerListener";

        private static class Proxy implements ISpeechRecognizerListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onResult(String transcript) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(transcript);
                    // Unlike addListener, this call is synchronous, so the service thread waits
                    // until the client's onResult returns, and any exception written there is
                    // rethrown by readException.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISpeechRecognizerListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ISpeechRecognizerListener)) {
                return new Proxy(obj);
            }
            return (ISpeechRecognizerListener) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // The transcript is read from the same position the Proxy wrote it, right
                    // after the interface token; a null transcript survives the round trip as
                    // null.
                    onResult(data.readString());
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
