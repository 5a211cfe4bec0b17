// Stand-in for the hidden platform interface com.android.internal.telephony.ITelephony (the
// android-all jar's copy no longer declares endCall): only the member the app calls, for
// compiling. On a device, and in Robolectric, the platform's own interface is the one loaded.
package com.android.internal.telephony;

import android.os.RemoteException;

public interface ITelephony {

    /**
     * Ends the active call, or rejects a ringing one.
     *
     * @return whether a call was ended
     */
    boolean endCall() throws RemoteException;
}
