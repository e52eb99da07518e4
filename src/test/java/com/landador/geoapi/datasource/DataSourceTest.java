/*
 * Checks the request URLs that the WFS, WMS and WMTS data sources build for one fixed tile, and
 * the single raster type that WMS and WMTS describe. Each source is built from a parameter map
 * made by args.
 */
package com.landador.geoapi.datasource;

import static org.junit.Assert.*;

import com.landador.geoapi.feature.NameImpl;
import com.landador.geoapi.feature.type.SimpleFeatureTypeImpl;
import com.landador.geoapi.geometry.OSMTile;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.opengis.feature.simple.SimpleFeatureType;

public class DataSourceTest {

	/**
	 * Zoom 12, column 4036, row 2499; its lat/long bounds come out near longitude 174.7266 to
	 * 174.8145 and latitude -36.8796 to -36.8093, as the WMS BBOX below expects.
	 */
	static final OSMTile TILE = new OSMTile(4036, 2499, 12);

	static Map<String, Object> args(String srs, String version, String staticUrl) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("serverUrl", "http://127.0.0.1:8090/ows");
		// A comma-separated layer list: WFS sends it whole as TypeName, while WMS and WMTS use
		// only the first layer, roads.
		args.put("typesToRequest", "roads,sites");
		args.put("SRS", srs);
		args.put("version", version);
		args.put("staticMapUrl", staticUrl);
		return args;
	}

	@Test
	public void wfsRequestsTileInSourceSRS() {
		WFS wfs = new WFS(args("EPSG:2193", "1.0.0", null));
		// The blank property name is dropped and the rest are wrapped in parentheses. The BBOX is
		// the tile reprojected to EPSG:2193 and rounded to four decimal places.
		String url = wfs.getDataRequestURL(new String[] {"name", " ", "lanes"}, TILE).toString();
		assertEquals("http://127.0.0.1:8090/ows?Service=WFS&Request=GetFeature&version=1.0.0&TypeName=roads%2Csites"
			+ "&BBOX=1753871.1544%2C5916944.6608%2C1761852.9188%2C5924893.3693&PropertyName=%28name%2Clanes%29", url);
		assertEquals("http://127.0.0.1:8090/ows?Service=WFS&Request=GetFeature&TypeName=roads&featureid=roads.7&Version=1.0.0",
			wfs.getObjectInformationURL("roads", "roads.7").toString());
		// A static map URL replaces the built request entirely.
		assertEquals("http://static/map", new WFS(args("EPSG:2193", "1.0.0", "http://static/map")).getDataRequestURL(null, TILE).toString());
		// An unknown EPSG code gives null rather than an exception.
		assertNull(new WFS(args("EPSG:999999", "1.0.0", null)).getDataRequestURL(null, TILE));
	}

	@Test
	public void wmsRequestsTileInLatLong() {
		WMS wms = new WMS(args("EPSG:2193", "1.1.1", null));
		// WMS ignores the configured EPSG:2193, asking in epsg:4326 with the tile's lat/long
		// bounds at 256 by 256 pixels.
		assertEquals("http://127.0.0.1:8090/ows?Service=WMS&Request=GetMap&srs=epsg%3A4326&version=1.1.1"
			+ "&BBOX=174.7266%2C-36.8796%2C174.8145%2C-36.8093&layers=roads&format=image%2Fpng&styles=default&width=256&height=256",
			wms.getDataRequestURL(null, TILE).toString());
		// For WMS, the object information URL is just the server URL.
		assertEquals("http://127.0.0.1:8090/ows", wms.getObjectInformationURL("roads", "1").toString());
	}

	@Test
	public void wmtsRequestsTileByIndex() {
		WMTS wmts = new WMTS(args("EPSG:3857", "1.0.0", null));
		// WMTS sends the zoom, row and column directly, with the configured SRS as TileMatrixSet
		// and no coordinates at all.
		assertEquals("http://127.0.0.1:8090/ows?Service=WMTS&Request=GetTile&Version=1.0.0&Layer=roads&Style=default"
			+ "&Format=image%2Fpng&TileMatrixSet=EPSG%3A3857&TileMatrix=12&TileRow=2499&TileCol=4036",
			wmts.getDataRequestURL(null, TILE).toString());
		try {
			// A null tile must throw IllegalArgumentException.
			wmts.getDataRequestURL(null, null);
			fail();
		} catch (IllegalArgumentException e) {}
	}

	@Test
	public void rasterSourcesDescribeOneImageType() {
		for (DataSource ds : new DataSource[] {new WMS(args("EPSG:4326", "1.1.1", null)), new WMTS(args("EPSG:4326", "1.0.0", null))}) {
			// Both raster sources describe one type keyed wms_raster: its image attribute binds to
			// Byte[], its geometry is the second attribute, and its user data marks it as an image
			// tile. The CRS code is the SRS argument without its prefix.
			Map<?, SimpleFeatureType> types = ds.requestTypesFromService();
			SimpleFeatureType sft = types.get(new NameImpl("wms_raster"));
			assertEquals(1, types.size());
			assertEquals(Byte[].class, sft.getType("image").getBinding());
			assertEquals(1, sft.indexOf(sft.getGeometryDescriptor().getLocalName()));
			assertEquals("4326", sft.getCoordinateReferenceSystem().toString());
			assertEquals(true, sft.getUserData().get(SimpleFeatureTypeImpl.USER_DATA.IMAGE_TILE));
		}
	}
}
