/*
 * Holds one detected activity read from a Bundle: its type code, a confidence value and a
 * timestamp.
 */
package com.draradex.android.sdk.location;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Information about a detected activity.
 */
public class DraradexDetectedActivity implements Serializable
{
	DraradexDetectedActivityEnum detectedActivity;
	double confidence;
	long timestamp;

	private DraradexDetectedActivity()
	{
	}

	/**
	 * Missing keys read as zero, so a Bundle without "type" becomes IN_VEHICLE, whose code is 0.
	 */
	DraradexDetectedActivity(Bundle detectedActivity)
	{
		// Codes with no matching enum constant, such as 1, throw IllegalArgumentException here.
		this.detectedActivity = DraradexDetectedActivityEnum.fromType(detectedActivity.getInt("type"));
		this.confidence = detectedActivity.getDouble("confidence");
		this.timestamp = detectedActivity.getLong("timestamp");
	}

	public DraradexDetectedActivityEnum getDetectedActivity()
	{
		return detectedActivity;
	}

	public double getConfidence()
	{
		return confidence;
	}

	@Override
	public String toString()
	{
		return "DraradexDetectedActivity [detectedActivity=" + detectedActivity + ", confidence=" + confidence + ", timestamp=" + timestamp + "]";
	}
}
