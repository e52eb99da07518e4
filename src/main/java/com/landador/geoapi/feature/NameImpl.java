/*
 * A qualified name that compares equal to any `Name` with the same namespace and local part. A
 * null namespace marks a global name, whose URI is just the local part.
 */
package com.landador.geoapi.feature;

import java.util.Objects;

import org.opengis.feature.type.Name;

/**
 * A name with an optional namespace.
 */
public class NameImpl implements Name {

	private String namespaceURI, localPart;

	public NameImpl(String localPart) {
		this(null, localPart);
	}

	public NameImpl(String namespaceURI, String localPart) {
		this.namespaceURI = namespaceURI;
		this.localPart = localPart;
	}

	/**
	 * Same as the one-argument constructor.
	 */
	public static NameImpl getNameImpl(String localPart) {
		return new NameImpl(localPart);
	}

	public boolean isGlobal() {return namespaceURI == null;}
	public String getSeparator() {return ":";}
	public String getNamespaceURI() {return namespaceURI;}
	public String getLocalPart() {return localPart;}
	public String getURI() {return isGlobal() ? localPart : namespaceURI + getSeparator() + localPart;}

	@Override
	public boolean equals(Object o) {
		// Both parts are compared null-safely, and the check accepts any `Name` implementation,
		// not only `NameImpl`.
		return o instanceof Name && Objects.equals(namespaceURI, ((Name) o).getNamespaceURI())
			&& Objects.equals(localPart, ((Name) o).getLocalPart());
	}

	@Override
	public int hashCode() {
		// Hashes the same two parts that `equals` compares, so equal names hash alike.
		return Objects.hash(namespaceURI, localPart);
	}

	@Override
	public String toString() {
		return getURI();
	}
}
