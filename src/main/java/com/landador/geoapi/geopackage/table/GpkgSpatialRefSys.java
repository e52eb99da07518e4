/*
 * Writes rows into a GeoPackage's gpkg_spatial_ref_sys table through the package's database.
 */
package com.landador.geoapi.geopackage.table;

import com.landador.geoapi.geopackage.GeoPackage;

/**
 * The gpkg_spatial_ref_sys table: the spatial reference systems the package uses.
 */
public class GpkgSpatialRefSys {

	public static final String TABLE_NAME = "gpkg_spatial_ref_sys";

	/**
	 * Add a spatial reference system, unless one with that id is there already.
	 * @param gpkg - the package to add to.
	 * @param name - the SRS name.
	 * @param srsId - the id, also used as the organization's code.
	 * @param organization - e.g. "EPSG".
	 * @param definition - the WKT definition.
	 * @param description - a description, or null.
	 */
	public void insertSpatialRefSys(GeoPackage gpkg, String name, int srsId, String organization, String definition, String description) {
		// INSERT OR IGNORE leaves any existing row with that srs_id in place, so repeated calls
		// add nothing. srsId fills both srs_id and organization_coordsys_id.
		gpkg.getDatabase().execSQL("INSERT OR IGNORE INTO " + TABLE_NAME + " (srs_name, srs_id, organization, organization_coordsys_id,"
				+ " definition, description) VALUES (?, ?, ?, ?, ?, ?)", name, srsId, organization, srsId, definition, description);
	}
}
