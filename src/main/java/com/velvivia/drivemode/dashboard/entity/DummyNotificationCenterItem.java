/*
 * Placeholder notification center item of type DUMMY whose text, colors and icons are all null and
 * whose sticky and new flags are false. Its payload is the Kotlin Unit singleton, so it carries no
 * data. It implements the interface raw, without a type argument.
 */
package com.velvivia.drivemode.dashboard.entity;

import android.net.Uri;

import kotlin.Unit;

public class DummyNotificationCenterItem implements NotificationCenterItem {

    @Override
    public NotificationType getType() {
        return NotificationType.DUMMY;
    }

    @Override
    public String getMainText() {
        return null;
    }

    @Override
    public String getSubText() {
        return null;
    }

    @Override
    public Integer getCardBackgroundColor() {
        return null;
    }

    @Override
    public Uri getMainIcon() {
        return null;
    }

    @Override
    public Integer getTextColor() {
        return null;
    }

    @Override
    public Uri getSubIcon() {
        return null;
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    public boolean isNewFlagVisible() {
        return false;
    }

    public Unit getUnit() {
        return Unit.INSTANCE;
    }

    @Override
    public Object getPayload() {
        return getUnit();
    }
}
