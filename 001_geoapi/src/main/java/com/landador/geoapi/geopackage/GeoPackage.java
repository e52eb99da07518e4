package com.landador.geoapi.geopackage;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.geometry.BoundingBox;

public class GeoPackage {
	public static boolean MODE_STRICT = false;
	public GeoPackage(ISQLDatabase db, boolean overwrite) {}
	public boolean isGPKGValid(boolean shortTest) {return false;}
	public Object getSystemTable(String name) {return null;}
	public void createFeaturesTable(SimpleFeatureType type, BoundingBox bounds) throws Exception {}
	public void close() {}
	public String getDatabaseFileName() {return null;}
}
