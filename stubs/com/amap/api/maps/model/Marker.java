// A stand-in for AMap's Marker, written for this project from its callers.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A marker on the map, made by AMap.addMarker. */
public final class Marker {
	private final LatLng position;
	private final String title;
	private String snippet;
	private final List<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		if (options.icons != null) {
			icons.addAll(options.icons);
		} else if (options.icon != null) {
			icons.add(options.icon);
		}
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}
}
