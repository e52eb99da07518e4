package com.landador.geoapi.esri.objects;

import com.landador.geoapi.esri.ArcBuilders;

import java.net.MalformedURLException;
import java.net.URL;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Encapsulates info for an ESRI image
 *
 */
public class Image {

    private URL href;
    private int width, height;
    private RefEnvelope extent;
    private double scale;

    /**
     * All five keys are required. A missing one throws JSONException, and an href that is not a
     * valid URL throws MalformedURLException.
     */
    public Image(JSONObject jsonObject) throws JSONException, MalformedURLException {
//        "href": <href>,
//        "width": <width>,
//        "height": <height>,
//        "extent": <extent>,
//        "scale": <scale>,

        this.href = new URL(jsonObject.getString("href"));
        this.height = jsonObject.getInt("height");
        this.width = jsonObject.getInt("width");
        // The cast needs the envelope builder to return a RefEnvelope for this geometry type.
        this.extent = (RefEnvelope) ArcBuilders.getGeometry(jsonObject.getJSONObject("extent"), "esriGeometryEnvelope");
        this.scale = jsonObject.getDouble("scale");
    }

	/**
	 * The URL of the image
	 */
	public URL getHref() {
		return href;
	}

    /**
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    /**
     * @return the extent
     */
    public RefEnvelope getExtent() {
        return extent;
    }

    /**
     * @return the scale
     */
    public double getScale() {
        return scale;
    }

}
