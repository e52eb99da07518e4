/*
 * Reads one unique-value entry from JSON: the value it stands for, its label, its description and
 * an optional `Symbol`. All are fixed at construction.
 */
package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class UniqueValueInfo {

	private String value, label, description;
	private Symbol symbol;

	/**
	 * Only "value" is required. symbol stays null when absent.
	 */
	public UniqueValueInfo(JSONObject jsonObject) throws JSONException
	{
		// `getString` turns a numeric value such as 5 into `"5"`. A missing value throws
		// `JSONException`.
		this.value = jsonObject.getString("value");
		// `optString` gives an empty string when label or description is missing.
		this.label = jsonObject.optString("label");
		this.description = jsonObject.optString("description");
		// A missing key and a JSON null both leave `symbol` null.
		if (!jsonObject.isNull("symbol"))
			symbol = new Symbol(jsonObject.getJSONObject("symbol"));
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the symbol
	 */
	public Symbol getSymbol() {
		return symbol;
	}

}
