/*
 * Implements ISQLDatabase over a single JDBC connection to an SQLite file, opened lazily. Each
 * call prepares a fresh statement, binds the arguments by position, closes the statement when done
 * and turns any SQLException into IllegalStateException.
 */
package com.landador.geoapi.geopackage;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * An SQLite database file through sqlite-jdbc. The connection is opened on first use.
 */
public class JdbcSQLDatabase implements ISQLDatabase {

	private File file;
	private Connection conn;

	public JdbcSQLDatabase(File file) {
		this.file = file;
	}

	public File getDatabaseFile() {
		return file;
	}

	private PreparedStatement prepare(String sql) throws SQLException {
		// The connection opens on the first statement after construction or after close, so
		// another call made after close reconnects.
		if (conn == null) conn = DriverManager.getConnection("jdbc:sqlite:" + file.getPath());
		return conn.prepareStatement(sql);
	}

	private static void bind(PreparedStatement ps, Object[] args) throws SQLException {
		// JDBC parameter indexes start at 1, hence i + 1.
		for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
	}

	public void execSQL(String sql, Object... args) {
		try (PreparedStatement ps = prepare(sql)) {
			bind(ps, args);
			ps.execute();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void execBatch(String sql, List<Object[]> rows) {
		try (PreparedStatement ps = prepare(sql)) {
			// Auto-commit is turned off so the whole batch commits or rolls back as one unit; the
			// finally block turns it back on even when the batch fails.
			conn.setAutoCommit(false);
			try {
				for (Object[] r : rows) {
					bind(ps, r);
					ps.addBatch();
				}
				ps.executeBatch();
				conn.commit();
			} catch (SQLException e) {
				conn.rollback();
				throw e;
			} finally {
				conn.setAutoCommit(true);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<Object[]> query(String sql, Object... args) {
		List<Object[]> rows = new ArrayList<Object[]>();
		try (PreparedStatement ps = prepare(sql)) {
			bind(ps, args);
			// The result set is closed along with its statement when the try-with-resources block
			// ends.
			ResultSet rs = ps.executeQuery();
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Object[] r = new Object[n];
				for (int i = 0; i < n; i++) r[i] = rs.getObject(i + 1);
				rows.add(r);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	public void close() {
		try {
			if (conn != null) conn.close();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		// Cleared even when close throws, so the next call opens a new connection.
		conn = null;
	}
}
