package com.landador.geoapi.feature.loader;

import com.landador.geoapi.feature.FeatureLoader;
import com.landador.geoapi.geopackage.GeoPackage;

import java.io.InputStream;

public class GML3 extends FeatureLoader {
	public GML3(GeoPackage geoPackage) {super(geoPackage);}
	public int loadFeatures(InputStream in) throws Exception {return 0;}
}
