/*
 * Builds a layer's drawing settings from JSON: a Renderer, a transparency value and, when given, a
 * LabelingInfo built from the label array.
 */
package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class DrawingInfo {
//  "drawingInfo": {
//    "renderer": { object },
//    "transparency": <transparency>,
//    "labelingInfo": <object array>
//  }

    private Renderer renderer;
    private int transparency;
    private LabelingInfo labelingInfo;

    public DrawingInfo(JSONObject jsonObject) throws JSONException {

        // A null object leaves renderer and labelingInfo null and transparency at 0.
        if (jsonObject == null) return;

        // optJSONObject may pass null, which Renderer accepts by returning early, so renderer is
        // still set here but with all its fields null.
        this.renderer = new Renderer(jsonObject.optJSONObject("renderer"));
        this.transparency = jsonObject.optInt("transparency", 0);

        // Labels are built only when the key exists and is not JSON null; otherwise labelingInfo
        // stays null.
        if (!jsonObject.isNull("labelingInfo")) {
            this.labelingInfo = new LabelingInfo(jsonObject.getJSONArray("labelingInfo"));
        }
    }

    /**
     * @return the renderer
     */
    public Renderer getRenderer() {
        return renderer;
    }

    /**
     * @return the transparency
     */
    public int getTransparency() {
        return transparency;
    }

    /**
     * @return the labelingInfo
     */
    public LabelingInfo getLabelingInfo() {
        return labelingInfo;
    }

}
