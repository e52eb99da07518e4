package com.landador.geoapi.esri.objects;

import com.landador.geoapi.esri.ArcBuilders;
import com.landador.geoapi.feature.NameImpl;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.Name;

/**
 * Layer description read from JSON. The basic part is always read, and the extended part is read
 * only when requested in the constructor.
 */
public class Layer {

	public final static String TYPE_FEATURE = "Feature Layer";
	public final static String TYPE_GROUP = "Group Layer";

	/**
	 * BASIC LAYER info
	 *
	 * "id": <layer id>,
	 * "name": "<layer name>",
	 * "parentLayer" | "parentLayerId": { id, name } | id
	 * "defaultVisibility": <true | false>,
	 * "subLayerIds" or "subLayers": array of ids of sub layers, or
	 * "subLayers": <optional subLayer ids>: defineExpression?
	 * "minScale": <minimum scale for layer visibility>,
	 * "maxScale": <maximum scale for layer visibility>,
	 */
	private int id;
	private Name name;
	private IdName parentLayer;
	private boolean defaultVisibility;
	private IdName[] subLayers;
	private int minScale;
	private int maxScale;

	/**
	 * BASIC INFO
	 */
	private boolean basic;

	/**
	 * EXTENDED LAYER info
	 *
	 * "type": "<type>",
	"description": "<description>",
	"definitionExpression": "<message>",
	"geometryType": "<geometry type>",
	"copyrightText": "<copyright>",
	"extent": <extent>,
	"hasAttachments": <true | false>,

	Could also have "type": "htmlText", "url", "noPoupup"

	{
		"renderer": { <renderer object> },
		"transparency": <transparency value>,
		"labelingInfo": <array of label objects>

	}
	Points have "drawingInfo" instead ^

	"timeInfo": <time info object>, optional

	"displayField": "<display field name>",
	"typeIdField": "<type ID field name>",
	"fields": <array of Field objects>,
	"types": <an array of Type objects>, optional
	"relationships": <an array of Relationship objects>, optional
	"capabilities": "<capabilities>"
	 */
	private String type, description, definitionExpression, geometryType, copyrightText, htmlPopupType;
	private RefEnvelope extent;
	private boolean hasAttachments;
	private DrawingInfo drawingInfo;
	private TimeInfo timeInfo;
	private String displayField, typeIdField;
	private List<AttributeType> fields;
	private Type[] types;
	private Relationship[] relationships;
	private String[] capabilities;

	/**
	 * @param jsonObject
	 * @throws JSONException
	 */
	public Layer(JSONObject jsonObject, boolean getExtendedInfo) throws JSONException
	{
		getBasicInfo(jsonObject);
		this.basic = true;			// Set basic by default, then overwrite as necessary.
		if (getExtendedInfo) {
			getExtendedInfo(jsonObject);
			this.basic = false;
		}
	}

	/**
	 * Reads the basic layer info.
	 * @param jsonObject
	 * @throws JSONException
	 */
	private void getBasicInfo(JSONObject jsonObject) throws JSONException
	{
		this.id = jsonObject.getInt("id");
		this.name = NameImpl.getNameImpl(jsonObject.getString("name"));

		// Table join layers return parent layer ID as an int, normal layers return object {id, name}
		JSONArray tmp;
		int pid = jsonObject.optInt("parentLayerId", -2); 	// -2 = no parentLayerId given
		// A parentLayerId of exactly -2 is treated as absent. An explicit id wins over a
		// parentLayer object, and the id-only form gets an empty name.
		if (pid != -2)
		{
			this.parentLayer = new IdName(pid, "");
		}
		else
		{
			// When neither key is present, parentLayer stays null.
			if (!jsonObject.isNull("parentLayer"))
			{
				JSONObject parent = jsonObject.getJSONObject("parentLayer");
				if (parent!=null)
					this.parentLayer = new IdName(parent.getInt("id"), parent.getString("name"));
			}
		}

		// Visibility defaults to true when the key is absent.
		this.defaultVisibility = jsonObject.optBoolean("defaultVisibility", true);

		// subLayers may be given as plain ids or as {id, name} objects
		tmp = jsonObject.optJSONArray("subLayerIds");
		if (tmp != null) {
			this.subLayers = new IdName[tmp.length()];
			for (int i=0; i < tmp.length(); i++) {
				this.subLayers[i] = new IdName(tmp.getInt(i), "");
			}
		}
		else
		{
			// Each entry here must be an object with both "id" and "name", or JSONException is
			// thrown.
			tmp = jsonObject.optJSONArray("subLayers");
			if (tmp != null) {
				this.subLayers = new IdName[tmp.length()];
				for (int i=0; i < tmp.length(); i++) {
					this.subLayers[i] = new IdName(tmp.getJSONObject(i).getInt("id"), tmp.getJSONObject(i).getString("name"));
				}
			}
		}

		// Both scales default to 0 when the key is absent.
		this.minScale = jsonObject.optInt("minScale", 0);
		this.maxScale = jsonObject.optInt("maxScale", 0);
	}

