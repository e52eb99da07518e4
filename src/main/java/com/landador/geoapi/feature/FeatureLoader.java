/*
 * Base of the loaders. Holds an optional GeoPackage and an in-memory feature list that subclasses
 * fill, and `get` reads a held feature back by index.
 */
package com.landador.geoapi.feature;

import com.landador.geoapi.geopackage.GeoPackage;

import java.util.ArrayList;

import org.opengis.feature.simple.SimpleFeature;

/**
 * Base of the feature loaders. Features are stored in the GeoPackage when one is given,
 * or held by the loader.
 */
public class FeatureLoader {

	protected GeoPackage geoPackage;
	/**
	 * `GML2_1` appends here across its `loadFeatures` calls. `ASCIIGridLoader` writes to the
	 * GeoPackage and leaves this list empty.
	 */
	protected ArrayList<SimpleFeature> features = new ArrayList<SimpleFeature>();

	public FeatureLoader(GeoPackage geoPackage) {
		this.geoPackage = geoPackage;
	}

	/**
	 * @return the feature at index i of those held
	 */
	public SimpleFeature get(int i) {
		// Throws `IndexOutOfBoundsException` when `i` is negative or not less than the number
		// held.
		return features.get(i);
	}
}
