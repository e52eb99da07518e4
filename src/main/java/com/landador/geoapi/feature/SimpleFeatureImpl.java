/*
 * A read-only feature: an id, a type, and a value list lined up with the type's attributes.
 * Lookups by name go through the type's `indexOf`, and the default geometry is found through the
 * type's geometry descriptor. Everything beyond id, type and value lookups throws
 * `UnsupportedOperationException`, so code working with these features must stick to those calls.
 */
package com.landador.geoapi.feature;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.opengis.feature.GeometryAttribute;
import org.opengis.feature.Property;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;
import org.opengis.feature.type.Name;
import org.opengis.filter.identity.FeatureId;
import org.opengis.geometry.BoundingBox;

/**
 * A feature: its id, its type and its values in the order of the type's attributes.
 */
public class SimpleFeatureImpl implements SimpleFeature {

	private String id;
	private SimpleFeatureType type;
	private List<Object> values;

	public SimpleFeatureImpl(String id, SimpleFeatureType type, Object[] values) {
		this.id = id;
		this.type = type;
		// `Arrays.asList` wraps the given array without copying it. Later writes to that array
		// show through, and the list has a fixed size.
		this.values = Arrays.asList(values);
	}

	public String getID() {return id;}
	public SimpleFeatureType getType() {return type;}
	public SimpleFeatureType getFeatureType() {return type;}
	public List<Object> getAttributes() {return values;}
	public Object getAttribute(int index) {return values.get(index);}
	/**
	 * A name the type lacks makes `indexOf` negative, which gives null rather than an exception.
	 */
	public Object getAttribute(String name) {int i = type.indexOf(name); return i < 0 ? null : values.get(i);}
	/**
	 * Only the local part is used, so the name's namespace is ignored.
	 */
	public Object getAttribute(Name name) {return getAttribute(name.getLocalPart());}
	/**
	 * Counts the values given, not the type's attributes. `GML2_1` sizes the array from the type,
	 * so the two agree for its features.
	 */
	public int getAttributeCount() {return values.size();}
	/**
	 * Null when the type has no geometry attribute. Otherwise it is the value under the
	 * descriptor's name, found by local part.
	 */
	public Object getDefaultGeometry() {return type.getGeometryDescriptor() == null ? null : getAttribute(type.getGeometryDescriptor().getName());}
	public Name getName() {return type.getName();}

	/**
	 * Every setter throws, as do the identifier, bounds, property, validation and user-data calls
	 * below.
	 */
	public void setAttributes(List<Object> values) {throw new UnsupportedOperationException();}
	public void setAttributes(Object[] values) {throw new UnsupportedOperationException();}
	public void setAttribute(String name, Object value) {throw new UnsupportedOperationException();}
	public void setAttribute(Name name, Object value) {throw new UnsupportedOperationException();}
	public void setAttribute(int index, Object value) {throw new UnsupportedOperationException();}
	public void setDefaultGeometry(Object geometry) {throw new UnsupportedOperationException();}
	public FeatureId getIdentifier() {throw new UnsupportedOperationException();}
	public BoundingBox getBounds() {throw new UnsupportedOperationException();}
	public GeometryAttribute getDefaultGeometryProperty() {throw new UnsupportedOperationException();}
	public void setDefaultGeometryProperty(GeometryAttribute geometryAttribute) {throw new UnsupportedOperationException();}
	public void setValue(Collection<Property> values) {throw new UnsupportedOperationException();}
	public Collection<? extends Property> getValue() {throw new UnsupportedOperationException();}
	public Collection<Property> getProperties(Name name) {throw new UnsupportedOperationException();}
	public Property getProperty(Name name) {throw new UnsupportedOperationException();}
	public Collection<Property> getProperties(String name) {throw new UnsupportedOperationException();}
	public Collection<Property> getProperties() {throw new UnsupportedOperationException();}
	public Property getProperty(String name) {throw new UnsupportedOperationException();}
	public void validate() {throw new UnsupportedOperationException();}
	public AttributeDescriptor getDescriptor() {throw new UnsupportedOperationException();}
	public void setValue(Object value) {throw new UnsupportedOperationException();}
	public boolean isNillable() {return false;}
	public Map<Object, Object> getUserData() {throw new UnsupportedOperationException();}
}
