/*
 * Describes a feature type as an ordered list of attribute types plus an optional geometry
 * descriptor. Every lookup by name matches only the local part of each attribute's name, through a
 * linear scan in indexOf, so namespaces are ignored. The coordinate reference system is read from
 * the geometry descriptor rather than kept separately.
 */
package com.landador.geoapi.feature.type;

import java.util.Collection;
import java.util.List;

import org.opengis.feature.Property;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.Name;
import org.opengis.feature.type.PropertyDescriptor;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

/**
 * A feature type: a name, its attribute types in order and the default geometry.
 */
public class SimpleFeatureTypeImpl extends AttributeTypeImpl implements SimpleFeatureType {

	/** Keys of the user data that describe how the type is shown. */
	public enum USER_DATA { IMAGE_TILE, ADDITIONAL_INFO, DEFAULT_ON }

	/**
	 * Kept by reference, not copied, so later changes to the caller's list show through here. The
	 * list order gives the indexes used by getType(int) and indexOf.
	 */
	private List<AttributeType> types;
	private GeometryDescriptor geometryDescriptor;

	public SimpleFeatureTypeImpl(Name name, List<AttributeType> types, GeometryDescriptor geometryDescriptor) {
		// A null binding is passed up; getBinding is overridden below to report Collection
		// instead.
		super(name, null);
		this.types = types;
		this.geometryDescriptor = geometryDescriptor;
	}

	/**
	 * The enum constant itself is the map key, so readers must look the value up by the USER_DATA
	 * constant, not by its name string.
	 */
	public void setUserData(USER_DATA key, Object value) {
		getUserData().put(key, value);
	}

	public String getTypeName() {return getName().getLocalPart();}
	public List<AttributeType> getTypes() {return types;}
	public int getAttributeCount() {return types.size();}
	public AttributeType getType(int index) {return types.get(index);}
	public AttributeType getType(Name name) {return getType(name.getLocalPart());}
	/**
	 * Returns null rather than throwing when no attribute has that local name.
	 */
	public AttributeType getType(String name) {int i = indexOf(name); return i < 0 ? null : types.get(i);}
	public int indexOf(Name name) {return indexOf(name.getLocalPart());}
	public GeometryDescriptor getGeometryDescriptor() {return geometryDescriptor;}
	/**
	 * Null when the type has no geometry descriptor.
	 */
	public CoordinateReferenceSystem getCoordinateReferenceSystem() {return geometryDescriptor == null ? null : geometryDescriptor.getCoordinateReferenceSystem();}

	/**
	 * @return the index of the attribute with that local name, or -1
	 */
	public int indexOf(String name) {
		// The first match wins, so with duplicate local names the later ones cannot be reached by
		// name; for attributes geom, name, geom, indexOf("geom") gives 0.
		for (int i = 0; i < types.size(); i++)
			if (types.get(i).getName().getLocalPart().equals(name)) return i;
		return -1;
	}

	public List<AttributeDescriptor> getAttributeDescriptors() {throw new UnsupportedOperationException();}
	public AttributeDescriptor getDescriptor(String name) {throw new UnsupportedOperationException();}
	public AttributeDescriptor getDescriptor(Name name) {throw new UnsupportedOperationException();}
	public AttributeDescriptor getDescriptor(int index) {throw new UnsupportedOperationException();}
	public Collection<PropertyDescriptor> getDescriptors() {throw new UnsupportedOperationException();}
	@SuppressWarnings("unchecked")
	public Class<Collection<Property>> getBinding() {return (Class<Collection<Property>>) (Class<?>) Collection.class;}
	public boolean isInline() {return false;}
	public boolean isIdentified() {return true;}
}
