package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Construction reads nothing, so any object, including null, is accepted.
 */
public class LocatorProperties {
//  "countryCode": "<3-letter ISO country code>",
//  "addressFields": <an array of locator field objects>

public LocatorProperties(JSONObject jsonObject) throws JSONException {

	}
}
