/*
 * Builds a feature loader by reflection, so a data source can name its loader as a `Class`.
 */
package com.landador.geoapi.datasource;

import com.landador.geoapi.feature.FeatureLoader;
import com.landador.geoapi.geopackage.GeoPackage;

/**
 * Makes the parts that a data source is defined with.
 */
public class DataSourceDefinition {

	/**
	 * Make a feature loader of the given class. A null GeoPackage keeps the features in memory.
	 */
	public static FeatureLoader getFeatureLoader(Class<?> loaderClass, GeoPackage geoPackage) throws Exception {
		// The class needs a public constructor taking a GeoPackage and must extend
		// `FeatureLoader`, or reflection or the cast throws. An exception from the constructor
		// itself arrives wrapped in `InvocationTargetException`.
		return (FeatureLoader) loaderClass.getConstructor(GeoPackage.class).newInstance(geoPackage);
	}
}
