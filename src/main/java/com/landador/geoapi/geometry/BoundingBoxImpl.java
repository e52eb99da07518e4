/*
 * Keeps a two-dimensional box as four doubles plus a coordinate reference system built from an SRS
 * code string. Emptiness is encoded as a maximum below its minimum, so a new box starts empty, the
 * first included point collapses it onto that point, and later points only widen it. The
 * containment and intersection tests include the edges.
 */
package com.landador.geoapi.geometry;

import com.landador.geoapi.referncing.CoordinateReferenceSystemImpl;

import org.opengis.geometry.BoundingBox;
import org.opengis.geometry.DirectPosition;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * A two dimensional bounding box in a given SRS.
 */
public class BoundingBoxImpl implements BoundingBox {

	/**
	 * A maximum below the minimum (0 and -1) marks the box empty until the first include.
	 */
	private double minX = 0, maxX = -1, minY = 0, maxY = -1;
	private CoordinateReferenceSystem crs;

	/** An empty box. */
	public BoundingBoxImpl(String srs) {
		crs = new CoordinateReferenceSystemImpl(srs);
	}

	/** Bounds in the order of RefEnvelope: both x values, then both y values. */
	public BoundingBoxImpl(double x1, double x2, double y1, double y2, String srs) {
		// Because both corners go through include, swapped arguments still give ordered bounds:
		// (5, 1, 9, 2) yields minX 1, maxX 5, minY 2, maxY 9.
		this(srs);
		include(x1, y1);
		include(x2, y2);
	}

	public boolean isEmpty() {return maxX < minX || maxY < minY;}
	public double getMinX() {return minX;}
	public double getMaxX() {return maxX;}
	public double getMinY() {return minY;}
	public double getMaxY() {return maxY;}
	public double getWidth() {return maxX - minX;}
	public double getHeight() {return maxY - minY;}
	/**
	 * An empty source box is skipped, so its sentinel maxima never get included.
	 */
	public void include(BoundingBox b) {if (!b.isEmpty()) {include(b.getMinX(), b.getMinY()); include(b.getMaxX(), b.getMaxY());}}
	public boolean contains(double x, double y) {return x >= minX && x <= maxX && y >= minY && y <= maxY;}
	/**
	 * Checking the two corners is enough because both boxes are axis-aligned.
	 */
	public boolean contains(BoundingBox b) {return contains(b.getMinX(), b.getMinY()) && contains(b.getMaxX(), b.getMaxY());}
	public boolean contains(DirectPosition p) {return contains(p.getOrdinate(0), p.getOrdinate(1));}
	/**
	 * Boxes that only touch at an edge count as intersecting.
	 */
	public boolean intersects(BoundingBox b) {return !(b.getMinX() > maxX || b.getMaxX() < minX || b.getMinY() > maxY || b.getMaxY() < minY);}
	/**
	 * Copies the numbers only; this box keeps its own CRS.
	 */
	public void setBounds(BoundingBox b) {minX = b.getMinX(); maxX = b.getMaxX(); minY = b.getMinY(); maxY = b.getMaxY();}
	public BoundingBox toBounds(CoordinateReferenceSystem target) {throw new UnsupportedOperationException();}
	public CoordinateReferenceSystem getCoordinateReferenceSystem() {return crs;}
	public int getDimension() {return 2;}
	public DirectPosition getLowerCorner() {throw new UnsupportedOperationException();}
	public DirectPosition getUpperCorner() {throw new UnsupportedOperationException();}
	/**
	 * Any dimension other than 0 is treated as y.
	 */
	public double getMinimum(int d) {return d == 0 ? minX : minY;}
	public double getMaximum(int d) {return d == 0 ? maxX : maxY;}
	public double getMedian(int d) {return (getMinimum(d) + getMaximum(d)) / 2;}
	public double getSpan(int d) {return getMaximum(d) - getMinimum(d);}

	/** Grow the box to hold the point. */
	public void include(double x, double y) {
		// For the first point, the bounds are set to it directly rather than compared with the
		// sentinel values.
		if (isEmpty()) {
			minX = maxX = x;
			minY = maxY = y;
		} else {
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
			minY = Math.min(minY, y);
			maxY = Math.max(maxY, y);
		}
	}

	@Override
	public String toString() {
		// Printed as minX,minY,maxX,maxY and then the CRS code, so an empty box prints
		// 0.0,0.0,-1.0,-1.0.
		return minX + "," + minY + "," + maxX + "," + maxY + " " + crs;
	}
}
