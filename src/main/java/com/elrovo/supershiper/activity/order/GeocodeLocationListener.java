/*
 * Turns a forward-geocode result into map markers and a driver track on OrderMapActivity, using
 * only the first returned address. pointType picks a start or end marker. locateFlag 1 also marks
 * the point as the driver's current position, puts it at the front of the activity's shared
 * locationList and centres the camera on it. Whether a track is drawn depends on the activity's
 * orderStatusId, so that field and locationList must be set before the search is started.
 * Reverse-geocode callbacks do nothing.
 */
package com.elrovo.supershiper.activity.order;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.bean.LocationBean;
import com.elrovo.supershiper.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

class GeocodeLocationListener implements OnGeocodeSearchListener {
    final OrderMapActivity activity;
    /**
     * 1 adds the start-marker icon and 2 adds the end-marker icon. Any other value adds neither,
     * though the locateFlag step below still runs.
     */
    private final int pointType;
    /**
     * 1 treats the geocoded point as the driver's current location; any other value skips that
     * whole block.
     */
    private final int locateFlag;

    GeocodeLocationListener(OrderMapActivity activity, int ptflag, int lcflag) {
        this.activity = activity;
        pointType = ptflag;
        locateFlag = lcflag;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == 0) {// 返回成功
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first candidate is used, even when the service returns several matches
                // for the address text.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                if (address != null && address.getLatLonPoint() != null) {
                    String log = String.valueOf(address.getLatLonPoint().getLatitude());
                    String lat = String.valueOf(address.getLatLonPoint().getLongitude());
                    if (pointType == 1) {// 起点
                        activity.addMarker(address.getLatLonPoint().getLatitude(),
                                address.getLatLonPoint().getLongitude(), activity.startMarkerIcon,
                                activity.aMap);
                        // Statuses 1 and 2 draw no track. Statuses 3 and 4 redraw the whole
                        // current locationList, and any other status only places the marker.
                        if ("1".equals(activity.orderStatusId) || "2".equals(activity.orderStatusId)) {//还没接单
                        } else if ("3".equals(activity.orderStatusId)) {//正在用车
                            LogUtils.debug("OrderMapActivity", "start:正在用车");
                            activity.drawTrack(activity.locationList);
                        } else if ("4".equals(activity.orderStatusId)) {//到达终点
                            LogUtils.debug("OrderMapActivity", "start:到达 " + (activity.locationList == null ? 0 : activity.locationList.size()));
                            activity.drawTrack(activity.locationList);
                        }
                    } else if (pointType == 2) {// 终点
                        activity.addMarker(address.getLatLonPoint().getLatitude(),
                                address.getLatLonPoint().getLongitude(), activity.endMarkerIcon,
                                activity.aMap);
                    }
                    // Checked independently of pointType, so one listener can add both a start
                    // marker and the current-position marker for the same point.
                    if (locateFlag == 1) {
                        activity.addMarker(address.getLatLonPoint().getLatitude(),
                                address.getLatLonPoint().getLongitude(), activity.currentMarkerIcon,
                                activity.aMap);
                        LocationBean locationBean = new LocationBean();
                        locationBean.setLatitude(address.getLatLonPoint()
                                .getLatitude() + "");
                        locationBean.setLongitude(address.getLatLonPoint()
                                .getLongitude() + "");

                        // A new list is built with the current point first, so the drawn track
                        // begins at the driver's position. For example, a stored list [A, B]
                        // becomes [current, A, B]. The activity field is then replaced rather than
                        // edited in place.
                        List<LocationBean> newLocationList = new ArrayList<LocationBean>();
                        newLocationList.add(locationBean);
                        newLocationList.addAll(activity.locationList);
                        activity.locationList = newLocationList;

                        if ("1".equals(activity.orderStatusId) || "2".equals(activity.orderStatusId)) {//还没接单

                        } else if ("3".equals(activity.orderStatusId)) {//正在用车
                            activity.drawTrack(activity.locationList);
                            LogUtils.debug("OrderMapActivity", "正在用车");
                        } else if ("4".equals(activity.orderStatusId)) {//到达终点
                            activity.drawTrack(activity.locationList);
                            LogUtils.debug("OrderMapActivity", "到达");
                        }
                        // Centres the map on the geocoded point at zoom level 14, after any track
                        // has been drawn.
                        activity.aMap.moveCamera(CameraUpdateFactory
                                .newLatLngZoom(new LatLng(address
                                        .getLatLonPoint().getLatitude(),
                                        address.getLatLonPoint()
                                                .getLongitude()), 14));
                        LogUtils.debug("OrderMapActivity", "解析到当前司机位置:" + activity.locationList.size());
                    }
                }
            }
        } else if (rCode == 27) {
            // Code 27 shows a network-error toast, code 32 is silently ignored, and every other
            // non-zero code shows a generic error toast.
            activity.showToast("网络错误");
        } else if (rCode == 32) {
        } else {
            activity.showToast("其他错误");
        }
    }
}
