/*
 * Implements a Parcelable with a single string field, wtf. The field is written to and read from a
 * parcel in the same single-string order. Equality and hashing depend only on that string, and
 * treat two null values as equal.
 */
package com.velvivia.drivemode.home.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

public class DummyParcelable implements Parcelable{

    private String wtf;

    public static final Creator<DummyParcelable> CREATOR = new Creator<DummyParcelable>() {
        @Override
        public DummyParcelable createFromParcel(Parcel in) {
            return new DummyParcelable(in);
        }

        @Override
        public DummyParcelable[] newArray(int size) {
            return new DummyParcelable[size];
        }
    };

    /**
     * Leaves wtf null, so it parcels as a null string and equals any other instance whose wtf is
     * null.
     */
    public DummyParcelable() {
    }

    protected DummyParcelable(Parcel in) {
        wtf = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DummyParcelable that = (DummyParcelable) o;

        return wtf != null ? wtf.equals(that.wtf) : that.wtf == null;

    }

    @Override
    public int hashCode() {
        // Returns 0 for a null string, consistent with equals treating two nulls as equal.
        return wtf != null ? wtf.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wtf);
    }
}
