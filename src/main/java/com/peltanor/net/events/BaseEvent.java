/*
 * Common event header: each instance stamps its creation time in milliseconds and a random UUID
 * id, with CMD and required scope names supplied by the subclass.
 */
package com.peltanor.net.events;

import java.util.UUID;

public class BaseEvent {
    public Long created = System.currentTimeMillis();
    public String id = UUID.randomUUID().toString();
    public Integer CMD;
    public String[] requiredScopes;

    public BaseEvent(Integer CMD, String[] requiredScopes) {
        this.CMD = CMD;
        this.requiredScopes = requiredScopes;
    }
}
