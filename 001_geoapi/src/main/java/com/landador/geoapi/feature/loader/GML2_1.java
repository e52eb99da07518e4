package com.landador.geoapi.feature.loader;

import com.landador.geoapi.feature.FeatureLoader;
import com.landador.geoapi.geopackage.GeoPackage;

import java.io.InputStream;

public class GML2_1 extends FeatureLoader {
	public GML2_1(GeoPackage geoPackage) {super(geoPackage);}
	public int loadFeatures(InputStream in) throws Exception {return 0;}
}
