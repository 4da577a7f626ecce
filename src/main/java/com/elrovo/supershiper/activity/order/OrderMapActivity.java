/*
 * Shows one order's route and its driver's latest status on an AMap map. start() puts the order id
 * in the Intent, loadData() reads it back, and loadGuide() sends it to OrderApi.followMap with
 * this activity's handler, so replies arrive through OrderMapHandler. showFollowInfo() fills the
 * status line and driver panel, and drawOrderRoute() places start, end and driver markers and
 * centres the camera. Sender or receiver points that have no coordinates are looked up by address
 * through geocodeAddress(). The MapView must get every lifecycle call forwarded, which the
 * onCreate, onResume, onPause, onSaveInstanceState and onDestroy overrides do.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.OrderApi;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.LocationBean;
import com.elrovo.supershiper.bean.MapFollowModel;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.querybean.QueryMapFollowModel;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderMapActivity extends IBaseActivity implements AMap.OnMarkerClickListener {

    /**
     * Created in onCreate and paired with aMap; every marker, polyline and camera move below goes
     * through the map it returns.
     */
    private MapView mapView;
    AMap aMap;
    Context context;

    private com.lidroid.xutils.http.RequestParams requestParams;
    private OrderBean orderBean;

    MapFollowModel mapFollow;

    QueryMapFollowModel queryMapFollow;
    private String orderId;
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig bitmapConfig;

    BitmapDescriptor endMarkerIcon;
    BitmapDescriptor startMarkerIcon;
    BitmapDescriptor currentMarkerIcon;

    @ViewInject(R.id.orderState)
    TextView orderState;

    @ViewInject(R.id.driver_layout)
    RelativeLayout driverLayout;// 司机信息总布局

    // ------照片
    @ViewInject(R.id.portrait)
    CircleImageView portrait;

    @ViewInject(R.id.driver_name)
    TextView driverName;// 司机姓名与车牌号

    @ViewInject(R.id.driver_address)
    TextView driverAddress;

    @ViewInject(R.id.driver_time)
    TextView driverTime;

    @ViewInject(R.id.driver_phone)
    ImageView driverPhone;

    /**
     * Track points for the driver; drawOrderRoute replaces it with a list that starts with the
     * driver's current position when that position is known.
     */
    List<LocationBean> locationList;

    String orderStatusId;

    /**
     * Starts at zero.
     */
    private int retryCount = 0;

    /**
     * Handler given to OrderApi, so request results come back on the main thread; onDestroy clears
     * its queue.
     */
    private Handler handler = new OrderMapHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_map);
        mapView = (MapView) findViewById(R.id.mapview);
        // The MapView needs its own onCreate with the saved state before the map is used, so this
        // comes before initAll().
        mapView.onCreate(savedInstanceState);
        context = this;
        this.bitmapUtils = new BitmapUtils(context);
        this.bitmapConfig = new BitmapDisplayConfig();
        // The same drawable is used while the driver photo loads and when loading fails, matching
        // the fallback set in showDriverInfo.
        bitmapConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
        bitmapConfig.setLoadFailedDrawable(context.getResources().getDrawable(
                R.drawable.me_icon11));
        // Marker icons are built once here and reused by addMarker for every start, end and driver
        // marker.
        endMarkerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.order_map_end);
        startMarkerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.order_map_start);
        // 这里需要一张表示当前位置的图标
        currentMarkerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.current_map_button_mark1);
        // Injection binds the @ViewInject fields and @OnClick handler, and it must run before any
        // method below touches those views.
        ViewUtils.inject(this);
        initAll();
    }

    /**
     * Gets the map only while aMap is null, so repeated calls do not add a second listener or
     * reset the camera.
     */
    private void initAll() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            // Zoom level 5 is the wide starting view; drawOrderRoute later moves in to 14 when it
            // finds a driver position.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(5));
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f));
        }
    }

    /**
     * Builds the JSON body {"orderId": id}, shows the loading indicator and starts the
     * asynchronous followMap request. Any exception is only printed, and then no request is sent.
     */
    private void loadGuide(String orderId) {
        // 请求该订单的地图跟踪数据
        requestParams = new com.lidroid.xutils.http.RequestParams();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderId", orderId);
            requestParams.setJsonBody(jsonObject.toString());
            showLoading();
            OrderApi.getInstance().followMap(requestParams, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the result, the driver info and the driver's current track are all
     * present. The status text is the track date in relative form, a run of spaces, then the track
     * description.
     */
    void showFollowInfo(QueryMapFollowModel followInfoModel) {
        if (followInfoModel != null && followInfoModel.getResult() != null
                && followInfoModel.getResult().getDriverInfo() != null) {
            if (followInfoModel.getResult().getDriverInfo().getCurrentTrack() != null) {
                orderState.setText(DateUtils2.formatRelativeDateTime(followInfoModel.
                        getResult().getDriverInfo().getCurrentTrack().getDate())
                        + "       "
                        + followInfoModel.getResult().getDriverInfo().getCurrentTrack().getDescription());

                showDriverInfo(followInfoModel.getResult().getDriverInfo());
            }

        }
    }

    @OnClick({R.id.back, R.id.more, R.id.address_info})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Only the order id is set on the new OrderBean; OrderDetailActivity gets nothing else
            // from this screen.
            case R.id.more:
                // 转到“货单详情”
                orderBean = new OrderBean();
                orderBean.setOrderId(orderId);
                OrderDetailActivity.start(this, orderBean);
                break;
            case R.id.address_info:
                // 转到“物流跟踪”界面
                OrderTimeShaftActivity.start(this, mapFollow);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        // Passing null removes every pending callback and message, so a reply that arrives after
        // the activity is gone is not handled.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Stores the id under "orderId", the same key loadData() reads.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        // A missing or blank id sends no request, and the map stays at its initial view.
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("orderId");
            LogUtils.debug("OrderMapActivity", "---map orderId:" + orderId);
            if (!TextUtils2.isBlank(orderId)) {
                loadGuide(orderId);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves AMap's default marker-click handling in place.
        return false;
    }

    /**
     * Makes the driver panel visible and fills it. A blank photo URL shows the default icon, and a
     * blank name shows "未知" in place of the name and plate. The current location's coordinates and
     * formatted time go to showDriverLocation for reverse geocoding.
     */
    private void showDriverInfo(DriverBean driverInfoBean) {
        if (driverInfoBean != null) {
            driverLayout.setVisibility(View.VISIBLE);
            driverLayout.setFocusable(true);
            String driverHeaderUrl = driverInfoBean.getDriverHeadUrl();
            if (!TextUtils2.isBlank(driverHeaderUrl)) {
                bitmapUtils.display(portrait, driverHeaderUrl, bitmapConfig);
            } else {
                portrait.setImageResource(R.drawable.me_icon11);// 设置默认图片
            }
            String driverRealName = driverInfoBean.getDriverName();
            if (!TextUtils2.isBlank(driverRealName)) {
                driverName.setText(driverRealName + "  " + driverInfoBean.getTruckNumber());// 设置司机车牌号，名称
            } else {
                driverName.setText("未知");// 设置司机车牌号，名称
            }

            String lat = driverInfoBean.getCurrentLocation().getLatitude();
            String lon = driverInfoBean.getCurrentLocation().getLongitude();
            String time = DateUtils2.formatChineseMonthDayTime(TextUtils2.nullToEmpty(driverInfoBean
                    .getCurrentLocation()
                    .getTime()));

            // The longitude is passed first because showDriverLocation takes (lon, lat).
            showDriverLocation(lon, lat, driverAddress, driverTime, time);// 设置最后一次经纬度，时间

            driverPhone.setOnClickListener(new DriverCallClickListener(this, driverInfoBean));
            driverLayout.setOnClickListener(new DriverDetailClickListener(this, driverInfoBean));// 跳转到司机详情
        }
    }

    /**
     * Reverse geocodes the driver's coordinates asynchronously. AddressTextListener gets the
     * address and time views plus the formatted time, so the time appears with the address result.
     * If either coordinate is blank, only the placeholder address text is set.
     */
    private void showDriverLocation(String lon, String lat,
                                    TextView driverAddress, final TextView tvTime, final String time) {
        // 加载司机地址以及lon,lat所对应的地址

        if (!TextUtils2.isBlank(lon) && !TextUtils2.isBlank(lat)) {
            GeocodeSearch geocoderSearch = new GeocodeSearch(context);

            double longitude = 0;
            double latitude = 0;

            // If either value fails to parse, it stays 0 and the query still runs for that point.
            try {
                longitude = Double.parseDouble(lon);
                latitude = Double.parseDouble(lat);
            } catch (Exception e) {

            }

            LatLonPoint lp = new LatLonPoint(latitude, longitude);

            geocoderSearch.setOnGeocodeSearchListener(
                    new AddressTextListener(this, driverAddress, tvTime, time));

            // The query uses a 200 metre search radius and the "autonavi" coordinate type.
            geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(lp, 200,
                    "autonavi"));
        } else {
            driverAddress.setText("暂无司机的位置信息");
        }
    }

    /**
     * The 0.5/0.5 anchor centres the icon on the point rather than placing its bottom edge there.
     */
    void addMarker(double lat, double lon, BitmapDescriptor bitmap,
                           AMap amap) {
        amap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(new LatLng(lat, lon)).icon(bitmap).draggable(false));
    }

    /**
     * Places the start, end and driver markers from the follow result. Each coordinate string is
     * parsed on its own, and a blank or unparseable value leaves that coordinate at 0.
     */
    void drawOrderRoute(QueryMapFollowModel followInfoModel) {
        if (followInfoModel.getResult() != null
                && followInfoModel.getResult().getDriverInfo() != null) {
            DriverBean driverInfoBean = followInfoModel.getResult()
                    .getDriverInfo();

            double lat = 0;
            double lon = 0;
            double endlat = 0;
            double endlon = 0;

            String startPointLat = followInfoModel.getResult().getOrderInfo()
                    .getSender().getLatitude();
            String startPointLon = followInfoModel.getResult().getOrderInfo()
                    .getSender().getLongitude();

            // The later marker choice checks only whether the strings are blank, so a non-blank
            // value that fails to parse still gets a marker at 0 for that coordinate.
            if (!TextUtils2.isBlank(startPointLat)) {
                try {
                    lat = Double.parseDouble(startPointLat);
                } catch (Exception e) {

                }
            }

            if (!TextUtils2.isBlank(startPointLon)) {
                try {
                    lon = Double.parseDouble(startPointLon);
                } catch (Exception e) {

                }
            }

            List<String> senderList = followInfoModel.getResult().getOrderInfo().getSender()
                    .getAreaList();
            String startPointAddr = "";
            // The geocoding address uses the first three area names followed by the detail
            // address, for example ["A","B","C"] with "D" gives "ABCD". With fewer than three
            // names it stays empty.
            if (senderList != null && senderList.size() > 2) {
                String detailAddr = followInfoModel.getResult().getOrderInfo().getSender()
                        .getDetailAddress();
                startPointAddr = senderList.get(0) + senderList.get(1) + senderList.get(2)
                        + detailAddr;
            }

            String endPointLat = followInfoModel.getResult().getOrderInfo()
                    .getReceiver().getLatitude();
            String endPointLon = followInfoModel.getResult().getOrderInfo()
                    .getReceiver().getLongitude();

            if (!TextUtils2.isBlank(endPointLat)) {
                try {
                    endlat = Double.parseDouble(endPointLat);
                } catch (Exception e) {

                }
            }
            if (!TextUtils2.isBlank(endPointLon)) {
                try {
                    endlon = Double.parseDouble(endPointLon);
                } catch (Exception e) {

                }
            }

            List<String> receiverList = followInfoModel.getResult().getOrderInfo().getReceiver()
                    .getAreaList();

            String endPointAddr = "";
            if (receiverList != null && receiverList.size() > 2) {
                String detailAddr = followInfoModel.getResult().getOrderInfo().getReceiver()
                        .getDetailAddress();
                endPointAddr = receiverList.get(0) + receiverList.get(1) + receiverList.get(2)
                        + detailAddr;
            }

            String driverLat = driverInfoBean.getCurrentLocation()
                    .getLatitude();
            String driverLon = driverInfoBean.getCurrentLocation()
                    .getLongitude();

            locationList = driverInfoBean.getLocationList();
            // 司机经纬度
            double driverLatitude = 0;
            double driverLongitude = 0;
            if (!TextUtils2.isBlank(driverLat)) {
                try {
                    driverLatitude = Double.parseDouble(driverLat);
                } catch (Exception e) {

                }
            }

            if (!TextUtils2.isBlank(driverLon)) {
                try {
                    driverLongitude = Double.parseDouble(driverLon);
                } catch (Exception e) {

                }
            }

            if (!TextUtils2.isBlank(startPointLat)
                    && !TextUtils2.isBlank(startPointLon)) {
                LogUtils.debug("OrderMapActivity", "起点不为空:" + lat + " " + lon);
                addMarker(lat, lon, startMarkerIcon, aMap);// 在路线图上添加起点标记
            } else {
                LogUtils.debug("OrderMapActivity", "起点为空");
                // Type 1 marks the geocode result as the start point and type 2 as the end point,
                // for GeocodeLocationListener.
                geocodeAddress(startPointAddr, null, 0, 1);
            }

            if (!TextUtils2.isBlank(endPointLat)
                    && !TextUtils2.isBlank(endPointLon)) {
                LogUtils
                        .debug("OrderMapActivity", "终点不为空:" + endlat + "  " + endlon);
                addMarker(endlat, endlon, endMarkerIcon, aMap);// 在路线图上添加终点标记
            } else {
                LogUtils.debug("OrderMapActivity", "终点为空");
                geocodeAddress(endPointAddr, null, 0, 2);
            }

            if (!TextUtils2.isBlank(driverLat)
                    && !TextUtils2.isBlank(driverLon)) {
                // 说明司机当前位置数据存在，则在该位置添加Mark标记司机当前的位置
                LogUtils.debug("OrderMapActivity", "司机当前位置不为空："
                        + driverLongitude + "," + driverLatitude);
                addMarker(driverLatitude, driverLongitude, currentMarkerIcon, aMap);// 在路线图上添加司机当前位置

                // The current position is put first in a new list, ahead of the reported track
                // points, so a track drawn from this list begins where the driver is now.
                LocationBean bean = new LocationBean();
                bean.setLatitude(driverLatitude + "");
                bean.setLongitude(driverLongitude + "");

                List<LocationBean> tempLocationList = new ArrayList<>();
                tempLocationList.add(bean);
                if (locationList != null) {
                    tempLocationList.addAll(locationList);
                }
                locationList = tempLocationList;

                // 缩放至该位置

                aMap.moveCamera(CameraUpdateFactory
                        .newLatLngZoom(new LatLng(driverLatitude,
                                driverLongitude), 14));

            } else {
                // 司机当前位置为空
                // 如果存在轨迹数据，则取轨迹数组中的第一个元素作为当前位置
                // 否则，不显示marker,同时缩放比例保持默认
                if (locationList != null && locationList.size() > 0) {
                    double tempLatitude = 0;
                    double tempLongitude = 0;
                    try {
                        tempLatitude = Double.parseDouble(locationList.get(0).getLatitude());
                        tempLongitude = Double.parseDouble(locationList.get(0).getLongitude());
                    } catch (Exception e) {

                    }

                    LogUtils.debug("OrderMapActivity", "选取最后一个点绘制:" + tempLatitude
                            + "  " + tempLongitude);
                    addMarker(tempLatitude, tempLongitude, currentMarkerIcon, aMap);
                    aMap.moveCamera(CameraUpdateFactory
                            .newLatLngZoom(new LatLng(tempLatitude,
                                    tempLongitude), 14));
                }
            }

            // With the start coordinates given, no geocode callback draws the track, so it is
            // drawn here for status "3" and "4".
            if (!TextUtils2.isBlank(startPointLat) && !TextUtils2.isBlank(startPointLon)
                    && ("3".equals(orderStatusId) || "4".equals(orderStatusId))) {
                drawTrack(locationList);
            }

        }
    }

    // 检索经纬度
    private void geocodeAddress(String address, String city, int flag, int type) {
        LogUtils.debug("OrderMapActivity", "orderStatusId:" + orderStatusId);
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeLocationListener(this, type, flag));
        // 第一个参数表示地址，第二个参数表示查询城市
        GeocodeQuery query = new GeocodeQuery(address, city);
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Draws one 12-pixel, geodesic, blue polyline through the points in list order. Points with a
     * blank latitude or longitude are skipped. Double.valueOf throws NumberFormatException on
     * non-blank malformed text, and nothing here catches it. A null or empty list draws nothing.
     */
    void drawTrack(List<LocationBean> list) {
        if (list != null) {
            int listSize = list.size();
            if (listSize > 0) {
                // 根据轨迹点的信息绘制司机对应的轨迹
                PolylineOptions ployOptions = new PolylineOptions();
                ployOptions.visible(true);
                ployOptions.width(12);
                ployOptions.geodesic(true);
                ployOptions.color(getResources().getColor(R.color.font5_blue));
                for (int i = 0; i < listSize; i++) {
                    LocationBean oneLocation = list.get(i);
                    String nodeStartLat = oneLocation.getLatitude();
                    String nodeStartLon = oneLocation.getLongitude();

                    if (!TextUtils2.isBlank(nodeStartLat)
                            && !TextUtils2.isBlank(nodeStartLon)) {
                        ployOptions.add(new LatLng(Double
                                .valueOf(nodeStartLat), Double
                                .valueOf(nodeStartLon)));
                    }
                }
                aMap.addPolyline(ployOptions);
            }
        }
    }

}
