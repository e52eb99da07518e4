/*
 * Takes a network layer JSON object but reads nothing from it and holds no state.
 */
package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class NetworkLayer {
//	"uri": "<url>",
//	"impedance": "<impedance attribute>"

	public NetworkLayer(JSONObject jsonObject) throws JSONException {

	}

}
