/*
 * Runs one job chosen by the first argument. `request` prints the data request for one map tile.
 * `transform` applies `TransformGeomFilter` to a WKT geometry. `ascii` hands a grid file and a
 * GeoPackage file to `ProcessASCII`. `types` lists a service's feature types with their
 * attributes, and `esri-layer` prints what a layer JSON file holds. The `request` and `types` jobs
 * both go through `source`, which packs positional arguments into the map that the `DataSource`
 * constructors read. Every job reads its arguments by fixed position.
 */
import com.landador.geoapi.datasource.DataSource;
import com.landador.geoapi.datasource.WFS;
import com.landador.geoapi.datasource.WMS;
import com.landador.geoapi.datasource.WMTS;
import com.landador.geoapi.esri.objects.Label;
import com.landador.geoapi.esri.objects.Layer;
import com.landador.geoapi.esri.objects.Renderer;
import com.landador.geoapi.esri.objects.Type;
import com.landador.geoapi.esri.objects.UniqueValueInfo;
import com.landador.geoapi.geometry.OSMTile;
import com.landador.geoapi.geopackage.JdbcSQLDatabase;
import com.landador.geoapi.utils.ProcessASCII;
import com.landador.geoapi.utils.TransformGeomFilter;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jettison.json.JSONObject;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;
import org.opengis.feature.type.GeometryDescriptor;

/**
 * Runs the library's jobs from the command line.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// With no arguments the switch sees an empty string and falls to the default usage line,
		// so `args[0]` is never read from an empty array.
		switch (args.length == 0 ? "" : args[0]) {
		// Following the usage line, the tile is built from x, y and then zoom (`args` 7, 8 and 6
		// in that order).
		case "request":
			// request <WFS|WMS|WMTS> <server URL> <types> <SRS> <version> <zoom> <x> <y> [attribute,names]
			OSMTile tile = new OSMTile(Integer.parseInt(args[7]), Integer.parseInt(args[8]), Integer.parseInt(args[6]));
			// Without a tenth argument `attrs` is null. With one, `"name,geom"` becomes `["name",
			// "geom"]`.
			String[] attrs = args.length > 9 ? args[9].split(",") : null;
			System.out.println(source(args[1], args[2], args[3], args[4], args[5]).getDataRequestURL(attrs, tile));
			break;
		case "transform":
			// transform <WKT> <source SRID> <target SRS>
			Geometry geom = new WKTReader().read(args[1]);
			// Parsed WKT has no SRID of its own (JTS gives 0), so the given one is set before the
			// filter is applied. The same geometry object is printed afterwards.
			geom.setSRID(Integer.parseInt(args[2]));
			geom.apply(new TransformGeomFilter(args[3]));
			System.out.println(geom);
			break;
		case "ascii":
			// ascii <grid.asc> <out.gpkg> <table> <initialID> [overwrite]
			boolean overwrite = args.length > 5 && args[5].equals("overwrite");
			ProcessASCII pa = new ProcessASCII(new File(args[1]), new JdbcSQLDatabase(new File(args[2])), overwrite);
			System.out.println(pa.process(args[3], Integer.parseInt(args[4])));
			break;
		case "types":
			// types <WFS|WMS|WMTS> <server URL> <types> <version>
			for (SimpleFeatureType t : source(args[1], args[2], args[3], "EPSG:4326", args[4]).requestTypesFromService().values()) {
				System.out.println(t.getName());
				for (AttributeType a : t.getTypes()) System.out.println("  " + a.getName().getLocalPart() + ": " + a.getBinding().getSimpleName());
				GeometryDescriptor g = t.getGeometryDescriptor();
				// A type without a geometry attribute has a null descriptor and prints no geometry
				// line.
				if (g != null) System.out.println("  geometry " + g.getLocalName() + " in " + g.getCoordinateReferenceSystem());
			}
			break;
		case "esri-layer":
			// esri-layer <file.json>
			Layer layer = new Layer(new JSONObject(Files.readString(Path.of(args[1]))), true);
			System.out.println(layer.getId() + " " + layer.getName() + " " + layer.getType() + " " + layer.getGeometryType()
				+ " " + layer.getExtent() + " " + layer.getExtent().getSpatialReference());
			System.out.println("popup " + layer.getHtmlPopupType());
			for (AttributeType field : layer.getFields())
				System.out.println("field " + field);
			Renderer renderer = layer.getDrawingInfo().getRenderer();
			System.out.println("renderer " + renderer.getType());
			for (UniqueValueInfo info : renderer.getUniqueValueInfos())
				System.out.println("value " + info.getValue() + " " + info.getLabel());
			for (Label label : layer.getDrawingInfo().getLabelingInfo().getLabels())
				System.out.println("label " + label.getLabelExpression());
			for (Type type : layer.getTypes())
				System.out.println("type " + type.getId() + " " + type.getName());
			System.out.println("relationships " + layer.getRelationships().length);
			break;
		default:
			System.out.println("commands: request, transform, ascii, types, esri-layer (see README.md)");
		}
	}

	/**
	 * Builds the map under the keys `DataSource` reads. `staticMapUrl` and `tileSize` are left
	 * out, so every source made here has `tileSize` 256 and a null static map URL.
	 */
	static DataSource source(String service, String url, String types, String srs, String version) {
		Map<String, Object> args = new HashMap<String, Object>();
		args.put("serverUrl", url);
		args.put("typesToRequest", types);
		args.put("SRS", srs);
		args.put("version", version);
		// The service name is matched exactly: `"WFS"` and `"WMS"` pick those classes, and
		// anything else, `"wfs"` included, gives a `WMTS`.
		return service.equals("WFS") ? new WFS(args) : service.equals("WMS") ? new WMS(args) : new WMTS(args);
	}
}
