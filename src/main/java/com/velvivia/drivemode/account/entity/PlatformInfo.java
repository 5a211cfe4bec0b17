/*
 * Value object describing the hardware a client runs on: manufacturer, model and device name. No
 * setters are declared, so the fields are fixed at construction. It travels by Parcel and compares
 * by value through matching equals and hashCode.
 */
package com.velvivia.drivemode.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class PlatformInfo implements Parcelable {

    public static final Creator<PlatformInfo> CREATOR = new Creator<PlatformInfo>() {
        @Override
        public PlatformInfo createFromParcel(Parcel in) {
            return new PlatformInfo(in);
        }

        @Override
        public PlatformInfo[] newArray(int size) {
            return new PlatformInfo[size];
        }
    };

    private String mManufacturer;
    private String mModel;
    private String mDeviceName;

    public PlatformInfo(String manufacturer, String model, String deviceName) {
        mManufacturer = manufacturer;
        mModel = model;
        mDeviceName = deviceName;
    }

    public PlatformInfo(Parcel in) {
        mManufacturer = in.readString();
        mModel = in.readString();
        mDeviceName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PlatformInfo) {
            final PlatformInfo that = (PlatformInfo) o;
            // Each field matches when both sides are null or both hold equal strings. A null or
            // non-PlatformInfo argument fails the instanceof check and gives false.
            return (mManufacturer != null ? mManufacturer.equals(that.mManufacturer) : that.mManufacturer == null)
                    && (mModel != null ? mModel.equals(that.mModel) : that.mModel == null)
                    && (mDeviceName != null ? mDeviceName.equals(that.mDeviceName) : that.mDeviceName == null);
        } else {
            return false;
        }
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public String getModel() {
        return mModel;
    }

    @Override
    public int hashCode() {
        // Example: with manufacturer and model null and device name "a", result goes 0, then
        // 31*0+0 = 0, then 31*0+97 = 97, since "a".hashCode() is 97.
        int result = mManufacturer != null ? mManufacturer.hashCode() : 0;
        result = 31 * result + (mModel != null ? mModel.hashCode() : 0);
        result = 31 * result + (mDeviceName != null ? mDeviceName.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format the Parcel constructor reads back.
        dest.writeString(mManufacturer);
        dest.writeString(mModel);
        dest.writeString(mDeviceName);
    }
}
