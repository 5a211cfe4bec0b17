/*
 * Orders announcement items by an integer priority, so an ascending sort puts lower scores first:
 * sticky items score -1, the listener-error type 20, the configure-cards type 10 and any other
 * type 0. compare delegates to compareItems, which computes priorityOf for both sides and returns
 * -1, 0 or 1.
 */
package com.velvivia.drivemode.dashboard.model;

import com.velvivia.drivemode.dashboard.entity.AnnouncementNotificationCenterItem;

import java.util.Comparator;

/**
 * {@link java.util.Comparator} to determine item order in {@link AnnouncementNotificationCenterItem}
 */
public class AnnouncementComparator implements Comparator<AnnouncementNotificationCenterItem> {

    @Override
    public int compare(AnnouncementNotificationCenterItem lhs, AnnouncementNotificationCenterItem rhs) {
        return compareItems(lhs, rhs);
    }

    /**
     * Stickiness overrides type, so a sticky listener-error item scores -1, not 20, and sorts
     * before every non-sticky item.
     */
    private static int priorityOf(AnnouncementNotificationCenterItem item) {
        int priority = 0;

        if (item.isSticky()) {
            priority = -1;
        } else {
            switch (item.getType()) {
                case ANNOUNCEMENT_NOTIFICATION_LISTENER_ERROR:
                    priority = 20;
                    break;
                case ANNOUNCEMENT_CONFIGURE_CARDS:
                    priority = 10;
                    break;
            }
        }

        return priority;
    }

    /**
     * Returns 1 when lhs scores higher; for example configure-cards (10) against listener-error
     * (20) gives -1. Equal scores return 0.
     */
    private int compareItems(AnnouncementNotificationCenterItem lhs, AnnouncementNotificationCenterItem rhs) {

        if (priorityOf(lhs) > priorityOf(rhs)) {
            return 1;
        }
        if (priorityOf(lhs) < priorityOf(rhs)) {
            return -1;
        }
        return 0;
    }
}
