// Stand-in for the Automatic car adapter SDK (com.peltanor.android.sdk, not served by any
// registry): told when the ignition turns on or off.
package com.peltanor.android.sdk.events;

import com.peltanor.net.events.IgnitionEvent;

public interface IgnitionEventListener {

    void onIgnitionEvent(IgnitionEvent ignitionEvent);
}
