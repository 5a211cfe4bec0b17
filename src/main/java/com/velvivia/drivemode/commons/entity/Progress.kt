/*
 * Carries an optional message for the progress popup as a Parcelable. writeToParcel writes only
 * the message, and the Parcel constructor reads it back, so the order of writes and reads must
 * stay in step if fields are added.
 */
package com.velvivia.drivemode.commons.entity

import android.os.Parcel
import android.os.Parcelable

class Progress(val message: String?): Parcelable {
    constructor(parcel: Parcel): this(parcel.readString())
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<Progress> {
        override fun createFromParcel(parcel: Parcel): Progress {
            return Progress(parcel)
        }

        override fun newArray(size: Int): Array<Progress?> {
            return arrayOfNulls(size)
        }
    }
}
