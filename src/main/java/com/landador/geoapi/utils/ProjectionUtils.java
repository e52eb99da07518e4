/*
 * Builds a Proj4J transform between two EPSG codes on each call and applies it to box corners or
 * to coordinate arrays. Codes are first normalised to the "EPSG:" prefix form. DoublePoint is a
 * mutable holder for x, y and z.
 */
package com.landador.geoapi.utils;

import com.landador.geoapi.geometry.BoundingBoxImpl;
import com.vividsolutions.jts.geom.Coordinate;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;
import org.opengis.geometry.BoundingBox;

/**
 * Reprojection between EPSG codes, given as "4326", "EPSG:4326" or "epsg:4326".
 */
public class ProjectionUtils {

	/** A point with public ordinates. */
	public static class DoublePoint {
		public double x, y, z;

		public DoublePoint(double x, double y, double z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	private static CoordinateTransform transform(String from, String to) {
		CRSFactory f = new CRSFactory();
		// A new factory and transform are created on every call, so reprojecting many boxes
		// repeats the CRS lookup each time.
		return new CoordinateTransformFactory().createTransform(f.createFromName(epsg(from)), f.createFromName(epsg(to)));
	}

	private static String epsg(String code) {
		// Upper-cases the code and strips any existing prefix before adding it back, so
		// "epsg:2193" and "2193" both become "EPSG:2193".
		return "EPSG:" + code.toUpperCase().replace("EPSG:", "");
	}

	/**
	 * Reproject a bounding box.
	 * @return the box in the target SRS that holds the four transformed corners
	 */
	public static BoundingBox reproject(BoundingBox box, String target) {
		CoordinateTransform t = transform(box.getCoordinateReferenceSystem().toString(), target);
		BoundingBoxImpl out = new BoundingBoxImpl(target);
		ProjCoordinate p = new ProjCoordinate();
		// All four corners are transformed because the extremes of a projected rectangle need not
		// lie at its original min and max corners; the output box grows to hold each one.
		for (double x : new double[] {box.getMinX(), box.getMaxX()})
			for (double y : new double[] {box.getMinY(), box.getMaxY()}) {
				// p is reused as the output for every corner; include copies its values straight
				// away.
				t.transform(new ProjCoordinate(x, y), p);
				out.include(p.x, p.y);
			}
		return out;
	}

	/** Reproject the x and y of each coordinate in place; z is left as it is. */
	public static void reproject(Coordinate[] coords, String from, String to) {
		CoordinateTransform t = transform(from, to);
		ProjCoordinate p = new ProjCoordinate();
		for (Coordinate c : coords) {
			// Only x and y go through the transform, and the Coordinate objects are changed in
			// place.
			t.transform(new ProjCoordinate(c.x, c.y), p);
			c.x = p.x;
			c.y = p.y;
		}
	}

	/** Round half up to the given number of decimal places. */
	public static double round(double value, int places) {
		// BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 rounds to
		// 2.68 at two places rather than 2.67.
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}
}
