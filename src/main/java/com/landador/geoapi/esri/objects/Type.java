/*
 * Reads a type's id and name from JSON, both as strings, fixed at construction.
 */
package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Type {

	private String id, name;

	/**
	 * Both keys are required. The id, a number or a string, is kept as a string.
	 */
	public Type(JSONObject jsonObject) throws JSONException
	{
		// A missing `id` or `name` throws `JSONException`.
		this.id = jsonObject.getString("id");
		this.name = jsonObject.getString("name");
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

}
