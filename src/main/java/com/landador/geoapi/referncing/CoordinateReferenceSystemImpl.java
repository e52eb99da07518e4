/*
 * Wraps only a code string, which toString returns unchanged so that callers such as GeoPackage
 * and ProjectionUtils can parse it. None of the other CoordinateReferenceSystem getters carry
 * data; they all return null.
 */
package com.landador.geoapi.referncing;

import java.util.Collection;
import java.util.Set;

import org.opengis.metadata.extent.Extent;
import org.opengis.referencing.ReferenceIdentifier;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.opengis.referencing.cs.CoordinateSystem;
import org.opengis.util.GenericName;
import org.opengis.util.InternationalString;

/**
 * A coordinate reference system known by its code, such as "4326" or "EPSG:2193".
 */
public class CoordinateReferenceSystemImpl implements CoordinateReferenceSystem {

	private String code;

	public CoordinateReferenceSystemImpl(String code) {
		this.code = code;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		// No normalisation is done, so "4326" and "EPSG:4326" stay distinct strings.
		return code;
	}

	public CoordinateSystem getCoordinateSystem() {return null;}
	public Extent getDomainOfValidity() {return null;}
	public InternationalString getScope() {return null;}
	public ReferenceIdentifier getName() {return null;}
	public Collection<GenericName> getAlias() {return null;}
	public Set<ReferenceIdentifier> getIdentifiers() {return null;}
	public InternationalString getRemarks() {return null;}
	public String toWKT() {throw new UnsupportedOperationException();}
}
