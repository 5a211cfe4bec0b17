/*
 * Holds one reward-miles entry (type, mile count, update date and creation date). It can be built
 * from a type's default, from a provider cursor row, or from a Parcel. It round-trips through a
 * Parcel as the type's enum ordinal, the miles, and each date as epoch millis. The nested enum
 * lists the invitation mile items, and each item is parcelled as its ordinal alone. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them: ordinal, miles,
 * updatedAt, createdAt.
 */
package com.velvivia.drivemode.reward.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.reward.provider.rewardmiles.RewardmilesCursor;

import java.util.Date;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class RewardMiles implements Parcelable {

    private final RewardType mType;
    private final long mMiles;
    private final Date mUpdatedAt;
    private final Date mCreatedAt;

    /**
     * Takes the type's default mile count (INVITATION gives 50) and leaves both dates null.
     */
    public RewardMiles(RewardType type) {
        this(type, type.miles);
    }

    public RewardMiles(RewardType type, long miles) {
        this(type, miles, null, null);
    }

    public RewardMiles(RewardType type, long miles, Date updatedAt, Date createdAt) {
        mType = type;
        mMiles = miles;
        mUpdatedAt = updatedAt;
        mCreatedAt = createdAt;
    }

    /**
     * A type string the cursor holds but RewardType does not know becomes UNKNOWN through fromKey
     * instead of failing.
     */
    public RewardMiles(RewardmilesCursor cursor) {
        this(RewardType.fromKey(cursor.getRewardType()),
                cursor.getMiles(),
                cursor.getUpdatedAt(),
                cursor.getCreatedAt());
    }

    protected RewardMiles(Parcel in) {
        // The ordinal only identifies the same constant while RewardType's constant order is the
        // same on the writing and reading side; an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        mType = RewardType.values()[in.readInt()];
        mMiles = in.readLong();
        // -1 marks a missing date
        long updatedAt = in.readLong();
        mUpdatedAt = updatedAt != -1 ? new Date(updatedAt) : null;
        long createdAt = in.readLong();
        mCreatedAt = createdAt != -1 ? new Date(createdAt) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public long getMiles() {
        return mMiles;
    }

    public RewardType getType() {
        return mType;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType.ordinal());
        dest.writeLong(mMiles);
        // A null date is written as the -1 sentinel that the parcel constructor checks for.
        dest.writeLong(mUpdatedAt != null ? mUpdatedAt.getTime() : -1);
        dest.writeLong(mCreatedAt != null ? mCreatedAt.getTime() : -1);
    }

    public static final Creator<RewardMiles> CREATOR = new Creator<RewardMiles>() {
        @Override
        public RewardMiles createFromParcel(Parcel in) {
            return new RewardMiles(in);
        }

        @Override
        public RewardMiles[] newArray(int size) {
            return new RewardMiles[size];
        }
    };

    /**
     * Both items carry INVITATION's 50 miles and the same title string; they differ only in code,
     * points (500 against 510) and detail text.
     */
    public enum RewardMileItem implements Parcelable {
        INVITER("inviter", 500,
                RewardType.INVITATION.miles,
                R.string.modal_reward_miles_item_tile,
                R.string.modal_reward_miles_item_inviter_detail),

        JOINER("joiner", 510,
                RewardType.INVITATION.miles,
                R.string.modal_reward_miles_item_tile,
                R.string.modal_reward_miles_item_joiner_detail);

        public final String code;
        public final int points;
        public final long miles;
        /**
         * These resource ids are not final, so assigning one changes it on the shared enum
         * constant for every user.
         */
        public int titleResId;
        public int detailResId;

        RewardMileItem(String code, int points, long miles, int titleResId, int detailResId) {
            this.code = code;
            this.points = points;
            this.miles = miles;
            this.titleResId = titleResId;
            this.detailResId = detailResId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ordinal());
        }

        public static final Creator<RewardMileItem> CREATOR = new Creator<RewardMileItem>() {
            @Override
            public RewardMileItem createFromParcel(Parcel in) {
                // Returns the existing enum constant for the parcelled ordinal, so no new item
                // object is created.
                return values()[in.readInt()];
            }

            @Override
            public RewardMileItem[] newArray(int size) {
                return new RewardMileItem[size];
            }
        };
    }
}
