/*
 * Turns ArcGIS REST JSON into library objects. An extent object becomes a `RefEnvelope`, a
 * geometry object becomes a JTS geometry chosen by the layer's geometry type, and a field object
 * becomes an attribute type. `getGeometry` hands envelopes to `extent` and reads point arrays
 * through `coordinates`. Every JTS geometry comes from one shared factory.
 */
package com.landador.geoapi.esri;

import com.landador.geoapi.esri.objects.RefEnvelope;
import com.landador.geoapi.feature.NameImpl;
import com.landador.geoapi.feature.type.AttributeTypeImpl;
import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.*;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.opengis.feature.type.AttributeType;

/**
 * Builds envelopes, geometries and attribute types from ArcGIS REST JSON.
 */
public class ArcBuilders {

	/**
	 * Default precision and SRID 0. Each geometry's SRID is set afterwards from its own JSON.
	 */
	private static final GeometryFactory FACTORY = new GeometryFactory();

	public static RefEnvelope extent(JSONObject json) throws JSONException {
		// A missing `spatialReference`, or one without `wkid`, gives `RefEnvelope.SRS_NONE`. A
		// numeric `wkid` such as 4326 is passed as the string `"4326"`.
		JSONObject sr = json.optJSONObject("spatialReference");
		// The bounds are passed in the order `xmin`, `xmax`, `ymin`, `ymax`.
		return new RefEnvelope(json.getDouble("xmin"), json.getDouble("xmax"), json.getDouble("ymin"),
			json.getDouble("ymax"), sr == null ? RefEnvelope.SRS_NONE : sr.optString("wkid", RefEnvelope.SRS_NONE));
	}

	/**
	 * An envelope gives a RefEnvelope and an unknown type null. Clockwise rings are outer rings,
	 * and a hole goes to the first outer ring that holds it, or to the last one.
	 */
	public static Object getGeometry(JSONObject json, String geometryType) throws JSONException {
		Geometry g;
		JSONArray a;
		switch (geometryType) {
		case "esriGeometryEnvelope":
			// Envelopes return before the SRID step below, since the `RefEnvelope` carries its own
			// spatial reference.
			return extent(json);
		case "esriGeometryPoint":
			// `optDouble` gives NaN for a missing z, which JTS treats as no z.
			g = FACTORY.createPoint(new Coordinate(json.getDouble("x"), json.getDouble("y"), json.optDouble("z")));
			break;
		case "esriGeometryMultipoint":
			g = FACTORY.createMultiPoint(coordinates(json.getJSONArray("points")));
			break;
		case "esriGeometryPolyline":
			a = json.getJSONArray("paths");
			LineString[] lines = new LineString[a.length()];
			for (int i = 0; i < lines.length; i++)
				lines[i] = FACTORY.createLineString(coordinates(a.getJSONArray(i)));
			// One path gives a plain `LineString`. No paths or several give a `MultiLineString`.
			g = lines.length == 1 ? lines[0] : FACTORY.createMultiLineString(lines);
			break;
		case "esriGeometryPolygon":
			a = json.getJSONArray("rings");
			List<LinearRing> shells = new ArrayList<LinearRing>(), holes = new ArrayList<LinearRing>();
			for (int i = 0; i < a.length(); i++) {
				Coordinate[] c = coordinates(a.getJSONArray(i));
				(CGAlgorithms.isCCW(c) ? holes : shells).add(FACTORY.createLinearRing(c));
			}
			List<List<LinearRing>> inner = new ArrayList<List<LinearRing>>();
			for (int i = 0; i < shells.size(); i++)
				inner.add(new ArrayList<LinearRing>());
			for (LinearRing h : holes) {
				int i = 0;
				// Only the hole's first vertex is tested, and the last shell is never tested, so
				// it takes every hole no earlier shell contains. Example: with shells A and B and
				// a hole inside neither, `i` stops at 1 and the hole goes to B.
				while (i < shells.size() - 1 && !CGAlgorithms.isPointInRing(h.getCoordinateN(0), shells.get(i).getCoordinates()))
					i++;
				inner.get(i).add(h);
			}
			Polygon[] polygons = new Polygon[shells.size()];
			for (int i = 0; i < polygons.length; i++)
				polygons[i] = FACTORY.createPolygon(shells.get(i), inner.get(i).toArray(new LinearRing[0]));
			// A single outer ring gives a `Polygon`, otherwise a `MultiPolygon`.
			g = polygons.length == 1 ? polygons[0] : FACTORY.createMultiPolygon(polygons);
			break;
		default:
			// An unknown geometry type gives null rather than an exception.
			return null;
		}
		JSONObject sr = json.optJSONObject("spatialReference");
		if (sr != null)
			g.setSRID(sr.optInt("wkid"));
		return g;
	}

	private static Coordinate[] coordinates(JSONArray points) throws JSONException {
		Coordinate[] c = new Coordinate[points.length()];
		for (int i = 0; i < c.length; i++) {
			JSONArray p = points.getJSONArray(i);
			// Each point is `[x, y]` or `[x, y, z]`. A missing z is NaN, and any values after the
			// third are ignored.
			c[i] = new Coordinate(p.getDouble(0), p.getDouble(1), p.optDouble(2));
		}
		return c;
	}

	public static AttributeType getAttributeType(JSONObject field) throws JSONException {
		// Example: `"esriFieldTypeSmallInteger"` becomes `"SmallInteger"` and binds to `Integer`.
		// `matches` needs the whole string to match, and any type not named here, such as `GUID`,
		// binds to `String`.
		String t = field.getString("type").replace("esriFieldType", "");
		Class<?> binding = t.matches("OID|Integer|SmallInteger") ? Integer.class
			: t.matches("Double|Single") ? Double.class
			: t.equals("Date") ? Date.class : t.equals("Geometry") ? Geometry.class : String.class;
		return new AttributeTypeImpl(new NameImpl(field.getString("name")), binding);
	}
}
