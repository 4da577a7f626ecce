/*
 * Geocoding callback for the tracking map that places a point from the first address of a search
 * result. It sets the start or end marker according to searchType and the driver marker according
 * to markerType. It writes back into TrackActivity's LatLng fields, markers and locationList, and
 * redraws the track path for order status 3 or 4. Because of this, the icons, aMap, orderStatusId
 * and a non-null locationList must be ready before the search starts. Reverse-geocode results are
 * ignored.
 */
package com.elrovo.supershiper.activity.order;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.bean.LocationBean;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

class TrackGeocodeListener implements OnGeocodeSearchListener {

	final TrackActivity activity;
	/**
	 * Any value other than 1 or 2 skips the endpoint handling entirely.
	 */
	private final int searchType;
	/**
	 * Only 1 is acted on, and it is checked independently of searchType, so one result can set
	 * both an endpoint and the driver.
	 */
	private final int markerType;
	private final String address;

	TrackGeocodeListener(TrackActivity activity, int searchType, int markerType, String address) {
		this.activity = activity;
		this.searchType = searchType;
		this.markerType = markerType;
		this.address = address;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// Only rCode 0 is processed; 27 shows a network-error toast, 32 shows nothing, and any
		// other code shows a generic error toast.
		if (rCode == 0) {
			if ((result != null) && (result.getGeocodeAddressList() != null)
					&& (result.getGeocodeAddressList().size() > 0)) {
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				if(address!=null&&address.getLatLonPoint()!=null){
					final String LAT = String.valueOf(address.getLatLonPoint().getLatitude());
					final String LON = String.valueOf(address.getLatLonPoint().getLongitude());
					// search type 1 is the start point, 2 the end point
					if (searchType == 1) {
						activity.startLatLng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
						activity.startMarker = activity.addMarker(address.getLatLonPoint().getLatitude(), address.getLatLonPoint()
								.getLongitude(), activity.startIcon, activity.aMap);
						// Statuses 1 and 2 draw no path; 3 and 4 draw locationList as it stands
						// when the start point resolves.
						if ("1".equals(activity.orderStatusId)) {
						} else if ("2".equals(activity.orderStatusId)) {
						} else if ("3".equals(activity.orderStatusId)) {
							LogUtils.log("TrackActivity", "start:正在用车");
							activity.drawTrackPath(activity.locationList);
						} else if ("4".equals(activity.orderStatusId)) {
							LogUtils.log("TrackActivity", "start:到达 " + (activity.locationList == null ? 0 : activity.locationList.size()));
							activity.drawTrackPath(activity.locationList);
						}
						activity.fitMapToRoute();
					}else if (searchType == 2) {
						activity.endLatLng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
						activity.endMarker = activity.addMarker(address.getLatLonPoint().getLatitude(), address.getLatLonPoint()
								.getLongitude(), activity.endIcon, activity.aMap);
						activity.fitMapToRoute();
					}
					// marker type 1 is the driver's position
					if (markerType == 1) {
						activity.driverLatLng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
						activity.driverMarker = activity.addMarker(address.getLatLonPoint().getLatitude(), address.getLatLonPoint()
								.getLongitude(), activity.driverIcon, activity.aMap);
						// With no driver address yet, reverseGeocodeDriver is asked for one;
						// otherwise the marker is labelled at once as driverTime|driverAddress.
						if (TextUtils2.isBlank(activity.driverAddress)) {
							activity.reverseGeocodeDriver(activity.driverLatLng);
						} else {
							activity.addDriverMarker(activity.driverLatLng, activity.driverTime + "|" + activity.driverAddress);
							// The snippet is rebuilt after driverAddress takes this search's
							// address, so it can differ from the label just passed to
							// addDriverMarker.
							activity.driverAddress = this.address;
							activity.driverMarker.setSnippet(activity.driverTime + "|" + activity.driverAddress);
						}
						// The driver position goes at the head of a new list ahead of the existing
						// points, so [p1, p2] becomes [driver, p1, p2]; addAll needs locationList
						// to be non-null.
						LocationBean locationBean = new LocationBean();
						locationBean.setLatitude(address.getLatLonPoint().getLatitude() + "");
						locationBean.setLongitude(address.getLatLonPoint().getLongitude() + "");
						List<LocationBean> tmpList = new ArrayList<LocationBean>();
						tmpList.add(locationBean);
						tmpList.addAll(activity.locationList);
						activity.locationList = tmpList;
						// The same status rule as for the start point applies: 3 and 4 redraw the
						// path, which now includes the driver position.
						if ("1".equals(activity.orderStatusId)) {
						} else if ("2".equals(activity.orderStatusId)) {
						} else if ("3".equals(activity.orderStatusId)) {
							activity.drawTrackPath(activity.locationList);
							LogUtils.log("TrackActivity", "正在用车");
						} else if ("4".equals(activity.orderStatusId)) {
							activity.drawTrackPath(activity.locationList);
							LogUtils.log("TrackActivity", "到达");
						}
						LogUtils.log("TrackActivity", "解析到当前司机位置:" + activity.locationList.size());
					}
				}
			}
		} else if (rCode == 27) {
			activity.showToast("网络错误");
		} else if (rCode != 32) {
			activity.showToast("其他错误");
		}
	}
}
