/*
 * Generic notification center card whose optional text, color resource ids and icon URIs override
 * its type's defaults. It carries a payload of any type. Fields are set once by a constructor and
 * have no setters.
 */
package com.velvivia.drivemode.dashboard.entity;

import android.net.Uri;

public class StandardNotificationCenterItem<T> implements NotificationCenterItem<T> {
    private NotificationType type;
    private String mainText;
    private String subText;
    private Integer cardBackgroundColor;
    private Uri mainIcon;
    private Integer textColor;
    private Uri subIcon;
    private T payload;
    private boolean sticky;


    /**
     * Parameter order differs from field order: mainIcon, subIcon, then textColor. Positional
     * calls must follow this list.
     */
    public StandardNotificationCenterItem(NotificationType type, String mainText, String subText, Integer cardBackgroundColor, Uri mainIcon, Uri subIcon, Integer textColor, boolean sticky, T payload) {
        this.type = type;
        this.mainText = mainText;
        this.subText = subText;
        this.cardBackgroundColor = cardBackgroundColor;
        this.mainIcon = mainIcon;
        this.subIcon = subIcon;
        this.textColor = textColor;
        this.sticky = sticky;
        this.payload = payload;
    }

    /**
     * Leaves all display overrides null, so every value comes from the type's defaults at bind
     * time.
     */
    public StandardNotificationCenterItem(NotificationType type, boolean sticky, T payload) {
        this(type, null, null, null, null, null, null, sticky, payload);
    }

    @Override
    public NotificationType getType() {
        return type;
    }

    @Override
    public String getMainText() {
        return mainText;
    }

    @Override
    public String getSubText() {
        return subText;
    }

    @Override
    public Integer getCardBackgroundColor() {
        return cardBackgroundColor;
    }

    @Override
    public Uri getMainIcon() {
        return mainIcon;
    }

    @Override
    public Integer getTextColor() {
        return textColor;
    }

    @Override
    public Uri getSubIcon() {
        return subIcon;
    }

    @Override
    public boolean isSticky() {
        return sticky;
    }

    /**
     * Standard cards never show the new flag, whatever their type.
     */
    @Override
    public boolean isNewFlagVisible() {
        return false;
    }

    @Override
    public T getPayload() {
        return payload;
    }
}
