package com.landador.geoapi.datasource;

import com.landador.geoapi.feature.NameImpl;
import com.landador.geoapi.feature.type.AttributeTypeImpl;
import com.landador.geoapi.feature.type.GeometryDescriptorImpl;
import com.landador.geoapi.feature.type.GeometryTypeImpl;
import com.landador.geoapi.feature.type.SimpleFeatureTypeImpl;
import com.landador.geoapi.geometry.OSMTile;
import com.landador.geoapi.referncing.CoordinateReferenceSystemImpl;
import com.landador.geoapi.utils.WebRequest;
import com.vividsolutions.jts.geom.Geometry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.GeometryType;
import org.opengis.feature.type.Name;

/** 
 * Support for WMTS services with raster data.
 * <br>If a static map url is supplied it is used as the entire request.
 */
public class WMTS extends DataSource {

	public WMTS(Map<String, Object> args) {
		super(args);
	}

	/**
	 * A static map url takes precedence over everything else. Otherwise a tile is required, and a
	 * null tile throws IllegalArgumentException. The tile is requested from the first layer, with
	 * the SRS as the tile matrix set and the zoom as the tile matrix.
	 */
	@Override
	public WebRequest getDataRequestURL(String[] fields, OSMTile tile) {
		
		if (staticMapUrl != null && !staticMapUrl.equals("")) 
			return new WebRequest(staticMapUrl);

		if (tile == null) throw new IllegalArgumentException("OSMTile must be specified in getDataRequestURL for WMTS");
		WebRequest urlRequest = new WebRequest(serverUrl);
		urlRequest.put("Service", "WMTS");
		urlRequest.put("Request", "GetTile");
		urlRequest.put("Version", version);
		urlRequest.put("Layer", typesToRequest.split(",")[0]);
		urlRequest.put("Style", "default");
		urlRequest.put("Format", "image/png");
		urlRequest.put("TileMatrixSet", SRS);
		urlRequest.put("TileMatrix", tile.getZoom());
		urlRequest.put("TileRow", tile.getY());
		urlRequest.put("TileCol", tile.getX());
		return urlRequest;
	}

	@Override
	public WebRequest getObjectInformationURL(String featureName, String objectID) {
		// Not applicable
		return null;
	}

	/**
	 * Builds the same fixed raster type as WMS, including the name wms_raster, locally without
	 * contacting the server. The map always holds exactly one type.
	 */
	@Override
	public Map<Name, SimpleFeatureType> requestTypesFromService() {
		Map <Name, SimpleFeatureType> fTypes = new HashMap<Name, SimpleFeatureType>();
		
		// Create simpleFeatureType for raster layers
		Name ftName = new NameImpl("wms_raster");
		ArrayList<AttributeType> attrs = new ArrayList<AttributeType>();
		attrs.add(new AttributeTypeImpl(AttributeTypeImpl.IMAGE_NAME,Byte[].class));
		// This name must match the geometry descriptor's name below.
		attrs.add(new AttributeTypeImpl(new NameImpl("the_geom"),Geometry.class));
		
		// Ensure they are defined as image tiles with no additional info
		GeometryType gType = new GeometryTypeImpl(new NameImpl("Polygon"), Geometry.class, 
				new CoordinateReferenceSystemImpl("4326"));
		GeometryDescriptor defaultMapGeom = new GeometryDescriptorImpl(gType, new NameImpl("the_geom"));
		SimpleFeatureTypeImpl sft = new SimpleFeatureTypeImpl(ftName, attrs, defaultMapGeom);
		sft.setUserData(SimpleFeatureTypeImpl.USER_DATA.IMAGE_TILE, true);
		sft.setUserData(SimpleFeatureTypeImpl.USER_DATA.ADDITIONAL_INFO, false);
		sft.setUserData(SimpleFeatureTypeImpl.USER_DATA.DEFAULT_ON, true);
		
		fTypes.put(ftName, sft);
		
		return fTypes;
	}

	/**
	 * Not multi-type aware, in line with the single raster type returned above.
	 */
	@Override
	public boolean isMultiTypeAware() {return false;}

	@Override
	public boolean isLocalOnly() {return false;}

}
