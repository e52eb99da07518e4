/*
 * Names a geometry attribute and takes its CRS from the geometry type, so the descriptor and the
 * type always report the same CRS. The attribute is optional and single: at most one occurrence,
 * nillable, with no default value.
 */
package com.landador.geoapi.feature.type;

import java.util.HashMap;
import java.util.Map;

import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.GeometryType;
import org.opengis.feature.type.Name;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * Describes the geometry attribute of a feature type by name and geometry type.
 */
public class GeometryDescriptorImpl implements GeometryDescriptor {

	private GeometryType type;
	/**
	 * Kept apart from the type's own name. `GML2_1` passes the same name for both.
	 */
	private Name name;
	private Map<Object, Object> userData = new HashMap<Object, Object>();

	public GeometryDescriptorImpl(GeometryType type, Name name) {
		this.type = type;
		this.name = name;
	}

	public GeometryType getType() {return type;}
	public CoordinateReferenceSystem getCoordinateReferenceSystem() {return type.getCoordinateReferenceSystem();}
	public Name getName() {return name;}
	/**
	 * `Example.java` prints this for each type's geometry.
	 */
	public String getLocalName() {return name.getLocalPart();}
	public Object getDefaultValue() {return null;}
	public Map<Object, Object> getUserData() {return userData;}
	public int getMinOccurs() {return 0;}
	public int getMaxOccurs() {return 1;}
	public boolean isNillable() {return true;}
}
