/*
 * Serializable value for one geofence event: ingress and egress flags, the fence id, its centre
 * latitude and longitude, an integer radius and a Location. The private constructor stops other
 * classes from creating instances with new.
 */
package com.draradex.android.sdk.location;

import android.location.Location;

import java.io.Serializable;

/**
 * Geofence information.
 */
public class DraradexGeofenceEvent implements Serializable
{
	boolean ingress;
	boolean egress;
	String geofenceId;
	double latitude;
	double longitude;
	int radius;
	Location location;

	private DraradexGeofenceEvent()
	{

	}

	@Override
	public String toString()
	{
		return "DraradexGeofenceEvent{" +
				"ingress=" + ingress +
				", egress=" + egress +
				", geofenceId='" + geofenceId + '\'' +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", radius=" + radius +
				", location=" + location +
				'}';
	}
}
