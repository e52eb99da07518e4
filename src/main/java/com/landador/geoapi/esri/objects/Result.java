package com.landador.geoapi.esri.objects;

import com.landador.geoapi.esri.ArcBuilders;
import com.vividsolutions.jts.geom.Geometry;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Result {
//	"layerId": <layer id>,
//	  "layerName": "<layer name>",
//	  "displayFieldName": "<display field name>",
//	  "foundFieldName": "<field name that was used to find the search value>",
//	  "value": "<search value>",
//	  "attributes": {name-value pairs of attribute data for the result},
//	  "geometryType": "<geometry type of the result>",
//	  "geometry": {geometry of the result}

	private int layerId;
	private String layerName, displayFieldName, foundFieldName, value;
	private JSONObject attributes;
	private String geometryType;
	private Geometry geometry;

	/**
	 * All keys except "geometry" are required and throw JSONException when missing.
	 */
	public Result(JSONObject jsonObject) throws JSONException
	{
		this.layerId = jsonObject.getInt("layerId");
		this.layerName = jsonObject.getString("layerName");
		this.displayFieldName = jsonObject.getString("displayFieldName");
		this.foundFieldName = jsonObject.getString("foundFieldName");
		this.value = jsonObject.getString("value");
		this.attributes = jsonObject.getJSONObject("attributes");
		// Both geometry fields stay null when "geometry" is absent or JSON null. When it is
		// present, "geometryType" becomes required and chooses how the geometry is built.
		if (!jsonObject.isNull("geometry")) {
			this.geometryType = jsonObject.getString("geometryType");
			this.geometry = (Geometry) ArcBuilders.getGeometry(jsonObject.getJSONObject("geometry"), geometryType);
		}
	}

	/**
	 * @return the layerId
	 */
	public int getLayerId() {
		return layerId;
	}

	/**
	 * @return the layerName
	 */
	public String getLayerName() {
		return layerName;
	}

	/**
	 * @return the displayFieldName
	 */
	public String getDisplayFieldName() {
		return displayFieldName;
	}

	/**
	 * @return the foundFieldName
	 */
	public String getFoundFieldName() {
		return foundFieldName;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @return the attributes
	 */
	public JSONObject getAttributes() {
		return attributes;
	}

	/**
	 * @return the geometryType
	 */
	public String getGeometryType() {
		return geometryType;
	}

	/**
	 * @return the geometry
	 */
	public Geometry getGeometry() {
		return geometry;
	}
}
