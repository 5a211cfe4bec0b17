// Stand-in for the framework's hidden AIDL interface android.media.IRemoteControlDisplay (not in
// the served android-all jar): the callbacks AudioManager.registerRemoteControlDisplay (hidden, API
// 14-18) makes to a display of the current media client, with the Binder Stub that unmarshals them.
package android.media;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteControlDisplay extends IInterface {

    void setCurrentClientId(int clientGeneration, PendingIntent clientMediaIntent, boolean clearing) throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    void setPlaybackState(int generationId, int state, long stateChangeTimeMs, long currentPosMs, float speed) throws RemoteException;

    void setTransportControlInfo(int generationId, int transportControlFlags, int posCapabilities) throws RemoteException;

    void setTransportControlFlags(int generationId, int transportControlFlags) throws RemoteException;

    void setMetadata(int generationId, Bundle metadata) throws RemoteException;

    void setArtwork(int generationId, Bitmap artwork) throws RemoteException;

    void setAllMetadata(int generationId, Bundle metadata, Bitmap artwork) throws RemoteException;

    /**
     * Unlike a Stub made by the AIDL tool, this one has no static asInterface and no Proxy class.
     * It can only receive calls through onTransact and cannot make them on a remote display.
     */
    abstract class Stub extends Binder implements IRemoteControlDisplay {
        private static final String DESCRIPTOR = "android.media.IRemoteControlDisplay";

        static final int TRANSACTION_setCurrentClientId = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setPlaybackState = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setTransportControlInfo = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setMetadata = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setArtwork = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setAllMetadata = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setTransportControlFlags = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_setCurrentClientId || code > TRANSACTION_setTransportControlFlags) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setCurrentClientId: {
                    int generation = data.readInt();
                    PendingIntent intent = data.readInt() != 0 ? PendingIntent.CREATOR.createFromParcel(data) : null;
                    setCurrentClientId(generation, intent, data.readInt() != 0);
                    return true;
                }
                case TRANSACTION_setEnabled:
                    setEnabled(data.readInt() != 0);
                    return true;
                case TRANSACTION_setPlaybackState:
                    setPlaybackState(data.readInt(), data.readInt(), data.readLong(), data.readLong(), data.readFloat());
                    return true;
                case TRANSACTION_setTransportControlInfo:
                    setTransportControlInfo(data.readInt(), data.readInt(), data.readInt());
                    return true;
                case TRANSACTION_setMetadata: {
                    int generation = data.readInt();
                    setMetadata(generation, data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    return true;
                }
                case TRANSACTION_setArtwork: {
                    int generation = data.readInt();
                    setArtwork(generation, data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null);
                    return true;
                }
                case TRANSACTION_setAllMetadata: {
                    int generation = data.readInt();
                    Bundle metadata = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    setAllMetadata(generation, metadata, data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null);
                    return true;
                }
                default:
                    setTransportControlFlags(data.readInt(), data.readInt());
                    return true;
            }
        }
    }
}
