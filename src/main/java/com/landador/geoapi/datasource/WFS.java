package com.landador.geoapi.datasource;

import com.landador.geoapi.feature.FeatureLoader;
import com.landador.geoapi.feature.loader.GML2_1;
import com.landador.geoapi.feature.loader.GML3;
import com.landador.geoapi.geometry.OSMTile;
import com.landador.geoapi.utils.ProjectionUtils;
import com.landador.geoapi.utils.WebRequest;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;
import org.opengis.geometry.BoundingBox;

/** 
 * Support for WFS services with vector data.
 * <br>If a static map url is supplied it is used as the entire request
 * and no other parameters are processed.
 * <br>GML3 is used for WFS 1.1.0.
 */
public class WFS extends DataSource {

	
	/**
	 * Version 1.1.0 switches the loader to GML3. Any other version keeps whatever loader the base
	 * constructor left.
	 */
	public WFS(Map<String, Object> args) {
		super(args);
		if (version.equals("1.1.0")) featureLoader = GML3.class;
	}

	@Override
	public WebRequest getDataRequestURL(String[] attrsToGet, OSMTile tile) {

		WebRequest urlRequest = new WebRequest(serverUrl);
		
		// A static map url replaces the whole request, so the tile and attributes are ignored.
		if (staticMapUrl != null && !staticMapUrl.equals("")) 
			return new WebRequest(staticMapUrl);

		urlRequest.put("Service", "WFS");
		urlRequest.put("Request", "GetFeature");
		urlRequest.put("version", version);
		urlRequest.put("TypeName", typesToRequest);

		// Without a tile no BBOX is sent, so the request is not limited by area.
		if (tile != null) {
			BoundingBox nativeArea = null;
			// Tile bounds are lat/long and are moved into the source SRS. If that fails, the
			// method returns null instead of a request.
			try {nativeArea = ProjectionUtils.reproject(tile.getLatLongBounds(), SRS);}
			catch (Exception e) {e.printStackTrace(); return null;}

			// The order is minX,minY,maxX,maxY, each rounded to 4 decimal places.
			String box = ProjectionUtils.round(nativeArea.getMinX(), 4) + 
					"," + ProjectionUtils.round(nativeArea.getMinY(), 4) + "," +
					ProjectionUtils.round(nativeArea.getMaxX(), 4) + "," +
					ProjectionUtils.round(nativeArea.getMaxY(), 4);
			urlRequest.put("BBOX",box);
		}

		// Check if any attributes have been specified
		StringBuilder sb = new StringBuilder();
		sb.append("(");
		// Blank names are skipped, so {"a"," ","b"} gives (a,b). A null array, or one with no
		// names, sends no PropertyName.
		if (attrsToGet != null) {
			for (int i = 0; i < attrsToGet.length; i++) {
				String n = attrsToGet[i].trim();			
				if (!n.equals("")) {
					sb.append(attrsToGet[i]);
					sb.append(",");
				}
			}
			if (sb.length() > 1) {
				sb.deleteCharAt(sb.length() - 1); // Remove trailing comma
				urlRequest.put("PropertyName", sb.append(")").toString());
			}
			
			return urlRequest;
		} else
			return urlRequest;

	}

	@Override
	public WebRequest getObjectInformationURL(String category, String objectID) {
		WebRequest urlRequest = new WebRequest(serverUrl);
		
		urlRequest.put("Service", "WFS");
		urlRequest.put("Request", "GetFeature");
		urlRequest.put("TypeName", category);
		urlRequest.put("featureid", objectID);
		urlRequest.put("Version", version);

		return urlRequest;
	}

	/** Make a call to the service to retrieve the types from the service */
	@Override
	public Map<Name, SimpleFeatureType> requestTypesFromService () {
		Map <Name, SimpleFeatureType> fTypes = new HashMap<Name, SimpleFeatureType>();		
		WebRequest urlRequest = new WebRequest(serverUrl);
		urlRequest.put("Service", "WFS");
		urlRequest.put("Request", "GetFeature");		
		urlRequest.put("Version", version);
		urlRequest.put("MaxFeatures", "1"); // One feature per type is enough to read its type
		urlRequest.put("srsName", SRS);
		
		// Determine what type of featureLoader to get
		FeatureLoader featLoader = null;
		// If no loader can be made, an empty map is returned and no request is sent.
		try {featLoader = DataSourceDefinition.getFeatureLoader(featureLoader, null);}
		catch (Exception e) {return fTypes;}
		
		// Iterate through the feature types to populate our Map of types on the service
		String[] ts = typesToRequest.split(",");
		for (int i = 0; i < ts.length; i++) {
			// The same request object is reused, and each pass sets the type name for one type.
			urlRequest.put("typename", ts[i]);
			
			// Get our feature
			int loaded = 0;
			try {
				InputStream inStream = urlRequest.openConnection();
				if (featLoader instanceof GML2_1)
					loaded = ((GML2_1)featLoader).loadFeatures(inStream);
				else if (featLoader instanceof GML3)
					loaded = ((GML3)featLoader).loadFeatures(inStream);
			} catch (Exception e) {e.printStackTrace();}
			
			// The last feature read is the sample of type ts[i]. A failed load or read leaves that
			// type out of the map.
			if (loaded > fTypes.size()) {
				// If we found a feature, store its type.
				try {
					SimpleFeatureType sft = featLoader.get(loaded - 1).getType();
					fTypes.put(sft.getName(), sft);
				} catch (Exception e) {}
			}
			
		}
		
		return fTypes;
	}
	
	@Override
	public boolean isMultiTypeAware() {return true;}

	@Override
	public boolean isLocalOnly() {return false;}

}
