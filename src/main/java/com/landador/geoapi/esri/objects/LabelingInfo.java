package com.landador.geoapi.esri.objects;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;

public class LabelingInfo {

    private Label[] labels;

    public LabelingInfo(JSONArray jsonArray) throws JSONException {

        // A null array leaves labels null. An empty array gives a zero-length array and a count of
        // 0.
        if (jsonArray == null) return;

        // Labels keep the order of the JSON array.
        labels = new Label[jsonArray.length()];

        for (int i = 0; i < jsonArray.length(); i++) {
            labels[i] = new Label(jsonArray.getJSONObject(i));
        }

    }

	/**
	 * Get the count of ESRI labels. This is NOT the number of layers!
	 * @return the number of labels
	 */
	public int getCount()
	{
		return labels.length;
	}

    /**
     * Get the array of ESRI labels. This is NOT the layer list!
     * @return the labels
     */
    public Label[] getLabels() {
        return labels;
    }

}
