/*
 * Immutable record of one location fix within a raw trip, marked as the trip's start, a point
 * during it, or its end. It is built in one of three ways: from live Android Location objects
 * (computing distance from the previous fix, a geohash, time of day and a fresh UUID), from a
 * database Cursor row using the LocationsColumns names, or from a Parcel. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. Accuracy extras that Location
 * provides only on API 26 and later are kept as nullable Floats, so a missing value stays distinct
 * from zero.
 */
package com.velvivia.drivemode.location.entity;

import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.utils.CalendarUtils;
import com.velvivia.drivemode.location.provider.locations.LocationsColumns;
import com.github.davidmoten.geo.GeoHash;

import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class LocationTrack implements Parcelable {

    /**
     * Kind of point within a trip. The label is the text stored in the type column, and it is also
     * what toString returns.
     */
    public enum Type {
        START("start"),
        DURING("during"),
        END("end");

        public String label;

        Type(String label) {
            this.label = label;
        }

        /**
         * Searches all constants for an exact label match. An unknown label, including null,
         * throws IllegalArgumentException instead of returning null, so a bad type column makes
         * the Cursor constructor fail.
         */
        public static Type fromLabel(String label) {
            for (Type type : values()) {
                if (type.label.equals(label)) {
                    return type;
                }
            }
            throw new IllegalArgumentException();
        }

        @Override
        public String toString() {
            return this.label;
        }
    }

    /**
     * Database row id; zero for a track built from live Location objects.
     */
    private final long mId;
    private final UUID mUuid;
    private final UUID mRawTripId;
    private final Type mType;
    private final double mLat;
    private final double mLng;
    /**
     * For live tracks, meters from the previous fix as computed by calcDistance, and zero when
     * there was no previous fix.
     */
    private final double mDistance;
    private final int mTimeOfDay;
    private final String mGeoHash;

    private final double mBearing;
    /**
     * Null when the value was not available, for example below API 26 or when the column is NULL.
     */
    private final Float mBearingAccuracyDegrees;
    private final double mSpeed;
    private final Float mSpeedAccuracyMetersPerSecond;
    private final Float mAccuracy;
    private final double mAltitude;
    private final Float mVerticalAccuracyMeters;
    private final long mTime;
    private final String mProvider;
    private final boolean mFromMockProvider;

    private final Date mCreatedAt;

    public LocationTrack(long id, UUID uuid, UUID rawTripId, Type type, double lat, double lng, float accuracy, double distance, int timeOfDay, String geoHash, double bearing, Float bearingAccuracyDegrees, double speed, Float speedAccuracyMetersPerSecond, double altitude, Float verticalAccuracyMeters, long time, String provider, boolean fromMockProvider, Date createdAt) {
        mId = id;
        mUuid = uuid;
        mRawTripId = rawTripId;
        mType = type;
        mLat = lat;
        mLng = lng;
        mDistance = distance;
        mTimeOfDay = timeOfDay;
        mGeoHash = geoHash;
        mBearing = bearing;
        mBearingAccuracyDegrees = bearingAccuracyDegrees;
        mSpeed = speed;
        mSpeedAccuracyMetersPerSecond = speedAccuracyMetersPerSecond;
        mAccuracy = accuracy;
        mAltitude = altitude;
        mVerticalAccuracyMeters = verticalAccuracyMeters;
        mTime = time;
        mProvider = provider;
        mFromMockProvider = fromMockProvider;
        mCreatedAt = createdAt;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or adding a read without
     * the matching write shifts every later field. The UUID string must be present, while
     * rawTripId may be null.
     */
    protected LocationTrack(Parcel in) {
        mId = in.readLong();
        mUuid = UUID.fromString(in.readString());
        String rawTripIdValue = in.readString();
        mRawTripId = rawTripIdValue == null ? null : UUID.fromString(rawTripIdValue);
        mType = (Type) in.readSerializable();
        mLat = in.readDouble();
        mLng = in.readDouble();
        // readValue pairs with writeValue, which writes a type tag, so a null Float survives the
        // round trip.
        mAccuracy = (Float) in.readValue(Float.class.getClassLoader());
        mDistance = in.readDouble();
        mTimeOfDay = in.readInt();
        mGeoHash = in.readString();

        mBearing = in.readDouble();
        mBearingAccuracyDegrees = (Float) in.readValue(Float.class.getClassLoader());
        mSpeed = in.readDouble();
        mSpeedAccuracyMetersPerSecond = (Float) in.readValue(Float.class.getClassLoader());
        mAltitude = in.readDouble();
        mVerticalAccuracyMeters = (Float) in.readValue(Float.class.getClassLoader());
        mTime = in.readLong();
        mProvider = in.readString();
        mFromMockProvider = in.readInt() > 0;

        // -1 stands for a null creation time, as written by writeToParcel.
        long createdAt = in.readLong();
        mCreatedAt = createdAt == -1 ? null : new Date(createdAt);
    }

    /**
     * Maps one row of the locations table by column name. Nullable accuracy columns go through
     * getFloatOrNull, the type label goes through Type.fromLabel, and the mock flag is true for
     * any positive integer.
     */
    public LocationTrack(Cursor cursor) {
        String rawTripIdValue = cursor.getString(cursor.getColumnIndex(LocationsColumns.RAW_TRIP_ID));

        mId = cursor.getInt(cursor.getColumnIndex(LocationsColumns.ID));
        mUuid = UUID.fromString(cursor.getString(cursor.getColumnIndex(LocationsColumns.UUID)));
        mRawTripId = rawTripIdValue == null ? null : UUID.fromString(rawTripIdValue);
        mType = Type.fromLabel(cursor.getString(cursor.getColumnIndex(LocationsColumns.TYPE)));
        mLat = cursor.getDouble(cursor.getColumnIndex(LocationsColumns.LAT));
        mLng = cursor.getDouble(cursor.getColumnIndex(LocationsColumns.LNG));
        mAccuracy = cursor.getFloat(cursor.getColumnIndex(LocationsColumns.ACCURACY));
        mDistance = cursor.getDouble(cursor.getColumnIndex(LocationsColumns.DISTANCE));
        mGeoHash = cursor.getString(cursor.getColumnIndex(LocationsColumns.GEO_HASH));
        mTimeOfDay = cursor.getInt(cursor.getColumnIndex(LocationsColumns.TIME_OF_DAY));

        mBearing = cursor.getDouble(cursor.getColumnIndex(LocationsColumns.BEARING));
        mBearingAccuracyDegrees = getFloatOrNull(cursor, LocationsColumns.BEARING_ACCURACY_DEGREES);
        mSpeed = cursor.getDouble(cursor.getColumnIndex(LocationsColumns.SPEED));
        mSpeedAccuracyMetersPerSecond = getFloatOrNull(cursor, LocationsColumns.SPEED_ACCURACY_METERS_PER_SECOND);
        mAltitude = cursor.getDouble(cursor.getColumnIndex(LocationsColumns.ALTITUDE));
        mVerticalAccuracyMeters = getFloatOrNull(cursor, LocationsColumns.VERTICAL_ACCURACY_METERS);
        mTime = cursor.getLong(cursor.getColumnIndex(LocationsColumns.TIME));
        mProvider = cursor.getString(cursor.getColumnIndex(LocationsColumns.PROVIDER));
        mFromMockProvider = cursor.getInt(cursor.getColumnIndex(LocationsColumns.IS_MOCK_PROVIDER)) > 0;

        // The created-at column may be missing from the projection (index -1) or NULL, and both
        // cases give a null date instead of an exception.
        int index = cursor.getColumnIndex(LocationsColumns.CREATED_AT);
        mCreatedAt = index != -1 && !cursor.isNull(index) ? new Date(cursor.getLong(index)) : null;
    }

    /**
     * Builds a new, not yet stored track from a live fix. Pass null as previousLocation for the
     * first fix, which gives a distance of 0.
     */
    public LocationTrack(Type type, UUID rawTripId, Location currentLocation, Location previousLocation) {
        // Fetched first so that the three API 26 accuracy fields below read null when the map is
        // empty.
        Map<API26Fields, Float> api26Values = getAPI26Values(currentLocation);

        mId = 0;
        mUuid = UUID.randomUUID();
        mRawTripId = rawTripId;
        mType = type;
        mLat = currentLocation.getLatitude();
        mLng = currentLocation.getLongitude();
        mAccuracy = currentLocation.getAccuracy();
        mDistance = calcDistance(currentLocation, previousLocation);

        // time of day
        long millis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        mTimeOfDay = CalendarUtils.Companion.getTimeOfDayMillis(calendar);
        // Computed from the lat and lng just stored, so the geohash matches this record's
        // coordinates.
        mGeoHash = GeoHash.encodeHash(mLat, mLng);

        mBearing = currentLocation.getBearing();
        mBearingAccuracyDegrees = api26Values.get(API26Fields.BEARING_ACCURACY_DEGREES);
        mSpeed = currentLocation.getSpeed();
        mSpeedAccuracyMetersPerSecond = api26Values.get(API26Fields.SPEED_ACCURACY_METERS_PER_SECOND);
        mAltitude = currentLocation.getAltitude();
        mVerticalAccuracyMeters = api26Values.get(API26Fields.VERTICAL_ACCURACY_METERS);
        mTime = currentLocation.getTime();
        mProvider = currentLocation.getProvider();
        mFromMockProvider = isFromMockProvider(currentLocation);

        mCreatedAt = new Date(millis);
    }

    /**
     * Straight-line distance in meters from previous to current through Location.distanceBetween,
     * which puts the distance in results[0]; the other slots are ignored. For example, a null
     * previous fix, as for a START point, returns 0.0 without reading current.
     */
    public static double calcDistance(Location current, Location previous) {
        float[] results = new float[3];
        if (previous == null) {
            return 0.0;
        }
        Location.distanceBetween(previous.getLatitude(), previous.getLongitude(),
                current.getLatitude(), current.getLongitude(), results);
        return results[0];
    }

    /**
     * Returns an EnumMap that is filled only on API 26 (O) or later, where these getters exist. On
     * older devices the map is empty and every lookup returns null.
     */
    private static Map<API26Fields, Float> getAPI26Values(Location location) {
        Map<API26Fields, Float> result = new EnumMap<>(API26Fields.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result.put(API26Fields.BEARING_ACCURACY_DEGREES, location.getBearingAccuracyDegrees());
            result.put(API26Fields.VERTICAL_ACCURACY_METERS, location.getVerticalAccuracyMeters());
            result.put(API26Fields.SPEED_ACCURACY_METERS_PER_SECOND, location.getSpeedAccuracyMetersPerSecond());
        }
        return result;
    }

    /**
     * Turns SQL NULL in a nullable REAL column into a Java null instead of reading it as a number.
     */
    private static Float getFloatOrNull(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (cursor.isNull(index)) {
            return null;
        } else {
            return cursor.getFloat(index);
        }
    }

    /**
     * On API 18 (JELLY_BEAN_MR2) and later, the platform flag decides. Before that, any provider
     * not named gps, network, passive or fused counts as mock: a fix from "gps" gives false, and
     * one from a custom test provider name gives true.
     */
    private boolean isFromMockProvider(Location location) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return location.isFromMockProvider();
        } else {
            return !"gps".equals(location.getProvider())
                    && !"network".equals(location.getProvider())
                    && !"passive".equals(location.getProvider())
                    && !"fused".equals(location.getProvider());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Float getAccuracy() {
        return mAccuracy;
    }

    public double getAltitude() {
        return mAltitude;
    }

    public double getBearing() {
        return mBearing;
    }

    public Float getBearingAccuracyDegrees() {
        return mBearingAccuracyDegrees;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public double getDistance() {
        return mDistance;
    }

    public boolean getFromMockProvider() {
        return mFromMockProvider;
    }

    public String getGeoHash() {
        return mGeoHash;
    }

    public long getId() {
        return mId;
    }

    public double getLat() {
        return mLat;
    }

    public double getLng() {
        return mLng;
    }

    public String getProvider() {
        return mProvider;
    }

    public UUID getRawTripId() {
        return mRawTripId;
    }

    public double getSpeed() {
        return mSpeed;
    }

    public Float getSpeedAccuracyMetersPerSecond() {
        return mSpeedAccuracyMetersPerSecond;
    }

    public long getTime() {
        return mTime;
    }

    public int getTimeOfDay() {
        return mTimeOfDay;
    }

    public Type getType() {
        return mType;
    }

    public UUID getUUID() {
        return mUuid;
    }

    public Float getVerticalAccuracyMeters() {
        return mVerticalAccuracyMeters;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(mId);
        dest.writeString(mUuid.toString());
        dest.writeString(mRawTripId == null ? null : mRawTripId.toString());
        dest.writeSerializable(mType);
        dest.writeDouble(mLat);
        dest.writeDouble(mLng);
        dest.writeValue(mAccuracy);
        dest.writeDouble(mDistance);
        dest.writeInt(mTimeOfDay);
        dest.writeString(mGeoHash);

        dest.writeDouble(mBearing);
        dest.writeValue(mBearingAccuracyDegrees);
        dest.writeDouble(mSpeed);
        dest.writeValue(mSpeedAccuracyMetersPerSecond);
        dest.writeDouble(mAltitude);
        dest.writeValue(mVerticalAccuracyMeters);
        dest.writeLong(mTime);
        dest.writeString(mProvider);
        dest.writeInt(mFromMockProvider ? 1 : 0);

        dest.writeLong(mCreatedAt == null ? -1 : mCreatedAt.getTime());
    }

    /**
     * Keys for the accuracy values that Location exposes only from API 26.
     */
    private enum API26Fields {
        BEARING_ACCURACY_DEGREES, VERTICAL_ACCURACY_METERS, SPEED_ACCURACY_METERS_PER_SECOND
    }

    /**
     * Required by Parcelable; rebuilds instances through the Parcel constructor.
     */
    public static final Creator<LocationTrack> CREATOR = new Creator<LocationTrack>() {
        @Override
        public LocationTrack createFromParcel(Parcel in) {
            return new LocationTrack(in);
        }

        @Override
        public LocationTrack[] newArray(int size) {
            return new LocationTrack[size];
        }
    };
}
