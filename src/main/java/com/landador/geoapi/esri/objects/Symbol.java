/*
 * Reads a symbol from JSON: what `Outline` reads, plus a size and an optional nested `Outline`.
 */
package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Symbol extends Outline {

	private double size;
	private Outline outline;

	/**
	 * Every key is optional. type, style, color and width are read as in Outline, and outline
	 * stays null when absent.
	 */
	public Symbol(JSONObject jsonObject) throws JSONException
	{
		super(jsonObject);
		// `optDouble` gives NaN when size is missing.
		this.size = jsonObject.optDouble("size");
		// `isNull` is true both for a missing key and for a JSON null, so either one leaves
		// `outline` null.
		if (!jsonObject.isNull("outline"))
			outline = new Outline(jsonObject.getJSONObject("outline"));
	}

	/**
	 * @return the size
	 */
	public double getSize() {
		return size;
	}

	/**
	 * @return the outline
	 */
	public Outline getOutline() {
		return outline;
	}

}
