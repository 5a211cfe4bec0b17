/*
 * Deprecated holder for a notification title and message, read through getters only.
 */
package com.selrator.coreEngine.beans;

/**
 * Purpose: (Obsolete)
 * Simple notification class.
 */
@Deprecated
public class DEMNotification {
    private String title;
    private String message;

    @Deprecated
    public String getTitle() {
        return title;
    }

    @Deprecated
    public String getMessage() {
        return message;
    }
}
