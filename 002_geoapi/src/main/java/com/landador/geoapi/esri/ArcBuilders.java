package com.landador.geoapi.esri;

import com.landador.geoapi.esri.objects.RefEnvelope;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.opengis.feature.type.AttributeType;

public class ArcBuilders {
	public static RefEnvelope extent(JSONObject json) throws JSONException {return null;}
	public static Object getGeometry(JSONObject json, String geometryType) throws JSONException {return null;}
	public static AttributeType getAttributeType(JSONObject field) throws JSONException {return null;}
}
