package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class UniqueValueInfo {
	public UniqueValueInfo(JSONObject jsonObject) throws JSONException {}
}
