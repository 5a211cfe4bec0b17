/*
 * Defines a binder interface for remote control of audio effects: equalizer bands and presets,
 * bass boost, virtualizer strength, and several enable flags. Callers turn an IBinder into an
 * implementation with Stub.asInterface. Calls reach a Stub subclass either directly or through
 * Proxy, which writes the arguments into a Parcel and sends them with a numeric code.
 * Stub.onTransact reads the code, unpacks the arguments, calls the method and writes the result.
 * Both sides depend on the same DESCRIPTOR, the same codes and the same argument order and
 * encoding, with booleans sent as ints.
 */
package com.velvivia.drivemode.music.model.equalizer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the audio effects service (music.service.AudioEffectService): the equalizer,
 * the bass boost and the loudness enhancer (the virtualizer calls).
 */
public interface EqualizerService extends IInterface {
    /**
     * The methods are declared in the same order as the codes in Stub, from offset 0 here to
     * offset 17 for isReverbEnabled.
     */
    boolean isLoudnessEnabled() throws RemoteException;

    /**
     * Crosses the binder as an int, 1 for true and 0 for false, like every other boolean here.
     */
    void setEnabled(boolean enable) throws RemoteException;

    int getCurrentPreset() throws RemoteException;

    int getNumberOfPresets() throws RemoteException;

    int getNumberOfBands() throws RemoteException;

    /**
     * Stub and Proxy pass band through unchanged, so any range check belongs to the
     * implementation.
     */
    int getBandLevel(int band) throws RemoteException;

    int getBandFrequency(int band) throws RemoteException;

    /**
     * The arguments travel in parameter order, band then level, and onTransact reads them in that
     * order.
     */
    void setBandLevel(int band, int level) throws RemoteException;

    void setBassBoostEnabled(boolean enable) throws RemoteException;

    void setBassBoostStrength(int strength) throws RemoteException;

    void setVirtualizerEnabled(boolean enable) throws RemoteException;

    void setVirtualizerStrength(int strength) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean isBassBoostEnabled() throws RemoteException;

    int getBassBoostStrength() throws RemoteException;

    int getVirtualizerStrength() throws RemoteException;

    boolean isVirtualizerEnabled() throws RemoteException;

    /**
     * Last method in the code table, at FIRST_CALL_TRANSACTION + 17.
     */
    boolean isReverbEnabled() throws RemoteException;

    /**
     * Service side: subclass it and implement the methods. The transaction codes used here and in
     * Proxy must stay in step, because the number alone selects the method.
     */
    public static abstract class Stub extends Binder implements EqualizerService {
        /**
         * Used in three ways: as the key for attachInterface and queryLocalInterface, as the token
         * Proxy writes and each case enforces, and as the reply to INTERFACE_TRANSACTION. Both
         * processes need the identical string.
         */
        private static final String DESCRIPTOR = "com.velvivia.drivemode.music.model.equalizer.EqualizerService";

        /**
         * Codes start at IBinder.FIRST_CALL_TRANSACTION to stay clear of the framework's reserved
         * codes such as INTERFACE_TRANSACTION; getBandLevel, for example, is
         * FIRST_CALL_TRANSACTION + 5. Renumbering only one side would send calls to the wrong
         * method.
         */
        static final int TRANSACTION_isLoudnessEnabled = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setEnabled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getCurrentPreset = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getNumberOfPresets = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getNumberOfBands = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getBandLevel = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getBandFrequency = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setBandLevel = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setBassBoostEnabled = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setBassBoostStrength = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setVirtualizerEnabled = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setVirtualizerStrength = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_isBassBoostEnabled = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getBassBoostStrength = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getVirtualizerStrength = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_isVirtualizerEnabled = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_isReverbEnabled = IBinder.FIRST_CALL_TRANSACTION + 17;

