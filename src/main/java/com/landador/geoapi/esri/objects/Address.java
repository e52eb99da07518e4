/*
 * Wraps one geocoding address result: the address part is kept as raw JSON, while the location is
 * turned into a JTS point geometry by ArcBuilders.
 */
package com.landador.geoapi.esri.objects;

import com.landador.geoapi.esri.ArcBuilders;
import com.vividsolutions.jts.geom.Geometry;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Address {
//  "address": { extent-specific address },
//  "location": {point-with-spatial-reference}

	private JSONObject address;
	private Geometry location;

	public Address(JSONObject jsonObject) throws JSONException
	{
		address = jsonObject.getJSONObject("address");
		// Both keys are required, so a missing "address" or "location" makes getJSONObject throw
		// JSONException; the result of getGeometry is cast to Geometry.
		location = (Geometry) ArcBuilders.getGeometry(jsonObject.getJSONObject("location"), "esriGeometryPoint");
	}

	/**
	 * @return the address
	 */
	public JSONObject getAddress() {
		return address;
	}

	/**
	 * @return the location
	 */
	public Geometry getLocation() {
		return location;
	}

}
