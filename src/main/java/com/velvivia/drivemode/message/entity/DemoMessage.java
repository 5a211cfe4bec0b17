/*
 * A sample text message with a sender name, a sender id and a body, passed between components as a
 * Parcelable and presented with the SMS source name. It has no subject and no reply method. Its
 * key is the sender id, which toContactUser also looks up as a phone number.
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

public class DemoMessage implements Parcelable, Message {
    public static final Creator<DemoMessage> CREATOR = new Creator<DemoMessage>() {
        @Override
        public DemoMessage createFromParcel(Parcel in) {
            return new DemoMessage(in);
        }

        @Override
        public DemoMessage[] newArray(int size) {
            return new DemoMessage[size];
        }
    };
    private final String mSenderName;
    private final String mSenderId;
    private final String mBody;

    /**
     * Private, so parcels are read only through CREATOR. The read order (sender name, sender id,
     * body) must match writeToParcel.
     */
    private DemoMessage(Parcel in) {
        this.mSenderName = in.readString();
        this.mSenderId = in.readString();
        this.mBody = in.readString();
    }

    public DemoMessage(String senderName, String senderId, String body) {
        this.mSenderName = senderName;
        this.mSenderId = senderId;
        this.mBody = body;
    }

    @Override
    public ContactUser toContactUser(ContactUserManager manager, PackageManager packageManager) {
        // The sender id is looked up as a number. The first match wins, and with no match a
        // ContactUser is built from the id alone.
        final List<ContactUser> contacts = manager.lookupContactsByNumber(getKey());
        return contacts.size() > 0 ? contacts.get(0) : new ContactUser(getKey());
    }

    @Override
    public String getSourceName(Context context) {
        // Reuses the SMS source string, so the source reads the same as for SmsMessage.
        return context.getString(R.string.voice_narration_message_incoming_from_type_sms);
    }

    @Override
    public String getKey() {
        return this.mSenderId;
    }

    @Override
    public String getPackageName(Context context) {
        // A fixed literal is returned rather than a resource string, unlike SmsMessage.
        return "demo.message";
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
    }

    @Override
    public String toString() {
        return "DemoMessage{" +
                "mSenderName='" + mSenderName + '\'' +
                ", mSenderId='" + mSenderId + '\'' +
                ", mBody='" + mBody + '\'' +
                '}';
    }
}
