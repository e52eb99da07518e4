/*
 * Pairs a layer id with its name. Both are fixed at construction.
 */
package com.landador.geoapi.esri.objects;

/**
 * A layer id with its name.
 */
public class IdName {

	private int id;
	private String name;

	public IdName(int id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

}
