/*
 * Reverse-geocoding callback that labels the driver marker at the LatLng given at construction. On
 * rCode 0, it stores the formatted address in activity.driverAddress, or a fixed no-location text
 * when the result has none. It then adds the driver marker and sets its snippet as
 * driverTime|driverAddress. Non-zero codes do nothing, and forward geocode results are ignored.
 */
package com.elrovo.supershiper.activity.order;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.utils.LogUtils;

class TrackRegeocodeListener implements OnGeocodeSearchListener {
	final TrackActivity activity;
	private final LatLng latLng;

	TrackRegeocodeListener(TrackActivity activity, LatLng latLng) {
		this.activity = activity;
		this.latLng = latLng;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
				String addressName = result.getRegeocodeAddress().getFormatAddress();
				activity.driverAddress = addressName;
			} else {
				activity.driverAddress = "暂无司机的位置信息";
			}
			LogUtils.log("TrackActivity", "定位信息");
			activity.addDriverMarker(latLng, activity.driverTime + "|" + activity.driverAddress);
			activity.driverMarker.setSnippet(activity.driverTime + "|" + activity.driverAddress);

		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

	}
}
