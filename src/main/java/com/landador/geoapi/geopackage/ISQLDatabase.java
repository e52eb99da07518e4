package com.landador.geoapi.geopackage;

import java.io.File;
import java.util.List;

/**
 * The SQLite database a GeoPackage runs on. Values are passed as parameters; SQL errors throw
 * IllegalStateException.
 */
public interface ISQLDatabase {

	/**
	 * @return the database file
	 */
	File getDatabaseFile();

	/** Run one statement. */
	void execSQL(String sql, Object... args);

	/** Run the statement once for each row of values, in one transaction. */
	void execBatch(String sql, List<Object[]> rows);

	/** Run a query and return its rows. */
	List<Object[]> query(String sql, Object... args);

	/** Close the connection; the next call opens it again. */
	void close();
}
