/*
 * Reads three field names from a JSON object: start time, end time and track id. They are set once
 * at construction and have no setters.
 */
package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class TimeInfo {

	private String startTimeField, endTimeField, trackIdField;

	/**
	 * "startTimeField" is required. The other two default to an empty string.
	 */
	public TimeInfo(JSONObject jsonObject) throws JSONException
	{
		// `getString` throws `JSONException` when `startTimeField` is missing, so construction
		// fails rather than leaving it null.
		this.startTimeField = jsonObject.getString("startTimeField");
		this.endTimeField = jsonObject.optString("endTimeField");
		this.trackIdField = jsonObject.optString("trackIdField");
	}

	/**
	 * @return the startTimeField
	 */
	public String getStartTimeField() {
		return startTimeField;
	}

	/**
	 * @return the endTimeField
	 */
	public String getEndTimeField() {
		return endTimeField;
	}

	/**
	 * @return the trackIdField
	 */
	public String getTrackIdField() {
		return trackIdField;
	}

}
