package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Symbol {
	public Symbol(JSONObject jsonObject) throws JSONException {}
}
