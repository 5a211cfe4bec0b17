/*
 * Models a saved or candidate destination. It can be built in code, read from a destinations
 * cursor row, or restored from a Parcel. Equality and hashing use only the numeric id. The geohash
 * is cached lazily from the latitude and longitude and cleared whenever a coordinate setter runs.
 * toContentValues builds the row to store, geocoding the address when coordinates are missing.
 * writeToParcel and the Parcel constructor must read and write fields in the same order.
 */
package com.velvivia.drivemode.location.entity;

import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.DateUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.geo.GeoConverter;
import com.velvivia.drivemode.location.provider.destinations.DestinationsContentValues;
import com.velvivia.drivemode.location.provider.destinations.DestinationsCursor;
import com.velvivia.drivemode.location.provider.destinations.Source;
import com.velvivia.drivemode.location.utils.LocationUtils;
import com.velvivia.drivemode.location.utils.SpecialFavoriteDestinationNameUtils;
import com.velvivia.drivemode.phone.utils.PhoneNumberUtils;
import com.github.davidmoten.geo.GeoHash;

import java.util.Date;
import java.util.UUID;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class Destination implements Parcelable {
    /**
     * Required by Parcelable; the array factory and the single-object factory both delegate to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Destination> CREATOR = new Parcelable.Creator<Destination>() {
        @Override
        public Destination createFromParcel(Parcel source) {
            return new Destination(source);
        }

        @Override
        public Destination[] newArray(int size) {
            return new Destination[size];
        }
    };
    private final long mId;
    private final String mGooglePlaceId;
    private final String mUuid;
    private final String mName;
    private final String mAddress;
    private final String mReadableAddress;
    private final Source mSource;
    private final Date mStartDate;
    private final Date mEndDate;
    private final boolean mFavorite;
    private final Integer mFavoriteOrder;
    private final String mLocalSyncDate1;
    private final String mLocalSyncDate2;
    private final String mLocalSyncDate3;
    private final boolean mIsDeleted;
    private final Date mCreatedAt;
    private final Date mUpdatedAt;
    /**
     * Mutable and nullable: null in either coordinate means the destination has no position yet.
     */
    private Double mLat;
    private Double mLng;
    /**
     * Geohash cache: null means not yet computed or no coordinates. It is volatile so a value
     * computed in getGeohash on one thread is seen by others.
     */
    private volatile String mGeohash;

    public Destination(int id, String name, String address) {
        // Id given by the caller, fresh random UUID, no coordinates, source or dates, not
        // favorite, favorite order 0.
        this(id, null, UUID.randomUUID().toString(), name, address, null, null, null, null, null, null, false, 0, null, null, null);
    }

    /**
     * The last three string parameters are stored positionally as local sync dates 1 to 3. Deleted
     * is always false and the created and updated timestamps are always null here, and the geohash
     * is left for getGeohash to compute.
     */
    public Destination(int id, String googlePlaceId, String uuid, String name, String address, String readableAddress, Double lat, Double lng, Source source, Date start, Date end, boolean favorite, int favoriteOrder, String dateCreated, String localSyncData, String dateDeleted) {
        mId = id;
        mGooglePlaceId = googlePlaceId;
        mUuid = uuid;
        String trimmedName = null;
        if (name != null) {
            // Keeps at most the first 4095 characters; Math.min avoids an out-of-range index for
            // short names, e.g. "Home" (length 4) becomes substring(0, 4), which is unchanged.
            trimmedName = name.substring(0, Math.min(name.length(), 4095));
        }
        mName = trimmedName;
        mAddress = address;
        mReadableAddress = readableAddress;
        mLat = lat;
        mLng = lng;
        mSource = source;
        mStartDate = start;
        mEndDate = end;
        mFavorite = favorite;
        mFavoriteOrder = favoriteOrder;
        mLocalSyncDate1 = dateCreated;
        mLocalSyncDate2 = localSyncData;
        mLocalSyncDate3 = dateDeleted;
        mIsDeleted = false;
        mCreatedAt = null;
        mUpdatedAt = null;
    }

    /**
     * Copy constructor
     */
    public Destination(long id, Destination destination) {
        mId = id;
        mGooglePlaceId = destination.getGooglePlaceId();
        mUuid = destination.getUUID();
        mName = destination.getName();
        mAddress = destination.getAddress();
        mReadableAddress = destination.getReadableAddress();
        mLat = destination.getLat();
        mLng = destination.getLng();
        // Going through getGeohash means a source with coordinates but no cached hash has one
        // computed, cached on the source, and copied here.
        mGeohash = destination.getGeohash();
        mSource = destination.getSource();
        mStartDate = destination.getStartDate();
        mEndDate = destination.getEndDate();
        mFavorite = destination.isFavorite();
        mFavoriteOrder = destination.getFavoriteOrder();
        mLocalSyncDate1 = destination.getLocalSyncDate1();
        mLocalSyncDate2 = destination.getLocalSyncDate2();
        mLocalSyncDate3 = destination.getLocalSyncDate3();
        mIsDeleted = false;
        mCreatedAt = null;
        mUpdatedAt = null;
    }

    /**
     * Wraps the raw cursor in DestinationsCursor. The place id and readable address are not read
     * from the row and stay null, and the name is not truncated on this path.
     */
    public Destination(Cursor cursor) {
        DestinationsCursor destinationsCursor = new DestinationsCursor(cursor);
        mId = destinationsCursor.readId();
        mGooglePlaceId = null;
        mUuid = destinationsCursor.getUuid();
        mName = destinationsCursor.getName();
        mAddress = destinationsCursor.getAddress();
        mReadableAddress = null;
        mLat = destinationsCursor.getLat();
        mLng = destinationsCursor.getLng();
        mGeohash = destinationsCursor.getGeoHash();
        mSource = destinationsCursor.getSource();
        mStartDate = destinationsCursor.getStartDate();
        mEndDate = destinationsCursor.getEndDate();
        mFavorite = destinationsCursor.getFavorite();
        mFavoriteOrder = destinationsCursor.getFavoriteOrder();
        mLocalSyncDate1 = destinationsCursor.getLocalSyncData1();
        mLocalSyncDate2 = destinationsCursor.getLocalSyncData2();
        mLocalSyncDate3 = destinationsCursor.getLocalSyncData3();
        mIsDeleted = destinationsCursor.isDeleted();
        mUpdatedAt = destinationsCursor.getUpdatedAt();
        mCreatedAt = destinationsCursor.getCreatedAt();
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; any change to one side must
     * be mirrored on the other.
     */
    protected Destination(Parcel in) {
        mId = in.readLong();
        mGooglePlaceId = in.readString();
        mUuid = in.readString();
        mName = in.readString();
        mAddress = in.readString();
        mReadableAddress = in.readString();
        // readValue is paired with writeValue so that null coordinates survive the round trip.
        mLat = (Double) in.readValue(Double.class.getClassLoader());
        mLng = (Double) in.readValue(Double.class.getClassLoader());
        mGeohash = in.readString();
        int sourceOrdinal = in.readInt();
        // -1 encodes a null source; any other value indexes Source.values(), so both sides must
        // share the same enum constant order.
        mSource = sourceOrdinal == -1 ? null : Source.values()[sourceOrdinal];
        long startTimeMillis = in.readLong();
        // -1 milliseconds encodes a null date, for the start, end, updated and created dates
        // alike.
        mStartDate = (startTimeMillis == -1) ? null : new Date(startTimeMillis);
        long endTimeMillis = in.readLong();
        mEndDate = (endTimeMillis == -1) ? null : new Date(endTimeMillis);
        mFavorite = in.readByte() != 0;
        mFavoriteOrder = (Integer) in.readValue(Integer.class.getClassLoader());
        mLocalSyncDate1 = in.readString();
        mLocalSyncDate2 = in.readString();
        mLocalSyncDate3 = in.readString();
        mIsDeleted = in.readByte() != 0;
        // Updated is read before created, matching the write order.
        long updatedAtMillis = in.readLong();
        mUpdatedAt = updatedAtMillis == -1 ? null : new Date(updatedAtMillis);
        long createdAtMillis = in.readLong();
        mCreatedAt = createdAtMillis == -1 ? null : new Date(createdAtMillis);
    }

    /**
     * Same destination with new coordinates. mGeohash stays null, so the next getGeohash derives
     * it from the new lat and lng instead of the original's.
     */
    public Destination(Destination original, Double lat, Double lng) {
        mId = original.getId();
        mGooglePlaceId = original.getGooglePlaceId();
        mUuid = original.getUUID();
        mName = original.getName();
        mAddress = original.getAddress();
        mReadableAddress = original.getReadableAddress();
        mLat = lat;
        mLng = lng;
        mSource = original.getSource();
        mStartDate = original.getStartDate();
        mEndDate = original.getEndDate();
        mFavorite = original.isFavorite();
        mFavoriteOrder = original.getFavoriteOrder();
        mLocalSyncDate1 = original.getLocalSyncDate1();
        mLocalSyncDate2 = original.getLocalSyncDate2();
        mLocalSyncDate3 = original.getLocalSyncDate3();
        mIsDeleted = false;
        mCreatedAt = null;
        mUpdatedAt = null;
    }

    public Destination(String address) {
        // Delegates with id 0 and a null name, so getDisplayName falls back to the no-title
        // string.
        this(0, null, address);
    }

    public Destination(String name, String address, Double lat, Double lng, Source source) {
        // All three coordinate-based constructors use id 0 and a fresh UUID, so such objects
        // compare equal to one another until stored and re-read with a real id.
        this(0, null, UUID.randomUUID().toString(), name, address, null, lat, lng, source, null, null, false, 0, null, null, null);
    }

    public Destination(String name, String address, Double lat, Double lng, Source source, String readableAddress) {
        this(0, null, UUID.randomUUID().toString(), name, address, readableAddress, lat, lng, source, null, null, false, 0, null, null, null);
    }

    /**
     * The second String here is the Google place id, not the address as in the overloads above;
     * overload resolution picks this one by its third String parameter.
     */
    public Destination(String name, String googlePlaceId, String address, Double lat, Double lng, Source source) {
        this(0, googlePlaceId, UUID.randomUUID().toString(), name, address, null, lat, lng, source, null, null, false, 0, null, null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        // Only the id is compared, e.g. two unsaved destinations with id 0 and different addresses
        // are equal.
        return o instanceof Destination && ((Destination) o).mId == mId;
    }

    public String getAddress() {
        return mAddress;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * Favorites get their title from SpecialFavoriteDestinationNameUtils. Other destinations with
     * a null or empty name show the no_title_name resource; otherwise the name is shown.
     */
    public String getDisplayName(final Context context) {
        if (isFavorite()) {
            return SpecialFavoriteDestinationNameUtils.resolveTitle(context, mName);
        } else {
            if (TextUtils.isEmpty(mName)) {
                return context.getString(R.string.no_title_name);
            } else {
                return getName();
            }
        }
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public int getFavoriteOrder() {
        return mFavoriteOrder;
    }

    public String getGeohash() {
        // Computed once per coordinate pair and cached. It stays null while either coordinate is
        // null, and setLat or setLng clear it to force a recompute.
        if (mGeohash == null && mLat != null && mLng != null) {
            mGeohash = GeoHash.encodeHash(mLat, mLng);
        }
        return mGeohash;
    }

    public String getGooglePlaceId() {
        return mGooglePlaceId;
    }

    public long getId() {
        return mId;
    }

    public Double getLat() {
        return mLat;
    }

    public Double getLinearDistanceKM(double lat, double lng) {
        // The query point goes first and this destination's coordinates second.
        return LocationUtils.distanceKm(lat, lng, mLat, mLng);
    }

    /**
     * Despite the suffix, this returns miles, from LocationUtils.distanceMiles.
     */
    public Double getLinearDistanceM(double lat, double lng) {
        return LocationUtils.distanceMiles(lat, lng, mLat, mLng);
    }

    public Double getLng() {
        return mLng;
    }

    public String getLocalSyncDate1() {
        return mLocalSyncDate1;
    }

    public String getLocalSyncDate2() {
        return mLocalSyncDate2;
    }

    public String getLocalSyncDate3() {
        return mLocalSyncDate3;
    }

    public String getName() {
        return mName;
    }

    public String getReadableAddress() {
        return mReadableAddress;
    }

    public Source getSource() {
        return mSource;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    /**
     * Builds the name to speak aloud. For message-sourced destinations whose name is a valid phone
     * number, the name is resolved. If resolution returns the number unchanged, a generic
     * unknown-number string is spoken instead of the digits. Other favorites are resolved the same
     * way, and everything else uses the raw name.
     */
    public String getTTSDisplayName(final Context context) {
        final String result;
        if (getSource() == Source.MESSAGES && PhoneNumberUtils.isValidPhoneNumber(mName)) {
            result = SpecialFavoriteDestinationNameUtils.resolveTitle(context, mName);

            if (result.equals(mName)) {
                return context.getString(R.string.phone_number_presentation_unknown);
            }
        } else if (isFavorite()) {
            result = SpecialFavoriteDestinationNameUtils.resolveTitle(context, mName);
        } else {
            result = mName;
        }
        return result;
    }

    public String getUUID() {
        return mUuid;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    @Override
    public int hashCode() {
        // Same folding of the 64-bit id as Long.hashCode, consistent with equals comparing only
        // mId.
        return (int) (mId ^ (mId >>> 32));
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    public boolean isFavorite() {
        return mFavorite;
    }

    public boolean isFromCalendar() {
        // A null source yields false here and in the two checks below.
        return mSource != null && mSource.equals(Source.CALENDAR);
    }

    public boolean isFromPreset() {
        return mSource != null && mSource.equals(Source.PRESET);
    }

    public boolean isFromSms() {
        return mSource != null && mSource.equals(Source.MESSAGES);
    }

    public boolean isHome() {
        return isFavorite() && SpecialFavoriteDestinationNameUtils.isHome(mName);
    }

    public boolean isWork() {
        return isFavorite() && SpecialFavoriteDestinationNameUtils.isWork(mName);
    }

    public void setLat(Double lat) {
        mLat = lat;
        // Clearing the cached hash makes the next getGeohash reflect the new coordinate; setLng
        // does the same.
        mGeohash = null;
    }

    public void setLng(Double lng) {
        mLng = lng;
        mGeohash = null;
    }

    /**
     * Writes only address, name, coordinates and geohash, with start date 0 and end date
     * DateUtils.DEFAULT_END_DATE; uuid, source and favorite fields are not set here.
     */
    public DestinationsContentValues toContentValues(GeoConverter converter) {
        DestinationsContentValues values = new DestinationsContentValues()
                .setAddress(getAddress())
                .setName(getName())
                .setStartDate(0L)
                .setEndDate(DateUtils.DEFAULT_END_DATE.getTime());
        if (getLat() != null && getLng() != null) {
            values.setLat(mLat)
                    .setLng(mLng);
            // Calling getGeohash rather than reading mGeohash computes and caches the hash if it
            // is missing.
            values.setGeoHash(getGeohash());
        } else {
            // No coordinates yet: geocode the address
            Address address = converter.geocodeLocation(getAddress());
            // If geocoding returns null, the row is written with no coordinates and no geohash.
            if (address != null) {
                values.setLat(address.getLatitude())
                        .setLng(address.getLongitude());
                // The geocoded position goes only into the row; mLat, mLng and mGeohash of this
                // object remain null.
                String hash = GeoHash.encodeHash(address.getLatitude(), address.getLongitude());
                values.setGeoHash(hash);
            }
        }
        return values;
    }

    @Override
    public String toString() {
        return "Destination{" +
                "mId=" + mId +
                ", mGooglePlaceId='" + mGooglePlaceId + '\'' +
                ", mUuid='" + mUuid + '\'' +
                ", mName='" + mName + '\'' +
                ", mAddress='" + mAddress + '\'' +
                ", mReadableAddress='" + mReadableAddress + '\'' +
                ", mLat=" + mLat +
                ", mLng=" + mLng +
                ", mGeohash='" + mGeohash + '\'' +
                ", mSource=" + mSource +
                ", mStartDate=" + mStartDate +
                ", mEndDate=" + mEndDate +
                ", mFavorite=" + mFavorite +
                ", mFavoriteOrder=" + mFavoriteOrder +
                ", mLocalSyncDate1='" + mLocalSyncDate1 + '\'' +
                ", mLocalSyncDate2='" + mLocalSyncDate2 + '\'' +
                ", mLocalSyncDate3='" + mLocalSyncDate3 + '\'' +
                ", mIsDeleted=" + mIsDeleted +
                ", mUpdatedAt=" + mUpdatedAt +
                ", mCreatedAt=" + mCreatedAt +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the layout the Parcel constructor reads back.
        dest.writeLong(mId);
        dest.writeString(mGooglePlaceId);
        dest.writeString(mUuid);
        dest.writeString(mName);
        dest.writeString(mAddress);
        dest.writeString(mReadableAddress);
        // writeValue records a null marker, so null Double coordinates round-trip as null.
        dest.writeValue(mLat);
        dest.writeValue(mLng);
        dest.writeString(mGeohash);
        // -1 stands for a null source and dates below use -1 for null; this must agree with the
        // decoding in the Parcel constructor.
        dest.writeInt(mSource == null ? -1 : mSource.ordinal());
        dest.writeLong(mStartDate != null ? mStartDate.getTime() : -1);
        dest.writeLong(mEndDate != null ? mEndDate.getTime() : -1);
        dest.writeByte(mFavorite ? (byte) 1 : (byte) 0);
        // Written with writeValue so a null favorite order is preserved.
        dest.writeValue(mFavoriteOrder);
        dest.writeString(mLocalSyncDate1);
        dest.writeString(mLocalSyncDate2);
        dest.writeString(mLocalSyncDate3);
        dest.writeByte(mIsDeleted ? (byte) 1 : (byte) 0);
        // Updated is written before created, the order the Parcel constructor expects.
        dest.writeLong(mUpdatedAt != null ? mUpdatedAt.getTime() : -1);
        dest.writeLong(mCreatedAt != null ? mCreatedAt.getTime() : -1);
    }
}
