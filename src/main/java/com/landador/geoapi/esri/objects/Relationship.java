package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONObject;

/**
 * Construction accepts any JSON object, including null, and never throws, since nothing is read.
 */
public class Relationship {
//  "name": "<relationship name>",
//  "role": <esriRelRoleOrigin | esriRelRoleDestination>,
//  "keyField": "<key field name>",
//  "composite": <true | false>,
//  "relatedTableId": <related table / layer ID>,
//  "cardinality": <esriRelCardinalityOneToOne | esriRelCardinalityOneToMany | esriRelCardinalityManyToMany>,
//  "attributed": <true | false>

	public Relationship(JSONObject jsonObject) {

	}
}
