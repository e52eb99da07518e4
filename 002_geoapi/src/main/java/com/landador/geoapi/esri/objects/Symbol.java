package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Symbol {

	private String type, style;
	private int[] color;
	private double size, width;
	private Outline outline;

	/**
	 * Every key is optional and read as in Outline. outline stays null when absent.
	 */
	public Symbol(JSONObject jsonObject) throws JSONException
	{
		Outline base = new Outline(jsonObject);
		this.type = base.getType();
		this.style = base.getStyle();
		this.color = base.getColor();
		this.width = base.getWidth();
		this.size = jsonObject.optDouble("size");
		if (!jsonObject.isNull("outline"))
			outline = new Outline(jsonObject.getJSONObject("outline"));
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
	 * @return the size
	 */
	public double getSize() {
		return size;
	}

	/**
	 * @return the width
	 */
	public double getWidth() {
		return width;
	}

	/**
	 * @return the outline
	 */
	public Outline getOutline() {
		return outline;
	}

}
