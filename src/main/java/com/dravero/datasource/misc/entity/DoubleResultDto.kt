/*
 * Wraps a single nullable Double so it can travel in a Parcel. writeValue stores a type tag, which
 * lets readValue in the Parcel constructor return null for a null result. CREATOR routes
 * unparceling through that constructor, so the write and read sides must stay symmetric.
 */
package com.dravero.datasource.misc.entity

import android.os.Parcel
import android.os.Parcelable
import proguard.annotation.KeepClassMembers

@KeepClassMembers
class DoubleResultDto(val result: Double?) : Parcelable {
  constructor(parcel: Parcel) : this(
    parcel.readValue(Double::class.java.classLoader) as Double?) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeValue(result)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<DoubleResultDto> {
      override fun createFromParcel(parcel: Parcel): DoubleResultDto {
        return DoubleResultDto(parcel)
      }

      override fun newArray(size: Int): Array<DoubleResultDto?> {
        return arrayOfNulls(size)
      }
    }
  }
}
