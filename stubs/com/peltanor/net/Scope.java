// Stand-in for the Automatic car adapter SDK (com.peltanor.net, not served by any registry): the
// permission scopes an event needs, each sent by its name.
package com.peltanor.net;

public enum Scope {
    VehicleEvents,
    VehicleVin;

    public final String name = name();
}
