/*
 * Holds a tile's column, row and zoom, and converts them to longitude and latitude bounds with the
 * spherical Mercator slippy-map formulas.
 */
package com.landador.geoapi.geometry;

import org.opengis.geometry.BoundingBox;

/**
 * A slippy map tile, numbered from the top left at each zoom level.
 */
public class OSMTile {

	private int x, y, zoom;

	public OSMTile(int x, int y, int zoom) {
		this.x = x;
		this.y = y;
		this.zoom = zoom;
	}

	/**
	 * @return the x
	 */
	public int getX() {
		return x;
	}

	/**
	 * @return the y
	 */
	public int getY() {
		return y;
	}

	/**
	 * @return the zoom
	 */
	public int getZoom() {
		return zoom;
	}

	/** The tile's bounds in EPSG:4326, X as longitude and Y as latitude. */
	public BoundingBox getLatLongBounds() {
		// Row y + 1 is the tile's southern edge, so it supplies the lower latitude; at zoom 0,
		// tile (0, 0) spans longitude -180 to 180.
		return new BoundingBoxImpl(lon(x), lon(x + 1), lat(y + 1), lat(y), "EPSG:4326");
	}

	private double lon(int tx) {
		return tx / Math.pow(2, zoom) * 360 - 180;
	}

	private double lat(int ty) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * ty / Math.pow(2, zoom)))));
	}
}
