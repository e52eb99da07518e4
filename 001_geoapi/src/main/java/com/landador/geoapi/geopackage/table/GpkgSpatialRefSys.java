package com.landador.geoapi.geopackage.table;

import com.landador.geoapi.geopackage.GeoPackage;

public class GpkgSpatialRefSys {
	public static final String TABLE_NAME = "gpkg_spatial_ref_sys";
	public void insertSpatialRefSys(GeoPackage gpkg, String name, int srsId, String organization, String definition, String description) {}
}
