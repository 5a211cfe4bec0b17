/*
 * Receives a ContactUserManager and a PackageManager through its injectable constructor, stores
 * them in final fields, and defines no other members.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import android.content.pm.PackageManager;

import com.velvivia.drivemode.contact.model.ContactUserManager;

import javax.inject.Inject;

public class OverlayNotificationGroupHelper {

    private final ContactUserManager contactUserManager;
    private final PackageManager packageManager;

    @Inject
    public OverlayNotificationGroupHelper(ContactUserManager contactUserManager, PackageManager packageManager) {
        this.contactUserManager = contactUserManager;
        this.packageManager = packageManager;
    }
}
