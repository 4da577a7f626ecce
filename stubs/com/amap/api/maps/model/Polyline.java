// A stand-in for AMap's Polyline, written for this project.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on the map, made by AMap.addPolyline. */
public final class Polyline {
	private final List<LatLng> points;
	private final int color;
	private final boolean dottedLine;

	public Polyline(PolylineOptions options) {
		points = new ArrayList<LatLng>(options.points);
		color = options.color;
		dottedLine = options.dottedLine;
	}

	public int getColor() {
		return color;
	}
}
