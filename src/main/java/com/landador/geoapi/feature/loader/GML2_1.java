/*
 * `loadFeatures` parses the whole response into a DOM, walks each feature member, and turns every
 * child element into a feature through `feature`. `feature` splits properties into geometries,
 * built by `geometry` and `coordinates`, and strings. It then places the values by the attribute
 * order of a cached type. Types and features both persist in the loader across calls, so a later
 * response is fitted to the types of earlier ones. Subclasses replace `coordinates` to read other
 * coordinate encodings while the rest is shared.
 */
package com.landador.geoapi.feature.loader;

import com.landador.geoapi.feature.FeatureLoader;
import com.landador.geoapi.feature.NameImpl;
import com.landador.geoapi.feature.SimpleFeatureImpl;
import com.landador.geoapi.feature.type.AttributeTypeImpl;
import com.landador.geoapi.feature.type.GeometryDescriptorImpl;
import com.landador.geoapi.feature.type.GeometryTypeImpl;
import com.landador.geoapi.feature.type.SimpleFeatureTypeImpl;
import com.landador.geoapi.geopackage.GeoPackage;
import com.landador.geoapi.referncing.CoordinateReferenceSystemImpl;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.Name;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a WFS GetFeature response in GML 2.1. Each feature member becomes a feature, and each
 * type is built from the first feature of that type. GML geometries become JTS geometries, the
 * first one being the default geometry with its CRS from srsName. Other values are strings.
 */
public class GML2_1 extends FeatureLoader {

	/** The GML namespace. */
	protected static final String GML = "http://www.opengis.net/gml";

	/**
	 * Protected so subclasses build their geometries with the same factory.
	 */
	protected GeometryFactory factory = new GeometryFactory();
	/**
	 * Types by element name. The first feature of a name fixes its type for the rest of this
	 * loader's life.
	 */
	private Map<Name, SimpleFeatureType> types = new HashMap<Name, SimpleFeatureType>();

	public GML2_1(GeoPackage geoPackage) {super(geoPackage);}

