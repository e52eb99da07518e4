/*
 * Tests TransformGeomFilter reprojecting a geometry's coordinates in place from its SRID to a
 * target code, optionally shifting by an origin and a z offset, and reporting failures through
 * hasErrored instead of throwing.
 */
package com.landador.geoapi.utils;

import static org.junit.Assert.*;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import org.junit.Test;

public class TransformGeomFilterTest {

	static Geometry point(int srid) {
		Geometry p = new GeometryFactory().createPoint(new Coordinate(174.76, -36.85, 10));
		p.setSRID(srid);
		return p;
	}

	@Test
	public void reprojectsToTarget() {
		Geometry p = point(4326);
		TransformGeomFilter filter = new TransformGeomFilter("EPSG:2193");
		p.apply(filter);
		assertEquals(1756911.94, p.getCoordinate().x, 0.01);
		assertEquals(5920321.82, p.getCoordinate().y, 0.01);
		assertEquals(10, p.getCoordinate().z, 0);
		assertEquals(2193, p.getSRID());
		assertFalse(filter.hasErrored());
	}

	@Test
	public void locksZAndSubtractsOrigin() {
		Geometry p = point(4326);
		// The origin is subtracted after reprojection, so 1756911.94 - 1756000 = 911.94, and z 10
		// comes out as 4 with offset 5 and origin z 1.
		TransformGeomFilter filter = new TransformGeomFilter("2193", new ProjectionUtils.DoublePoint(1756000, 5920000, 1));
		filter.setUseZOffset(true);
		filter.setZOffset(5);
		p.apply(filter);
		assertEquals(911.94, p.getCoordinate().x, 0.01);
		assertEquals(321.82, p.getCoordinate().y, 0.01);
		assertEquals(4, p.getCoordinate().z, 0);
	}

	@Test
	public void unknownSourceIsFlagged() {
		// There is no such source SRID, so the filter flags an error and leaves x unchanged.
		Geometry p = point(999999);
		TransformGeomFilter filter = new TransformGeomFilter("2193");
		p.apply(filter);
		assertTrue(filter.hasErrored());
		assertEquals(174.76, p.getCoordinate().x, 0);
	}
}
