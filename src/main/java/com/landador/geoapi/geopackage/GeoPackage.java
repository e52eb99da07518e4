/*
 * Builds and writes a GeoPackage on top of an ISQLDatabase. The constructor creates the three
 * system tables when they are absent and seeds three spatial reference systems, so construction
 * must come before any feature work. createFeaturesTable adds a feature table and registers it in
 * gpkg_contents and gpkg_geometry_columns; insertFeatures then fills that table in one batch,
 * turning each JTS Geometry into a GeoPackage geometry blob. Both methods derive the srs_id from
 * the type's coordinate reference system code. isGPKGValid checks for the system tables and can
 * also run the database integrity check.
 */
package com.landador.geoapi.geopackage;

import com.landador.geoapi.geopackage.table.GpkgSpatialRefSys;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ByteOrderValues;
import com.vividsolutions.jts.io.WKBWriter;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.geometry.BoundingBox;

/**
 * A GeoPackage: an SQLite database with the GeoPackage system tables. Features are stored
 * in tables with an integer primary key "id" and geometries as GeoPackage geometry blobs.
 */
public class GeoPackage {

	/** When set, the GeoPackage application id is written to new files and checked. */
	public static boolean MODE_STRICT = false;

	private static final int APPLICATION_ID = 0x47504B47;
	/**
	 * The system tables whose presence isGPKGValid requires.
	 */
	private static final String[] TABLES = {GpkgSpatialRefSys.TABLE_NAME, "gpkg_contents", "gpkg_geometry_columns"};

	private ISQLDatabase db;
	/**
	 * Has no fields of its own; it only issues inserts into gpkg_spatial_ref_sys, and
	 * getSystemTable hands out this same instance.
	 */
	private GpkgSpatialRefSys srs = new GpkgSpatialRefSys();

	/**
	 * Open the package, creating the system tables when missing.
	 * @param db - the database to use.
	 * @param overwrite - true to delete the file and start afresh.
	 */
	public GeoPackage(ISQLDatabase db, boolean overwrite) {
		this.db = db;
		File f = db.getDatabaseFile();
		// The delete comes before any SQL below, so on a fresh file the system tables are created
		// from scratch.
		if (overwrite) f.delete();
		// A missing file also has length 0, so strict mode stamps both new and overwritten files,
		// while an existing non-empty file is left as it is.
		if (MODE_STRICT && f.length() == 0) {
			db.execSQL("PRAGMA application_id = " + APPLICATION_ID);
			db.execSQL("PRAGMA user_version = 10200");
		}
		// IF NOT EXISTS means reopening an existing package leaves its tables and rows untouched.
		db.execSQL("CREATE TABLE IF NOT EXISTS gpkg_spatial_ref_sys (srs_name TEXT NOT NULL, srs_id INTEGER PRIMARY KEY,"
				+ " organization TEXT NOT NULL, organization_coordsys_id INTEGER NOT NULL, definition TEXT NOT NULL, description TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS gpkg_contents (table_name TEXT NOT NULL PRIMARY KEY, data_type TEXT NOT NULL,"
				+ " identifier TEXT UNIQUE, description TEXT DEFAULT '',"
				+ " last_change DATETIME NOT NULL DEFAULT (strftime('%Y-%m-%dT%H:%M:%fZ','now')), min_x DOUBLE, min_y DOUBLE,"
				+ " max_x DOUBLE, max_y DOUBLE, srs_id INTEGER REFERENCES gpkg_spatial_ref_sys(srs_id))");
		db.execSQL("CREATE TABLE IF NOT EXISTS gpkg_geometry_columns (table_name TEXT NOT NULL UNIQUE REFERENCES gpkg_contents(table_name),"
				+ " column_name TEXT NOT NULL, geometry_type_name TEXT NOT NULL,"
				+ " srs_id INTEGER NOT NULL REFERENCES gpkg_spatial_ref_sys(srs_id), z TINYINT NOT NULL, m TINYINT NOT NULL,"
				+ " PRIMARY KEY (table_name, column_name))");
		// These go through INSERT OR IGNORE, so reopening a package adds no duplicate rows for ids
		// 4326, -1 and 0.
		srs.insertSpatialRefSys(this, "WGS 84 geodetic", 4326, "EPSG", "GEOGCS[\"WGS 84\",DATUM[\"WGS_1984\","
				+ "SPHEROID[\"WGS 84\",6378137,298.257223563,AUTHORITY[\"EPSG\",\"7030\"]],AUTHORITY[\"EPSG\",\"6326\"]],"
				+ "PRIMEM[\"Greenwich\",0,AUTHORITY[\"EPSG\",\"8901\"]],UNIT[\"degree\",0.0174532925199433,"
				+ "AUTHORITY[\"EPSG\",\"9122\"]],AUTHORITY[\"EPSG\",\"4326\"]]",
				"longitude/latitude coordinates in decimal degrees on the WGS 84 spheroid");
		srs.insertSpatialRefSys(this, "Undefined cartesian SRS", -1, "NONE", "undefined", "undefined cartesian coordinate reference system");
		srs.insertSpatialRefSys(this, "Undefined geographic SRS", 0, "NONE", "undefined", "undefined geographic coordinate reference system");
	}

