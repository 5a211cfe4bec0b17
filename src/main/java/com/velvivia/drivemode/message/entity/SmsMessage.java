/*
 * An SMS tied to a subscription id, holding the sender name, the sender id (looked up as a
 * number), the body and the subscription, and passed between components as a Parcelable. Its key
 * is the sender id alone. The source name and the package name both come from string resources.
 */
package com.velvivia.drivemode.message.entity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;

import java.util.List;

public class SmsMessage implements Parcelable, Message {
    public static final Creator<SmsMessage> CREATOR = new Creator<SmsMessage>() {
        @Override
        public SmsMessage createFromParcel(Parcel in) {
            return new SmsMessage(in);
        }

        @Override
        public SmsMessage[] newArray(int size) {
            return new SmsMessage[size];
        }
    };
    private final String mSenderName;
    private final String mSenderId;
    private final String mBody;
    private final int mSubscriptionId;

    /**
     * Public, unlike DemoMessage's parcel constructor. It reads in the order writeToParcel writes,
     * with the subscription int last.
     */
    public SmsMessage(Parcel in) {
        this.mSenderName = in.readString();
        this.mSenderId = in.readString();
        this.mBody = in.readString();
        this.mSubscriptionId = in.readInt();
    }

    public SmsMessage(String senderName, String senderId, String body, int subscriptionId) {
        this.mSenderName = senderName;
        this.mSenderId = senderId;
        this.mBody = body;
        this.mSubscriptionId = subscriptionId;
    }

    /**
     * Carried through parcelling but not part of the key, so messages that differ only by
     * subscription share a key.
     */
    public int getSubscriptionId() {
        return mSubscriptionId;
    }

    @Override
    public ContactUser toContactUser(ContactUserManager manager, PackageManager packageManager) {
        // The first matching contact wins. With no match, a ContactUser is built from the number
        // alone.
        final List<ContactUser> contacts = manager.lookupContactsByNumber(getKey());
        return contacts.size() > 0 ? contacts.get(0) : new ContactUser(getKey());
    }

    @Override
    public String getSourceName(Context context) {
        return context.getString(R.string.voice_narration_message_incoming_from_type_sms);
    }

    @Override
    public String getKey() {
        return this.mSenderId;
    }

    @Override
    public String getPackageName(Context context) {
        // Returned from resources, not from any installed package.
        return context.getResources().getString(R.string.analytics_sms_package_name);
    }

    @Override
    public String getBody() {
        return this.mBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSenderName);
        dest.writeString(this.mSenderId);
        dest.writeString(this.mBody);
        dest.writeInt(this.mSubscriptionId);
    }

    @Override
    public String toString() {
        return "SmsMessage{" +
                "mSenderName='" + mSenderName + '\'' +
                ", mSenderId='" + mSenderId + '\'' +
                ", mBody='" + mBody + '\'' +
                ", mSubscriptionId=" + mSubscriptionId +
                '}';
    }
}
