/*
 * Event carrying adapter connection status and MAC address, using the same CMD value, 13, as the
 * matching ServiceRequest and requiring the AdapterBasic scope.
 */
package com.peltanor.net.events;

import com.peltanor.net.Scope;

public class ConnectedAdapterInfo extends BaseEvent {
    public boolean connected;
    public String mac;
    public ConnectedAdapterInfo(boolean connected, String mac) {
        super(13, new String[] {
                Scope.AdapterBasic.name,
        });
        this.connected = connected;
        this.mac = mac;
    }

    @Override
    public String toString() {
        return String.format("ConnectedAdapterInfo: (connected:%b, mac:%s) ", connected, mac);
    }
}
