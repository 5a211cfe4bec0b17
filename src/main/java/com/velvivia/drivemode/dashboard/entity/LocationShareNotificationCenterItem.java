/*
 * Holds the display data for the location sharing card, fixed when the item is constructed. The
 * context constructor picks one of three looks: active, passive with the new flag, or passive
 * default. It stores colors as resource ids and icons as resource URIs for the adapter to resolve.
 * The sub icon is never assigned, and the payload is the Kotlin Unit singleton.
 */
package com.velvivia.drivemode.dashboard.entity;

import android.content.Context;
import android.net.Uri;

import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.drivemode.R;

import kotlin.Unit;

public class LocationShareNotificationCenterItem implements NotificationCenterItem {
    private String mainText;
    private String subText;
    private Integer cardBackgroundColor;
    private Uri mainIcon;
    private Integer textColor;
    private Uri subIcon;
    private boolean active;
    private String activeTimeText;
    private boolean sticky;
    private boolean newFlagVisible;

    /**
     * Marks the item sticky and leaves every display field null and active false. The adapter then
     * shows the passive layout with the type's main text and a null sub text.
     */
    public LocationShareNotificationCenterItem() {
        sticky = true;
    }

    /**
     * Items built by this constructor are never sticky.
     */
    public LocationShareNotificationCenterItem(Context context, boolean active, boolean newFlagVisible) {
        this.active = active;
        this.sticky = false;
        this.newFlagVisible = newFlagVisible;
        if (this.active) {
            mainText = context.getString(R.string.notification_center_location_share_active_main_text);
            subText = context.getString(R.string.notification_center_location_share_active_sub_text);
            // This is a pattern with a time key; the adapter fills it with the remaining minutes.
            activeTimeText = context.getString(R.string.notification_center_location_share_active_time_text);
            cardBackgroundColor = R.color.notification_center_location_share_active_blue;
            mainIcon = ResourceUtils.getResourceUri(context, R.drawable.location_sharing_card_white);
            textColor = R.color.pure_white;
        } else {
            if (newFlagVisible) {
                mainText = context.getString(R.string.notification_center_location_share_new_main_text);
                // The new-flag card has an empty sub text, and the adapter passes the passive sub
                // text through without a fallback.
                subText = "";
            } else {
                // Copies the LOCATION_SHARE defaults, which are the same values the adapter would
                // fall back to.
                mainText = context.getString(NotificationType.LOCATION_SHARE.mainTextRes);
                subText = context.getString(NotificationType.LOCATION_SHARE.subTextRes);
            }
            cardBackgroundColor = NotificationType.LOCATION_SHARE.cardBackgroundColor;
            mainIcon = ResourceUtils.getResourceUri(context, NotificationType.LOCATION_SHARE.mainIconRes);
            textColor = NotificationType.LOCATION_SHARE.textColor;
        }
    }

    @Override
    public NotificationType getType() {
        return NotificationType.LOCATION_SHARE;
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

    @Override
    public boolean isNewFlagVisible() {
        return newFlagVisible;
    }

    public String getActiveTimeText() {
        return activeTimeText;
    }

    @Override
    public Object getPayload() {
        return getUnit();
    }

    public Unit getUnit() {
        return Unit.INSTANCE;
    }

    public boolean isActive() {
        return active;
    }
}
