/*
 * Carries the options for opening the global menu: an optional contact for an outgoing call and
 * four flags about player auto-launch, player error handling, going to the player screen and an
 * auto-launch notification. Instances are immutable and are built through the nested Builder,
 * whose fields start as null and false, so any option left unset comes out that way. The object
 * also passes through Android parcels: writeToParcel writes it, and CREATOR rebuilds it through
 * the Parcel constructor, which must read the fields in the same order they were written.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.contact.entity.ContactUser;

public class GlobalMenuArgument implements Parcelable {
    private final ContactUser mContactForLaunchOutgoingCall;
    private final boolean mIsAutoPlayerLaunch;
    private final boolean mShouldPlayerHandleError;
    private final boolean mShouldGoToPlayerScreen;
    private final boolean mShouldShowAutoLaunchNotification;

    /**
     * Copies the Builder's fields once, so later calls on the same Builder do not change an
     * argument that is already built.
     */
    private GlobalMenuArgument(Builder builder) {
        mContactForLaunchOutgoingCall = builder.contact;
        mIsAutoPlayerLaunch = builder.autoPlayerLaunch;
        mShouldPlayerHandleError = builder.playerHandleError;
        mShouldGoToPlayerScreen = builder.goToPlayerScreen;
        mShouldShowAutoLaunchNotification = builder.showAutoLaunchNotification;
    }

    public ContactUser getContact() {
        return mContactForLaunchOutgoingCall;
    }

    public boolean isAutoPlayerLaunch() {
        return mIsAutoPlayerLaunch;
    }

    public boolean shouldPlayerHandleError() {
        return mShouldPlayerHandleError;
    }

    public boolean shouldGoToPlayerScreen() {
        return mShouldGoToPlayerScreen;
    }

    /**
     * Each setter returns the same Builder so calls chain, and one Builder can build several
     * arguments that share its current values.
     */
    public static final class Builder {
        private ContactUser contact;
        private boolean autoPlayerLaunch;
        private boolean playerHandleError;
        private boolean goToPlayerScreen;
        private boolean showAutoLaunchNotification;

        public Builder() {
        }

        public Builder contact(ContactUser val) {
            contact = val;
            return this;
        }

        public Builder autoPlayerLaunch(boolean val) {
            autoPlayerLaunch = val;
            return this;
        }

        public Builder playerHandleError(boolean val) {
            playerHandleError = val;
            return this;
        }

        public Builder goToPlayerScreen(boolean val) {
            goToPlayerScreen = val;
            return this;
        }

        public Builder showAutoLaunchNotification(boolean val) {
            showAutoLaunchNotification = val;
            return this;
        }

        public GlobalMenuArgument build() {
            return new GlobalMenuArgument(this);
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The order is fixed: the contact first, then one byte per flag, 1 for true and 0 for false. A
     * new field must be appended here and read at the same position in the Parcel constructor.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mContactForLaunchOutgoingCall, flags);
        dest.writeByte(mIsAutoPlayerLaunch ? (byte) 1 : (byte) 0);
        dest.writeByte(mShouldPlayerHandleError ? (byte) 1 : (byte) 0);
        dest.writeByte(mShouldGoToPlayerScreen ? (byte) 1 : (byte) 0);
        dest.writeByte(mShouldShowAutoLaunchNotification ? (byte) 1 : (byte) 0);
    }

    protected GlobalMenuArgument(Parcel in) {
        // The ContactUser class loader is passed so the contact's class can be found while
        // reading. For the flags, any nonzero byte reads as true, which matches the 1 or 0 that
        // writeToParcel writes.
        this.mContactForLaunchOutgoingCall = in.readParcelable(ContactUser.class.getClassLoader());
        this.mIsAutoPlayerLaunch = in.readByte() != 0;
        this.mShouldPlayerHandleError = in.readByte() != 0;
        this.mShouldGoToPlayerScreen = in.readByte() != 0;
        this.mShouldShowAutoLaunchNotification = in.readByte() != 0;
    }

    public boolean shouldShowAutoLaunchNotification() {
        return mShouldShowAutoLaunchNotification;
    }

    /**
     * The Android Parcelable contract requires this creator; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<GlobalMenuArgument> CREATOR = new Parcelable.Creator<GlobalMenuArgument>() {
        @Override public GlobalMenuArgument createFromParcel(Parcel source) {
            return new GlobalMenuArgument(source);
        }

        @Override public GlobalMenuArgument[] newArray(int size) {
            return new GlobalMenuArgument[size];
        }
    };
}
