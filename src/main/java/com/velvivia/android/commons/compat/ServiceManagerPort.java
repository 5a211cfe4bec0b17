package com.velvivia.android.commons.compat;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * Reaches the platform's hidden android.os.ServiceManager.
 */
public final class ServiceManagerPort {

    private ServiceManagerPort() {
        throw new AssertionError();
    }

    /**
     * The binder of the named system service, or null when it cannot be looked up.
     */
    public static IBinder getService(String name) {
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService", String.class);
            return (IBinder) getService.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
