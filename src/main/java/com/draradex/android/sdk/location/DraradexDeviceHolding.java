/*
 * Reads a device-holding flag and the detected activities that go with it from an Intent. The
 * private constructor and setters leave fromIntent as the only way to build one.
 */
package com.draradex.android.sdk.location;

import android.content.Intent;

import java.io.Serializable;

/**
 * Device holding information.
 */
public class DraradexDeviceHolding implements Serializable
{
	boolean holding;
	DraradexDetectedActivities detectedActivities;

	private DraradexDeviceHolding()
	{
	}

	/**
	 * The intent must be non-null, because hasExtra is called on it directly. Returns null when
	 * there is no "deviceHolding" extra.
	 */
	public static DraradexDeviceHolding fromIntent(Intent intent)
	{
		DraradexDeviceHolding deviceHolding = null;

		if (intent.hasExtra("deviceHolding"))
		{
			// The false default applies only when the extra is present but is not a boolean.
			boolean holding = intent.getBooleanExtra("deviceHolding", false);
			// This can be null when the intent carries no "detectedActivities" list, even though
			// the holding flag is set.
			DraradexDetectedActivities detectedActivities = DraradexDetectedActivities.fromIntent(intent);

			deviceHolding = new DraradexDeviceHolding();
			deviceHolding.setHolding(holding);
			deviceHolding.setDetectedActivities(detectedActivities);
		}

		return deviceHolding;
	}

	private void setDetectedActivities(DraradexDetectedActivities detectedActivities)
	{
		this.detectedActivities = detectedActivities;
	}

	private void setHolding(boolean holding)
	{
		this.holding = holding;
	}

	@Override
	public String toString()
	{
		return "DraradexDeviceHolding{" +
				"holding=" + holding +
				", detectedActivities=" + detectedActivities +
				'}';
	}
}
