/*
 * Reads an ESRI ASCII grid: header pairs first, then the cell values row by row from the top. It
 * collects a row of id and point for every cell kept, and inserts them all into the GeoPackage
 * with one `insertFeatures` call. Call `setInitialID` before `loadFeatures` to choose where the
 * ids start. The header map is cleared on each load, so one loader can read several grids.
 */
package com.landador.geoapi.feature.loader;

import com.landador.geoapi.feature.FeatureLoader;
import com.landador.geoapi.geopackage.GeoPackage;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Loads an ESRI ASCII grid into a GeoPackage table: each cell other than NODATA becomes a point
 * at the cell centre with z the cell value.
 */
public class ASCIIGridLoader extends FeatureLoader {

	/**
	 * Id of the first kept point. It is 0 unless `setInitialID` has been called.
	 */
	private long initialID = 0;
	/**
	 * Header values by lower-cased key, refilled by each `loadFeatures` call.
	 */
	private Map<String, Double> header = new HashMap<String, Double>();

	public ASCIIGridLoader(GeoPackage geoPackage) {super(geoPackage);}

	/** Set the id of the first point; the others follow in order. */
	public void setInitialID(String id) {
		// A non-numeric id throws `NumberFormatException`.
		initialID = Long.parseLong(id);
	}

	/**
	 * Turns a missing required header key into an exception that names the key.
	 */
	private double header(String key) throws Exception {
		Double v = header.get(key);
		if (v == null) throw new Exception("No " + key + " in the grid header");
		return v;
	}

	/**
	 * Load the grid into the type's table in one transaction.
	 * @param file - the grid file.
	 * @param type - the table's type: the points go in its first attribute.
	 * @return the number of points loaded
	 * @throws Exception on a malformed header or too few values.
	 */
	public int loadFeatures(File file, SimpleFeatureType type) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();
		GeometryFactory gf = new GeometryFactory();
		// `Locale.ROOT` makes the `Scanner` read `"."` as the decimal point whatever the default
		// locale is.
		try (Scanner s = new Scanner(file).useLocale(Locale.ROOT)) {
			header.clear();
			while (s.hasNext() && !s.hasNextDouble()) header.put(s.next().toLowerCase(), Double.valueOf(s.next()));
			// A fractional `ncols` or `nrows` is truncated by the cast.
			int cols = (int) header("ncols"), nrows = (int) header("nrows");
			double cs = header("cellsize");
			// Points sit at cell centres. With `xllcorner` 100 and `cellsize` 10, the first column
			// lies at x 105. `xllcenter` is used as given and wins when both keys are present.
			double x0 = header.containsKey("xllcenter") ? header("xllcenter") : header("xllcorner") + cs / 2;
			double y0 = header.containsKey("yllcenter") ? header("yllcenter") : header("yllcorner") + cs / 2;
			Double nodata = header.get("nodata_value");
			// The file lists the top row first, so `r` counts down. With `nrows` 3, `yllcenter` 5
			// and `cellsize` 10, the first values read lie at y 25 and the last row at y 5.
			for (int r = nrows - 1; r >= 0; r--)
				for (int c = 0; c < cols; c++) {
					double v = s.nextDouble();
					// NODATA is matched by exact equality, and with no `nodata_value` every cell
					// is kept. Ids count kept points only: with `initialID` 1000 and a NODATA cell
					// between two values, those two get 1000 and 1001.
					if (nodata == null || v != nodata)
						rows.add(new Object[] {initialID + rows.size(), gf.createPoint(new Coordinate(x0 + c * cs, y0 + r * cs, v))});
				}
		}
		// Every row is held in memory and inserted only after the file is closed. Each row holds
		// the id followed by the point.
		geoPackage.insertFeatures(type, rows);
		return rows.size();
	}
}
