package com.landador.geoapi.utils;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFilter;

/**
 * Re-projects JTS geometry coordinates from their original SRS
 * to the one specified as the target SRS.
 * e.g.<br/>
 * <code>TransformGeomFilter filt = new TransformGeomFilter("4326");</code>
 * <code>filt.setUseZOffset(true);</code>
 */
public class TransformGeomFilter implements GeometryFilter {
	
	String target = "";
	boolean hasError = false;
	int lastSRID = -1;
	double zOffset = 0;
	boolean useZOffset = false;
	ProjectionUtils.DoublePoint gridOrigin = null;
	
	public TransformGeomFilter(String targetSRID, boolean useZOffset) {
		this.target = targetSRID;
		this.useZOffset = useZOffset;
	}
	
	public TransformGeomFilter(String targetSRID) {
		this.target = targetSRID;
	}
	
	public TransformGeomFilter(String targetSRID, ProjectionUtils.DoublePoint gridOriginToSubtract) {
		this.target = targetSRID;
		this.gridOrigin = gridOriginToSubtract;
	}
			
	public void filter(Geometry geom) {
		// Geometries with an SRID below 1 are skipped entirely, so hasError and lastSRID keep
		// their values from the previous call.
		if (geom.getSRID() < 1) return;
		hasError = false;
		lastSRID = -1;
		Coordinate[] c = geom.getCoordinates();
		try {
			// If this fails, the offsets below still apply and the SRID is still set to the
			// target.
			ProjectionUtils.reproject(c, geom.getSRID()+"", target);
		} catch (Exception ee) {
			// Carry on, but flag the failure for hasErrored()
			ee.printStackTrace();
			hasError = true;
		}
		
		// The z lock runs before the origin subtraction, so with both set z ends as zOffset minus
		// gridOrigin.z.
		if (useZOffset) {
			for (Coordinate cc : c) { cc.z = zOffset; }
		}
	
		if (gridOrigin != null) {
			for (Coordinate cc : c) { cc.x = cc.x - gridOrigin.x; cc.y = cc.y - gridOrigin.y; cc.z = cc.z - gridOrigin.z; }
		}
		
		// "epsg:4326" and "EPSG:4326" give the SRID 4326; target itself is kept as given.
		String code = target.toLowerCase().replace("epsg", "");
		code = code.replace(":", "");

		try {
			int epsg = Integer.valueOf(code);
			geom.setSRID(epsg);
		} catch (NumberFormatException ne) {
			geom.setSRID(-1);
		}
		
		lastSRID = geom.getSRID();
		// Coordinates were edited in place, so cached state such as the envelope must be
		// invalidated.
		geom.geometryChanged();
	}

	public void setOrigin(ProjectionUtils.DoublePoint origin) {
		gridOrigin = origin;
	}
	
	public void setZOffset(double off) {
		zOffset = Double.isNaN(off) ? 0 : off;
	}
	
	/** Set to true if you wish to lock the z coordinates to the zOffset value. */
	public void setUseZOffset(boolean use) {
		useZOffset = use;
	}
	
	public boolean hasErrored() {
		return hasError;
	}
	
	public int getLastSRID() {
		return lastSRID;
	}

	
}
