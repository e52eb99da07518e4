/*
 * Parses ArcGIS REST JSON fragments into the esri object classes and JTS geometries, checking
 * layers, renderers, geometries, geocode candidates and images. The fragments use relaxed Jettison
 * syntax with unquoted keys and single quotes. A layer read with true needs its full key set, as
 * the last test shows, while the minimal layer read with false does not.
 */
package com.landador.geoapi.esri;

import static org.junit.Assert.*;

import com.landador.geoapi.esri.objects.*;
import com.vividsolutions.jts.geom.*;

import java.util.Date;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.junit.Test;

public class ArcJsonTest {

	/**
	 * EXT is an extent in wkid 2193, shared by the layer and the image. RING is a 9 by 9 square
	 * ending in a comma so it joins HOLE, a 2 by 2 square inside it, in one rings array. LAYER
	 * lists fields i, d, f, g, s so their bindings can be checked by index.
	 */
	static final String EXT = "{xmin:1,ymin:2,xmax:3,ymax:4,spatialReference:{wkid:2193}}",
		UNIQUE = "{type:'uniqueValue',uniqueValueInfos:[{value:'a',symbol:{color:[1,2],outline:{width:2}}}]}",
		RING = "[[0,0],[0,9],[9,9],[9,0],[0,0]],", HOLE = "[[2,2],[4,2],[4,4],[2,4],[2,2]]",
		LAYER = "{id:3,name:'r',parentLayerId:1,parentLayer:{id:2,name:'p'},type:'Feature Layer',description:'',"
		+ "definitionExpression:'',geometryType:'',copyrightText:'',hasAttachments:false,htmlPopupType:'esriServerHTMLPopupTypeAsURL',displayField:'',typeIdField:'',"
		+ "capabilities:'',extent:" + EXT + ",drawingInfo:{renderer:" + UNIQUE + "},timeInfo:{startTimeField:'s'},"
		+ "types:[{id:1,name:'m'}],fields:[{name:'i',type:'esriFieldTypeOID'},{name:'d',type:'esriFieldTypeDate'},"
		+ "{name:'f',type:'esriFieldTypeSingle'},{name:'g',type:'esriFieldTypeGeometry'},{name:'s',type:'x'}]}";

	static Object geometry(String s, String type) throws JSONException {
		// Adds the esriGeometry prefix, so callers pass only the suffix, such as Polygon.
		return ArcBuilders.getGeometry(new JSONObject(s), "esriGeometry" + type);
	}

	@Test
	public void readsLayerAndRenderer() throws Exception {
		Layer layer = new Layer(new JSONObject(LAYER), true);
		// With both given, parentLayerId (1) is used over the nested parentLayer object (id 2).
		assertEquals(1, layer.getParentLayer().getId());
		// The extent's spatial reference is the wkid as a string.
		assertEquals("2193", layer.getExtent().getSpatialReference());
		assertEquals(HtmlPopup.URL, layer.getHtmlPopupType());
		// OID maps to Integer, Date to Date, Single to Double, Geometry to Geometry, and the
		// unknown type x to String.
		Class<?>[] bindings = {Integer.class, Date.class, Double.class, Geometry.class, String.class};
		for (int i = 0; i < 5; i++)
			assertEquals(bindings[i], layer.getFields().get(i).getBinding());
		assertEquals("s", layer.getTimeInfo().getStartTimeField());
		assertEquals("m", layer.getTypes()[0].getName());
		Symbol symbol = layer.getDrawingInfo().getRenderer().getUniqueValueInfos().get(0).getSymbol();
		assertEquals(2, symbol.getColor()[1]);
		assertEquals(2, symbol.getOutline().getWidth(), 0);
		assertEquals("p", new Layer(new JSONObject("{id:0,name:'a',parentLayer:{id:2,name:'p'}}"), false).getParentLayer().getName());
		// A null renderer object gives a null type rather than throwing.
		assertNull(new Renderer(null).getType());
	}

	@Test
	public void buildsGeometries() throws Exception {
		Result result = new Result(new JSONObject("{layerId:0,layerName:'',displayFieldName:'',foundFieldName:'',value:'',"
			+ "attributes:{},geometryType:'esriGeometryPolyline',geometry:{paths:[[[0,0],[1,1]]]}}"));
		// A polyline with a single path becomes a LineString.
		assertEquals("LINESTRING (0 0, 1 1)", result.getGeometry().toText());
		// Two paths give a geometry with two parts.
		assertEquals(2, ((Geometry) geometry("{paths:[[[0,0],[1,1]],[[2,2],[3,3]]]}", "Polyline")).getNumGeometries());
		assertEquals(3, ((Point) geometry("{x:1,y:2,z:3}", "Point")).getCoordinate().z, 0);
		// The hole is cut from the shell: 81 minus 4 gives 77.
		assertEquals(77, ((Polygon) geometry("{rings:[" + RING + HOLE + "]}", "Polygon")).getArea(), 0);
		// Two shells make a MultiPolygon. The hole listed after the second shell is still given to
		// the shell that contains it, the first one.
		MultiPolygon two = (MultiPolygon) geometry("{rings:[" + RING + "[[20,0],[20,9],[29,9],[20,0]]," + HOLE + "]}", "Polygon");
		assertEquals(1, ((Polygon) two.getGeometryN(0)).getNumInteriorRing());
		// An envelope with no spatialReference gets RefEnvelope.SRS_NONE.
		assertEquals(RefEnvelope.SRS_NONE, ((RefEnvelope) geometry("{xmin:1,ymin:2,xmax:3,ymax:4}", "Envelope")).getSpatialReference());
		// An unknown geometry type name yields null.
		assertNull(geometry("{}", "Other"));
	}

	@Test
	public void readsCandidatesAndImages() throws Exception {
		Candidate candidate = new Candidate(new JSONObject("{address:'',location:{x:5,y:6,spatialReference:{wkid:2193}},score:9,attributes:{}}"));
		assertEquals("POINT (5 6)", candidate.getLocation().toText());
		// The wkid becomes the point's SRID.
		assertEquals(2193, candidate.getLocation().getSRID());
		// Address also reads a location that has no spatial reference.
		assertEquals(6, new Address(new JSONObject("{address:{},location:{x:5,y:6}}")).getLocation().getCoordinate().y, 0);
		Image image = new Image(new JSONObject("{href:'http://h/i.png',width:4,height:2,scale:1,extent:" + EXT + "}"));
		// toGeomString lists xmin, ymin, xmax and ymax as doubles.
		assertEquals("1.0,2.0,3.0,4.0", image.getExtent().toGeomString());
	}

	@Test(expected = JSONException.class)
	public void missingRequiredKeyThrows() throws Exception {
		// Renaming capabilities removes a key the layer read with true requires, so the
		// constructor throws JSONException.
		new Layer(new JSONObject(LAYER.replace("capabilities", "c")), true);
	}
}
