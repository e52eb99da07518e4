package com.landador.geoapi.esri.objects;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;

/**
 * Spatially referenced class I can throw round
 *
 */
public class RefEnvelope extends Envelope {

	private static final long serialVersionUID = -1299678780860265371L;

	public final static String SRS_NONE = "None";

	private String spatialReference;

	/**
	 * Every constructor stores the reference as given, and null is accepted.
	 */
	public RefEnvelope(String spatialReference)
	{
		super();
		this.setSpatialReference(spatialReference);
	}
	public RefEnvelope(Coordinate c, Coordinate d, String spatialReference)
	{
		super(c, d);
		this.setSpatialReference(spatialReference);
	}
	public RefEnvelope (Coordinate p, String spatialReference)
	{
		super(p);
		this.setSpatialReference(spatialReference);
	}
	/**
	 * Arguments follow the JTS Envelope order: both x values, then both y values, not min/max
	 * pairs.
	 */
	public RefEnvelope (double x1, double x2, double y1, double y2, String spatialReference)
	{
		super(x1, x2, y1, y2);
		this.setSpatialReference(spatialReference);
	}
	public RefEnvelope (Envelope env, String spatialReference)
	{
		super(env);
		this.setSpatialReference(spatialReference);
	}

	public String getSpatialReference()
	{
		return this.spatialReference;
	}

	/**
	 * Set the spatial reference for the Envelope.
	 *
	 * @param srid
	 */
	public void setSpatialReference(String srid)
	{
		this.spatialReference = srid;
	}

	/**
	 * Provides string with 4 geometry elements comma separated, suitable for
	 * use with esri spatial filter geometry
	 */
	public String toGeomString()
	{
		// The order is minX,minY,maxX,maxY. An envelope from (1,2) to (3,4) gives
		// "1.0,2.0,3.0,4.0".
		StringBuilder geom = new StringBuilder()
			.append(this.getMinX()).append(",")
			.append(this.getMinY()).append(",")
			.append(this.getMaxX()).append(",")
			.append(this.getMaxY());
		return geom.toString();
	}
}
