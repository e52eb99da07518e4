/*
 * Pairs an attribute type's name and binding with a coordinate reference system, which is stored
 * as given and returned unchanged; the type reports no parent type.
 */
package com.landador.geoapi.feature.type;

import org.opengis.feature.type.GeometryType;
import org.opengis.feature.type.Name;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * A geometry attribute type with its coordinate reference system.
 */
public class GeometryTypeImpl extends AttributeTypeImpl implements GeometryType {

	private CoordinateReferenceSystem crs;

	public GeometryTypeImpl(Name name, Class<?> binding, CoordinateReferenceSystem crs) {
		super(name, binding);
		this.crs = crs;
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem() {return crs;}
	public GeometryType getSuper() {return null;}
}
