// A stand-in for AMap search's GeocodeQuery, written for this project from its callers.
package com.amap.api.services.geocoder;

/** An address to find, within a city (name or code). */
public class GeocodeQuery {
	private final String locationName;
	private final String city;

	public GeocodeQuery(String locationName, String city) {
		this.locationName = locationName;
		this.city = city;
	}

	public String getLocationName() {
		return locationName;
	}
}
