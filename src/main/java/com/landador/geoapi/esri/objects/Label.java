/*
 * Reads one labeling rule from JSON: placement, expression, coded-value flag, an optional Symbol
 * and the scale range in which it applies.
 */
package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Label {

	/**
	 * Used as the placement when the JSON has no "labelPlacement" key.
	 */
	public final static String PLACEMENT_NONE = "None";
	public final static String PLACEMENT_POLY_HORIZ = "esriServerPolygonPlacementAlwaysHorizontal";

	private String labelPlacement;
	private String labelExpression;
	private boolean useCodedValues;
	private Symbol symbol;
	private double minScale;
	private double maxScale;

	public Label(JSONObject jsonObject) throws JSONException
	{
//		"labelPlacement":"esriServerPolygonPlacementAlwaysHorizontal | null",
//		"labelExpression":"<labelExpression>",
//		"useCodedValues": true | false,
//		"symbol": <object>,
//		"minScale": <minScale>,
//		"maxScale": <maxScale>,

		labelPlacement = jsonObject.optString("labelPlacement", PLACEMENT_NONE);
		// Unlike placement, these keys are required; a missing one throws JSONException and the
		// whole label fails to build.
		labelExpression = jsonObject.getString("labelExpression");
		useCodedValues = jsonObject.getBoolean("useCodedValues");

		// The symbol is optional; when absent or JSON null the field stays null, so callers must
		// check getSymbol.
		if (!jsonObject.isNull("symbol"))
			symbol = new Symbol(jsonObject.getJSONObject("symbol"));

		// Both scale bounds must be present; no default is supplied, so a label without them is
		// rejected.
		minScale = jsonObject.getDouble("minScale");
		maxScale = jsonObject.getDouble("maxScale");
	}

	/**
	 * @return the labelPlacement
	 */
	public String getLabelPlacement() {
		return labelPlacement;
	}

	/**
	 * @return the labelExpression
	 */
	public String getLabelExpression() {
		return labelExpression;
	}

	/**
	 * @return the useCodedValues
	 */
	public boolean isUseCodedValues() {
		return useCodedValues;
	}

	/**
	 * @return the symbol
	 */
	public Symbol getSymbol() {
		return symbol;
	}

	/**
	 * @return the minScale
	 */
	public double getMinScale() {
		return minScale;
	}

	/**
	 * @return the maxScale
	 */
	public double getMaxScale() {
		return maxScale;
	}

}