	/**
	 * Each plain string key and "hasAttachments" is required and throws JSONException when
	 * missing. Time info, fields, types and relationships are read only when present.
	 */
	private void getExtendedInfo(JSONObject jsonObject) throws JSONException
	{
		JSONArray array;

		this.type = jsonObject.getString("type");
		this.description = jsonObject.getString("description");
		this.definitionExpression = jsonObject.getString("definitionExpression");
		this.geometryType = jsonObject.getString("geometryType");
		this.copyrightText = jsonObject.getString("copyrightText");
		this.extent = ArcBuilders.extent(jsonObject.getJSONObject("extent"));
		this.hasAttachments = jsonObject.getBoolean("hasAttachments");
		this.htmlPopupType = jsonObject.optString("htmlPopupType");

		/** DRAWING INFO
		 * RENDERER INFO
		 * Feature layers only
		 */
		if (this.type.equals(TYPE_FEATURE)) {
			this.drawingInfo = new DrawingInfo(jsonObject.optJSONObject("drawingInfo"));
		}

		// If Time specified, create the API object
		if (!jsonObject.isNull("timeInfo")) {
			this.timeInfo = new TimeInfo(jsonObject.optJSONObject("timeInfo"));
		}

		this.displayField = jsonObject.getString("displayField");
		this.typeIdField = jsonObject.getString("typeIdField");

		// FIELD names and sub attributes
		if (!jsonObject.isNull("fields")) {
			array = jsonObject.getJSONArray("fields");
			if (array!=null) {
				// fields stays null when the key is absent or JSON null. An empty array gives an
				// empty list.
				this.fields = new ArrayList<AttributeType>();
				for (int i=0; i < array.length(); i++)
					this.fields.add(ArcBuilders.getAttributeType(array.getJSONObject(i)));
			}
		}

		// types and relationships stay null when absent. When present, each must be an array of
		// objects.
		if (!jsonObject.isNull("types")) {
			array = jsonObject.getJSONArray("types");
			this.types = new Type[array.length()];
			for (int i=0; i < array.length(); i++)
				this.types[i] = new Type(array.getJSONObject(i));
		}

		if (!jsonObject.isNull("relationships")) {
			array = jsonObject.getJSONArray("relationships");
			this.relationships = new Relationship[array.length()];
			for (int i=0; i < array.length(); i++) {
				this.relationships[i] = new Relationship(array.getJSONObject(i));
			}
		}
		// Split on commas without trimming, so "Query,Map" gives two entries. An empty string
		// gives one empty entry.
		this.capabilities = jsonObject.getString("capabilities").split(",");
	}

	/**
	 * @return the basic
	 */
	public boolean isBasic() {
		return basic;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public Name getName() {
		return name;
	}

	/**
	 * @return the parentLayer
	 */
	public IdName getParentLayer() {
		return parentLayer;
	}

	/**
	 * @return the defaultVisibility
	 */
	public boolean isDefaultVisibility() {
		return defaultVisibility;
	}

	/**
	 * @return the subLayers
	 */
	public IdName[] getSubLayers() {
		return subLayers;
	}

	/**
	 * @return the minScale
	 */
	public int getMinScale() {
		return minScale;
	}

	/**
	 * @return the maxScale
	 */
	public int getMaxScale() {
		return maxScale;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the definitionExpression
	 */
	public String getDefinitionExpression() {
		return definitionExpression;
	}

	/**
	 * @return the geometryType
	 */
	public String getGeometryType() {
		return geometryType;
	}

	/**
	 * @return the copyrightText
	 */
	public String getCopyrightText() {
		return copyrightText;
	}

	/**
	 * @return the extent
	 */
	public RefEnvelope getExtent() {
		return extent;
	}

	/**
	 * @return the hasAttachments
	 */
	public boolean isHasAttachments() {
		return hasAttachments;
	}

	/**
	 * @return the htmlPopupType
	 */
	public String getHtmlPopupType() {
		return htmlPopupType;
	}

	/**
	 * @return the drawingInfo
	 */
	public DrawingInfo getDrawingInfo() {
		return drawingInfo;
	}

	/**
	 * @return the timeInfo
	 */
	public TimeInfo getTimeInfo() {
		return timeInfo;
	}

	/**
	 * @return the displayField
	 */
	public String getDisplayField() {
		return displayField;
	}

	/**
	 * @return the typeIdField
	 */
	public String getTypeIdField() {
		return typeIdField;
	}

	/**
	 * @return the fields
	 */
	public List<AttributeType> getFields() {
		return fields;
	}

	/**
	 * @return the types
	 */
	public Type[] getTypes() {
		return types;
	}

	/**
	 * @return the relationships
	 */
	public Relationship[] getRelationships() {
		return relationships;
	}

	/**
	 * @return the capabilities
	 */
	public String[] getCapabilities() {
		return capabilities;
	}

}
