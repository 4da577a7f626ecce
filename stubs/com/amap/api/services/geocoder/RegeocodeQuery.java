// A stand-in for AMap search's RegeocodeQuery, written for this project from its callers.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** A point whose address is wanted, with a search radius in metres and its coordinate type. */
public class RegeocodeQuery {
	private final LatLonPoint point;
	private final float radius;
	private final String latLonType;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
		this.radius = radius;
		this.latLonType = latLonType;
	}
}
