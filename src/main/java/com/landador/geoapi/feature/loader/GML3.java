/*
 * Reads GML 3 features with the `GML2_1` feature and geometry logic, changing only how coordinates
 * are found. `coordinates` reads every `posList`, or else every `pos`, below the element and joins
 * their points in document order.
 */
package com.landador.geoapi.feature.loader;

import com.landador.geoapi.geopackage.GeoPackage;
import com.vividsolutions.jts.geom.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a WFS GetFeature response in GML 3, where coordinates are in gml:pos and gml:posList.
 */
public class GML3 extends GML2_1 {

	public GML3(GeoPackage geoPackage) {super(geoPackage);}

	/**
	 * @return the coordinates of the gml:posList, or else of the gml:pos elements, within g. A
	 * posList has srsDimension numbers to a coordinate, or 2.
	 */
	@Override
	protected Coordinate[] coordinates(Element g) {
		NodeList l = g.getElementsByTagNameNS(GML, "posList");
		boolean list = l.getLength() > 0;
		if (!list) l = g.getElementsByTagNameNS(GML, "pos");
		List<Coordinate> r = new ArrayList<Coordinate>();
		for (int i = 0; i < l.getLength(); i++) {
			Element p = (Element) l.item(i);
			String[] v = p.getTextContent().trim().split("\\s+");
			// Without `srsDimension` a `posList` is read as pairs, while a `pos` takes all its
			// values as one coordinate. Example: `"1 2 3 4 5 6"` with `srsDimension` 3 gives
			// (1,2,3) and (4,5,6). Without it, the same list gives (1,2), (3,4) and (5,6).
			int dim = p.hasAttribute("srsDimension") ? Integer.parseInt(p.getAttribute("srsDimension")) : list ? 2 : v.length;
			// Trailing numbers that do not fill a whole coordinate are dropped.
			for (int j = 0; j + dim <= v.length; j += dim) r.add(coordinate(v, j, dim));
		}
		return r.toArray(new Coordinate[0]);
	}
}