	/**
	 * @return the database
	 */
	public ISQLDatabase getDatabase() {
		return db;
	}

	/**
	 * Check the package.
	 * @param shortTest - true to check only the system tables (and the application id in strict mode);
	 * false also runs the integrity check and checks that each table in gpkg_contents exists.
	 * @return true when valid
	 */
	public boolean isGPKGValid(boolean shortTest) {
		for (String t : TABLES)
			if (!tableExists(t)) return false;
		if (MODE_STRICT && !Integer.valueOf(APPLICATION_ID).equals(db.query("PRAGMA application_id").get(0)[0])) return false;
		if (shortTest) return true;
		// SQLite's integrity_check returns the single row "ok" when it finds no problems.
		if (!"ok".equals(db.query("PRAGMA integrity_check").get(0)[0])) return false;
		// Every table listed in gpkg_contents must really exist for a full check to pass.
		for (Object[] r : db.query("SELECT table_name FROM gpkg_contents"))
			if (!tableExists((String) r[0])) return false;
		return true;
	}

	private boolean tableExists(String name) {
		// The name is bound as a parameter, so names containing quotes need no escaping here.
		return !db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", name).isEmpty();
	}

	/**
	 * @return the system table of that name, or null
	 */
	public Object getSystemTable(String name) {
		return GpkgSpatialRefSys.TABLE_NAME.equals(name) ? srs : null;
	}

