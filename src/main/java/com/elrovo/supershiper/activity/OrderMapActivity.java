/*
 * Shows one order on an AMap map: its start and end points, the driver's position and a blue
 * polyline of the driver's track, with a driver card and the latest track status above the map.
 * getData reads the order id from the launching intent and posts it through OrderCtrler. The reply
 * comes back through the handler, which stores resultMap and followModel, sets orderStatusId, and
 * then calls showData and drawStartAndEndAndRoute. A point with no coordinates is geocoded
 * asynchronously from its area list and detail address, and the callbacks add markers and grow
 * locationList before drawing lines. In drawStartAndEndAndRoute and its geocode callbacks a line
 * is drawn only when orderStatusId is "3" or "4".
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.LocationBean;
import com.elrovo.supershiper.bean.MapFollowModel;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.querybean.QueryMapFollowModel;
import com.elrovo.supershiper.controller.OrderCtrler;
import com.elrovo.supershiper.controller.TelephoneCtrler;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.utils.TimeUtile;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 订单地图跟踪页面
 */
public class OrderMapActivity extends IBaseActivity implements AMap.OnMarkerClickListener {

    /**
     * Key that launch writes into the intent extras. getData reads the literal "orderId" rather
     * than this constant, so the two must stay equal.
     */
    public static final String ORDER_ID  = "orderId";
    public static final String ORDER_BEAN  = "orderBean";
    private static final String TAG = "OrderMapActivity";

    /**
     * Receives the activity's lifecycle calls (onCreate, onResume, onPause, onSaveInstanceState,
     * onDestroy) so the map renders and keeps its state; aMap is taken from it once in initViews.
     */
    private MapView mapView;
    private AMap aMap;
    private BitmapUtils bitmapUtils;
    /**
     * Display options for the driver portrait, given placeholder drawables in onCreate.
     */
    private BitmapDisplayConfig config;

    @ViewInject(R.id.portrait)
    CircleImageView driverImage;

    @ViewInject(R.id.driver_name)
    TextView driverName;

    @ViewInject(R.id.driver_address)
    TextView driverAddress;

    @ViewInject(R.id.orderState)
    TextView orderStateTv;

    @ViewInject(R.id.driver_phone)
    ImageView driverPhone;

    @ViewInject(R.id.driver_layout)
    RelativeLayout driverLayout;

    @ViewInject(R.id.address_info)
    RelativeLayout orderAddressRel;

