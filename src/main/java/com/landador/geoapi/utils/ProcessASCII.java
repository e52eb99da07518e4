package com.landador.geoapi.utils;

import com.landador.geoapi.feature.NameImpl;
import com.landador.geoapi.feature.loader.ASCIIGridLoader;
import com.landador.geoapi.feature.type.AttributeTypeImpl;
import com.landador.geoapi.feature.type.GeometryDescriptorImpl;
import com.landador.geoapi.feature.type.GeometryTypeImpl;
import com.landador.geoapi.feature.type.SimpleFeatureTypeImpl;
import com.landador.geoapi.geometry.BoundingBoxImpl;
import com.landador.geoapi.geopackage.GeoPackage;
import com.landador.geoapi.geopackage.ISQLDatabase;
import com.landador.geoapi.geopackage.table.GpkgSpatialRefSys;
import com.landador.geoapi.referncing.CoordinateReferenceSystemImpl;
import com.vividsolutions.jts.geom.Geometry;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.GeometryDescriptor;
import org.opengis.feature.type.Name;

/**
 * Process ASCII grids from file.
 *
 */
public class ProcessASCII {

    Logger log = Logger.getAnonymousLogger();

    GeoPackage geoPackage = null;
    File gpkgFile = null;
    File toProcess = null;
    boolean overwrite = false;

    public ProcessASCII(File loadFile, ISQLDatabase geoDB, boolean overWriteGpkg) {

        // This static flag is set for every GeoPackage, not just this one, and is set before the
        // package is opened below.
        GeoPackage.MODE_STRICT = true;
        setGeoPackageFile(geoDB, overWriteGpkg);
        toProcess = loadFile;

    }

    public void setToProcess(File loadFile) {

        toProcess = loadFile;

    }

    /**
     * Set the GeoPackage database and need for overwrite.
     * @param geoDB - The GeoPackage database to use.
     * @param overWriteGpkg - true to overwrite existing file.
     * @return valid GeoPackage
     */
    public boolean setGeoPackageFile(ISQLDatabase geoDB, boolean overWriteGpkg) {

        // Stored first because setGeoPackage reads it when constructing the GeoPackage.
        overwrite = overWriteGpkg;
        if (gpkgFile==null) {
            setGeoPackage(geoDB);
        }
        else {
            if (overWriteGpkg) {
                geoPackage.close();
                setGeoPackage(geoDB);
            }
            else if (! geoDB.getDatabaseFile().getName().equals(geoPackage.getDatabaseFileName())){
                geoPackage.close();
                setGeoPackage(geoDB);
            }
        }
        // Returns false when no package exists or validation fails for the given overwrite
        // setting.
        if (geoPackage!=null && geoPackage.isGPKGValid(overWriteGpkg)) return true;
        else return false;
    }

    private void setGeoPackage(ISQLDatabase geoDB) {
        geoPackage = new GeoPackage(geoDB, overwrite);
        gpkgFile = geoDB.getDatabaseFile();

        // Add SRS for the supported projection.
        GpkgSpatialRefSys srs = (GpkgSpatialRefSys) geoPackage.getSystemTable(GpkgSpatialRefSys.TABLE_NAME);
        // Runs on every (re)open. The id 27200 matches the "27200" CRS code used for the geometry
        // and bounds in process.
        srs.insertSpatialRefSys(geoPackage, "NZGD49", 27200, "EPSG", "def", null);
    }

    /**
     * Process the ASCII files using the given table name and initial id value.
     * @param name - Name of the table to create/add to.
     * @param initialID - ID of 1st feature
     * @return num features loaded or -1 on error.
     */
    public int process(String name, int initialID) {

        // Create the FT
        GeometryTypeImpl gType = new GeometryTypeImpl(new NameImpl("Point"), Geometry.class, new CoordinateReferenceSystemImpl("27200"));
        GeometryDescriptor defaultGeom = new GeometryDescriptorImpl(gType, new NameImpl("the_geom"));

        ArrayList<AttributeType> attTypes = new ArrayList<AttributeType>();
        attTypes.add(new AttributeTypeImpl(defaultGeom.getName(), Geometry.class));

        Name typeName = new NameImpl(name);
        SimpleFeatureType fType = new SimpleFeatureTypeImpl(typeName, attTypes, defaultGeom);
        // Creation errors are printed and ignored, so loading still goes ahead into the named
        // table.
        try {
            geoPackage.createFeaturesTable(fType, new BoundingBoxImpl("27200"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set up the loader
        ASCIIGridLoader agl = new ASCIIGridLoader(geoPackage);
        agl.setInitialID(String.valueOf(initialID));

        // OK load all features to the Table
        int numLoaded = 0;
        try {
            // -1 is returned only when the loader throws. A run that loads nothing returns 0.
            numLoaded = agl.loadFeatures(toProcess, fType);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return numLoaded;
    }
}
