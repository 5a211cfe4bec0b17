/*
 * Event reporting an authorization result, built either from a drive state, which marks success,
 * or from an explicit success flag and failure message.
 */
package com.peltanor.net.events;

import com.peltanor.net.ResponsesPublic;
import com.peltanor.net.servicebinding.DriveState;
import com.peltanor.net.servicebinding.ServiceEvents;

public class Auth extends BaseEvent {
    public ResponsesPublic.OAuthResponse newAuthInfo;
    public Boolean success;
    public String failureMessage;
    public DriveState state;

    public Auth(DriveState state) {
        super(2, ServiceEvents.SCOPE_NONE);
        success = true;
        this.state = state;
    }

    /**
     * Leaves state null; newAuthInfo is set by neither constructor.
     */
    public Auth(Boolean success, String failureMessage) {
        super(2, ServiceEvents.SCOPE_NONE);
        this.success = success;
        this.failureMessage = failureMessage;
    }

    @Override
    public String toString() {
        return "Auth: (success: " + success + ")";
    }
}