    private RequestParams params;
    private Context mContext;
    private String orderId;
    private String orderStatusId;
    /**
     * Icons built once in onCreate and reused by addMarker and drawRouteLine; drawPicture and
     * drawStartAndEndPoint build fresh descriptors from the same drawables instead.
     */
    private BitmapDescriptor start_marker;
    private BitmapDescriptor end_marker;
    private BitmapDescriptor current_driver_marker;
    /**
     * Counts MyGeocodeSearch callbacks across every pending search. Example: two searches start,
     * the first callback makes it 1, the second makes it 2, which is above 1, so it resets to 0
     * and drawRouteLine runs again.
     */
    private int startend = 0;
    /**
     * Last map-follow reply from the handler; MyGeocodeSearch callbacks read it when they trigger
     * a redraw.
     */
    private QueryMapFollowModel resultMap;
    private OrderBean orderBean;
    /**
     * The result part of resultMap. It is null until the first successful reply; the time-shaft
     * screen receives it and driver details take its order id.
     */
    private MapFollowModel followModel;
    /**
     * Track points for the polyline, kept in drawing order. drawStartAndEndAndRoute fills it, and
     * MyStartOrEndGeocodeSearch callbacks may later insert into it or replace it.
     */
    private List<LocationBean>  locationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_map);
        mapView = (MapView)findViewById(R.id.mapview);
        // The MapView must get savedInstanceState in onCreate before the map is used, so this runs
        // right after the layout is inflated and before initViews calls getMap.
        mapView.onCreate(savedInstanceState);
        mContext = this;
        bitmapUtils = new BitmapUtils(mContext);
        config = new BitmapDisplayConfig();
        // The same drawable is used while loading and on failure, so a slow portrait and a broken
        // portrait URL look the same.
        config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));
        config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));
        end_marker = BitmapDescriptorFactory.fromResource(R.drawable.order_map_end);
        start_marker = BitmapDescriptorFactory.fromResource(R.drawable.order_map_start);
        current_driver_marker = BitmapDescriptorFactory.fromResource(R.drawable.current_map_button_mark1);
        // Fills the @ViewInject fields and binds the @OnClick method. It must run before any view
        // field is touched, because the handler and showDriverView write to them.
        ViewUtils.inject(this);
        initViews();

    }

    private void initViews() {
        // The null check runs this setup once per activity: marker listener, starting zoom of 5
        // and one marker that has only an anchor set.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            aMap.moveCamera(CameraUpdateFactory.zoomTo(5));
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f));
        }
    }

    private void loadOrderDetail(String orderId) {
        // A new RequestParams replaces the field on each call. The body is the JSON text
        // {"orderId":"<id>"} sent as a UTF-8 string entity.
        params = new RequestParams();
        try {
            JSONObject json = new JSONObject();
            json.put("orderId",orderId);
            params.setBodyEntity(new StringEntity(json + "", "utf-8"));
            // The dialog opens only after the body is built. If the entity constructor throws,
            // nothing is posted and no dialog appears. Otherwise the handler closes the dialog on
            // whatever message comes back.
            startProgressDialog();
            OrderCtrler.getInstance().postMapFollow(params, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示订单相关数据
     *
     * @param data
     */
    private void showData(QueryMapFollowModel data) {
        // All four levels must be non-null. If any one is missing, neither the status text nor the
        // driver card is filled and both keep their layout state.
        if (data != null && data.getResult() != null && data.getResult().getDriverInfo() != null && data.getResult().getDriverInfo().getCurrentTrack()!=null) {
            // The text is the converted track date, seven spaces, then the track description.
            orderStateTv.setText(TimeUtile.getYesteday(data.getResult().getDriverInfo().getCurrentTrack().getDate())+ "       "
                    +data.getResult().getDriverInfo().getCurrentTrack().getDescription());
            showDriverView(data.getResult().getDriverInfo());
        }
    }

    /**
     * Places the driver marker and starts geocoding according to orderStatusId, which it also
     * copies from data. For "1" it uses the current location, else the sender coordinates, else
     * geocodes the sender address. For "2" or "3" it uses the current location and geocodes the
     * start to begin the track line. For "4" it uses the current location, else the receiver
     * coordinates, else the receiver address. It expects current location, order info, sender and
     * receiver to be non-null, and MyGeocodeSearch callbacks call it again.
     */
    private void drawRouteLine(QueryMapFollowModel data) {
        DriverBean modelData = data.getResult().getDriverInfo();
        if (modelData != null){
            orderStatusId = data.getResult().getOrderStatusId();
            String currentLat=modelData.getCurrentLocation().getLatitude();
            String currentLng=modelData.getCurrentLocation().getLongitude();
            // These stay 0 when a string is empty or fails to parse. The branches below test the
            // strings, not the numbers, so a non-numeric sender latitude still places a marker at
            // latitude 0.
            double longitudeStr = 0, latitudeStr = 0;
            String startdetail = "";

            DriverBean driverBean = data.getResult().getDriverInfo();
            String startlatitude = data.getResult().getOrderInfo().getSender().getLatitude();
            String startlongitude = data.getResult().getOrderInfo().getSender().getLongitude();
            if (!StringUtils.isEmpty(startlatitude)) {
                try {
                    latitudeStr = Double.parseDouble(startlatitude);
                } catch (Exception e) {}
            }
            if (!StringUtils.isEmpty(startlongitude)) {
                try {
                    longitudeStr = Double.parseDouble(startlongitude);
                } catch (Exception e) {}
            }

            List<String> startareaList = data.getResult().getOrderInfo().getSender().getAreaList();
            if (startareaList != null && startareaList.size() > 2) {
                String startareadetail = data.getResult().getOrderInfo().getSender().getDetailAddress();
                // The address is the first three area entries plus the detail address, with no
                // separator: ["A","B","C"] and "D" give "ABCD". A list with fewer than three
                // entries leaves "" to be geocoded.
                startdetail = startareaList.get(0) + startareaList.get(1) + startareaList.get(2) + startareadetail;
            }

            String enddetail = "";
            String endlatitude = data.getResult().getOrderInfo().getReceiver().getLatitude();
            String endlongitude = data.getResult().getOrderInfo().getReceiver().getLongitude();
            double longitudeRecStr = 0, latitudeRecStr = 0;
            if (!StringUtils.isEmpty(endlatitude)) {
                try {
                    latitudeRecStr = Double.parseDouble(endlatitude);
                } catch (Exception e) {}
            }
            if (!StringUtils.isEmpty(endlongitude)) {
                try {
                    longitudeRecStr = Double.parseDouble(endlongitude);
                } catch (Exception e) {}
            }

            List<String> endareaList = data.getResult().getOrderInfo().getReceiver().getAreaList();
            if (endareaList != null && endareaList.size() > 2) {
                String endareadetail = data.getResult().getOrderInfo().getReceiver().getDetailAddress();
                enddetail = endareaList.get(0) + endareaList.get(1) + endareaList.get(2) + endareadetail;
            }
            // This local hides the field of the same name, so this method reads the driver's track
            // without changing the field.
            List<LocationBean> locationList = modelData.getLocationList();

            if (!StringUtils.isEmpty(orderStatusId)){

                if (orderStatusId.equals("1")) {
                    if (!StringUtils.isEmpty(currentLat) && !StringUtils.isEmpty(currentLng)) {

                        MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(new LatLng(Double.valueOf(currentLat),Double.valueOf(currentLng)))
                                .icon(current_driver_marker)
                                .draggable(false);
                        // The DriverBean is attached to the driver marker. The camera moves to the
                        // driver at zoom 12.
                        aMap.addMarker(markerOption).setObject(modelData);
                        //移动大中心点
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(currentLat),Double.valueOf(currentLng)), 12));

                    } else if(!StringUtils.isEmpty(startlatitude) && !StringUtils.isEmpty(startlongitude)){
                        MarkerOptions markerOptionSend = new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(new LatLng(latitudeStr, longitudeStr)).icon(current_driver_marker)
                                .draggable(false);
                        aMap.addMarker(markerOptionSend).setObject(modelData);
                        // 移动大中心点
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitudeStr,longitudeStr),12));
                    } else{
                        // Type 1 with dotOrLine 2 makes drawPicture put the driver icon, not the
                        // start icon, at the geocoded sender address, and attach modelData to it.
                        MyGeocodeSearch(startdetail, null, 1, 2, modelData, null);  //起点
                    }

                } else if ((orderStatusId.equals("2") || orderStatusId.equals("3"))) {

                    if (!StringUtils.isEmpty(currentLat) && !StringUtils.isEmpty(currentLng)) {
                        MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(new LatLng(Double.valueOf(currentLat),Double.valueOf(currentLng)))
                                .icon(current_driver_marker)
                                .draggable(false);
                        aMap.addMarker(markerOption).setObject(modelData);
                        //移动大中心点
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(currentLat),Double.valueOf(currentLng)), 12));
                    }

                    if (locationList!=null && locationList.size() > 0) {
                        // Type 0 and dotOrLine 0 add no marker. drawPicture draws only the
                        // polyline, starting at the geocoded start address and then following the
                        // track points.
                        MyGeocodeSearch(startdetail, null, 0, 0, null, locationList); //路径
                    }

                } else if(orderStatusId.equals("4")){

                    if (!StringUtils.isEmpty(currentLat) && !StringUtils.isEmpty(currentLng)) {
                        MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(new LatLng(Double.valueOf(currentLat),Double.valueOf(currentLng)))
                                .icon(current_driver_marker)
                                .draggable(false);
                        aMap.addMarker(markerOption).setObject(modelData);
                        //移动大中心点
                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(currentLat),Double.valueOf(currentLng))));
                    }else if(!StringUtils.isEmpty(endlatitude) && !StringUtils.isEmpty(endlongitude)){
                        MarkerOptions markerOptionReceive = new MarkerOptions().anchor(0.5f, 0.5f)
                                .position(new LatLng(latitudeRecStr, longitudeRecStr))
                                .icon(current_driver_marker)
                                .draggable(false);
                        aMap.addMarker(markerOptionReceive).setObject(modelData);
                        //移动大中心点
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitudeRecStr, longitudeRecStr), 12));
                    }
                    else{
                        // Type 2 with dotOrLine 2 puts the driver icon at the geocoded receiver
                        // address, with modelData attached.
                        MyGeocodeSearch(enddetail, null, 2, 2, modelData, null);
                    }


                    if (locationList!=null && locationList.size() > 0) {
                        MyGeocodeSearch(startdetail, null, 0, 0, null, locationList);//起点
                    }

                }
            }

        }

    }
    /**
     * 只绘制起点和终点
     *
     * @param orderModel
     */
    private void drawStartAndEndPoint(QueryMapFollowModel orderModel) {
        double longitudeStr = 0, latitudeStr = 0;
        String startdetail = "";

        // Passed only to the geocode calls. With dotOrLine 1, drawPicture does not attach it to
        // the marker.
        DriverBean driverBean = orderModel.getResult().getDriverInfo();
        String startlatitude = orderModel.getResult().getOrderInfo().getSender().getLatitude();
        String startlongitude = orderModel.getResult().getOrderInfo().getSender().getLongitude();
        if (!StringUtils.isEmpty(startlatitude)) {
            try {
                latitudeStr = Double.parseDouble(startlatitude);
            } catch (Exception e) {}
        }
        if (!StringUtils.isEmpty(startlongitude)) {
            try {
                longitudeStr = Double.parseDouble(startlongitude);
            } catch (Exception e) {}
        }

        List<String> startareaList = orderModel.getResult().getOrderInfo().getSender().getAreaList();
        if (startareaList != null && startareaList.size() > 2) {
            String startareadetail = orderModel.getResult().getOrderInfo().getSender().getDetailAddress();
            startdetail = startareaList.get(0) + startareaList.get(1) + startareaList.get(2) + startareadetail;
        }
        // Both strings must be non-empty to skip geocoding; a value that fails to parse still
        // leaves 0 for that axis.
        if (!StringUtils.isEmpty(startlatitude) && !StringUtils.isEmpty(startlongitude)) {
            // 添加起点
            MarkerOptions markerOptionSend = new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(new LatLng(latitudeStr, longitudeStr))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.order_map_start))
                    .draggable(false);
            aMap.addMarker(markerOptionSend);    // 起点
        } else {
            MyGeocodeSearch(startdetail, null, 1, 1, driverBean, null);  //起点
        }


        String enddetail = "";
        String endlatitude = orderModel.getResult().getOrderInfo().getReceiver().getLatitude();
        String endlongitude = orderModel.getResult().getOrderInfo().getReceiver().getLongitude();
        double longitudeRecStr = 0, latitudeRecStr = 0;
        if (!StringUtils.isEmpty(endlatitude)) {
            try {
                latitudeRecStr = Double.parseDouble(endlatitude);
            } catch (Exception e) {}
        }
        if (!StringUtils.isEmpty(endlongitude)) {
            try {
                longitudeRecStr = Double.parseDouble(endlongitude);
            } catch (Exception e) {}
        }

        List<String> endareaList = orderModel.getResult().getOrderInfo().getReceiver().getAreaList();
        if (endareaList != null && endareaList.size() > 2) {
            String endareadetail = orderModel.getResult().getOrderInfo().getReceiver().getDetailAddress();
            enddetail = endareaList.get(0) + endareaList.get(1) + endareaList.get(2) + endareadetail;
        }
        if (!StringUtils.isEmpty(endlatitude) && !StringUtils.isEmpty(endlongitude)) {
            //添加终点
            MarkerOptions markerOptionReceive = new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(new LatLng(latitudeRecStr, longitudeRecStr))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.order_map_end))
                    .draggable(false);
            aMap.addMarker(markerOptionReceive);

        } else {
            MyGeocodeSearch(enddetail, null, 2, 1, driverBean, null);
        }
    }

    /**
     * Handles one forward-geocode reply and uses only its first address. type picks start (1) or
     * end (2). dotOrLine 1 adds a plain start or end marker, 2 adds a driver-icon marker carrying
     * driverBean, and 0 adds none. Separately, a non-empty locationBeans draws a polyline from the
     * geocoded point through each track point.
     */
    private void drawPicture(GeocodeResult result, int rCode, int type, int dotOrLine, DriverBean driverBean, List<LocationBean> locationBeans) {
        if (rCode == 0) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {

                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                // String.valueOf of a double is never empty, so the check below passes whenever an
                // address came back.
                String latitudeStr = String.valueOf(address.getLatLonPoint().getLatitude());
                String longitudeStr = String.valueOf(address.getLatLonPoint().getLongitude());

                if (!StringUtils.isEmpty(latitudeStr) && !StringUtils.isEmpty(longitudeStr))  {
                    MarkerOptions markerOption = new MarkerOptions();
                    // With any type other than 1 or 2 the options stay empty. The shown callers
                    // pass type 0 only with dotOrLine 0, which adds no marker.
                    if (type == 1) {
                        if (dotOrLine == 1) {//起点
                            markerOption.anchor(0.5f, 0.5f)
                                    .position(new LatLng(Double.valueOf(latitudeStr), Double.valueOf(longitudeStr)))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.order_map_start))
                                    .period(9000)
                                    .draggable(false);
                        } else if (dotOrLine == 2) {
                            markerOption.anchor(0.5f, 0.5f)
                                    .position(new LatLng(Double.valueOf(latitudeStr), Double.valueOf(longitudeStr)))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.current_map_button_mark1))
                                    .period(9000)
                                    .draggable(false);
                        }
                    } else if (type == 2) {
                        if (dotOrLine == 1) {//终点
                            markerOption.anchor(0.5f, 0.5f)
                                    .position(new LatLng(Double.valueOf(latitudeStr), Double.valueOf(longitudeStr)))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.order_map_end))
                                    .period(9000)
                                    .draggable(false);
                        } else if (dotOrLine == 2) {
                            markerOption.anchor(0.5f, 0.5f)
                                    .position(new LatLng(Double.valueOf(latitudeStr), Double.valueOf(longitudeStr)))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.current_map_button_mark1))
                                    .period(9000)
                                    .draggable(false);
                        }
                    }
                    if (dotOrLine == 1) { //dotOrLine == 1时是点，==2时车机位置，==0路径
                        aMap.addMarker(markerOption);
                    } else if (dotOrLine == 2) {
                        aMap.addMarker(markerOption).setObject(driverBean);
                    }
                    if (locationBeans != null && locationBeans.size() > 0) {
                        //画路径
                        PolylineOptions options = new PolylineOptions();
                        options.visible(true);
                        options.width(10);
                        options.geodesic(true);
                        options.color(getResources().getColor(R.color.font5_blue));

                        // The geocoded point is the first vertex, so the line starts at the
                        // searched address. Track entries with an empty latitude or longitude are
                        // skipped.
                        options.add(new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude()));
                        for(LocationBean  location : locationBeans){
                            if (!StringUtils.isEmpty(location.getLatitude()) && !StringUtils.isEmpty(location.getLongitude())){
                                LatLng lat = new LatLng(Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude()));
                                options.add(lat);
                            }
                        }
                        aMap.addPolyline(options);
                    }

                }
            }
        } else if (rCode == 27) {
            showShortMessage("网络错误");
        } else if (rCode != 32) {
            showShortMessage("其他错误");
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initAdapter() {
    }

    @OnClick({R.id.back, R.id.more, R.id.address_info})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                // A new bean carrying only the order id replaces the field on every tap.
                orderBean =  new OrderBean();
                orderBean.setOrderId(orderId);
                OrderDetailActivity.launch(this,orderBean);
                break;
            case R.id.address_info:
                // followModel is null when this is tapped before a successful reply.
                OrderTimeShaftActivity.launch(this,followModel);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // The map is resumed before the base class runs and paused before it in onPause, so the
        // MapView follows the activity's visible state.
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
        // Drops messages already queued on the handler, so no reply queued before destruction
        // reaches the destroyed views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Only the order id goes into the extras; nothing is stored under ORDER_BEAN here.
     */
    public static void launch(Context context, String orderId) {
        Intent intent = new Intent(context, OrderMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_ID, orderId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map's default marker handling. The DriverBean
        // attached to driver markers is not read here.
        return false;
    }

    @Override
    protected void getData() {
        // With no intent, no extras or an empty id, no request is sent and the map stays at its
        // starting zoom.
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("orderId");
            LogUtils.e(TAG,"---map orderId:"+orderId);
            if (!StringUtils.isEmpty(orderId)) {
                loadOrderDetail(orderId);
            }
        }
    }

    /**
     * Receives replies from OrderCtrler. Every message first closes the progress dialog. what 0
     * carries "querytype" and "querydetail" in its bundle; -1 shows the network tip.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            Bundle mBundle = msg.getData();
            switch (msg.what) {
                case 0:
                    // Replies with any other query type are ignored, apart from closing the
                    // dialog.
                    String queryType = (String) mBundle.get("querytype");
                    if (queryType != null) {
                        if (queryType.equals(AppConfig.MAP_FOLLOW)) {
                            resultMap = (QueryMapFollowModel) mBundle.getSerializable("querydetail");
                            queryType = mBundle.getString("querytype");
                            if (resultMap != null && resultMap.getResult() != null) {
                                followModel = resultMap.getResult();
                                if (resultMap.getResult()!=null && !StringUtils.isEmpty(resultMap.getResult().getOrderStatusId())){
                                    // Set before drawStartAndEndAndRoute because that method and
                                    // its geocode callbacks read orderStatusId to decide whether
                                    // to draw a line. If the reply's status is empty, the old
                                    // value (null on the first reply) stays and no line is drawn.
                                    orderStatusId =  resultMap.getResult().getOrderStatusId();
                                    LogUtils.e(TAG,"--->"+orderStatusId);
                                }
                                showData(resultMap);
                                drawStartAndEndAndRoute(resultMap);

                            } else if (resultMap != null) {
                                // Reached when the reply has no result. Fail code "1001" clears
                                // the stored token, opens login and exits through ActivityStack.
                                // Any other code shows the server's fail message. getFailCode must
                                // be non-null here.
                                if (resultMap.getFailCode().equals("1001")) {
                                    MySharedPreferencesMgr.setString("token", "");
                                    LoginActivity.launch(mContext);
                                    ActivityStack.create().AppExit(mContext);
                                } else {
                                    showShortToastMessage(resultMap.getFailMessage());
                                }
                            }
                        }
                    }
                    break;
                case -1:
                    showShortToastMessage(getResources().getString(R.string.networktip));//请求失败
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * @param model
     */
    private void showDriverView(DriverBean model) {
        // A null model leaves the card as the layout defines it. Otherwise the card is shown and
        // its image, name, address and click handlers are filled from the bean.
        if (model != null) {
            driverLayout.setVisibility(View.VISIBLE);
            driverLayout.setFocusable(true);

            String driverImageStr = model.getDriverHeadUrl();
            if (!StringUtils.isEmpty(driverImageStr)) {
                // BitmapUtils loads the portrait in the background and shows the config's
                // placeholder until it arrives or fails.
                bitmapUtils.display(driverImage, driverImageStr, config);
            } else {
                driverImage.setImageResource(R.drawable.order_addcar_portrait);
            }

            String driverNameStr = model.getDriverName();
            if (!StringUtils.isEmpty(driverNameStr)) {
                // The truck number is appended without a check, so string concatenation turns a
                // null one into the text null.
                driverName.setText(driverNameStr+"  "+model.getTruckNumber());
            } else {
                driverName.setText("未知");
            }

            String currentLat = model.getCurrentLocation().getLatitude();
            String currentLog = model.getCurrentLocation().getLongitude();
            String currentTime = model.getCurrentLocation().getTime();
            String currentTimesf = TimeUtile.parseDate(StringUtils.get(currentTime));
            // geocode takes longitude first and latitude second, the reverse of how they are read
            // above.
            geocode(currentLog,currentLat,driverAddress,currentTimesf);

            driverPhone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The number is read from the bean when the icon is tapped, not when the card
                    // is filled.
                    String phoneStr = model.getDriverMobile();
                    TelephoneCtrler.getInstance().CallModel(mContext, phoneStr);
                }
            });

            driverLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (followModel != null) {
                        // Passes the order id from followModel, or "" when there has been no
                        // reply, with 0 as the last argument.
                        DriverDetailActivity.launch(OrderMapActivity.this, model,followModel.getOrderId(),0);
                    } else {
                        DriverDetailActivity.launch(OrderMapActivity.this, model,"",0);
                    }
                }
            });
        }
    }

    /**
     * Returns {"orderId":"<id>"}, or "" if JSONException is thrown. loadOrderDetail builds its own
     * request body separately.
     */
    public String getOrderDetailJsonStr() {
        String Detailjsonstr = "";
        try {
            JSONObject drivergetOrderDetailJson = new JSONObject();
            drivergetOrderDetailJson.put("orderId", StringUtils.get(orderId));
            Detailjsonstr = drivergetOrderDetailJson.toString();
            LogUtils.d(TAG, drivergetOrderDetailJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Detailjsonstr;
    }

    private void MyGeocodeSearch(String addr, String city, int startOrEnd, int dotOrLine, DriverBean driverBean, List<LocationBean> locationBeans) {

        // A new GeocodeSearch is made per call, and its listener captures this call's arguments.
        // The reply arrives later, after this method has returned.
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
            }

            /**
             * 调用地图的正向转化address方法，将具体的地址转化成相应的经纬度
             */
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                drawPicture(result, rCode, startOrEnd, dotOrLine, driverBean, locationBeans);
                // The counter goes up after every reply, including failed ones, so two failed
                // lookups still trigger the redraw.
                startend++;

                if (startend > 1) {//两次解析完成后重绘路线
                    startend = 0;
                    // resultMap is set by the handler before any drawing starts, but the check
                    // keeps a redraw from running without a reply.
                    if (resultMap != null) {
                        drawRouteLine(resultMap);
                    }
                }
            }
        });
        GeocodeQuery query = new GeocodeQuery(addr, city);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 获取坐标地址:
     *
     * @param longitude 经度
     * @param latitude  纬度
     * @param addrText  addrText
     */
    private void geocode(String longitude, String latitude, final TextView addrText, final String time) {

        if (!StringUtils.isEmpty(longitude) && !StringUtils.isEmpty(latitude)) {
            GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
            double dlongitude = 0, dlatitude = 0;
            try {
                dlongitude = Double.parseDouble(longitude);
                dlatitude = Double.parseDouble(latitude);
            } catch (Exception e) {}
            LatLonPoint latLonPoint = new LatLonPoint(dlatitude, dlongitude);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

                    // 解析result获取地址描述信息
                    if (rCode == 0) {
                        if (result != null && result.getRegeocodeAddress() != null
                                && result.getRegeocodeAddress().getFormatAddress() != null) {
                            String addressName = result.getRegeocodeAddress().getFormatAddress();
                            System.out.println("addressName-------" + addressName);
                            if (StringUtils.isEmpty(addressName)) {
                                addrText.setText("暂无司机的位置信息");
                            } else {
                                // The text is the formatted address, two spaces, then the
                                // formatted time.
                                addrText.setText(addressName+"  "+time);
                            }
                        } else {
                            addrText.setText("暂无司机的位置信息");
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
                }
            });
            // 200 is the search radius in meters around the point.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
            geocoderSearch.getFromLocationAsyn(query);
        } else {
            addrText.setText("暂无司机的位置信息");
        }

    }

    /* 添加marker */
    private void addMarker(double lat, double lng, BitmapDescriptor bdf,AMap aMap){
        MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 0.5f)
                .position(new LatLng(lat,lng))
                .icon(bdf)
                .draggable(false);
        aMap.addMarker(markerOption);
    }

    /**
     * Main drawing path, called by the handler after each successful reply. It draws start and end
     * from coordinates or geocoded addresses, and the driver from the current location or the
     * first track point. It builds locationList as start, track, driver and draws it for status
     * "3" or "4". It expects order info, sender, receiver and current location to be non-null once
     * driver info is.
     */
    private void drawStartAndEndAndRoute(final QueryMapFollowModel orderModel) {

        if (orderModel.getResult() != null && orderModel.getResult().getDriverInfo() != null){
            DriverBean driverBean = orderModel.getResult().getDriverInfo();
            double startlongitude = 0, startlatitude = 0 ;
            String startdetail = "";
            double endlatitude = 0, endlongitude = 0;
            String enddetail = "";
            double currentdriverLat = 0;
            double currentdriverLng = 0;

            String startlatitudeStr = orderModel.getResult().getOrderInfo().getSender().getLatitude();
            String startlongitudeStr = orderModel.getResult().getOrderInfo().getSender().getLongitude();
            if (!StringUtils.isEmpty(startlatitudeStr)) {
                try {
                    startlatitude = Double.parseDouble(startlatitudeStr);
                } catch (Exception e) {}
            }
            if (!StringUtils.isEmpty(startlongitudeStr)) {
                try {
                    startlongitude = Double.parseDouble(startlongitudeStr);
                } catch (Exception e) {}
            }

            List<String> startareaList = orderModel.getResult().getOrderInfo().getSender().getAreaList();
            if (startareaList != null && startareaList.size() > 2) {
                String startareadetail = orderModel.getResult().getOrderInfo().getSender().getDetailAddress();
                // Same joining as elsewhere: three area entries plus the detail address, or "" for
                // a shorter list. An empty string is still sent to the geocoder.
                startdetail = startareaList.get(0) + startareaList.get(1) + startareaList.get(2) + startareadetail;
            }

            String endlatitudeStr = orderModel.getResult().getOrderInfo().getReceiver().getLatitude();
            String endlongitudeStr = orderModel.getResult().getOrderInfo().getReceiver().getLongitude();
            if (!StringUtils.isEmpty(endlatitudeStr)) {
                try {
                    endlatitude = Double.parseDouble(endlatitudeStr);
                } catch (Exception e) {}
            }
            if (!StringUtils.isEmpty(endlongitudeStr)) {
                try {
                    endlongitude = Double.parseDouble(endlongitudeStr);
                } catch (Exception e) {}
            }

            List<String> endareaList = orderModel.getResult().getOrderInfo().getReceiver().getAreaList();
            if (endareaList != null && endareaList.size() > 2) {
                String endareadetail = orderModel.getResult().getOrderInfo().getReceiver().getDetailAddress();
                enddetail = endareaList.get(0) + endareaList.get(1) + endareaList.get(2) + endareadetail;
            }


            final String currentdriverLatStr = driverBean.getCurrentLocation().getLatitude();
            final String currentdriverLngStr = driverBean.getCurrentLocation().getLongitude();
            // locationList is the driver's own list from the response, or a new empty list when it
            // has none. Points added below go into that same list until a geocode callback replaces it.
            locationList = driverBean.getLocationList();
            if (locationList == null) {
                locationList = new ArrayList<LocationBean>();
            }
            LogUtils.e(TAG,"路径size:"+locationList.size());

            if (!StringUtils.isEmpty(currentdriverLatStr)) {
                try {
                    currentdriverLat = Double.parseDouble(currentdriverLatStr);
                } catch (Exception e) {}
            }
            if (!StringUtils.isEmpty(currentdriverLngStr)){
                try {
                    currentdriverLng = Double.parseDouble(currentdriverLngStr);
                } catch (Exception e) {}
            }

            if (!StringUtils.isEmpty(startlatitudeStr) && !StringUtils.isEmpty(startlongitudeStr)) {
                LogUtils.e(TAG,"起点不为空:"+startlatitude+" "+startlongitude);
                // 添加起点
                addMarker(startlatitude, startlongitude,start_marker,aMap);

            } else {
                LogUtils.e(TAG,"起点为空");
                // ishasdriver 0 and startOrEnd 1: the callback adds the start marker, puts the
                // point at the front of locationList and draws the line if the status allows.
                MyStartOrEndGeocodeSearch(startdetail, null,0,1); //起点

            }

            if (!StringUtils.isEmpty(endlatitudeStr) && !StringUtils.isEmpty(endlongitudeStr)) {
                LogUtils.e(TAG,"终点不为空:"+endlatitude +"  "+endlongitude);
                //添加终点
                addMarker(endlatitude, endlongitude,end_marker,aMap);
            } else {
                LogUtils.e(TAG,"终点为空");
                // startOrEnd 2: the callback adds only the end marker and does not touch
                // locationList.
                MyStartOrEndGeocodeSearch(enddetail, null, 0, 2);    //终点
            }

            if (!StringUtils.isEmpty(currentdriverLatStr) && !StringUtils.isEmpty(currentdriverLngStr)){//当前接单司机位置
                LogUtils.e(TAG,"司机当前位置不为空："+currentdriverLat+"  "+currentdriverLng);
                //移动大中心点
                addMarker(currentdriverLat, currentdriverLng, current_driver_marker, aMap);
                LocationBean  locationBean = new LocationBean();
                locationBean.setLatitude(""+currentdriverLat);
                locationBean.setLongitude(""+currentdriverLng);
                locationList.add(locationBean);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentdriverLat,currentdriverLng),14));

            }else {
                // Without a current location, the first track point is used as the driver
                // position. If it does not parse, the marker and camera go to 0,0.
                if (locationList!=null && locationList.size() > 0){
                    double lat = 0,lng = 0;
                    try {
                        lat = Double.parseDouble(locationList.get(0).getLatitude());
                        lng = Double.parseDouble(locationList.get(0).getLongitude());
                    }catch (Exception e){}
                    LogUtils.e(TAG,"选取最后一个点绘制:"+lat+"  "+lng);
                    addMarker(lat, lng, current_driver_marker, aMap);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lng),14));
                }

            }

            // With start coordinates known and status "3" or "4", the start goes to index 0 and
            // the line is drawn now. Example: track [A,B] and driver D give [S,A,B,D]. When the
            // start had to be geocoded, the callback inserts it and draws the line instead.
            if (!StringUtils.isEmpty(startlatitudeStr) && !StringUtils.isEmpty(startlongitudeStr)
                    && ("3".equals(orderStatusId) || "4".equals(orderStatusId))) {
                LocationBean startBean = new LocationBean();
                startBean.setLatitude(""+startlatitude);
                startBean.setLongitude(""+startlongitude);
                locationList.add(0, startBean);
                drawLines(locationList);
            }

        }
    }


    /**
     * orderStatusId 为 1、2 时不画路径
     *
     * @param addr
     * @param city
     * @param ishasdriver 1 绘制司机位置
     * @param startOrEnd 1 起点, 2 终点
     */
    private void MyStartOrEndGeocodeSearch(String addr, String city, final int ishasdriver, final int startOrEnd) {

        LogUtils.e(TAG,"orderStatusId:"+orderStatusId);
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

                // Only the first address is used, and only when its point is non-null.
                if (rCode == 0) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {

                        final GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        if (address != null && address.getLatLonPoint() != null){
                            String latitudeStr = String.valueOf(address.getLatLonPoint().getLatitude());
                            String longitudeStr = String.valueOf(address.getLatLonPoint().getLongitude());

                            // The start point is put at the front of locationList, ahead of the
                            // track and any driver position appended in drawStartAndEndAndRoute.
                            if (startOrEnd == 1) {  // 绘制起点
                                addMarker(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude(),start_marker,aMap);

                                LocationBean  locationBean = new LocationBean();
                                locationBean.setLatitude(address.getLatLonPoint().getLatitude()+"");  //起点
                                locationBean.setLongitude(address.getLatLonPoint().getLongitude()+"");
                                locationList.add(0, locationBean);

                                if ("1".equals(orderStatusId) ||  "2".equals(orderStatusId)){
                                }else  if ("3".equals(orderStatusId)){
                                    LogUtils.e(TAG,"start:正在用车");
                                    drawLines(locationList);
                                }else  if ("4".equals(orderStatusId)){
                                    LogUtils.e(TAG,"start:到达 "+locationList.size());
                                    drawLines(locationList);
                                }

                            }else if (startOrEnd == 2)   { //绘制终点
                                addMarker(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude(),end_marker,aMap);
                            }

                            if (ishasdriver == 1) {//有司机,绘制司机位置
                                addMarker(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude(),current_driver_marker,aMap);

                                LocationBean  locationBean = new LocationBean();
                                locationBean.setLatitude(address.getLatLonPoint().getLatitude()+"");
                                locationBean.setLongitude(address.getLatLonPoint().getLongitude()+"");

                                // Builds a new list with the driver point first and then every old
                                // entry, and swaps it into the field. After this the field no
                                // longer refers to the list the DriverBean holds.
                                List<LocationBean> tempList = new ArrayList<LocationBean>();
                                tempList.add(locationBean);
                                tempList.addAll(locationList);
                                locationList = tempList;
                                if ("1".equals(orderStatusId) ||  "2".equals(orderStatusId)){
                                }else  if ("3".equals(orderStatusId)){
                                    drawLines(locationList);
                                    LogUtils.e(TAG,"正在用车");
                                }else  if ("4".equals(orderStatusId)){
                                    drawLines(locationList);
                                    LogUtils.e(TAG,"到达");
                                }

                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude()),14));
                                LogUtils.e(TAG,"解析到当前司机位置:"+locationList.size());
                            }
                        }

                    }
                } else if (rCode == 27) {
                    showShortMessage("网络错误");
                } else if (rCode != 32) {
                    showShortMessage("其他错误");
                }
            }
        });
        GeocodeQuery query = new GeocodeQuery(addr, city);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * @param addr
     * @param city
     * @param locationBeans 路径list
     */
    private void MyDrawLinesGeocodeSearch(String addr, String city, List<LocationBean>  locationBeans) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {

            }
            /**
             * 调用地图的正向转化address方法，将具体的地址转化成相应的经纬度
             */
            @Override
            public void onGeocodeSearched(GeocodeResult result,
                                          int rCode) {
                if (rCode == 0) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {

                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        String latitudeStr = String.valueOf(address.getLatLonPoint().getLatitude());
                        String longitudeStr = String.valueOf(address.getLatLonPoint().getLongitude());
                    }
                } else if (rCode == 27) {
                    showShortMessage("网络错误");
                } else if (rCode != 32) {
                    showShortMessage("其他错误");
                }
            }
        });
        GeocodeQuery query = new GeocodeQuery(addr, city);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     *
     * @param locationBeans 路径list
     */
    private void drawLines(List<LocationBean>  locationBeans) {
        if (locationBeans !=null) {
            //画路径
            int size=locationBeans.size();
            if (size>0){
                PolylineOptions options = new PolylineOptions();
                options.visible(true);
                options.width(10);
                options.geodesic(true);
                options.color(getResources().getColor(R.color.font5_blue));

                for (int i=0;i<size;i++) {
                    LocationBean location = locationBeans.get(i);
                    String latitudeStr = location.getLatitude();
                    String longitudeStr = location.getLongitude();
                    // Entries with an empty latitude or longitude are skipped. The others must be
                    // numeric strings; values written with ""+double parse back unchanged.
                    if (!StringUtils.isEmpty(latitudeStr) && !StringUtils.isEmpty(longitudeStr)) {
                        LatLng latLng = new LatLng(Double.valueOf(latitudeStr), Double.valueOf(longitudeStr));
                        options.add(latLng);
                    }
                }

                aMap.addPolyline(options);
            }
        }

    }

}
