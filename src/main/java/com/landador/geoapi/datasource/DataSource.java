/*
 * Holds the settings shared by every data source, read once from an arguments map at construction.
 * Declares the tile request, object information request and type lookup that each service class
 * supplies. Subclasses read the protected fields directly and may replace `featureLoader` with
 * another loader class.
 */
package com.landador.geoapi.datasource;

import com.landador.geoapi.feature.loader.GML2_1;
import com.landador.geoapi.geometry.OSMTile;
import com.landador.geoapi.utils.WebRequest;

import java.util.Map;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.Name;

/**
 * Base of the data sources. The arguments map supplies serverUrl, staticMapUrl, version,
 * typesToRequest (comma separated), SRS and tileSize.
 */
public abstract class DataSource {

	protected String serverUrl, staticMapUrl, version, typesToRequest, SRS;
	/**
	 * `GML2_1` unless a subclass sets another class. `DataSourceDefinition.getFeatureLoader` can
	 * build it because the loaders take a GeoPackage in their constructor.
	 */
	protected Class<?> featureLoader = GML2_1.class;
	private int tileSize;

	public DataSource(Map<String, Object> args) {
		serverUrl = (String) args.get("serverUrl");
		staticMapUrl = (String) args.get("staticMapUrl");
		// `getOrDefault` uses the default only when the key is missing, so a key mapped to null
		// leaves the field null.
		version = (String) args.getOrDefault("version", "1.0.0");
		typesToRequest = (String) args.getOrDefault("typesToRequest", "");
		SRS = (String) args.getOrDefault("SRS", "EPSG:4326");
		// `toString` is parsed, so `512` and `"512"` both give 512. A non-number throws
		// `NumberFormatException`.
		tileSize = Integer.parseInt(args.getOrDefault("tileSize", 256).toString());
	}

	/**
	 * @return the tileSize
	 */
	public int getTileSize() {
		return tileSize;
	}

	/** The request for the data of a tile, limited to the given attributes where the service allows. */
	public abstract WebRequest getDataRequestURL(String[] attrs, OSMTile tile);

	/** The request for the information of one object. */
	public abstract WebRequest getObjectInformationURL(String category, String objectID);

	/** The feature types that the service offers, by name. */
	public abstract Map<Name, SimpleFeatureType> requestTypesFromService();

	public abstract boolean isMultiTypeAware();

	public abstract boolean isLocalOnly();
}
