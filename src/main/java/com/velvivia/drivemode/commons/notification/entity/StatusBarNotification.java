/*
 * Value object for one status bar notification: identity fields (id, package, post time, tag, user
 * id) plus the platform Notification. Equality uses id, post time, package name and tag only, so
 * two instances that differ just in user id or Notification compare equal.
 */
package com.velvivia.drivemode.commons.notification.entity;

import android.app.Notification;

/**
 * Model for a Android Notification
 */
public class StatusBarNotification {
    private final int mId;
    private final String mPackageName;
    private final long mPostTime;
    private final String mTag;
    private final int mUserId;
    private final android.app.Notification mNotification;

    public StatusBarNotification(int id, String packageName, long postTime, String tag, int userId, Notification notification) {
        mId = id;
        mPackageName = packageName;
        mPostTime = postTime;
        mTag = tag;
        mUserId = userId;
        mNotification = notification;
    }

    public int getId() {
        return mId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getTag() {
        return mTag;
    }

    public android.app.Notification getNotification() {
        return mNotification;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StatusBarNotification that = (StatusBarNotification) o;

        if (mId != that.mId) return false;
        if (mPostTime != that.mPostTime) return false;
        // This instance's package name must be non-null, since equals is called on it directly.
        if (!mPackageName.equals(that.mPackageName)) return false;
        // Null-aware tag comparison: two null tags are equal, while a null tag against "a" is not.
        return !(mTag != null ? !mTag.equals(that.mTag) : that.mTag != null);

    }

    @Override
    public String toString() {
        return "StatusBarNotification{" +
                "mId=" + mId +
                ", mPackageName='" + mPackageName + '\'' +
                ", mPostTime=" + mPostTime +
                ", mTag='" + mTag + '\'' +
                ", mUserId=" + mUserId +
                ", mNotification=" + mNotification +
                '}';
    }
}
