// Stand-in for the Automatic car adapter SDK (com.peltanor.net.servicebinding, not served by any
// registry): the drive states the app acts on.
package com.peltanor.net.servicebinding;

public enum DriveState {
    CURRENTLY_DRIVING,
    END_DRIVE,
    DISCONNECTED
}
