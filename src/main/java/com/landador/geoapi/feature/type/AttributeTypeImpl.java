/*
 * An attribute type that is never identified, has no super type and has no restrictions or
 * description. Only its name, its binding and a mutable user-data map vary.
 */
package com.landador.geoapi.feature.type;

import com.landador.geoapi.feature.NameImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.Name;
import org.opengis.filter.Filter;
import org.opengis.util.InternationalString;

/**
 * An attribute type: a name bound to a Java class.
 */
public class AttributeTypeImpl implements AttributeType {

	/** The name of the attribute that holds a raster image. */
	public static final Name IMAGE_NAME = new NameImpl("image");

	private Name name;
	private Class<?> binding;
	/**
	 * Each instance has its own map, and `getUserData` returns it directly, so callers change it
	 * in place.
	 */
	private Map<Object, Object> userData = new HashMap<Object, Object>();

	public AttributeTypeImpl(Name name, Class<?> binding) {
		this.name = name;
		this.binding = binding;
	}

	public Name getName() {return name;}
	public Class<?> getBinding() {return binding;}
	public Map<Object, Object> getUserData() {return userData;}
	public boolean isIdentified() {return false;}
	public AttributeType getSuper() {return null;}
	public boolean isAbstract() {return false;}
	public List<Filter> getRestrictions() {return Collections.emptyList();}
	public InternationalString getDescription() {return null;}

	@Override
	public String toString() {
		// Example: the name `"OBJECTID"` bound to `Integer` prints `"OBJECTID:Integer"`. A
		// namespaced `NameImpl` prints its full URI before the colon.
		return name + ":" + binding.getSimpleName();
	}
}
