/*
 * Builds a list of detected activities from an Intent whose "detectedActivities" extra holds one
 * Bundle per activity, turning each into a DraradexDetectedActivity in list order. The first entry
 * is also kept as the most probable activity. Instances come only from fromIntent, because the
 * constructor and setters are private.
 */
package com.draradex.android.sdk.location;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the most probable activity and all the detected activities.
 */
public class DraradexDetectedActivities implements Serializable
{
	DraradexDetectedActivity mostProbableActivity;
	/**
	 * Holds DraradexDetectedActivity objects in the order of the Intent's list.
	 */
	List detectedActivities;

	private DraradexDetectedActivities()
	{
	}

	/**
	 * Returns null when the intent is null or has no such extra. An empty list still yields an
	 * object, with an empty list and a null most probable activity.
	 */
	public static DraradexDetectedActivities fromIntent(Intent intent)
	{
		ArrayList detectedActivitiesParcelables = null;

		if (null != intent)
		{
			detectedActivitiesParcelables = intent.getParcelableArrayListExtra("detectedActivities");
		}

		DraradexDetectedActivities detectedActivities = null;

		if (null != detectedActivitiesParcelables)
		{
			detectedActivities = new DraradexDetectedActivities();

			int detectedActivitiesParcelablesSize = detectedActivitiesParcelables.size();

			detectedActivities.setDetectedActivities(new ArrayList(detectedActivitiesParcelablesSize));

			for (int i = 0; i < detectedActivitiesParcelablesSize; i++)
			{
				// Any element that is not a Bundle makes this cast throw ClassCastException.
				Bundle detectedActivityParcelable = (Bundle) detectedActivitiesParcelables.get(i);

				// An unknown "type" value makes this throw IllegalArgumentException, which aborts
				// the whole conversion.
				DraradexDetectedActivity detectedActivity = new DraradexDetectedActivity(detectedActivityParcelable);

				// The first one is the most probable activity.
				if (0 == i)
				{
					detectedActivities.setMostProbableActivity(detectedActivity);
				}

				detectedActivities.getDetectedActivities().add(detectedActivity);
			}
		}

		return detectedActivities;
	}

	private void setMostProbableActivity(DraradexDetectedActivity mostProbableActivity)
	{
		this.mostProbableActivity = mostProbableActivity;
	}

	private void setDetectedActivities(List detectedActivities)
	{
		this.detectedActivities = detectedActivities;
	}

	public DraradexDetectedActivity getMostProbableActivity()
	{
		return mostProbableActivity;
	}

	public List getDetectedActivities()
	{
		return detectedActivities;
	}

	@Override
	public String toString()
	{
		return "DraradexDetectedActivities [mostProbableActivity=" + mostProbableActivity + ", detectedActivities=" + detectedActivities + "]";
	}
}
