/*
 * Parcelable holder for one nullable Double result. writeToParcel stores it with writeValue, and
 * CREATOR rebuilds instances through the protected Parcel constructor, which reads it back with
 * readValue, so a null result survives the round trip.
 */
package com.velvivia.drivemode.commons.api;

import android.os.Parcel;
import android.os.Parcelable;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class DoubleResultDto implements Parcelable {

    public DoubleResultDto(Double result) {
        mResult = result;
    }

    private final Double mResult;

    public Double getResult() {
        return mResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue records the value's type, so both null and a Double can be restored.
        out.writeValue(this.mResult);
    }

    public static final Parcelable.Creator<DoubleResultDto> CREATOR = new Parcelable.Creator<DoubleResultDto>() {

        @Override
        public DoubleResultDto createFromParcel(Parcel p) {
            return new DoubleResultDto(p);
        }

        @Override
        public DoubleResultDto[] newArray(int size) {
            return new DoubleResultDto[size];
        }
    };

    protected DoubleResultDto(Parcel p) {
        // Reads the single value written by writeToParcel.
        mResult = (Double) p.readValue(Double.class.getClassLoader());
    }
}
