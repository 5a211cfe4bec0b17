/*
 * Holds an OBD2 mode, a pid and a list of byte arrays, and carries them through a Parcel.
 * writeToParcel writes the mode, the pid, the entry count and then each entry as its length
 * followed by the array. readFields reads them back in that order, and the Parcel constructor,
 * readFromParcel and CREATOR all go through it.
 */
package com.dravero.android;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OBD2Data implements Parcelable {

	private int mMode;
	private int mPid;
	/**
	 * The no-argument constructor makes this a mutable empty list, the three-argument constructor
	 * stores the caller's list as given, and reading a parcel replaces it with an unmodifiable
	 * list.
	 */
	private List<byte[]> mData;

	public OBD2Data(int mode, int pid, List<byte[]> data) {
		mMode = mode;
		mPid = pid;
		mData = data;
	}

	public OBD2Data() {
		mData = new ArrayList<byte[]>();
	}
	
	public OBD2Data(Parcel p) {
		readFields(p);
	}
	
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(mMode);
		p.writeInt(mPid);
		p.writeInt(mData.size());
		for (byte[] entry : mData) {
			p.writeInt(entry.length);
			p.writeByteArray(entry);
		}
	}

	public void readFromParcel(Parcel p) {
		readFields(p);
	}

	private void readFields(Parcel p) {
		mMode = p.readInt();
		mPid = p.readInt();
		final int size = p.readInt();
		// every entry takes at least its own length prefix in the parcel
		if (size < 0 || size > p.dataAvail() / 4) {
			throw new BadParcelableException("Invalid OBD2Data entry count: " + size);
		}
		ArrayList<byte[]> entries = new ArrayList<byte[]>(size);
		for (int i=0 ; i<size; i++) {
			// each entry is prefixed with its length, used to size the target array
			int length = p.readInt();
			// Rejects a length longer than the bytes left, so a corrupt prefix cannot allocate a
			// huge array.
			if (length < 0 || length > p.dataAvail()) {
				throw new BadParcelableException("Invalid OBD2Data entry length: " + length);
			}
			byte[] entry = new byte[length];
			p.readByteArray(entry);
			entries.add(entry);
		}		
		// getData returns this list itself, so after a read callers cannot add or remove entries.
		mData = Collections.unmodifiableList(entries);
	}

	public static final Parcelable.Creator<OBD2Data> CREATOR = new OBD2DataCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	public int getMode() {
		return mMode;
	}

	public int getPid() {
		return mPid;
	}

	public List<byte[]> getData() {
		return mData;
	}
}
