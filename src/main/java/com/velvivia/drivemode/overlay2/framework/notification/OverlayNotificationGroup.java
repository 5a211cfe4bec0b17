/*
 * Collects notifications that share a grouping ID into one list with a single group priority, and
 * travels through a Parcel as a unit. The manager keeps these groups in per-type priority queues,
 * relying on compareTo to put higher-priority groups at the head. Access to the notification list
 * asserts the main thread, while the priority and grouping ID are read without that check.
 */
package com.velvivia.drivemode.overlay2.framework.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.velvivia.android.commons.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;

public class OverlayNotificationGroup implements Parcelable, Comparable {
    /**
     * The public constructors each add one notification and nothing here removes any, so a group
     * built through them is never empty and the first and last accessors stay in range.
     */
    private final ArrayList<OverlayNotification> mNotifications = new ArrayList<>();
    private final String mGroupingId;
    private Priority mPriority;

    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
    }

    public static final Creator<OverlayNotificationGroup> CREATOR = new Creator<OverlayNotificationGroup>() {
        @Override
        public OverlayNotificationGroup createFromParcel(Parcel in) {
            return new OverlayNotificationGroup(in);
        }

        @Override
        public OverlayNotificationGroup[] newArray(int size) {
            return new OverlayNotificationGroup[size];
        }
    };

    /**
     * Field order must match writeToParcel: grouping ID, notification list, priority.
     */
    protected OverlayNotificationGroup(Parcel in) {
        mGroupingId = in.readString();
        in.readList(mNotifications, getClass().getClassLoader());
        mPriority = (Priority) in.readValue(getClass().getClassLoader());
    }

    public OverlayNotificationGroup(String groupingId, OverlayNotification notification) {
        mGroupingId = groupingId;
        mNotifications.add(notification);
        mPriority = Priority.NORMAL;
    }

    public OverlayNotificationGroup(String groupingId, OverlayNotification notification, Priority priority) {
        mGroupingId = groupingId;
        mNotifications.add(notification);
        mPriority = priority;
    }

    /**
     * Reversed like OverlayNotification: the group with the higher priority compares as smaller,
     * so a PriorityQueue yields it first.
     */
    public int comparePriority(OverlayNotificationGroup group) {
        return group.getPriority().compareTo(getPriority());
    }

    public OverlayNotification getNotification(int i) {
        ThreadUtils.assertMainThread();
        return mNotifications.get(i);
    }

    public String getGroupingId() {
        return mGroupingId;
    }

    /**
     * Appends without re-sorting and leaves the group priority unchanged, so these additions keep
     * arrival order.
     */
    public void addNotification(OverlayNotification notification) {
        ThreadUtils.assertMainThread();
        mNotifications.add(notification);
    }

    /**
     * Overwrites the group priority with the given one even when it is lower, tags the
     * notification with it, then re-sorts so higher-priority notifications come first;
     * Collections.sort is stable, so equal priorities keep arrival order. Because the group
     * priority changes here, a caller holding the group in a PriorityQueue has to remove it before
     * this call and re-add it after.
     */
    public void addNotificationWithPriority(OverlayNotification notification, Priority priority) {
        ThreadUtils.assertMainThread();
        mPriority = priority;
        notification.setPriority(priority);
        mNotifications.add(notification);
        Collections.sort(mNotifications);
    }

    public OverlayNotification getFirstNotification() {
        ThreadUtils.assertMainThread();
        return mNotifications.get(0);
    }

    public OverlayNotification getLastNotification() {
        ThreadUtils.assertMainThread();
        return mNotifications.get(mNotifications.size() - 1);
    }

    @Override
    public int compareTo(@NonNull Object another) {
        return comparePriority((OverlayNotificationGroup) another);
    }

    public int getNotificationCount() {
        ThreadUtils.assertMainThread();
        return mNotifications.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Priority getPriority() {
        return mPriority;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGroupingId);
        dest.writeList(mNotifications);
        dest.writeValue(mPriority);
    }
}
