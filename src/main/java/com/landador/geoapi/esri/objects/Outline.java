/*
 * Reads a line outline's type, style, width and colour from JSON, copying the colour array into an
 * int array of the same length.
 */
package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Outline {
//	"type": "esriSLS",
//	"style": "esriSLSSolid",
//	"color": [255,0,0,255],
//	"width": 2

	private String type, style;
	private int[] color;
	private double width;

	public Outline(JSONObject jsonObject) throws JSONException
	{
		// Absent type or style gives an empty string.
		this.type = jsonObject.optString("type");
		this.style = jsonObject.optString("style", "");
		// With no default given, an absent width becomes NaN rather than zero.
		this.width = jsonObject.optDouble("width");

		// Colour stays null when absent or JSON null; [255,0,0,255] yields an int array of four
		// entries in that order.
		if (!jsonObject.isNull("color"))
		{
			JSONArray tmp = jsonObject.getJSONArray("color");
			color = new int[tmp.length()];
			for (int i=0; i < tmp.length(); i++)
				color[i] = tmp.getInt(i);
		}
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the style
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * @return the color
	 */
	public int[] getColor() {
		return color;
	}

	/**
	 * @return the width
	 */
	public double getWidth() {
		return width;
	}

}
