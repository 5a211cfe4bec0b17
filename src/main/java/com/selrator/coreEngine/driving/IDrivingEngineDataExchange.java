/*
 * Callback contract for driving data delivered as JSON with its source, priority and confidence.
 */
package com.selrator.coreEngine.driving;

import org.json.JSONObject;

public interface IDrivingEngineDataExchange {
	void onDrivingData(JSONObject jsonObject, String source, int priority, float confidence);
}
