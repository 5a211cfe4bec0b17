// Stand-in for the Automatic car adapter SDK (com.peltanor.android.sdk, not served by any
// registry): told when the adapter connects or disconnects and when the user logs out.
package com.peltanor.android.sdk.events;

public interface ConnectionStateListener {

    void onConnect();

    void onDisconnect();

    void onLogout();
}
