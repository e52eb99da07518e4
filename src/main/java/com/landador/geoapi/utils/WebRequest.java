/*
 * Holds request parameters as an ordered map, renders them onto a base URL in insertion order and
 * can open an HTTP GET on the result.
 */
package com.landador.geoapi.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A URL and its request parameters, kept in the order they are put.
 */
public class WebRequest extends LinkedHashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	private String base;

	public WebRequest(String base) {
		this.base = base;
	}

	/** The full URL, with the parameters URL encoded. */
	@Override
	public String toString() {
		// With no parameters the base is returned untouched, with no trailing ?.
		if (isEmpty()) return base;
		// A base that already has a query gets & instead of ?.
		StringBuilder sb = new StringBuilder(base).append(base.contains("?") ? "&" : "?");
		for (Map.Entry<String, Object> e : entrySet())
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append("=")
				.append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8)).append("&");
		// Drops the trailing & that the loop leaves after the last parameter.
		return sb.substring(0, sb.length() - 1);
	}

	/** Send the request as an HTTP GET. An HTTP error status throws IOException. */
	public InputStream openConnection() throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(toString()).openConnection();
		// Status codes of 400 or above throw, with the full URL in the message.
		if (con.getResponseCode() >= 400) throw new IOException("HTTP " + con.getResponseCode() + " from " + this);
		return con.getInputStream();
	}
}
