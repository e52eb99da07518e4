/*
 * Builds request URLs for a raster map service and describes its one layer type. getDataRequestURL
 * returns the static map URL unchanged when one is set. Otherwise it builds a GetMap request for a
 * square PNG in epsg:4326, bounded by the tile's lat/long box. requestTypesFromService makes no
 * network call and returns one fixed feature type, flagged as an image tile.
 */
package com.landador.geoapi.datasource;

import com.landador.geoapi.feature.NameImpl;
import com.landador.geoapi.feature.type.AttributeTypeImpl;
import com.landador.geoapi.feature.type.GeometryDescriptorImpl;
import com.landador.geoapi.feature.type.GeometryTypeImpl;
import com.landador.geoapi.feature.type.SimpleFeatureTypeImpl;
import com.landador.geoapi.geometry.OSMTile;
import com.landador.geoapi.referncing.CoordinateReferenceSystemImpl;
import com.landador.geoapi.utils.ProjectionUtils;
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
import org.opengis.geometry.BoundingBox;

/** 
 * Support for WMS services with raster data.
 * <br>If a static map url is supplied it is used as the entire request
 * and no other parameters are processed.
 */
public class WMS extends DataSource {

	public WMS(Map<String, Object> args) {
		super(args);
	}

	@Override
	public WebRequest getDataRequestURL(String[] attrs, OSMTile tile) {
		// This request is built before the static URL check, so a non-empty staticMapUrl discards
		// it.
		WebRequest urlRequest = new WebRequest(serverUrl);
		
		if (staticMapUrl != null && !staticMapUrl.equals("")) 
			return new WebRequest(staticMapUrl);
		
		urlRequest.put("Service", "WMS");
		urlRequest.put("Request", "GetMap");
		urlRequest.put("srs", "epsg:4326");
		urlRequest.put("version", version);
		
		// A null tile sends no BBOX, but every other parameter is still set.
		if (tile != null) {
			BoundingBox tileBounds = tile.getLatLongBounds();
			// The lat/long bounds are used without reprojection to match the epsg:4326 srs, and
			// are joined as minX,minY,maxX,maxY.
			String box = ProjectionUtils.round(tileBounds.getMinX(), 4) + 
					"," + ProjectionUtils.round(tileBounds.getMinY(), 4) + "," +
					ProjectionUtils.round(tileBounds.getMaxX(), 4) + "," +
					ProjectionUtils.round(tileBounds.getMaxY(), 4);			
			urlRequest.put("BBOX",box);
		}
		
		// For "roads,rivers" only "roads" is sent; an empty typesToRequest still splits into one
		// empty element, so types[0] exists.
		String [] types = typesToRequest.split(",");
		urlRequest.put("layers", types[0]); // Only the first layer is requested
		urlRequest.put("format", "image/png");
		// Only version 1.1.1 gets a styles parameter; any other version sends none.
		if (version.equals("1.1.1")) urlRequest.put("styles", "default");
		// Width and height both come from getTileSize, so the image is always square.
		urlRequest.put("width", this.getTileSize());
		urlRequest.put("height", this.getTileSize());

		return urlRequest;
	}

	@Override
	public WebRequest getObjectInformationURL(String category, String objectID) {
		// Returns only the base server URL, and category and objectID are not used.
		return new WebRequest(serverUrl);
	}

	@Override
	public Map<Name, SimpleFeatureType> requestTypesFromService() {
		Map <Name, SimpleFeatureType> fTypes = new HashMap<Name, SimpleFeatureType>();
		
		// Create simpleFeatureType for raster layers
		Name ftName = new NameImpl("wms_raster");
		ArrayList<AttributeType> attrs = new ArrayList<AttributeType>();
		attrs.add(new AttributeTypeImpl(AttributeTypeImpl.IMAGE_NAME,Byte[].class));
		attrs.add(new AttributeTypeImpl(new NameImpl("the_geom"),Geometry.class));
		
		// Ensure they are defined as image tiles with no additional info
		GeometryType gType = new GeometryTypeImpl(new NameImpl("Polygon"), Geometry.class, 
				new CoordinateReferenceSystemImpl("4326"));
		GeometryDescriptor defaultMapGeom = new GeometryDescriptorImpl(gType, new NameImpl("the_geom"));
		SimpleFeatureTypeImpl sft = new SimpleFeatureTypeImpl(ftName, attrs, defaultMapGeom);
		// Marks the type as an image tile that is on by default and has no additional info.
		sft.setUserData(SimpleFeatureTypeImpl.USER_DATA.IMAGE_TILE, true);
		sft.setUserData(SimpleFeatureTypeImpl.USER_DATA.ADDITIONAL_INFO, false);
		sft.setUserData(SimpleFeatureTypeImpl.USER_DATA.DEFAULT_ON, true);
		
		fTypes.put(ftName, sft);
		
		return fTypes;
	}

	/**
	 * False, matching getDataRequestURL, which requests only the first layer.
	 */
	@Override
	public boolean isMultiTypeAware() {return false;}
	
	@Override
	public boolean isLocalOnly() {return false;}

}
