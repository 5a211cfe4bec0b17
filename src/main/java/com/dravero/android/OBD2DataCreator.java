/*
 * Builds OBD2Data objects and arrays of them for Parcel reads, handing each parcel to the
 * OBD2Data(Parcel) constructor.
 */
package com.dravero.android;

import android.os.Parcel;
import android.os.Parcelable;

final class OBD2DataCreator implements Parcelable.Creator {

	@Override
	public OBD2Data createFromParcel(Parcel p) {
		return new OBD2Data(p);
	}

	@Override
	public OBD2Data[] newArray(int size) {
		return new OBD2Data[size];
	}

}
