/*
 * Runs WFS.requestTypesFromService against an in-process HTTP server that answers each requested
 * type with a one-feature GML collection. It runs once as WFS 1.0.0 with GML 2 coordinates and
 * once as 1.1.0 with GML 3 positions. Type exc is answered with an OGC service exception and type
 * bad with status 500, and in each round exactly the two good types must come back.
 */
package com.landador.geoapi.datasource;

import static org.junit.Assert.assertEquals;

import com.landador.geoapi.feature.NameImpl;
import com.sun.net.httpserver.HttpServer;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.Point;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;

public class WFSTest {

	/**
	 * The namespace the served features live in; returned type names are qualified with it.
	 */
	static final String MS = "http://mapserver.gis.umn.edu/mapserver";

	static String doc(boolean gml3, String type) {
		// GML 3 documents carry a URN srsName with pos or posList, while GML 2 documents carry an
		// EPSG code with coordinates. roads gets a line and any other type a point.
		String srs = gml3 ? "urn:ogc:def:crs:EPSG::2193" : "EPSG:4326", geom = type.equals("roads")
			? gml3 ? "LineString><gml:posList srsDimension=\"2\">1 2 3 4 </gml:posList></gml:LineString>" : "LineString><gml:coordinates>1,2 3,4 </gml:coordinates></gml:LineString>"
			: gml3 ? "Point><gml:pos>1 2</gml:pos></gml:Point>" : "Point><gml:coordinates>1,2</gml:coordinates></gml:Point>";
		return "<wfs:FeatureCollection xmlns:ms=\"" + MS + "\" xmlns:wfs=\"http://www.opengis.net/wfs\" xmlns:gml=\"http://www.opengis.net/gml\">"
			+ "<gml:featureMember><ms:" + type + "><gml:boundedBy><gml:Box srsName=\"" + srs + "\"><gml:coordinates>1,2 3,4</gml:coordinates></gml:Box></gml:boundedBy>"
			+ "<ms:msGeometry><gml:" + geom.replaceFirst(">", " srsName=\"" + srs + "\">") + "</ms:msGeometry><ms:name>A</ms:name></ms:" + type + "></gml:featureMember></wfs:FeatureCollection>";
	}

	@Test
	public void requestTypesFromService() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/wfs", x -> {
			// Keeps the word after a lower-case typename=; when the query has none, the whole
			// query is taken as the type and a point document is served.
			String q = x.getRequestURI().getQuery(), type = q.replaceAll(".*typename=(\\w+).*", "$1");
			byte[] b = (type.equals("exc") ? "<ServiceExceptionReport xmlns=\"http://www.opengis.net/ogc\"><ServiceException>no</ServiceException></ServiceExceptionReport>"
				: doc(q.contains("Version=1.1.0"), type)).getBytes("UTF-8");
			x.sendResponseHeaders(type.equals("bad") ? 500 : 200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		try {
			for (String v : new String[] {"1.0.0", "1.1.0"}) {
				Map<String, Object> args = new HashMap<String, Object>();
				args.put("serverUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/wfs");
				args.put("version", v);
				args.put("typesToRequest", v.equals("1.0.0") ? "exc,roads,sites" : "roads,bad,sites");
				Map<Name, SimpleFeatureType> types = new WFS(args).requestTypesFromService();
				// The failing type in each round is dropped rather than failing the whole request.
				assertEquals(2, types.size());
				SimpleFeatureType roads = types.get(new NameImpl(MS, "roads")), sites = types.get(new NameImpl(MS, "sites"));
				// The geometry is the first attribute here, and the ms:name element becomes an
				// attribute bound to String.
				assertEquals(LineString.class, roads.getType(0).getBinding());
				assertEquals(String.class, roads.getType("name").getBinding());
				assertEquals(Point.class, sites.getGeometryDescriptor().getType().getBinding());
				// The CRS code is the srsName exactly as written in the document, with no
				// normalisation.
				assertEquals(v.equals("1.0.0") ? "EPSG:4326" : "urn:ogc:def:crs:EPSG::2193", sites.getCoordinateReferenceSystem().toString());
			}
		} finally {
			// stop(0) shuts the server down at once, even when an assertion has failed.
			server.stop(0);
		}
	}
}
