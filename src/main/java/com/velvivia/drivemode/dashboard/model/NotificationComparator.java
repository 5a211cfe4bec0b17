/*
 * Ranks notification-center items by an integer score. The score is built from the item type, plus
 * a bonus for a visible new flag and a bonus for an active location share. compare returns the
 * sign of the score difference, so an ascending sort puts higher scores last. priorityOf reads
 * only the item and is recomputed on every comparison.
 */
package com.velvivia.drivemode.dashboard.model;

import com.velvivia.drivemode.dashboard.entity.LocationShareNotificationCenterItem;
import com.velvivia.drivemode.dashboard.entity.NotificationCenterItem;

import java.util.Comparator;

public class NotificationComparator implements Comparator<NotificationCenterItem> {
    @Override
    public int compare(NotificationCenterItem lhs, NotificationCenterItem rhs) {
        return compareItems(lhs, rhs);
    }

    private static int priorityOf(NotificationCenterItem item) {
        int priority = 0;

        // Types not listed keep 0. Import and announcement types start at 110010 or more, so they
        // outrank every other base type before any bonus is added.
        switch (item.getType()) {
            case LOCATION_SHARE:
                priority = 30;
                break;
            case RECOMMENDED_DESTINATION:
                priority = 10;
                break;
            case RECOMMENDED_CALL:
                priority = 20;
                break;
            case MISSED_CALL:
                priority = 50;
                break;
            case DESTINATION_HELPER:
                priority = 40;
                break;
            case DEMO_INCOMING_MESSAGE:
                priority = 1;
                break;
            case DEMO_INCOMING_CALL:
                priority = 2;
                break;
            case IMPORT_CONTACTS:
                priority = 110 * 1000 + 20;
                break;
            case IMPORT_CALENDAR:
                priority = 110 * 1000 + 10;
                break;
            case ANNOUNCEMENT_NOTIFICATION_LISTENER_ERROR:
            case ANNOUNCEMENT_CONFIGURE_CARDS:
                priority = 120 * 1000;
                break;
        }

        // A visible new flag adds 100000. For example, a flagged missed call rises from 50 to
        // 100050. That is above an active unflagged location share (30 + 90000 = 90030) but below
        // an announcement (120000).
        if (item.isNewFlagVisible()) {
            priority += 100 * 1000;
        }

        // Only the location-share subclass can earn the active bonus, and the instanceof check
        // guards the cast.
        if (item instanceof LocationShareNotificationCenterItem) {
            if (((LocationShareNotificationCenterItem) item).isActive()) {
                priority += 90 * 1000;
            }
        }

        return priority;

    }

    /**
     * Equal scores compare as 0; for example two unflagged missed calls both score 50.
     */
    private int compareItems(NotificationCenterItem lhs, NotificationCenterItem rhs) {
        if (priorityOf(lhs) > priorityOf(rhs)) {
            return 1;
        }
        if (priorityOf(lhs) < priorityOf(rhs)) {
            return -1;
        }
        return 0;
    }

}
