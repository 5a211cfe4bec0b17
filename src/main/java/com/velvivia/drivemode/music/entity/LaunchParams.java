/*
 * Parcelable pair of launch flags for the music player: whether to start error handling and
 * whether to start minimized. Instances are immutable and are built through Builder, with
 * createDefault giving both flags false. Parceling writes one byte per flag, and the Parcel
 * constructor reads the bytes back in the same order.
 */
package com.velvivia.drivemode.music.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LaunchParams implements Parcelable {

    private final boolean mShouldStartErrorHandling;
    private final boolean mShouldStartOnMinimized;

    /**
     * Must read in the same order writeToParcel writes; any byte other than 1 reads back as false.
     */
    protected LaunchParams(Parcel in) {
        mShouldStartErrorHandling = in.readByte() == 1;
        mShouldStartOnMinimized = in.readByte() == 1;
    }

    protected LaunchParams(boolean shouldStartErrorHandling, boolean shouldStartOnMinimized) {
        mShouldStartErrorHandling = shouldStartErrorHandling;
        mShouldStartOnMinimized = shouldStartOnMinimized;
    }

    public boolean getShouldStartErrorHandling() {
        return mShouldStartErrorHandling;
    }

    public boolean getShouldStartOnMinimized() {
        return mShouldStartOnMinimized;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mShouldStartErrorHandling ? 1 : 0));
        dest.writeByte((byte) (mShouldStartOnMinimized ? 1 : 0));
    }

    public static final Creator<LaunchParams> CREATOR = new Creator<LaunchParams>() {
        @Override
        public LaunchParams createFromParcel(Parcel in) {
            return new LaunchParams(in);
        }

        @Override
        public LaunchParams[] newArray(int size) {
            return new LaunchParams[size];
        }
    };

    /**
     * Both flags are false, because the builder's fields start at their Java default.
     */
    public static LaunchParams createDefault() {
        return new Builder().build();
    }

    /**
     * Setters return the builder so calls can be chained; build() may be called more than once and
     * copies the current values each time.
     */
    public static final class Builder {
        private boolean shouldStartErrorHandling;
        private boolean shouldStartOnMinimized;

        public Builder setShouldStartErrorHandling(boolean shouldStartErrorHandling) {
            this.shouldStartErrorHandling = shouldStartErrorHandling;
            return this;
        }

        public LaunchParams build() {
            return new LaunchParams(shouldStartErrorHandling, shouldStartOnMinimized);
        }

        public Builder setShouldStartOnMinimized(boolean shouldStartOnMinimized) {
            this.shouldStartOnMinimized = shouldStartOnMinimized;
            return this;
        }
    }
}
