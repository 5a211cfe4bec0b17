/*
 * Describes one message identified by a notification id and the package that posted it, with a
 * reply PendingIntent and result key plus a second intent exposed through getReadIntent, and
 * passes between components as a Parcelable. It turns itself into a ContactUser showing the sender
 * name and the posting app's icon. It names its source app through a three-step fallback and
 * replies by adding a RemoteInput result to the action intent. Its key joins package, subject and
 * sender, so two messages with the same three parts share a key.
 */
package com.velvivia.drivemode.message.entity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.RemoteInput;

import com.velvivia.android.commons.utils.PackageManagerUtils;
import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;

import java.io.IOException;

import kotlin.Unit;

public class CarMessage implements Parcelable, HasSubject, Message, Replyable {
    public static final Creator<CarMessage> CREATOR = new Creator<CarMessage>() {
        @Override
        public CarMessage createFromParcel(Parcel in) {
            return new CarMessage(in);
        }

        @Override
        public CarMessage[] newArray(int size) {
            return new CarMessage[size];
        }
    };

    private final int mNotificationId;
    private final String mNotificationPackageName;
    private final String mSenderName;
    private final String mSubject;
    private final String mBody;
    private String mResultKey;
    private PendingIntent mActionIntent;
    private PendingIntent mReadIntent;

    public CarMessage(int notificationId, String notificationPackageName, String senderName, String subject, String body, PendingIntent actionIntent, String resultKey, PendingIntent readActionIntent) {
        mNotificationId = notificationId;
        mNotificationPackageName = notificationPackageName;
        mSenderName = senderName;
        mSubject = subject;
        mBody = body;
        mResultKey = resultKey;
        mActionIntent = actionIntent;
        mReadIntent = readActionIntent;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other corrupts every field after the change.
     */
    protected CarMessage(Parcel in) {
        mNotificationId = in.readInt();
        mNotificationPackageName = in.readString();
        mSenderName = in.readString();
        mSubject = in.readString();
        mBody = in.readString();
        mResultKey = in.readString();
        mActionIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        mReadIntent = in.readParcelable(PendingIntent.class.getClassLoader());
    }

    @Override
    public ContactUser toContactUser(ContactUserManager manager, PackageManager packageManager) {
        Uri icon;
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(mNotificationPackageName, 0);
            // An icon id of 0 means the app declares no icon, so no URI is built. An app that is
            // not installed also leaves the icon null instead of failing.
            icon = appInfo.icon != 0 ? ResourceUtils.getResourceUri(mNotificationPackageName, appInfo.icon) : null;
        } catch (PackageManager.NameNotFoundException e) {
            icon = null;
        }

        // Only the sender name, package name and icon are set. The other reference arguments are
        // null and both flags are false.
        return new ContactUser(null, getSenderName(), null, mNotificationPackageName, icon, false, false);
    }

    private String getKnownAppName() {
        // Two fixed package names map to hard-coded labels. Any other package returns null, so
        // getSourceName falls back further.
        switch (mNotificationPackageName) {
            case "com.google.android.talk":
                return "Google Hangouts";
            case "com.facebook.orca":
                return "Facebook";
        }
        return null;
    }

    public String getSenderName() {
        return mSenderName;
    }

    @Override
    public String getSourceName(Context context) {
        // Fallback order: the hard-coded label, then the installed app's label from the package
        // manager, then a localized unknown-app string when both are null.
        String name = getKnownAppName();
        if (name == null) {
            name = PackageManagerUtils.getApplicationLabel(context.getPackageManager(), mNotificationPackageName);
            if (name == null) {
                name = context.getString(R.string.voice_narration_message_incoming_from_type_messenger_app_unknown);
            }
        }
        return name;
    }

    @Override
    public Unit sendReply(Context context, String text) throws PendingIntent.CanceledException, IOException {
        // Without an action intent there is nothing to send the reply through, so the call fails
        // with IOException before building anything.
        if (mActionIntent == null) {
            throw new IOException("Can't find actionIntent!");
        }
        Intent localIntent = new Intent();
        Bundle localBundle = new Bundle();
        // The text is stored under mResultKey and registered as a RemoteInput result with the same
        // key, so the receiving app reads it as typed input.
        localBundle.putString(mResultKey, text);
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder(mResultKey).build()},
                localIntent, localBundle);
        // Fires the intent with the reply added. If the posting app has cancelled it,
        // PendingIntent.CanceledException reaches the caller.
        mActionIntent.send(context, 0, localIntent);
        return Unit.INSTANCE;
    }

    @Override
    public String getKey() {
        // For package a.b, subject Team and sender Ann the key is a.b:Team:Ann. A null part
        // appears as the text null.
        return String.format("%s:%s:%s", mNotificationPackageName, mSubject, mSenderName);
    }

    @Override
    public String getPackageName(Context context) {
        return mNotificationPackageName;
    }

    @Override
    public String getSubject() {
        return mSubject;
    }

    @Override
    public String getBody() {
        return mBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNotificationId);
        dest.writeString(mNotificationPackageName);
        dest.writeString(mSenderName);
        dest.writeString(mSubject);
        dest.writeString(mBody);
        dest.writeString(mResultKey);
        dest.writeParcelable(mActionIntent, 0);
        dest.writeParcelable(mReadIntent, 0);
    }

    public PendingIntent getReadIntent() {
        return this.mReadIntent;
    }

    @Override
    public String toString() {
        return "CarMessage{" +
                "mNotificationId=" + mNotificationId +
                ", mNotificationPackageName='" + mNotificationPackageName + '\'' +
                ", mSenderName='" + mSenderName + '\'' +
                ", mSubject='" + mSubject + '\'' +
                ", mBody='" + mBody + '\'' +
                ", mResultKey='" + mResultKey + '\'' +
                ", mActionIntent=" + mActionIntent +
                ", mReadIntent=" + mReadIntent +
                '}';
    }
}
