package com.landador.geoapi.esri.objects;

import java.util.ArrayList;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Renderer {

	/**
	 * "renderer": <simple | unique value | class breaks>
	 */

	public static final String TYPE_SIMPLE = "simple";
	public static final String TYPE_UNIQUE = "uniqueValue";
	public static final String TYPE_CLASSBREAK = "classBreaks";
	// TODO Class breaks are only kept as raw JSON in otherInfo

	private String type, label, description, otherInfo, defaultLabel, fieldDelimiter,field1, field2, field3;
	private Symbol symbol;
	private ArrayList<UniqueValueInfo> uniqueValueInfos = new ArrayList<UniqueValueInfo>();

	/**
	 * A null object leaves every field null, but uniqueValueInfos is still an empty list.
	 */
	public Renderer(JSONObject jsonObject) throws JSONException {

		if (jsonObject==null) return;

		// Add all the other info, based on renderer type
		type = jsonObject.getString("type");
		if (type.equals(TYPE_SIMPLE)) {
			// Simple renderers require label, description and symbol, and throw JSONException if
			// any is missing.
			label = jsonObject.getString("label");
			description = jsonObject.getString("description");
			symbol = new Symbol(jsonObject.getJSONObject("symbol"));
		}
		else
		if (type.equals(TYPE_UNIQUE)) {

			// Just get the values out, it's quicker than serializing the whole object!
        	// Optional default value to use for all specified values.
            if (!jsonObject.isNull("defaultSymbol")) {
                // For unique-value renderers, the default symbol is stored in the same symbol
                // field that simple renderers use.
                symbol = new Symbol(jsonObject.getJSONObject("defaultSymbol"));
            }
        	if (!jsonObject.isNull("defaultLabel")) {
        		defaultLabel = jsonObject.getString("defaultLabel");
        	}
        	// fieldDelimiter is an empty string, not null, when absent.
        	fieldDelimiter = jsonObject.optString("fieldDelimiter");
        	// uniqueValueInfos is required for this type and keeps JSON order. The field names
        	// stay null when absent or JSON null.
        	JSONArray uni = jsonObject.getJSONArray("uniqueValueInfos");
        	for (int i=0; i < uni.length(); i++)
        		uniqueValueInfos.add(new UniqueValueInfo(uni.getJSONObject(i)));

        	if (!jsonObject.isNull("field1")) field1 = jsonObject.getString("field1");
        	if (!jsonObject.isNull("field2")) field2 = jsonObject.getString("field2");
        	if (!jsonObject.isNull("field3")) field3 = jsonObject.getString("field3");
		}
		else
		if (type.equals(TYPE_CLASSBREAK)) {
			// Every other field stays null here apart from type.
			otherInfo = jsonObject.toString();
		}
	}

	/**
	 * @return the fieldDelimiter
	 */
	public String getFieldDelimiter() {
		return fieldDelimiter;
	}


	/**
	 * @return the field1
	 */
	public String getField1() {
		return field1;
	}

	/**
	 * @return the field2
	 */
	public String getField2() {
		return field2;
	}

	/**
	 * @return the field3
	 */
	public String getField3() {
		return field3;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the symbol
	 */
	public Symbol getSymbol() {
		return symbol;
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
	 * @return the otherInfo
	 */
	public String getOtherInfo() {
		return otherInfo;
	}

	/**
	 * @return the defaultLabel
	 */
	public String getDefaultLabel() {
		return defaultLabel;
	}

	/**
	 * @return the uniqueValueInfos
	 */
	public ArrayList<UniqueValueInfo> getUniqueValueInfos() {
		return uniqueValueInfos;
	}

}
