package com.landador.geoapi.esri.objects;

/**
 * String constants for the three server HTML popup type values a layer may report.
 */
public class HtmlPopup {

	public final static String NONE = "esriServerHTMLPopupTypeNone";
	public final static String URL = "esriServerHTMLPopupTypeAsURL";
	public final static String TEXT = "esriServerHTMLPopupTypeAsHTMLText";

}
