/*
 * Contract for a notification center card: optional display overrides, flags and a typed payload.
 * Null overrides fall back to NotificationType defaults.
 */
package com.velvivia.drivemode.dashboard.entity;

import android.net.Uri;

public interface NotificationCenterItem<T> {

    NotificationType getType();

    String getMainText();

    String getSubText();

    Integer getCardBackgroundColor();

    Uri getMainIcon();

    Integer getTextColor();

    Uri getSubIcon();

    boolean isSticky();

    boolean isNewFlagVisible();

    T getPayload();

}
