/*
 * Rebuilds GlobalMenuScreen instances from a Parcel by passing it to the Parcel-taking
 * constructor, and makes typed arrays for Parcelable unmarshalling.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.os.Parcel;
import android.os.Parcelable;

final class GlobalMenuScreen$1
  implements Parcelable.Creator
{
  public GlobalMenuScreen createFromParcel(Parcel in)
  {
    return new GlobalMenuScreen(in);
  }
  
  public GlobalMenuScreen[] newArray(int size)
  {
    return new GlobalMenuScreen[size];
  }
}