        /**
         * Registers this object under DESCRIPTOR, so asInterface given this binder in the same
         * process returns it instead of a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process the local Stub is returned directly and nothing is parceled;
         * otherwise calls go through a Proxy. A null binder gives null.
         */
        public static EqualizerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This returns the object attached by the Stub constructor only for a binder in this
            // process; for a remote binder it gives null, and the instanceof test fails.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof EqualizerService) {
                return (EqualizerService) iin;
            }
            // A new Proxy wraps the binder on each call; it holds nothing but the binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so handing it out gives the same object that receives
            // the transactions.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token, reads the arguments in the order Proxy wrote them, calls
            // the implementation and fills the reply; returning true marks the code as handled.
            // Remote calls arrive on binder threads, so these methods can run on a thread other
            // than the service's main thread.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's interface query with the descriptor; this code has
                    // no token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isLoudnessEnabled: {
                    // enforceInterface throws SecurityException when the parcel's token is not
                    // DESCRIPTOR, so a parcel meant for another interface never reaches the
                    // method.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isLoudnessEnabled();
                    // writeNoException comes before the result because Proxy calls readException
                    // before readInt. If the method throws, nothing is written here and the
                    // exception leaves onTransact.
                    reply.writeNoException();
                    // true is written as 1 and false as 0; Proxy turns any non-zero int back into
                    // true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int counts as enabled.
                    boolean _enable = data.readInt() != 0;
                    setEnabled(_enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCurrentPreset: {
                    data.enforceInterface(DESCRIPTOR);
                    // Integer results are written unchanged, with no range or sign handling.
                    int _result = getCurrentPreset();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getNumberOfPresets: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getNumberOfPresets();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getNumberOfBands: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getNumberOfBands();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getBandLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    // The band index is the only argument; getBandFrequency below reads it the
                    // same way.
                    int _band = data.readInt();
                    int _result = getBandLevel(_band);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getBandFrequency: {
                    data.enforceInterface(DESCRIPTOR);
                    int _band = data.readInt();
                    int _result = getBandFrequency(_band);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setBandLevel: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads band first and level second, matching Proxy.setBandLevel; swapping the
                    // order on either side would set the wrong band.
                    int _band = data.readInt();
                    int _level = data.readInt();
                    setBandLevel(_band, _level);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBassBoostEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enable = data.readInt() != 0;
                    setBassBoostEnabled(_enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBassBoostStrength: {
                    data.enforceInterface(DESCRIPTOR);
                    // Strength is forwarded as a plain int with no clamping; the implementation
                    // decides which range it accepts.
                    int _strength = data.readInt();
                    setBassBoostStrength(_strength);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVirtualizerEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _enable = data.readInt() != 0;
                    setVirtualizerEnabled(_enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVirtualizerStrength: {
                    data.enforceInterface(DESCRIPTOR);
                    int _strength = data.readInt();
                    setVirtualizerStrength(_strength);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isBassBoostEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isBassBoostEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getBassBoostStrength: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getBassBoostStrength();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getVirtualizerStrength: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getVirtualizerStrength();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isVirtualizerEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isVirtualizerEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isReverbEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    // Last case in the table, matching code offset 17 in Proxy.isReverbEnabled.
                    boolean _result = isReverbEnabled();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes not handled above, including framework ones, go to Binder's default handling,
            // which returns false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side, used when the binder lives in another process. Each call is written into a
         * Parcel and sent through mRemote.
         */
        private static class Proxy implements EqualizerService {
            /**
             * The binder every call transacts on; asBinder returns it, so the proxy can be wrapped
             * again or compared.
             */
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean isLoudnessEnabled() throws RemoteException {
                // Both parcels come from the platform pool and go back to it in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token written first is what onTransact checks with enforceInterface.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With flags 0 the call is synchronous: the caller blocks until the service
                    // has written its reply, and a dead service shows up as a RemoteException.
                    mRemote.transact(TRANSACTION_isLoudnessEnabled, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply; after
                    // writeNoException it returns normally and the result can be read.
                    _reply.readException();
                    // Any non-zero int reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setEnabled(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as 1 or 0, to match the readInt test in onTransact.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getCurrentPreset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentPreset, _data, _reply, 0);
                    _reply.readException();
                    // The preset index comes back exactly as the service wrote it; this side does
                    // not compare it with getNumberOfPresets.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getNumberOfPresets() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getNumberOfPresets, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getNumberOfBands() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getNumberOfBands, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getBandLevel(int band) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The band index follows the token as the call's only argument.
                    _data.writeInt(band);
                    mRemote.transact(TRANSACTION_getBandLevel, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getBandFrequency(int band) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(band);
                    mRemote.transact(TRANSACTION_getBandFrequency, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBandLevel(int band, int level) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // band then level, the order in which onTransact reads them.
                    _data.writeInt(band);
                    _data.writeInt(level);
                    mRemote.transact(TRANSACTION_setBandLevel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBassBoostEnabled(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setBassBoostEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setBassBoostStrength(int strength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // strength crosses as a plain int with no range check on this side.
                    _data.writeInt(strength);
                    mRemote.transact(TRANSACTION_setBassBoostStrength, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVirtualizerEnabled(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses code offset 10; the service matches the call by that number alone.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setVirtualizerEnabled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVirtualizerStrength(int strength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(strength);
                    mRemote.transact(TRANSACTION_setVirtualizerStrength, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isEnabled, _data, _reply, 0);
                    _reply.readException();
                    // Offset 12, with the same transact, readException and readInt steps as
                    // isLoudnessEnabled.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isBassBoostEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isBassBoostEnabled, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getBassBoostStrength() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getBassBoostStrength, _data, _reply, 0);
                    _reply.readException();
                    // The strength comes back as the raw int the service wrote.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVirtualizerStrength() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getVirtualizerStrength, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isVirtualizerEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isVirtualizerEnabled, _data, _reply, 0);
                    _reply.readException();
                    // Offset 16; a non-zero reply means enabled.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isReverbEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isReverbEnabled, _data, _reply, 0);
                    _reply.readException();
                    // Offset 17 is the highest code; a new method needs the next code on both Stub
                    // and Proxy.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
