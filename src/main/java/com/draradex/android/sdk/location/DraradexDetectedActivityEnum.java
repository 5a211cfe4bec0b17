/*
 * Maps integer activity codes to named activity types. The codes have gaps, for example 0, 2, 3.
 */
package com.draradex.android.sdk.location;

/**
 * Activity types.
 */
public enum DraradexDetectedActivityEnum
{
	IN_VEHICLE	(0),
	ON_FOOT		(2),
	STILL		(3),
	TILTING		(5),
	WALKING		(7),
    IN_VEHICLE_HOLDING(9);

	private int type;

	DraradexDetectedActivityEnum(int type)
	{
		this.type = type;
	}

	/**
	 * Scans every constant linearly. An unlisted code such as 4 throws IllegalArgumentException
	 * rather than returning null.
	 */
	public static DraradexDetectedActivityEnum fromType(int type)
	{
		for (DraradexDetectedActivityEnum detectedActivityEnum : DraradexDetectedActivityEnum.values())
		{
			if (type == detectedActivityEnum.type)
			{
				return detectedActivityEnum;
			}
		}

		throw new IllegalArgumentException("type does not exist: " + type);
	}
}
