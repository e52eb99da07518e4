package com.landador.geoapi.feature.loader;

import com.landador.geoapi.feature.FeatureLoader;
import com.landador.geoapi.geopackage.GeoPackage;

import java.io.File;

import org.opengis.feature.simple.SimpleFeatureType;

public class ASCIIGridLoader extends FeatureLoader {
	public ASCIIGridLoader(GeoPackage geoPackage) {super(geoPackage);}
	public void setInitialID(String id) {}
	public int loadFeatures(File file, SimpleFeatureType type) throws Exception {return 0;}
}
