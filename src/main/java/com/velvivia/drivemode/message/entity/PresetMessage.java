/*
 * Holds one preset reply text and converts it to and from the three forms it travels in: a
 * database Cursor row, ContentValues for writing, and a Parcel. The Cursor and ContentValues paths
 * use the column names in PresetTextsColumns, and the kind is stored by its enum name. Timestamps
 * become epoch milliseconds. Equality and hashing look only at kind and content, so id, uuid,
 * position, deleted flag and dates do not affect matching.
 */
package com.velvivia.drivemode.message.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.drivemode.message.provider.db.PresetTextsColumns;

import java.util.Date;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class PresetMessage implements Parcelable {

    public static final Creator<PresetMessage> CREATOR = new Creator<PresetMessage>() {
        @Override
        public PresetMessage createFromParcel(Parcel source) {
            return new PresetMessage(source);
        }

        @Override
        public PresetMessage[] newArray(int size) {
            return new PresetMessage[size];
        }
    };

    public enum Kind {
        CUSTOM,
        DRIVING,
        LATE,
    }

    public static final int NO_ID = -1;

    /**
     * Lists every column the Cursor constructor reads, for queries that need a fully populated
     * message.
     */
    public static final String[] FULL_PROJECTION = new String[]{
        PresetTextsColumns._ID,
        PresetTextsColumns.UUID,
        PresetTextsColumns.KIND,
        PresetTextsColumns.CONTENT,
        PresetTextsColumns.POSITION,
        PresetTextsColumns.IS_DELETED,
        PresetTextsColumns.UPDATED_AT,
        PresetTextsColumns.CREATED_AT,
    };

    private final int mId;

    private final String mUuid;

    private final Kind mKind;

    /**
     * The only field that can change after construction, through setContent. Changing it also
     * changes equals and hashCode, so a message must not be edited while it sits in a hash-based
     * collection.
     */
    private String mContent;

    private final Integer mOrderPosition;

    private final boolean mIsDeleted;

    private final Date mUpdatedAt;

    private final Date mCreatedAt;

    public PresetMessage(Kind kind, String content) {
        this(kind, content, null, null, null);
    }

    public PresetMessage(Kind kind, String content, Integer position, Date updatedAt, Date createdAt) {
        // Messages built in memory have no row yet, so they carry NO_ID and a null uuid, and they
        // are never marked deleted.
        mId = NO_ID;
        mUuid = null;
        mKind = kind;
        mContent = content;
        mOrderPosition = position;
        mIsDeleted = false;
        mUpdatedAt = updatedAt;
        mCreatedAt = createdAt;
    }

    public PresetMessage(Cursor cursor) {
        mId = cursor.getInt(cursor.getColumnIndex(PresetTextsColumns._ID));
        mUuid = cursor.getString(cursor.getColumnIndex(PresetTextsColumns.UUID));
        // The stored text must exactly match a Kind constant name, as written by toContentValues;
        // any other value makes valueOf throw IllegalArgumentException.
        mKind = Kind.valueOf(cursor.getString(cursor.getColumnIndex(PresetTextsColumns.KIND)));
        mContent = cursor.getString(cursor.getColumnIndex(PresetTextsColumns.CONTENT));
        int positionIndex = cursor.getColumnIndex(PresetTextsColumns.POSITION);
        mOrderPosition = cursor.isNull(positionIndex) ? null : cursor.getInt(positionIndex);
        int index = cursor.getColumnIndex(PresetTextsColumns.IS_DELETED);
        // A projection without this column, a NULL value, or 0 all read as not deleted. Any other
        // integer, for example 1, reads as deleted.
        mIsDeleted = index != -1 && !cursor.isNull(index) && cursor.getInt(index) != 0;
        index = cursor.getColumnIndex(PresetTextsColumns.UPDATED_AT);
        // The column may be missing from the projection or NULL; either case gives a null Date,
        // and otherwise the stored milliseconds are wrapped.
        mUpdatedAt = index == -1 || cursor.isNull(index) ? null : new Date(cursor.getLong(index));
        index = cursor.getColumnIndex(PresetTextsColumns.CREATED_AT);
        mCreatedAt = index == -1 || cursor.isNull(index) ? null : new Date(cursor.getLong(index));
    }

    PresetMessage(Parcel source) {
        mId = source.readInt();
        mUuid = source.readString();
        mKind = (Kind) source.readSerializable();
        mContent = source.readString();
        // written with writeValue, so it must be read back with readValue
        mOrderPosition = (Integer) source.readValue(getClass().getClassLoader());
        mIsDeleted = source.readInt() != 0;
        long l = source.readLong();
        // -1 marks a null date, so a Date of exactly -1 ms would come back as null.
        mUpdatedAt = l == -1 ? null : new Date(l);
        l = source.readLong();
        mCreatedAt = l == -1 ? null : new Date(l);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field by field,
        // or every later field is read from the wrong bytes.
        dest.writeInt(mId);
        dest.writeString(mUuid);
        dest.writeSerializable(mKind);
        dest.writeString(mContent);
        dest.writeValue(mOrderPosition);
        dest.writeInt(mIsDeleted ? 1 : 0);
        dest.writeLong(mUpdatedAt != null ? mUpdatedAt.getTime() : -1);
        dest.writeLong(mCreatedAt != null ? mCreatedAt.getTime() : -1);
    }

    @Override
    public boolean equals(Object o) {
        // Two messages with the same kind and non-null equal content are equal even when their ids
        // or uuids differ. A message whose content is null is not equal to another PresetMessage,
        // not even to itself.
        if (o instanceof PresetMessage) {
            final PresetMessage other = (PresetMessage) o;
            return other.getKind().equals(getKind()) && other.getContent() != null && other.getContent().equals(getContent());
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        return getKind().hashCode() + getContent().hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("[")
            .append(mId).append(":")
            .append(mUuid).append(":")
            .append(getKind().name()).append(", ")
            .append(mContent)
            .append("]")
            .toString();
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        if (mUuid != null) {
            values.put(PresetTextsColumns.UUID, mUuid);
        }
        // Stored by name, so renaming a Kind constant breaks reading existing rows in the Cursor
        // constructor.
        values.put(PresetTextsColumns.KIND, getKind().name());
        values.put(PresetTextsColumns.CONTENT, mContent);
        // Position, uuid and both dates can be null, but only position is written even when it is
        // null. Uuid and dates are left out, so an update keeps whatever the row already holds.
        values.put(PresetTextsColumns.POSITION, mOrderPosition);
        values.put(PresetTextsColumns.IS_DELETED, mIsDeleted);
        if (mUpdatedAt != null) {
            values.put(PresetTextsColumns.UPDATED_AT, mUpdatedAt.getTime());
        }
        if (mCreatedAt != null) {
            values.put(PresetTextsColumns.CREATED_AT, mCreatedAt.getTime());
        }
        return values;
    }

    public int getId() {
        return mId;
    }

    public String getUuid() {
        return mUuid;
    }

    /**
     * A null kind, which a Parcel can carry, is reported as CUSTOM, so callers and equals never
     * see null.
     */
    public Kind getKind() {
        return mKind != null ? mKind : Kind.CUSTOM;
    }

    public String getContent() {
        return mContent;
    }

    public Integer getOrderPosition() {
        return mOrderPosition;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }
}