	/**
	 * Read the features of a feature collection and hold them.
	 * @return how many features the loader holds in all
	 */
	public int loadFeatures(InputStream in) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Without namespace awareness the DOM gives null namespaces and local names, and every GML
		// test below would fail.
		dbf.setNamespaceAware(true);
		// Only direct children of the root are examined. `startsWith` accepts both `featureMember`
		// and `featureMembers`, and every child element of either becomes a feature.
		for (Element m : children(dbf.newDocumentBuilder().parse(in).getDocumentElement()))
			if (GML.equals(m.getNamespaceURI()) && m.getLocalName().startsWith("featureMember"))
				for (Element e : children(m)) features.add(feature(e));
		return features.size();
	}

	private SimpleFeature feature(Element e) {
		List<AttributeType> ats = new ArrayList<AttributeType>();
		List<Object> vals = new ArrayList<Object>();
		GeometryDescriptor gd = null;
		for (Element c : children(e)) {
			// The bounding box is skipped so it never becomes an attribute.
			if (GML.equals(c.getNamespaceURI()) && c.getLocalName().equals("boundedBy")) continue;
			Name n = new NameImpl(c.getNamespaceURI(), c.getLocalName());
			List<Element> g = children(c);
			// A property is a geometry when its first child element is in the GML namespace.
			// Otherwise its text is the value: `<ns:name>Foo</ns:name>` gives the string `"Foo"`.
			if (!g.isEmpty() && GML.equals(g.get(0).getNamespaceURI())) {
				Element ge = g.get(0);
				Geometry geom = geometry(ge);
				// The binding is the concrete class of this feature's geometry. The CRS comes from
				// `srsName` on the geometry element itself, or is null without it.
				GeometryTypeImpl t = new GeometryTypeImpl(n, geom.getClass(),
					ge.hasAttribute("srsName") ? new CoordinateReferenceSystemImpl(ge.getAttribute("srsName")) : null);
				// Only the first geometry property becomes the default geometry.
				if (gd == null) gd = new GeometryDescriptorImpl(t, n);
				ats.add(t);
				vals.add(geom);
			} else {
				ats.add(new AttributeTypeImpl(n, String.class));
				vals.add(c.getTextContent());
			}
		}
		Name tn = new NameImpl(e.getNamespaceURI(), e.getLocalName());
		SimpleFeatureType type = types.get(tn);
		// The type is built from this feature's properties only when no feature of this name was
		// seen before.
		if (type == null) types.put(tn, type = new SimpleFeatureTypeImpl(tn, ats, gd));
		Object[] v = new Object[type.getAttributeCount()];
		// Values are placed by local part in the cached type. Example: if the type has `a`, `b`
		// and `geom` and this feature has `b` and `c`, `v` becomes `[null, b's value, null]` and
		// `c` is dropped.
		for (int i = 0; i < ats.size(); i++) {
			int k = type.indexOf(ats.get(i).getName().getLocalPart());
			if (k >= 0) v[k] = vals.get(i);
		}
		// The GML 2 `fid` attribute wins. Otherwise `gml:id` in the GML namespace is read.
		return new SimpleFeatureImpl(e.hasAttribute("fid") ? e.getAttribute("fid") : e.getAttributeNS(GML, "id"), type, v);
	}

	/**
	 * @return the JTS geometry of a GML geometry element
	 */
	protected Geometry geometry(Element g) {
		String n = g.getLocalName();
		// A point uses only the first coordinate found within its element.
		if (n.equals("Point")) return factory.createPoint(coordinates(g)[0]);
		if (n.equals("LineString")) return factory.createLineString(coordinates(g));
		if (n.equals("Polygon")) {
			// All `LinearRing` elements below the polygon, in document order: the first is taken
			// as the outer boundary and the rest as holes. Example: one outer and two inner
			// boundaries give three rings and two holes.
			NodeList r = g.getElementsByTagNameNS(GML, "LinearRing");
			LinearRing[] holes = new LinearRing[r.getLength() - 1];
			for (int i = 0; i < holes.length; i++) holes[i] = factory.createLinearRing(coordinates((Element) r.item(i + 1)));
			return factory.createPolygon(factory.createLinearRing(coordinates((Element) r.item(0))), holes);
		}
		List<Geometry> parts = new ArrayList<Geometry>();
		// Each member element, such as `pointMember`, holds the parts, and each part is built by
		// recursion. So `MultiCurve` and `MultiSurface` from GML 3 are read the same way.
		for (Element m : children(g))
			for (Element p : children(m)) parts.add(geometry(p));
		if (n.equals("MultiPoint")) return factory.createMultiPoint(parts.toArray(new Point[0]));
		if (n.equals("MultiLineString") || n.equals("MultiCurve")) return factory.createMultiLineString(parts.toArray(new LineString[0]));
		if (n.equals("MultiPolygon") || n.equals("MultiSurface")) return factory.createMultiPolygon(parts.toArray(new Polygon[0]));
		// Any other name goes to `buildGeometry`, which gives a single geometry for one part, a
		// typed collection for parts of one kind, or else a `GeometryCollection`.
		return factory.buildGeometry(parts);
	}

	/**
	 * @return the coordinates of the gml:coordinates, or else of the gml:coord elements, within g
	 */
	protected Coordinate[] coordinates(Element g) {
		// Searches all descendants and reads only the first `coordinates` element. That is why
		// `Polygon` calls this once per ring.
		NodeList l = g.getElementsByTagNameNS(GML, "coordinates");
		if (l.getLength() > 0) {
			Element c = (Element) l.item(0);
			// `cs` splits the values within a tuple and `ts` splits tuples, with the GML defaults
			// of a comma and a space.
			String cs = c.hasAttribute("cs") ? c.getAttribute("cs") : ",", ts = c.hasAttribute("ts") ? c.getAttribute("ts") : " ";
			// A blank tuple separator splits on any run of whitespace. Example: `"1,2  3,4"` gives
			// `"1,2"` and `"3,4"`, then the points (1,2) and (3,4).
			String[] t = c.getTextContent().trim().split(ts.isBlank() ? "\\s+" : Pattern.quote(ts));
			Coordinate[] r = new Coordinate[t.length];
			for (int i = 0; i < r.length; i++) {
				String[] v = t[i].trim().split(Pattern.quote(cs));
				r[i] = coordinate(v, 0, v.length);
			}
			return r;
		}
		l = g.getElementsByTagNameNS(GML, "coord");
		Coordinate[] r = new Coordinate[l.getLength()];
		for (int i = 0; i < r.length; i++) {
			// The text of each `gml:coord` child (X, Y and then Z) is read in document order.
			String[] v = children((Element) l.item(i)).stream().map(Element::getTextContent).toArray(String[]::new);
			r[i] = coordinate(v, 0, v.length);
		}
		return r;
	}

	/**
	 * @return the coordinate of the dim numbers in v from index i, the third one being z
	 */
	protected static Coordinate coordinate(String[] v, int i, int dim) {
		// With `dim` 2 the z is NaN. Values past the third are ignored.
		return new Coordinate(Double.parseDouble(v[i].trim()), Double.parseDouble(v[i + 1].trim()),
			dim > 2 ? Double.parseDouble(v[i + 2].trim()) : Double.NaN);
	}

	/**
	 * @return the child elements of e in document order
	 */
	protected static List<Element> children(Element e) {
		List<Element> l = new ArrayList<Element>();
		// Only element nodes count, so whitespace text and comments between tags are skipped.
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
			if (c instanceof Element) l.add((Element) c);
		return l;
	}
}
