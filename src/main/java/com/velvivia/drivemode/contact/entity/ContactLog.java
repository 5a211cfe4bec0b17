/*
 * Value object for one contact event: destination, channel type, direction, time of day, optional
 * location with geohash, and creation date. It can be built from a platform call-log cursor, the
 * app's own contact-logs cursor, a Parcel, or from raw values. It is written out as content values
 * for storage or into a Parcel. Equality and hashing cover all eight fields.
 */
package com.velvivia.drivemode.contact.entity;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.CallLog;

import com.velvivia.android.commons.utils.CalendarUtils;
import com.velvivia.drivemode.contact.provider.contactlogs.ContactLogsCursor;
import com.velvivia.drivemode.contact.provider.contactlogs.ContactlogsContentValues;
import com.velvivia.drivemode.contact.provider.contactlogs.DirectionType;
import com.velvivia.drivemode.contact.provider.contactlogs.Type;
import com.github.davidmoten.geo.GeoHash;

import java.util.Date;

public class ContactLog implements Parcelable {
    private final String mDest; //発信先
    private final Type mType; //発信種別 phone email ...
    private final DirectionType mDirectionType; //着信,発信,未着信
    /**
     * Holds the value CalendarUtils derives from the creation time, kept so it can be stored as
     * its own column.
     */
    private final int mTimeOfDay;
    /**
     * Boxed so a missing location can be held as null.
     */
    private final Double mLat;
    private final Double mLng;
    /**
     * Null unless both coordinates are present.
     */
    private final String mGeohash;
    private final Date mCreatedAt;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together; the serializable reads let the boxed values and the date come back as null.
     */
    public ContactLog(Parcel parcel) {
        mDest = parcel.readString();
        mType = Type.class.cast(parcel.readSerializable());
        mDirectionType = DirectionType.class.cast(parcel.readSerializable());
        mTimeOfDay = parcel.readInt();
        mLat = Double.class.cast(parcel.readSerializable());
        mLng = Double.class.cast(parcel.readSerializable());
        mGeohash = parcel.readString();
        mCreatedAt = Date.class.cast(parcel.readSerializable());
    }

    /**
     * Copies the stored values as they are; the geohash and time of day are not recomputed.
     */
    public ContactLog(ContactLogsCursor cursor) {
        mDest = cursor.getDest();
        mType = cursor.getType();
        mDirectionType = cursor.getDirectionType();
        mTimeOfDay = cursor.getTimeOfDay();
        mLat = cursor.getLat();
        mLng = cursor.getLng();
        mGeohash = cursor.getGeoHash();
        mCreatedAt = cursor.getCreatedAt();
    }

    public ContactLog(String dest,
                      Type type,
                      DirectionType direction,
                      Double lat,
                      Double lng,
                      Date createdAt) {
        mDest = dest;
        mType = type;
        mDirectionType = direction;
        // createdAt must be non-null here, since getTime on null throws NullPointerException.
        mTimeOfDay = CalendarUtils.Companion.getTimeOfDayMillis(createdAt.getTime());
        mLat = lat;
        mLng = lng;
        mGeohash = mLat != null && mLng != null ? GeoHash.encodeHash(mLat, mLng) : null;
        mCreatedAt = createdAt;
    }

    public static ContactLog fromCursor(Cursor cursor, Double lat, Double lng) {
        // Call-log type codes start at 1, so subtracting 1 maps code 1 to the first DirectionType
        // constant and code 2 to the second; codes beyond the enum's size give a null direction.
        int directionOrdinal = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE)) - 1;
        // Every entry read from the call log is typed PHONE, and its date comes from the
        // epoch-millisecond DATE column.
        return new ContactLog(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER)),
                Type.PHONE,
                directionOrdinal < DirectionType.values().length ? DirectionType.values()[directionOrdinal] : null,
                lat, lng,
                new Date(cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE))));
    }

    public static ContactLog create(String dest, Type type, DirectionType direction, Double lat, Double lng) {
        // Stamps the event with the current wall-clock time, which also sets its time of day.
        return new ContactLog(dest, type, direction, lat, lng, new Date(System.currentTimeMillis()));
    }

    public String getDest() {
        return mDest;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * Copies all eight fields, including the derived geohash and time of day, into the builder
     * used for storage.
     */
    public ContactlogsContentValues toContentValues() {
        return new ContactlogsContentValues()
                .setDest(mDest)
                .setType(mType)
                .setDirectionType(mDirectionType)
                .setLat(mLat)
                .setLng(mLng)
                .setGeoHash(mGeohash)
                .setTimeOfDay(mTimeOfDay)
                .setCreatedAt(mCreatedAt);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactLog that = (ContactLog) o;

        // Each field is compared null-safely, so two logs with absent locations still compare
        // equal.
        if (mTimeOfDay != that.mTimeOfDay) return false;
        if (mDest != null ? !mDest.equals(that.mDest) : that.mDest != null) return false;
        if (mType != that.mType) return false;
        if (mDirectionType != that.mDirectionType) return false;
        if (mLat != null ? !mLat.equals(that.mLat) : that.mLat != null) return false;
        if (mLng != null ? !mLng.equals(that.mLng) : that.mLng != null) return false;
        if (mGeohash != null ? !mGeohash.equals(that.mGeohash) : that.mGeohash != null)
            return false;
        return mCreatedAt != null ? mCreatedAt.equals(that.mCreatedAt) : that.mCreatedAt == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the usual multiplier of 31, so equal logs always
        // hash equally.
        int result = mDest != null ? mDest.hashCode() : 0;
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mDirectionType != null ? mDirectionType.hashCode() : 0);
        result = 31 * result + mTimeOfDay;
        result = 31 * result + (mLat != null ? mLat.hashCode() : 0);
        result = 31 * result + (mLng != null ? mLng.hashCode() : 0);
        result = 31 * result + (mGeohash != null ? mGeohash.hashCode() : 0);
        result = 31 * result + (mCreatedAt != null ? mCreatedAt.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mDest);
        parcel.writeSerializable(mType);
        parcel.writeSerializable(mDirectionType);
        parcel.writeInt(mTimeOfDay);
        parcel.writeSerializable(mLat);
        parcel.writeSerializable(mLng);
        parcel.writeString(mGeohash);
        parcel.writeSerializable(mCreatedAt);
    }

    /**
     * Required by Parcelable; each instance is rebuilt through the Parcel constructor.
     */
    public static final Parcelable.Creator<ContactLog> CREATOR = new Parcelable.Creator<ContactLog>() {
        @Override
        public ContactLog createFromParcel(Parcel parcel) {
            return new ContactLog(parcel);
        }

        @Override
        public ContactLog[] newArray(int size) {
            return new ContactLog[size];
        }
    };

}
