// Stand-in for the Automatic car adapter SDK (com.peltanor.android.sdk, not served by any
// registry): told each new drive state.
package com.peltanor.android.sdk.events;

import com.peltanor.net.servicebinding.DriveState;

public interface DriveStateListener {

    void onDriveStateChanged(DriveState newState);
}
