package com.landador.geoapi.esri.objects;

import com.landador.geoapi.esri.ArcBuilders;
import com.vividsolutions.jts.geom.Geometry;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Candidate {
	// ArcGIS Rest Service Service Candidate object
//	"address": "<address-string>",
//	  "location": {point-with-spatial-reference},
//	  "score": <score>,
//	  "attributes" : {address-attribute-name-value-pairs}

	private String address;
	private Geometry location;
	private int score;
	private JSONObject attributes;

	/**
	 * Every key is required, and a missing one throws JSONException. The location is always built
	 * as a point whatever its JSON holds, and attributes stay as the raw JSON object.
	 */
	public Candidate(JSONObject esriCandidate) throws JSONException
	{
		address = esriCandidate.getString("address");
		location = (Geometry) ArcBuilders.getGeometry(esriCandidate.getJSONObject("location"), "esriGeometryPoint");
		score = esriCandidate.getInt("score");
		attributes = esriCandidate.getJSONObject("attributes");
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return the location
	 */
	public Geometry getLocation() {
		return location;
	}

	/**
	 * @return the score
	 */
	public int getScore() {
		return score;
	}

	/**
	 * @return the attributes
	 */
	public JSONObject getAttributes() {
		return attributes;
	}


}
