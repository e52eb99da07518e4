package com.landador.geoapi.geopackage;

import java.io.File;

public interface ISQLDatabase {
	File getDatabaseFile();
}
