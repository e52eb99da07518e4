package com.landador.geoapi.esri.objects;

public class IdName {
	public IdName(int id, String name) {}
}
