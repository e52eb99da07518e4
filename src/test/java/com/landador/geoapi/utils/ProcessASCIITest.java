/*
 * Tests that ProcessASCII turns an ASCII grid into a GeoPackage point table, one point per cell
 * that is not NODATA, with ids counting up from a given start. Each test writes the grid to a temp
 * file, loads it through process, then reopens the output with fresh JdbcSQLDatabase handles to
 * count rows or read back geometry.
 */
package com.landador.geoapi.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.landador.geoapi.geopackage.GeoPackage;
import com.landador.geoapi.geopackage.JdbcSQLDatabase;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.io.WKBReader;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessASCIITest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A 4 by 3 grid with one NODATA cell, so a full load yields 11 points.
	 */
	static final String GRID = "ncols 4\nnrows 3\nxllcorner 100\nyllcorner 200\ncellsize 10\nNODATA_value -9999\n"
			+ "1 2 3 4\n5 -9999 7 8\n9 10 11 12\n";

	File file(String text) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	/**
	 * Returns what process returns: the number of points written, or -1 when the grid cannot be
	 * read.
	 */
	int load(String grid, File gpkg, boolean overwrite, String table, int id) throws Exception {
		return new ProcessASCII(file(grid), new JdbcSQLDatabase(gpkg), overwrite).process(table, id);
	}

	Object count(File gpkg, String sql) {
		JdbcSQLDatabase db = new JdbcSQLDatabase(gpkg);
		Object n = db.query(sql).get(0)[0];
		db.close();
		return n;
	}

	Coordinate first(File gpkg) throws Exception {
		JdbcSQLDatabase db = new JdbcSQLDatabase(gpkg);
		byte[] b = (byte[]) db.query("SELECT the_geom FROM pts ORDER BY id").get(0)[0];
		db.close();
		// Drops the first 8 bytes of the stored blob and parses the rest as WKB.
		return new WKBReader().read(Arrays.copyOfRange(b, 8, b.length)).getCoordinate();
	}

	@Test
	public void testProcess() throws Exception {
		File gpkg = new File(tmp.getRoot(), "out.gpkg");
		assertEquals(11, load(GRID, gpkg, true, "pts", 100));
		assertEquals(100, count(gpkg, "SELECT min(id) FROM pts"));
		assertTrue(new GeoPackage(new JdbcSQLDatabase(gpkg), false).isGPKGValid(false));
	}

	@Test
	public void testAppendOverwrite() throws Exception {
		File gpkg = new File(tmp.getRoot(), "out.gpkg");
		load(GRID, gpkg, true, "pts", 1);
		assertEquals(11, load(GRID, gpkg, false, "pts", 200));
		assertEquals(22, count(gpkg, "SELECT count(*) FROM pts"));
		assertEquals(11, load(GRID, gpkg, true, "pts", 1));
		assertEquals(11, count(gpkg, "SELECT count(*) FROM pts"));
		JdbcSQLDatabase db = new JdbcSQLDatabase(gpkg);
		ProcessASCII p = new ProcessASCII(file(GRID), db, false);
		// Switching to overwrite after construction replaces the 11 existing rows instead of
		// appending to them.
		assertTrue(p.setGeoPackageFile(db, true));
		assertEquals(11, p.process("pts", 1));
		assertEquals(11, count(gpkg, "SELECT count(*) FROM pts"));
	}

	@Test
	public void testGrids() throws Exception {
		File gpkg = new File(tmp.getRoot(), "out.gpkg");
		load(GRID, gpkg, true, "pts", 1);
		Coordinate c = first(gpkg);
		// The first point is the top-left cell: x = 100 + 10/2 = 105, y = 200 + (3 - 1) * 10 +
		// 10/2 = 225, z = its value 1.
		assertArrayEquals(new double[] {105, 225, 1}, new double[] {c.x, c.y, c.z}, 0);
		load(GRID.replace("corner", "center"), gpkg, true, "pts", 1);
		// With xllcenter the origin is already a cell center, so there is no half-cell shift and x
		// = 100.
		assertEquals(100, first(gpkg).x, 0);
		// A header without origin or cellsize and a grid short of rows both give -1.
		assertEquals(-1, load("ncols 4\nnrows 3\n1 2", gpkg, true, "pts", 1));
		assertEquals(-1, load(GRID.replace("9 10 11 12", ""), gpkg, true, "pts", 1));
	}

	@Test
	public void testNotGeoPackage() throws Exception {
		File f = tmp.newFile("plain.db");
		JdbcSQLDatabase db = new JdbcSQLDatabase(f);
		db.execSQL("CREATE TABLE t (a)");
		db.close();
		// MODE_STRICT is static, so it stays set for later tests in the same JVM.
		GeoPackage.MODE_STRICT = true;
		assertFalse(new GeoPackage(db, false).isGPKGValid(true));
	}
}
