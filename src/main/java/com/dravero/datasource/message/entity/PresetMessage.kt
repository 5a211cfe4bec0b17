/*
 * Holds one preset text message and moves it between three forms: a database row read through a
 * Cursor, a Parcel for passing between Android components, and ContentValues for writing back to
 * the preset texts table. A message built in code has no id or uuid yet and counts as not deleted,
 * while rows and parcels carry every stored field. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. FULL_PROJECTION names every column the Cursor
 * constructor can read. Equality looks only at kind and content.
 */
package com.dravero.datasource.message.entity

import android.content.ContentValues
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.dravero.datasource.message.provider.PresetTextsColumns
import java.util.Date
import proguard.annotation.KeepClassMembers

@KeepClassMembers
class PresetMessage: Parcelable {

    val id: Int
    val uuid: String?
    val kind: Kind?
    var content: String?
    val orderPosition: Int?
    val isDeleted: Boolean
    val updatedAt: Date?
    val createdAt: Date?

    enum class Kind {
        CUSTOM, DRIVING, LATE
    }

    @JvmOverloads
    constructor(kind: Kind?, content: String?, orderPosition: Int? = null,
                updatedAt: Date? = null, createdAt: Date? = null) {
        // Messages built in code get the NO_ID marker and no uuid; only the cursor and parcel
        // paths supply real ones.
        id = NO_ID
        uuid = null
        this.kind = kind ?: Kind.CUSTOM
        this.content = content
        this.orderPosition = orderPosition
        this.isDeleted = false
        this.updatedAt = updatedAt
        this.createdAt = createdAt
    }

    constructor(cursor: Cursor) {
        // These five columns are read without checking for index -1, so the cursor must include
        // them; a kind name that is not an enum constant makes valueOf throw
        // IllegalArgumentException.
        id = cursor.getInt(cursor.getColumnIndex(PresetTextsColumns.idColumn))
        uuid = cursor.getString(cursor.getColumnIndex(PresetTextsColumns.uuidColumn))
        val kindString = cursor.getString(cursor.getColumnIndex(PresetTextsColumns.kindColumn))
        kind = Kind.valueOf(kindString)
        content = cursor.getString(cursor.getColumnIndex(PresetTextsColumns.contentColumn))
        val positionColumn = cursor.getColumnIndex(PresetTextsColumns.positionColumn)
        orderPosition = if (cursor.isNull(positionColumn)) null else cursor.getInt(positionColumn)

        // The deleted flag and both timestamps tolerate a projection that omits them (index -1) or
        // a NULL value, giving false or null instead.
        val isDeletedColumn = cursor.getColumnIndex(PresetTextsColumns.isDeletedColumn)
        isDeleted = isDeletedColumn != -1 && !cursor.isNull(isDeletedColumn) &&
                cursor.getInt(isDeletedColumn) != 0

        val updatedAtColumn = cursor.getColumnIndex(PresetTextsColumns.updatedAtColumn)
        updatedAt = if (updatedAtColumn != -1 && !cursor.isNull(updatedAtColumn))
            Date(cursor.getLong(updatedAtColumn)) else null

        val createdAtColumn = cursor.getColumnIndex(PresetTextsColumns.createdAtColumn)
        createdAt = if (createdAtColumn != -1 && !cursor.isNull(createdAtColumn))
            Date(cursor.getLong(createdAtColumn)) else null
    }

    constructor(source: Parcel) {
        id = source.readInt()
        uuid = source.readString()
        kind = source.readSerializable() as Kind
        content = source.readString()
        // writeToParcel turns a null position into 0, so it comes back here as 0 rather than null.
        orderPosition = source.readInt()
        isDeleted = source.readInt() != 0

        // -1 stands for a null date, matching writeToParcel; a message with no updatedAt writes -1
        // and reads back null.
        val updatedAtTime = source.readLong()
        updatedAt = if (updatedAtTime == -1L) null else Date(updatedAtTime)

        val createdAtTime = source.readLong()
        createdAt = if (createdAtTime == -1L) null else Date(createdAtTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (o is PresetMessage) {
            // Two messages match when kind and content agree; a null content never matches, not
            // even on the same instance.
            return o.kind == kind && o.content != null && o.content == content
        }
        // For any other type this is identity equality, which gives false because o is not this
        // object.
        return super.equals(o)
    }

    override fun hashCode(): Int {
        // Every constructor leaves kind non-null, so the hash is the kind's hash alone; messages
        // equal by kind and content therefore share a hash.
        return if (kind != null) kind.hashCode() else (Kind.CUSTOM.hashCode() + content!!.hashCode())
    }

    override fun toString(): String {
        // A new message of kind CUSTOM with content "Hello" prints as [-1:null:CUSTOM, Hello].
        return "[$id:$uuid:${kind!!.name}, $content]"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order here must match the read order in the Parcel constructor field by field, or
        // values land in the wrong properties.
        dest.writeInt(id)
        dest.writeString(uuid)
        dest.writeSerializable(kind)
        dest.writeString(content)
        dest.writeInt(orderPosition ?: 0)
        dest.writeInt(if (isDeleted) 1 else 0)
        dest.writeLong(updatedAt?.time ?: -1)
        dest.writeLong(createdAt?.time ?: -1)
    }

    fun toContentValues(): ContentValues {
        val values = ContentValues()

        // uuid and both timestamps are added only when present, so a null leaves their columns out
        // of the map instead of writing NULL; content and position are put even when null.
        if (uuid != null) {
            values.put(PresetTextsColumns.uuidColumn, uuid)
        }
        values.put(PresetTextsColumns.kindColumn, kind?.name ?: Kind.CUSTOM.name)
        values.put(PresetTextsColumns.contentColumn, content)
        values.put(PresetTextsColumns.positionColumn, orderPosition)
        values.put(PresetTextsColumns.isDeletedColumn, isDeleted)

        if (updatedAt != null) {
            values.put(PresetTextsColumns.updatedAtColumn, updatedAt.time)
        }

        if (createdAt != null) {
            values.put(PresetTextsColumns.createdAtColumn, createdAt.time)
        }

        return values
    }

    companion object {

        /**
         * Id value for messages not read from the database; the cursor and parcel paths replace it
         * with the stored id.
         */
        @JvmField var NO_ID = -1

        /**
         * Android's Parcelable mechanism looks up this creator to rebuild messages through the
         * Parcel constructor.
         */
        @JvmStatic val CREATOR: Parcelable.Creator<PresetMessage> = object : Parcelable.Creator<PresetMessage> {
            override fun createFromParcel(source: Parcel): PresetMessage {
                return PresetMessage(source)
            }

            override fun newArray(size: Int): Array<PresetMessage?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Lists every column the Cursor constructor reads, for queries meant to fill all
         * properties.
         */
        @JvmField val FULL_PROJECTION = arrayOf(PresetTextsColumns.idColumn, PresetTextsColumns.uuidColumn, PresetTextsColumns.kindColumn, PresetTextsColumns.contentColumn, PresetTextsColumns.positionColumn, PresetTextsColumns.isDeletedColumn, PresetTextsColumns.updatedAtColumn, PresetTextsColumns.createdAtColumn)
    }
}