	private static String quote(String name) {
		// Embedded double quotes are doubled, as SQL identifier quoting requires; a"b becomes
		// "a""b".
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static int srsId(SimpleFeatureType type) {
		// Keeps only what follows the last colon of the CRS code: "EPSG:2193" gives 2193,
		// "urn:ogc:def:crs:EPSG::2193" gives 2193 and a bare "4326" gives 4326. Any other text
		// left over makes parseInt throw NumberFormatException.
		return Integer.parseInt(type.getCoordinateReferenceSystem().toString().replaceAll(".*:", ""));
	}

	/**
	 * Create the table for the type and register it in gpkg_contents and gpkg_geometry_columns.
	 * @param type - the table name, geometry and attributes.
	 * @param bounds - the extent, or an empty box.
	 * @throws Exception when the table exists.
	 */
	public void createFeaturesTable(SimpleFeatureType type, BoundingBox bounds) throws Exception {
		String name = type.getTypeName();
		if (tableExists(name)) throw new Exception("Table " + name + " already exists");
		GeometryDescriptor gd = type.getGeometryDescriptor();
		// The column type is the geometry type's local name in upper case, so a type named Point
		// gives POINT. The same string is recorded in gpkg_geometry_columns.
		String geom = gd.getLocalName(), geomType = gd.getType().getName().getLocalPart().toUpperCase();
		// In SQLite, INTEGER PRIMARY KEY aliases the rowid, so a row inserted with a null id gets
		// one assigned.
		StringBuilder sql = new StringBuilder("CREATE TABLE " + quote(name) + " (id INTEGER PRIMARY KEY, " + quote(geom) + " " + geomType);
		for (AttributeType t : type.getTypes()) {
			Class<?> b = t.getBinding();
			// The geometry attribute is skipped here because it is already the second column.
			// Double and Float map to DOUBLE, other Number subclasses to INTEGER, and everything
			// else, Date included, to TEXT.
			if (!t.getName().getLocalPart().equals(geom))
				sql.append(", " + quote(t.getName().getLocalPart()) + (b == Double.class || b == Float.class ? " DOUBLE"
						: Number.class.isAssignableFrom(b) ? " INTEGER" : " TEXT"));
		}
		db.execSQL(sql.append(")").toString());
		// An empty box stores NULL in all four extent columns.
		boolean e = bounds.isEmpty();
		int srs = srsId(type);
		db.execSQL("INSERT INTO gpkg_contents (table_name, data_type, identifier, min_x, min_y, max_x, max_y, srs_id)"
				+ " VALUES (?, 'features', ?, ?, ?, ?, ?, ?)", name, name, e ? null : bounds.getMinX(), e ? null : bounds.getMinY(),
				e ? null : bounds.getMaxX(), e ? null : bounds.getMaxY(), srs);
		// In GeoPackage terms, z set to 2 marks z values as optional and m set to 0 marks m values
		// as prohibited.
		db.execSQL("INSERT INTO gpkg_geometry_columns VALUES (?, ?, ?, ?, 2, 0)", name, geom, geomType, srs);
	}

	/**
	 * Insert rows into the type's table in one transaction.
	 * @param type - the table's type.
	 * @param rows - the id then a value for each attribute of the type, in order.
	 */
	public void insertFeatures(SimpleFeatureType type, List<Object[]> rows) {
		// The columns follow the type's attribute order after id, geometry included, so each row
		// must be the id followed by one value per attribute in that same order.
		StringBuilder cols = new StringBuilder("id"), vals = new StringBuilder("?");
		for (AttributeType t : type.getTypes()) {
			cols.append(", " + quote(t.getName().getLocalPart()));
			vals.append(", ?");
		}
		int srs = srsId(type);
		// Writes up to three ordinates in little-endian order, matching the byte-order flag in the
		// blob header.
		WKBWriter wkb = new WKBWriter(3, ByteOrderValues.LITTLE_ENDIAN);
		List<Object[]> out = new ArrayList<Object[]>();
		for (Object[] r : rows) {
			// The rows are cloned so the caller's arrays keep their Geometry objects.
			Object[] o = r.clone();
			for (int i = 0; i < o.length; i++)
				if (o[i] instanceof Geometry) {
					byte[] w = wkb.write((Geometry) o[i]);
					// The header is 8 bytes: magic 'G' 'P', version 0, flags 1 (little-endian with
					// no envelope), then the srs_id as a little-endian int. The WKB follows it.
					o[i] = ByteBuffer.allocate(8 + w.length).order(ByteOrder.LITTLE_ENDIAN)
							.put((byte) 'G').put((byte) 'P').put((byte) 0).put((byte) 1).putInt(srs).put(w).array();
				}
			out.add(o);
		}
		// execBatch runs all rows in one transaction, so a failing row rolls back the whole
		// insert.
		db.execBatch("INSERT INTO " + quote(type.getTypeName()) + " (" + cols + ") VALUES (" + vals + ")", out);
	}

	/** Close the database. */
	public void close() {
		db.close();
	}

	/**
	 * @return the name of the database file
	 */
	public String getDatabaseFileName() {
		return db.getDatabaseFile().getName();
	}
}
