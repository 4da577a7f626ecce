/*
 * Shows one truck order on an AMap map, with sender, receiver and driver markers, a dotted route,
 * a driver timeline and a pull-to-refresh list of orders. onCreate reads the order passed through
 * start and asks TrackPresenter for track info, plus the first page of orders when no order id
 * came. The presenter answers through the TrackView callbacks (returnTrack, returnOrderList,
 * returnListNone and the error methods), which fill the panels and redraw the map. When there is
 * no track, the device position is shown instead, taken from preferences or from a single location
 * request. EventBus events clear the map and reload. Fields such as followModel, startLatLng,
 * endLatLng, driverMarker and markerClicked carry state between these callbacks and the
 * info-window adapter methods.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.activity.driver.EvaluateDriverActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.activity.pay.PayMoneyActivity;
import com.elrovo.supershiper.adapter.TruckTransportAdapter;
import com.elrovo.supershiper.adapter.TimelineAdapter;
import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.CurrentLocation;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.LocationBean;
import com.elrovo.supershiper.bean.MapFollowModel;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.CallDriverEvent;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.bean.eventbean.TransportMessageEvent;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.bean.querymodel.OrderListModel;
import com.elrovo.supershiper.bean.querymodel.TrackModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.mvp.presenter.TrackPresenter;
import com.elrovo.supershiper.mvp.view.TrackView;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.DisplayUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.ActionCallback;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 用车追踪界面
 */
public class TrackActivity extends IBaseActivity implements
        AMapLocationListener, InfoWindowAdapter, OnInfoWindowClickListener,
        OnMarkerClickListener, OnRefreshListener2<ListView>, TrackView {

    /**
     * Truck type, truck length with 米 appended, driver name, plate and stars are filled by
     * returnTrack only when the model has driver info; otherwise they keep their previous text.
     */
    @ViewInject(R.id.tv_car_info)
    private TextView carInfoText;
    @ViewInject(R.id.tv_car_height)
    private TextView carHeightText;
    /**
     * Collapsed status bar holding titleText and timeText; OnClick hides it while timelineLayout
     * is shown and shows it again when the timeline collapses.
     */
    @ViewInject(R.id.rl_status)
    private RelativeLayout statusLayout;
    /**
     * titleText and timeText show the description and date of the driver's current track entry,
     * and are only updated when that entry is present.
     */
    @ViewInject(R.id.title)
    private TextView titleText;
    @ViewInject(R.id.time)
    private TextView timeText;
    // 地图可见区域
    @ViewInject(R.id.rl_track)
    private RelativeLayout trackLayout;
    // 底部空状态
    @ViewInject(R.id.rl_no_order)
    private RelativeLayout noOrderLayout;
    // 无网络
    @ViewInject(R.id.rl_no)
    private RelativeLayout noNetworkLayout;
    /**
     * tipIcon and tipText are set through showEmptyState, which is called from showNetworkError
     * with the no-network icon and text.
     */
    @ViewInject(R.id.iv_icon)
    private ImageView tipIcon;
    @ViewInject(R.id.tv_tips)
    private TextView tipText;

    /**
     * The MapView's lifecycle is forwarded by hand in onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy, as the AMap MapView requires.
     */
    private MapView mapView;
    // Map 的相关对象
    AMap aMap;
    /**
     * getInfoWindow builds the info window from this marker's snippet, in the form "time|address",
     * whichever marker was tapped.
     */
    Marker driverMarker;  // 司机坐标点
    Marker startMarker;   // 起点坐标点
    Marker endMarker;     // 终点坐标点
    /**
     * Last model passed to returnTrack; it stays null until the first answer, so OnClick checks it
     * before opening driver, payment or evaluation screens.
     */
    MapFollowModel followModel;  // 服务端返回的实体
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig displayConfig;
    BitmapDescriptor endIcon;
    BitmapDescriptor startIcon;
    private BitmapDescriptor locationIcon;
    /**
     * Built from an inflated layout in returnTrack when the driver has no head URL;
     * showDriverAndOrder uses it as the icon for driverMarker.
     */
    BitmapDescriptor driverIcon;
    /**
     * After showDriverAndOrder runs, index 0 holds the newest driver position, because the current
     * location is put in front of the server's list.
     */
    List<LocationBean> locationList;

    /**
     * Only overwritten when the new model has a non-blank status, so a model without a status
     * keeps the previous order's value for showDriverAndOrder.
     */
    String orderStatusId;

    private TimelineAdapter trackAdapter;  // 司机时间轴的适配器

    Context context;

    LatLng driverLatLng;  // 司机位置
    LatLng startLatLng;   // 起点位置
    LatLng endLatLng;     // 终点位置

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout header;
    @ViewInject(R.id.tv_sender)
    TextView senderText;
    @ViewInject(R.id.tv_receiver)
    TextView receiverText;

    @ViewInject(R.id.iv_drawdown)
    private ImageView drawdownIcon;
    @ViewInject(R.id.rl_bottom)
    private RelativeLayout bottomLayout;  // 通过这个View设置时间轴收缩的切换自动
    // 司机时间轴ListView
    @ViewInject(R.id.time_pick_listview)
    private LinksPullToRefreshListView trackListView;

    @ViewInject(R.id.rl_truckorders_two)
    RelativeLayout truckOrdersLayout;   // 订单列表展开
    @ViewInject(R.id.tv_sender_two)
    TextView senderTwoText;
    @ViewInject(R.id.tv_receiver_two)
    TextView receiverTwoText;
    // 用车订单列表刷新时 orderListView(展开)
    @ViewInject(R.id.truck_transport_listView)
    private LinksPullToRefreshListView orderListView;

    @ViewInject(R.id.iv_ordertip_two)
    private ImageView orderTipTwo;
    @ViewInject(R.id.iv_ordertip)
    private ImageView orderTip;
    @ViewInject(R.id.maping_comment)
    private TextView commentText;  // 评价

    @ViewInject(R.id.rl_timeline)
    private RelativeLayout timelineLayout;
    // 五个星星
    @ViewInject(R.id.star1)
    private ImageView star1;
    @ViewInject(R.id.star2)
    private ImageView star2;
    @ViewInject(R.id.star3)
    private ImageView star3;
    @ViewInject(R.id.star4)
    private ImageView star4;
    @ViewInject(R.id.star5)
    private ImageView star5;
    // 司机名称
    @ViewInject(R.id.driver_name)
    private TextView driverNameText;
    // 车牌号
    @ViewInject(R.id.tv_car_number)
    private TextView carNumberText;

    private int expandState = 0;  // 初始化状态
    /**
     * Flipped on every tap of rl_status or rl_timeline; onPullDownToRefresh reloads the track only
     * while it is true.
     */
    private boolean timelineExpanded = false;// 时间轴展开状态
    /**
     * Set by taps on rl_orders and rl_orders_two; both pull callbacks fetch orders only while it
     * is true.
     */
    boolean orderListExpanded = false;  // 订单是否收缩状态
    /**
     * One-based page index; returnOrderList replaces the list when it is 1 and appends otherwise,
     * so it is reset to 1 before every full reload.
     */
    private int pageNo = 1;
    /**
     * A returned page with fewer than 15 orders is taken as the last one, and returnOrderList
     * tells the list view that loading has ended.
     */
    private int pageSize = 15;
    List<OrderBean> orderList = new ArrayList<OrderBean>();
    private List<TrackModel> trackList = new ArrayList<TrackModel>();

    // 司机标记点击状态
    private boolean markerClicked = false;

    /**
     * Age limit in milliseconds for the cached location: loadCachedLocation requests a new fix
     * when the saved one is older than 10 000 ms.
     */
    private final long refreshInterval=10000;//10秒  自定义刷新时间间隔

    private OrderBean orderModel = null;

    /**
     * Comes from the "isShow" extra; when false, taps on rl_orders and rl_orders_two do nothing
     * and the drawdown arrow is hidden. When the intent has no extras it stays true.
     */
    private boolean showDrawdown = true;  // 默认支持下滑

    // 头部右侧"订单详情"的点击
    private ActionCallback rightListener = new TrackOrderDetailListener(this);
    // 头部左侧返回按钮的点击
    private HeaderClickListener leftListener = new TrackFinishListener(this);

    /**
     * Puts the order under "orderModel" and the flag under "isShow", the two keys onCreate reads
     * back; putSerializable needs OrderBean to be Serializable.
     */
    public static void start(Context context, OrderBean orderModel, boolean isShowDrawdown) {
        Intent i = new Intent(context, TrackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderModel", orderModel);
        bundle.putBoolean("isShow", isShowDrawdown);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_transport_layout);
        context = this;
        // Injection has to run before header and the other annotated views are used below, since
        // those fields stay null until then.
        ViewUtils.inject(this);
        header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
        // 设置左上角的标题  及点击事件
        header.setLeftImageButton(getString(R.string.transport),
                R.drawable.order_back, leftListener);
        // Subscribes the onEventMainThread methods; onDestroy unregisters, so each register is
        // paired with exactly one unregister.
        EventBusHelper.register(this);
        DisplayUtils.initDisplayMetrics(this);
        mapView = (MapView) findViewById(R.id.mapview);
        // The MapView must receive onCreate before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);

        // 初始化司机的头像配置
        bitmapUtils = new BitmapUtils(context);
        // Both the loading and the failure placeholder use the same default portrait drawable.
        displayConfig = new BitmapDisplayConfig();
        displayConfig.setLoadingDrawable(context.getResources().getDrawable(
                R.drawable.me_icon11));
        displayConfig.setLoadFailedDrawable(context.getResources().getDrawable(
                R.drawable.me_icon11));

        endIcon = BitmapDescriptorFactory.fromResource(R.drawable.order_map_end);  // 终点标识
        startIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.order_map_start);  // 始点标识
        // 定位标识

        locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.order_map_icon_location);

        // Extras are read before the presenter is called, so the request below sees the passed
        // order and initMap sees the drawdown flag.
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderModel = (OrderBean) getIntent().getExtras().getSerializable(
                    "orderModel");

            showDrawdown = getIntent().getExtras().getBoolean("isShow");
        }
        presenter = new TrackPresenter(this);

        //进来时请求
        if (orderModel != null
                && !TextUtils2.isBlank(orderModel.getOrderId())) {
            presenter.initInfo(orderModel.getOrderId());
        } else {
            presenter.initInfo("");
            presenter.getOrders(pageNo + "");
        }
        initMap();
        initOrderList();  // 初始化用车订单列表
        initTrackList();  // 初始化司机时间轴
        // requestLocation and onDestroy use this manager, so it must be set before any location
        // request is made.
        locationManager = LocationManagerProxy.getInstance(this);

    }

    /**
     * Asks for location through the "lbs" provider with the arguments -1 and 15 and turns on GPS;
     * onLocationChanged(AMapLocation) removes the updates once it has handled a fix.
     */
    private void requestLocation() {
        LogUtils.log("TrackActivity", "请求定位信息");
        locationManager.requestLocationData(
                "lbs", -1, 15, TrackActivity.this);
        locationManager.setGpsEnable(true);
    }


    /**
     * Picks between the cached fix and a new request. A saved time older than 10 s with a saved
     * point triggers a new request. Otherwise the saved JSON is parsed and drawn, and a blank
     * string or failed parse triggers a request. Example: saved 4 s ago, map shows it; saved 30 s
     * ago, locate again.
     */
    private void loadCachedLocation() {

        if (System.currentTimeMillis() - PrefsUtils.getLong("location_point_time", 0) > refreshInterval && !TextUtils2.isBlank(PrefsUtils.getString("location_point", ""))) {
            requestLocation();
        } else {
            LogUtils.log("TrackActivity", "获取json文本中的对象");

            String locationJson = PrefsUtils.getString("location_point", "");
            LogUtils.log("TrackActivity", locationJson);
            if (!TextUtils2.isBlank(locationJson)) {
                try {
                    // When parsing throws, currentLocation keeps whatever value it already had, so
                    // an earlier fix may be drawn instead of a new request being made.
                    currentLocation = JSON.parseObject(locationJson, CurrentLocation.class);
                } catch (Exception e) {
                    LogUtils.log("TrackActivity", "发生错误啦");
                    e.printStackTrace();
                }
                if (currentLocation == null) {
                    LogUtils.log("TrackActivity", "位置为空 转化失败就去定位");
                    requestLocation();
                } else {
                    showLocationOnMap();
                }
            } else {
                LogUtils.log("TrackActivity", "没有记录 转化失败就去定位");
                requestLocation();
            }
        }


    }

    /**
     * Needs a non-null currentLocation and aMap. The zoom-14 camera move is replaced by
     * fitMapToRoute when both route ends are known.
     */
    private void showLocationOnMap() {
        LogUtils.log("TrackActivity", "在地图上画出位置，并缩放自己到相关位置");
        addMarker(currentLocation.getLatitude(), currentLocation.getLongitude(), locationIcon, aMap);  // 定位点
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(),
                currentLocation.getLongitude()), 14));
        fitMapToRoute();
    }

    /**
     * Id of the first order in the latest list; compared with the "oldOrderId" preference by
     * String.compareTo, which orders ids by character rather than by number ("9" sorts after
     * "10").
     */
    private String lastOrderId;

    /**
     * Created once by addDriverMarker with the animated icon frames, then reused with only the
     * position and snippet changed.
     */
    private MarkerOptions markerOptions;

    /**
     * Scales from 1.0 to 1.4 on both axes with the pivot at the view's bottom-right corner; it is
     * built in initMap.
     */
    private ScaleAnimation scaleAnimation;

    // 位置管理器对象
    private LocationManagerProxy locationManager;
    // 通过JSON获取获取相关信息
    private CurrentLocation currentLocation;

    /**
     * A fix counts as good when the location is non-null and its error code is 0. It is saved as
     * JSON with a timestamp for loadCachedLocation, further updates are stopped, and it is drawn.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null
                && amapLocation.getAMapException().getErrorCode() == 0) {

            LogUtils.log("TrackActivity", "获取位置信息,获取区的信息");
            currentLocation = new CurrentLocation();
            currentLocation.setLatitude(amapLocation.getLatitude());
            currentLocation.setLongitude(amapLocation.getLongitude());
            currentLocation.setDetail(amapLocation.getAddress());
            PrefsUtils.putString2("location_point", JSON.toJSONString(currentLocation));
            PrefsUtils.putLong2("location_point_time", System.currentTimeMillis());
            locationManager.removeUpdates(this);
            showLocationOnMap();

        } else {
            LogUtils.log("TrackActivity", "定位失败");
            // On failure, the coordinates of the user's company area are used, looked up by area
            // id in the address database. Any exception (missing user JSON, fewer than two area
            // ids, no area row, unparsable coordinates) is swallowed, leaving no marker and
            // updates still running.
            try {
                UserBean userBean = JSON.parseObject(PrefsUtils.getString("userjson", ""), UserBean.class);
                if (userBean != null) {
                    // Takes the second entry of the company area list, so the list needs at least
                    // two ids or the catch below is reached.
                    String areaId=userBean.getCompanyAreaIdList().get(1);
                    AreaModel areaModel= AddressDbHelper.dbManager.findFirst(Selector.from(AreaModel.class).where("id", "=",areaId));
                    // 定位失败时使用公司所在区的坐标
                    currentLocation=new CurrentLocation();
                    currentLocation.setLatitude(Double.parseDouble(areaModel.getLatitude()));
                    currentLocation.setLongitude(Double.parseDouble(areaModel.getLongitude()));
                    PrefsUtils.putString2("location_point", JSON.toJSONString(currentLocation));
                    PrefsUtils.putLong2("location_point_time", System.currentTimeMillis());
                    locationManager.removeUpdates(this);
                    showLocationOnMap();
                }
            }catch (Exception e){

            }

        }
    }

    /**
     * The plain Location callbacks below are left empty; only the AMapLocation callback is used.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }


    /**
     * Runs only when both start and end coordinates are set. It first centers on their midpoint,
     * for example (30,120) and (32,122) give (31,121), then fits both points with 220 px padding.
     * The second move decides the final camera, and the driver position is not part of the bounds.
     */
    final void fitMapToRoute() {
        LogUtils.log("TrackActivity", "showMapFromLatLng");
        if (startLatLng != null && endLatLng != null) {
            LatLng latLng = new LatLng(
                    (startLatLng.latitude + endLatLng.latitude) / 2,
                    (startLatLng.longitude + endLatLng.longitude) / 2);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

            LatLngBounds latLngBounds = new LatLngBounds.Builder()
                    .include(startLatLng).include(endLatLng).build();

            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,
                    220));

        }
    }

    /**
     * The null check keeps listeners and settings from being applied twice; later calls only
     * rebuild the animation and reset the visibilities.
     */
    private void initMap() {
        // 地图对象为空,地图设置
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMarkerClickListener(this);
            // Starts at zoom level 5, a wide view, until a location or route moves the camera.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(5));
            aMap.addMarker(new MarkerOptions().anchor(0.5f,
                    0.5f));
            initMapSettings();
        }

        // 初始化放大动画
        scaleAnimation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                1.0f);
        scaleAnimation.setRepeatMode( Animation.RESTART);
        // The drawdown arrow follows showDrawdown and uses INVISIBLE rather than GONE, so the
        // layout keeps its space.
        if (!showDrawdown) {
            drawdownIcon.setVisibility(View.INVISIBLE);
        } else {
            drawdownIcon.setVisibility(View.VISIBLE);
        }
        // Both empty-state panels start hidden; showNetworkError and returnListNone reveal them
        // later.
        noNetworkLayout.setVisibility(View.GONE);
        noOrderLayout.setVisibility(View.GONE);

    }

    /**
     * Only pull-down is enabled on the timeline, so it triggers onPullDownToRefresh alone. Both
     * lists share this activity as refresh listener, so the callbacks branch on the expanded flags
     * rather than on the view passed in.
     */
    private void initTrackList() {
        trackListView.setMode(Mode.PULL_FROM_START);  // 设置ListView模式
        trackAdapter = new TimelineAdapter(this, trackList);
        trackListView.setAdapter(trackAdapter);
        trackListView.setOnRefreshListener(this);
    }

    // 初始化展开后用车订单列表
    private void initOrderList() {

        // The adapter starts with orderList and is later fed by replaceOrders or appendOrders; the
        // refresh mode is set in returnOrderList depending on whether orders came back.
        orderAdapter = new TruckTransportAdapter(context, orderList);
        orderListView.setAdapter(orderAdapter);
        orderListView.setOnRefreshListener(this);
        orderListView
                .setOnItemClickListener(new TrackOrderItemClickListener(this));
    }

    // 地图的控件与监听设置
    private void initMapSettings() {
        // Built-in location button, zoom controls and location layer are off; the device position
        // is drawn as an ordinary marker by showLocationOnMap.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMarkerClickListener(this);
        // Registering this activity as the info-window adapter makes getInfoWindow supply the
        // window shown for every marker.
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    // 点击事件透传
    @OnClick({R.id.rl_no_order, R.id.rl_orders, R.id.rl_driverinfo,
            R.id.rl_status, R.id.rl_timeline,
            R.id.rl_orders_two, R.id.maping_comment, R.id.maping_callphone})
    public void OnClick(View view) {

        switch (view.getId()) {
            // Tapping the empty-order panel retries the default track request.
            case R.id.rl_no_order:
                presenter.initInfo("");
                break;
            // Expanding hides both red dots and stores lastOrderId as "oldOrderId" when it is not
            // lower by compareTo, so returnOrderList keeps the dots hidden until a higher id
            // arrives. When the list is already open, this branch only flips the flag;
            // rl_orders_two is the branch that hides the panel.
            case R.id.rl_orders:// 展开订单列表（地图上面收缩状态）
                LogUtils.log("TrackActivity", "上边弹开");
                if (showDrawdown) {  // 如果支持
                    if (!orderListExpanded) {// 如果订单列表收缩 展开
                        orderTipTwo.setVisibility(View.INVISIBLE);
                        orderTip.setVisibility(View.INVISIBLE);
                        String oldId = PrefsUtils.getString("oldOrderId", "");
                        if (!TextUtils2.isBlank(lastOrderId)
                                && lastOrderId.compareTo(oldId) >= 0) // 点击展开的时候
                        {
                            PrefsUtils.putString2("oldOrderId",lastOrderId);
                        }
                        truckOrdersLayout.setVisibility(View.VISIBLE);
                        truckOrdersLayout.setClickable(true);
                    }
                    orderListExpanded = !orderListExpanded;
                }
                break;
            case R.id.rl_driverinfo:// 司机信息
                LogUtils.log("TrackActivity", "司机信息");
                // Opens driver details with the driver and order from the last track model and 0
                // as the last argument.
                if (followModel != null) {
                    DriverDetailActivity.start(context,
                            followModel.getDriverInfo(), followModel.getOrderId(), 0);
                }
                break;
            case R.id.maping_comment://评价
                LogUtils.log("TrackActivity", "maping_comment");
                if (followModel != null) {
                    // With isEvaluated/isPayed "0"/"0" or "1"/"0" the payment screen opens; with
                    // "0"/"1" evaluation opens; "1"/"1" does nothing. This matches the labels set
                    // on commentText in returnTrack.
                    if ("0".equals(followModel.getIsEvaluated()) && "0".equals(followModel.getIsPayed()))
                        PayMoneyActivity.start4(context, buildOrderBean());
                    else if ("1".equals(followModel.getIsEvaluated()) && "0".equals(followModel.getIsPayed()))
                        PayMoneyActivity.start4(context, buildOrderBean());
                    else if ("0".equals(followModel.getIsEvaluated()) && "1".equals(followModel.getIsPayed()))
                        EvaluateDriverActivity.start(context, buildOrderBean(), "", "", "");
                }
                break;
            // Both the status bar and the open timeline toggle the same state, so a tap on either
            // flips between the two panels.
            case R.id.rl_timeline:  // 点击和第一次弹出  点击跟收缩  同一个
            case R.id.rl_status:// 展开时间轴  时间轴收缩
                if (!timelineExpanded) { // 司机列表收缩
                    LogUtils.log("TrackActivity", "弹开");
                    timelineLayout.setVisibility(View.VISIBLE);
                    statusLayout.setVisibility(View.GONE);
                    // While the timeline is open, the bottom area gets a translucent dark
                    // background and is made clickable, so it consumes touches instead of passing
                    // them on.
                    bottomLayout.setBackgroundResource(R.color.trans_black);
                    bottomLayout.setClickable(true);
                } else {
                    timelineLayout.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setBackgroundResource(R.color.transparent);
                    bottomLayout.setClickable(false);
                }
                timelineExpanded = !timelineExpanded;
                break;
            // Hides the expanded order panel; the flag is flipped instead of being set to false,
            // so it relies on rl_orders having set it to true.
            case R.id.rl_orders_two:  // 订单列表收缩
                LogUtils.log("TrackActivity", "上边收缩");
                if (showDrawdown) {
                    truckOrdersLayout.setVisibility(View.GONE);
                    truckOrdersLayout.setClickable(false);
                    orderListExpanded = !orderListExpanded;
                }
                break;
            case R.id.maping_callphone://联系司机
                // Calls the listener directly with the tapped view, the same listener the info
                // window's call button uses.
                new TrackCallDriverListener(this).onClick(view);
                break;
            default:
                break;
        }
    }

    /**
     * 由当前追踪信息构造订单
     */
    private OrderBean buildOrderBean() {
        // Copies only the id, order info, driver info and the paid and evaluated flags; other
        // OrderBean fields keep their defaults. Callers check that followModel is non-null first.
        OrderBean ob = new OrderBean();
        ob.setOrderId(followModel.getOrderId());
        ob.setOrderInfo(followModel.getOrderInfo());
        ob.setDriverInfo(followModel.getDriverInfo());
        ob.setIsPayed(followModel.getIsPayed());
        ob.setIsEvaluated(followModel.getIsEvaluated());
        return ob;
    }

    /**
     * Base-class hooks left empty; all setup happens in onCreate.
     */
    @Override
    protected void initView() {

    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Location updates are stopped and the map destroyed before super.onDestroy, so no location
     * callback reaches a destroyed map.
     */
    @Override
    protected void onDestroy() {
        // 解除事件总线的订阅
        EventBusHelper.unregister(this);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        mapView.onDestroy();
        super.onDestroy();
    }

    TruckTransportAdapter orderAdapter;
    TrackPresenter presenter;


    /**
     * Clears every marker and polyline, redraws the device position and asks for the default
     * track; unlike FreshEvent it does not reload the order list.
     */
    public void onEventMainThread(TransportMessageEvent event) {

        LogUtils.log("TrackActivity", "onEventMainThread 重新刷新界面");
        if (aMap != null) {
            aMap.clear();
        }
        loadCachedLocation();
        presenter.initInfo("");
    }

    /**
     * Dials the mobile number carried by the event.
     */
    public void onEventMainThread(CallDriverEvent event) {
        LogUtils.log("TrackActivity", "onEventMainThread--打电话");
        PhoneCaller.getInstance().callNumber(context, event.getMobile());
    }

    @Override
    public void showProgress() {
        this.showLoading();
    }

    @Override
    public void closeProgress() {
        this.hideLoading();
    }

    // 一般情况下网络超时就说明网络不可用
    @Override
    public void showNetworkError() {
        // The device position is still loaded, while the track panel is hidden and the no-network
        // panel shown with the yellow tip background, the no-wifi icon and the waiting text.
        loadCachedLocation();
        trackLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setBackgroundColor(getResources().getColor(
                R.color.track_tip_bg_y));
        noOrderLayout.setVisibility(View.GONE);
        showEmptyState(R.drawable.order_map_icon_wifi,
                R.string.track_no_wifi_await);
    }


    // 后台状态返回异常
    @Override
    public void showFailError(String mes) {
        // Any exception from building or showing the dialog is only printed.
        try {
            new MessageDialogBuilder(context).setTitle("提示").setMessage(mes)
                    .setPositiveButton("确认", new TrackDialogCloseListener(this)).show();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    // 返回重登陆
    @Override
    public void returnToLogin() {
        // Blanks the saved token, opens the login screen, then calls exitApp on the activity
        // stack.
        PrefsUtils.putString2("token", "");
        LoginActivity.start(context);
        ActivityStack.getInstance().exitApp(context);
    }

    /**
     * Adds an animated marker at the driver position alongside driverMarker. Its 15 frames run
     * from bg2 through bg2_7 and back to bg2, so the animation plays forward and then in reverse.
     * Each call adds a new marker; only aMap.clear removes them.
     */
    void addDriverMarker(LatLng ll, String snippet) {
        LogUtils.log("TrackActivity", "snippet:" + snippet);
        if (markerOptions != null) {
            markerOptions.title("").snippet(snippet);
            markerOptions.position(ll);
            aMap.addMarker(markerOptions);
        } else {
            ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2));

            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_1));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_2));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_3));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_4));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_5));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_6));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_7));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_6));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_5));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_4));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_3));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_2));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2_1));
            icons.add(BitmapDescriptorFactory.fromResource(R.drawable.order_map_driver_portrait_bg2));
            markerOptions = new MarkerOptions();
            markerOptions.position(ll);
            markerOptions.perspective(true);
            markerOptions.draggable(false);
            markerOptions.icons(icons);
            markerOptions.title("").snippet(snippet);
            markerOptions.anchor(0.5f, 0.5f);
            // period(5) sets how quickly the icon frames cycle.
            markerOptions.period(5);
            aMap.addMarker(markerOptions);

        }
    }

    // 司机位置的时间和地址
    String driverTime;
    /**
     * Set by showDriverAndOrder; when it is blank there, reverseGeocodeDriver is called instead of
     * building the snippet.
     */
    String driverAddress;

    /**
     * Redraws the screen for one track model: header button, cleared map, comment label, sender
     * and receiver areas, driver details, status, map drawing and timeline, in that order.
     */
    @Override
    public void returnTrack(final MapFollowModel model) {

        LogUtils.log("TrackActivity", "返回的id:" + model.getOrderId());
        // The "order detail" button appears only once a track model has arrived; returnListNone
        // hides it again.
        if (model != null) {
            header.setRightText(getString(R.string.transport),
                    R.string.order_detail_title, rightListener);  // 显示头部右按钮  "运输"  -->订单详情
            header.setRightTextVisible(true);
        }
        // Clearing removes every marker and line, including the device location marker and
        // animated driver markers, before the new model is drawn.
        if (aMap != null) {
            aMap.clear();
        }
        trackLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        noOrderLayout.setVisibility(View.GONE);

        followModel = model;

        // 加载司机头像  创建一个司机的点
        String driverHeadUrl = model.getDriverInfo() != null ? model.getDriverInfo().getDriverHeadUrl() : null;


        // The default portrait is rendered into a layout and turned into a bitmap descriptor, so
        // driverIcon is ready before showDriverAndOrder runs below.
        if (TextUtils2.isBlank(driverHeadUrl)) {  // 没有则显示默认的头像
            View view = LayoutInflater.from(context).inflate(R.layout.vw_map_driver, null);
            CircleImageView portraitImage = (CircleImageView) view.findViewById(R.id.ci_header);
            portraitImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.order_map_order_portrait2));
            driverIcon = BitmapDescriptorFactory.fromView(view);
        } else {
            // 加载图片
            ImageLoader.getInstance().loadImage(driverHeadUrl, new TrackDriverMarkerImageListener(this, model));
        }

        // The comment/pay button is only shown for status "4", labelled from the same
        // evaluated/paid pairs that OnClick handles; "1"/"1" hides it.
        if ("4".equals(model.getOrderStatusId())) {
            commentText.setVisibility(View.VISIBLE);

            if ("0".equals(model.getIsEvaluated()) && "0".equals(model.getIsPayed()))
                commentText.setText(R.string.payandevaluate);
            else if ("1".equals(model.getIsEvaluated()) && "0".equals(model.getIsPayed()))
                commentText.setText(R.string.gotopay);
            else if ("0".equals(model.getIsEvaluated()) && "1".equals(model.getIsPayed()))
                commentText.setText(R.string.usingcar_evaluate);
            else
                commentText.setVisibility(View.GONE);
        } else {
            commentText.setVisibility(View.GONE);
        }

        showSenderArea(model);
        showReceiverArea(model);

        // Marks the shown order in the order list adapter.
        orderAdapter.setSelectedOrderId(model.getOrderId());

        if (model.getDriverInfo() != null) {
            carNumberText.setText(model.getDriverInfo().getTruckNumber());  // 车牌号
            carInfoText.setText(model.getDriverInfo().getTruckType());  // 车型
            carHeightText.setText(model.getDriverInfo().getTruckLength() + "米");  // 规格
            driverNameText.setText(model.getDriverInfo().getDriverName());  // 司机姓名
            // The star value arrives as a string; showStarRating treats unparsable values as 0.
            showStarRating(model.getDriverInfo().getEvaluateStar());


            if (model.getDriverInfo().getCurrentTrack() != null) {
                titleText.setText(model.getDriverInfo().getCurrentTrack()
                        .getDescription());
                timeText.setText(model.getDriverInfo().getCurrentTrack()
                        .getDate());
            }
        }

        // orderStatusId must be set before showDriverAndOrder runs, because that method reads it
        // to choose the driver point and whether to draw the route.
        if (!TextUtils2.isBlank(model.getOrderStatusId())) {
            orderStatusId = model.getOrderStatusId();
            LogUtils.log("TrackActivity", "--->" + orderStatusId);

        }
        // 没有头像时直接绘制
        if (TextUtils2.isBlank(driverHeadUrl)) {
            showDriverAndOrder(model);

        }
        // The timeline is filled in both cases, independent of the map drawing.
        showTrackList(model);

    }

    /**
     * Reverses the model's list in place, so calling this twice on the same model restores the
     * server order; example [a,b,c] becomes [c,b,a]. The list view is then sized to show all rows
     * and its refresh indicator is finished.
     */
    private void showTrackList(MapFollowModel model) {
        List<TrackModel> tracks = model.getDriverInfo() != null ? model.getDriverInfo().getTrackList() : null;
        if (tracks != null) {
            Collections.reverse(tracks);
            trackAdapter.setTracks(tracks);
            setListHeight(trackAdapter, trackListView);
            trackListView.onRefreshComplete();
        }
    }

    // 绘制途径地点
    void drawTrackPath(List<LocationBean> locationList) {
        // Draws one dotted geodesic line, 6 px wide, through the points in list order. Points with
        // a blank coordinate are skipped, and a point equal by LocationBean.equals to any earlier
        // entry is skipped. Coordinates must parse as numbers, since no NumberFormatException is
        // caught here.
        if (locationList != null) {
            int size = locationList.size();
            if (size > 0) {
                PolylineOptions polylineOptions = new PolylineOptions();
                polylineOptions.visible(true);
                polylineOptions.width(6f);
                polylineOptions.geodesic(true);
                polylineOptions.color(getResources().getColor(
                        R.color.path_color));
                polylineOptions.setDottedLine(true);

                for (int i = 0; i < size; i++) {
                    LocationBean back = locationList.get(i);
                    String lat = back.getLatitude();
                    String lng = back.getLongitude();
                    if (!TextUtils2.isBlank(lat) && !TextUtils2.isBlank(lng)) {
                        LatLng latlng = new LatLng(
                                Double.valueOf(lat).doubleValue(), Double
                                .valueOf(lng).doubleValue());

                        if (i > 0) {
                            boolean repeat = false;
                            // Compares against every earlier entry, including blank ones, so the
                            // check costs n²/2 comparisons for n points.
                            for (int j = 0; j < i; j++) {
                                if (locationList.get(j).equals(back)) {
                                    repeat = true;
                                    break;
                                }
                            }
                            if (!repeat) {
                                polylineOptions.add(latlng);
                            }

                        } else {
                            polylineOptions.add(latlng);
                        }

                    }
                }
                aMap.addPolyline(polylineOptions);

            }
        }
    }

    // normalType=1 起点 =2 终点
    private void geocodeAddress(String address, String cityCode, int markerType,
                                final int normalType) {
        LogUtils.log("TrackActivity", "orderStatusId:" + orderStatusId);
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch
                .setOnGeocodeSearchListener(new TrackGeocodeListener(this,
                        normalType, markerType, address));
        GeocodeQuery query = new GeocodeQuery(address, cityCode);
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    // 根据位置添加标记
    Marker addMarker(double lat, double lng, BitmapDescriptor icon, AMap map) {
        Marker marker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(new LatLng(lat, lng)).icon(icon).draggable(false));
        return marker;
    }

    /**
     * Parses sender, receiver and driver coordinates, places markers, chooses the driver point and
     * draws the route by status. Order info, sender, receiver and the driver's current location
     * are dereferenced without checks. A non-blank coordinate that fails to parse stays 0, so its
     * marker is placed at 0.
     */
    void showDriverAndOrder(MapFollowModel model) { // 绘制订单类似数組信息和最后一个点的位置信息
        if (model != null && model.getDriverInfo() != null) {
            DriverBean driverModel = model.getDriverInfo();

            String startLatitude = model.getOrderInfo().getSender().getLatitude();
            String startLongitude = model.getOrderInfo().getSender().getLongitude();
            double startLat = 0;
            double startLng = 0;
            if (!TextUtils2.isBlank(startLatitude)) {
                try {
                    startLat = Double.parseDouble(startLatitude);
                } catch (Exception e) {
                }
            }
            if (!TextUtils2.isBlank(startLongitude)) {
                try {
                    startLng = Double.parseDouble(startLongitude);
                } catch (Exception e) {
                }
            }

            String startArea = "";
            List<String> sendList = model.getOrderInfo().getSender()
                    .getAreaList();
            if (sendList != null && sendList.size() > 2) {
                String detail_address = model.getOrderInfo().getSender()
                        .getDetailAddress();
                // Builds the geocoding text from the first three area names plus the detail
                // address, for example "A省"+"B市"+"C区"+"D路"; with fewer than three names it stays
                // "" and is only used when coordinates are blank.
                startArea = sendList.get(0) + sendList.get(1) + sendList.get(2)
                        + detail_address;
            }

            String endLatitude = model.getOrderInfo().getReceiver().getLatitude();
            String endLongitude = model.getOrderInfo().getReceiver().getLongitude();
            double endLat = 0;
            double endLng = 0;
            if (!TextUtils2.isBlank(endLatitude)) {
                try {
                    endLat = Double.parseDouble(endLatitude);
                } catch (Exception e) {
                }
            }
            if (!TextUtils2.isBlank(endLongitude)) {
                try {
                    endLng = Double.parseDouble(endLongitude);
                } catch (Exception e) {
                }
            }

            String endArea = "";
            List<String> receiverList = model.getOrderInfo().getReceiver()
                    .getAreaList();
            if (receiverList != null && receiverList.size() > 2) {
                String detail_address2 = model.getOrderInfo().getReceiver()
                        .getDetailAddress();
                endArea = receiverList.get(0) + receiverList.get(1)
                        + receiverList.get(2) + detail_address2;
            }

            String lastLatitude = driverModel.getCurrentLocation().getLatitude();
            String lastLongitude = driverModel.getCurrentLocation()
                    .getLongitude();
            locationList = driverModel.getLocationList();

            double lastLat = 0;
            double lastLng = 0;

            if (!TextUtils2.isBlank(lastLatitude)) {
                try {
                    lastLat = Double.parseDouble(lastLatitude);
                } catch (Exception e) {
                }
            }
            if (!TextUtils2.isBlank(lastLongitude)) {
                try {
                    lastLng = Double.parseDouble(lastLongitude);
                } catch (Exception e) {
                }
            }

            // 起点不为空
            if (!TextUtils2.isBlank(startLatitude)
                    && !TextUtils2.isBlank(startLongitude)) {
                LogUtils.log("TrackActivity", "起点不为空:" + startLat + " " + startLng);

                startMarker = addMarker(startLat, startLng, startIcon, aMap);
                startLatLng = new LatLng(startLat, startLng);
            } else { //地址正编码
                LogUtils.log("TrackActivity", "起点为空");
                geocodeAddress(startArea, null, 0, 1);

            }

            if (!TextUtils2.isBlank(endLatitude)
                    && !TextUtils2.isBlank(endLongitude)) {
                LogUtils.log("TrackActivity", "终点不为空:" + endLat + "  " + endLng);
                endMarker = addMarker(endLat, endLng, endIcon, aMap);
                endLatLng = new LatLng(endLat, endLng);
            } else {
                LogUtils.log("TrackActivity", "终点为空");
                geocodeAddress(endArea, null, 0, 2);
            }

            // The driver's current location is used only for statuses other than "4"; otherwise
            // the first entry of the location list stands in for the last known point.
            if (!TextUtils2.isBlank(lastLatitude)
                    && !TextUtils2.isBlank(lastLongitude)
                    && !"4".equals(orderStatusId)) {
                LogUtils.log("TrackActivity", "司机当前位置不为空："//
                        + lastLng + "," + lastLat);

                driverLatLng = new LatLng(lastLat, lastLng);

                driverTime = driverModel.getCurrentLocation().getTime();
                driverAddress = driverModel.getCurrentLocation().getAddress();
                driverMarker = addMarker(lastLat, lastLng, driverIcon, aMap);
                // Without an address the position is reverse-geocoded; with one, the animated
                // marker and driverMarker both get the "time|address" snippet that fillInfoWindow
                // splits.
                if (TextUtils2.isBlank(driverAddress)) {
                    reverseGeocodeDriver(driverLatLng);
                } else {
                    addDriverMarker(
                            driverLatLng,
                            driverTime + "|"
                                    + driverAddress);
                    driverMarker.setSnippet(driverTime + "|"
                            + driverAddress);
                }

                // 司机当前位置放在轨迹的最前面
                LocationBean lastBean = new LocationBean();
                lastBean.setLatitude(lastLat + "");
                lastBean.setLongitude(lastLng + "");

                List<LocationBean> temp = new ArrayList<LocationBean>();
                temp.add(lastBean);
                if (locationList != null) {
                    temp.addAll(locationList);  // 司机的点
                }
                locationList = temp;
            } else if (locationList != null && locationList.size() > 0) {
                // 绘制最后一个点
                double lastPlatAsDouble = 0;
                double lastPlngAsDouble = 0;
                try {
                    // If either parse throws, the remaining value stays 0, so the marker can sit
                    // at a latitude with longitude 0, or at 0,0.
                    lastPlatAsDouble = Double.parseDouble(locationList.get(0)
                            .getLatitude());
                    lastPlngAsDouble = Double.parseDouble(locationList.get(0)
                            .getLongitude());
                } catch (Exception e) {
                }

                LogUtils.log("TrackActivity", "选取最后一个点绘制:" + lastPlatAsDouble + "  "
                        + lastPlngAsDouble);

                driverLatLng = new LatLng(lastPlatAsDouble, lastPlngAsDouble);

                driverTime = locationList.get(0).getTime();
                driverAddress = locationList.get(0).getAddress();
                driverMarker = addMarker(lastPlatAsDouble,
                        lastPlngAsDouble, driverIcon, aMap);

                if (TextUtils2.isBlank(driverAddress)) {
                    reverseGeocodeDriver(driverLatLng);
                } else {
                    addDriverMarker(driverLatLng,
                            driverTime + "|" + (driverAddress));
                    driverMarker.setSnippet(driverTime + "|"
                            + driverAddress);
                }

            }
            // Statuses "1" and "2" draw no route, "3" and "4" draw it, and any other value draws
            // none.
            if ("1".equals(orderStatusId) || "2".equals(orderStatusId)) {// 待接单状态不用画
            } else if ("3".equals(orderStatusId)) {
                LogUtils.log("TrackActivity", "start:正在用车");
                drawTrackPath(locationList);
            } else if ("4".equals(orderStatusId)) {
                LogUtils.log("TrackActivity", "start:到达"+" "+(locationList == null ? 0 : locationList.size()));
                drawTrackPath(locationList);
            }

            // Run last so the camera frames both ends when both came with coordinates.
            fitMapToRoute();
        }

    }

    /**
     * Builds a short sender label from the first three area names: ["X","X","Y"] gives "XY",
     * ["X","X","X"] gives "X", and ["X","Z","Y"] gives "XZ". The third name is only used when the
     * first two are equal. Fewer than three names leave both labels unchanged.
     */
    private void showSenderArea(MapFollowModel model) {
        if (model.getOrderInfo() != null
                && model.getOrderInfo().getSender() != null) {
            List<String> areaList = model.getOrderInfo().getSender()
                    .getAreaList();
            if (areaList != null && areaList.size() > 2) {
                String area0 = areaList.get(0);
                String area1 = areaList.get(1);
                String area2 = areaList.get(2);
                if (area0.equals(area1)) {// 相等，需要比较二三
                    if (area1.equals(area2)) {
                        senderText.setText(area1);
                        senderTwoText.setText(area1);
                    } else {
                        senderText.setText(area1 + area2);
                        senderTwoText.setText(area1 + area2);
                    }
                } else
                    // 不等
                {
                    senderText.setText(area0 + area1);
                    senderTwoText.setText(area0 + area1);
                }
            }
        }
    }

    /**
     * Same rules as showSenderArea, applied to the receiver and both receiver labels.
     */
    private void showReceiverArea(MapFollowModel model) {
        if (model.getOrderInfo() != null
                && model.getOrderInfo().getReceiver() != null) {
            List<String> areaList = model.getOrderInfo().getReceiver()
                    .getAreaList();
            if (areaList != null && areaList.size() > 2) {
                String area0 = areaList.get(0);
                String area1 = areaList.get(1);
                String area2 = areaList.get(2);
                if (area0.equals(area1)) {// 相等，需要比较二三
                    if (area1.equals(area2)) {
                        receiverText.setText(area1);
                        receiverTwoText.setText(area1);
                    } else {
                        receiverText.setText(area1 + area2);
                        receiverTwoText.setText(area1 + area2);
                    }
                } else
                    // 不等
                {
                    receiverText.setText(area0 + area1);
                    receiverTwoText.setText(area0 + area1);
                }
            }
        }
    }

    /**
     * Measures every row with unspecified size and sums the heights, then fixes the list to that
     * height so all rows show at once; rows of 80, 80 and 120 px give 280. Dividers and padding
     * are not added, and getView is called with no recycled view, so each row is inflated anew.
     */
    public void setListHeight(BaseAdapter listAdapter, LinksPullToRefreshListView listView) {
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // 计算子项View 的宽高

            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度

            listItem.measure(0, 0); // 重新计算子控件的宽高
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;

        listView.setLayoutParams(params);
    }

    // 获取订单返回
    @Override
    public void returnOrderList(OrderListModel model) {

        List<OrderBean> models = model.getList();
        if (models == null) {
            models = new ArrayList<OrderBean>();
        }
        if (models != null && models.size() < pageSize) {// 假设没有到pageSize，就没有加载更多
            orderListView.end(true);
        } else {
            orderListView.end(false);
        }
        if (models.size() > 0) {
            String oldId = PrefsUtils.getString("oldOrderId", "0");
            LogUtils.log("TrackActivity", "old:" + oldId);
            LogUtils.log("TrackActivity", "new:" + models.get(0).getOrderId());
            lastOrderId = models.get(0).getOrderId();
            // Red dots are shown only when the first order's id is higher by compareTo than the
            // stored "oldOrderId", which defaults to "0" here.
            if (oldId.compareTo(models.get(0).getOrderId()) >= 0) {
                orderTipTwo.setVisibility(View.INVISIBLE);
                orderTip.setVisibility(View.INVISIBLE);
                LogUtils.log("TrackActivity", "红点不可见");
            } else {
                orderTipTwo.setVisibility(View.VISIBLE);
                orderTip.setVisibility(View.VISIBLE);
                LogUtils.log("TrackActivity", "红点可见");
            }

        }
        // Page 1 replaces the adapter's orders; an empty page 1 turns off pull-up, clears the map
        // and shows the device position. Later pages append.
        if (pageNo == 1)  // 刷新  否则上啦加载更多
        {
            orderAdapter.replaceOrders(models);
            if (models.size() == 0) {
                orderListView.setMode(Mode.PULL_FROM_START);
                LogUtils.log("TrackActivity", "returnListNone");
                if (aMap != null) {
                    aMap.clear();
                }
                loadCachedLocation();
            } else
            {
                orderListView.setMode(Mode.BOTH);
            }
        } else {
            orderAdapter.appendOrders(models);
        }
        orderListView.onRefreshComplete();
        // 提示只显示一次

        if (!PrefsUtils.getBoolean("track_first", false)  ) {

            if(models.size()>0) {
                try {
                    showSuggestionPopup();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        PrefsUtils.putBoolean2("track_first", true);
    }

    /**
     * Lights the first N stars for a value of 0 to 5 ("3" gives three lit and two plain);
     * unparsable text counts as 0, and numbers outside 0 to 5 leave the stars as they were.
     */
    private void showStarRating(String star) {
        int starCount = 0;
        try {
            starCount = Integer.parseInt(star);
        } catch (Exception e) {
        }
        if (starCount == 0) {
            star1.setImageResource(R.drawable.driver_icon_star_normal);
            star2.setImageResource(R.drawable.driver_icon_star_normal);
            star3.setImageResource(R.drawable.driver_icon_star_normal);
            star4.setImageResource(R.drawable.driver_icon_star_normal);
            star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (starCount == 1) {
            star1.setImageResource(R.drawable.driver_icon_star_click);
            star2.setImageResource(R.drawable.driver_icon_star_normal);
            star3.setImageResource(R.drawable.driver_icon_star_normal);
            star4.setImageResource(R.drawable.driver_icon_star_normal);
            star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (starCount == 2) {
            star1.setImageResource(R.drawable.driver_icon_star_click);
            star2.setImageResource(R.drawable.driver_icon_star_click);
            star3.setImageResource(R.drawable.driver_icon_star_normal);
            star4.setImageResource(R.drawable.driver_icon_star_normal);
            star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (starCount == 3) {
            star1.setImageResource(R.drawable.driver_icon_star_click);
            star2.setImageResource(R.drawable.driver_icon_star_click);
            star3.setImageResource(R.drawable.driver_icon_star_click);
            star4.setImageResource(R.drawable.driver_icon_star_normal);
            star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (starCount == 4) {
            star1.setImageResource(R.drawable.driver_icon_star_click);
            star2.setImageResource(R.drawable.driver_icon_star_click);
            star3.setImageResource(R.drawable.driver_icon_star_click);
            star4.setImageResource(R.drawable.driver_icon_star_click);
            star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (starCount == 5) {
            star1.setImageResource(R.drawable.driver_icon_star_click);
            star2.setImageResource(R.drawable.driver_icon_star_click);
            star3.setImageResource(R.drawable.driver_icon_star_click);
            star4.setImageResource(R.drawable.driver_icon_star_click);
            star5.setImageResource(R.drawable.driver_icon_star_click);
        }

    }

    @Override
    protected void onResume() {
        // The map is resumed before super and paused before super, keeping it in step with the
        // activity lifecycle.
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

    /**
     * Any marker tap flips markerClicked, which getInfoWindow uses to show or hide the window, so
     * alternate taps produce a hidden window. Returning false lets AMap run its default marker
     * handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        LogUtils.log("TrackActivity", "onMarkerClick");
        if (aMap != null) {
            markerClicked = !markerClicked;
            LogUtils.log("TrackActivity", "-->" + markerClicked);
        }
        return false;
    }



    /**
     * Both lists share this callback, so each expanded panel triggers its own reload; with both
     * open, both requests go out.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (timelineExpanded) {  // 展开时间轴刷新
            if (followModel != null && !TextUtils2.isBlank(followModel.getOrderId())) {
                presenter.initInfo(followModel.getOrderId());
            }
        }
        if (orderListExpanded)  // 刷新订单列表
        {
            pageNo = 1;
            presenter.getOrders(pageNo + "");
        }

    }

    /**
     * The page number rises before the request, so returnOrderList sees pageNo above 1 and
     * appends.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (orderListExpanded)  // 刷新订单列表
        {
            pageNo++;
            presenter.getOrders(pageNo + "");
        }

    }

    @Override
    public void returnListNone() {
        // 无数据。。。
        LogUtils.log("TrackActivity", "returnListNone");
        // No order to track: the map shows only the device position, the empty-order panel appears
        // and the order-detail button is hidden.
        if (aMap != null) {
            aMap.clear();
        }
        loadCachedLocation();
        trackLayout.setVisibility(View.GONE);
        noOrderLayout.setVisibility(View.VISIBLE);
        header.setRightTextVisible(false);
    }

    // 设置空白云下面的内容
    public void showEmptyState(int iconID, int textID) {
        tipIcon.setImageResource(iconID);
        tipText.setText(textID);
    }

    /**
     * Returning null here leaves the whole window to getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = null;
        // Always filled from the driver marker, whichever marker was clicked, when driverMarker
        // exists and carries a snippet.
        if (aMap != null) {
            infoWindow = getLayoutInflater().inflate(
                    R.layout.custom_info_window, null);
            LogUtils.log("TrackActivity", "getInfoWindow");
            if (driverMarker != null && driverMarker.getSnippet() != null) {
                fillInfoWindow(driverMarker, infoWindow);
            }

            // Visibility follows the tap toggle, so the window is built on every request but only
            // visible after an odd number of marker taps.
            if (markerClicked) {
                infoWindow.setVisibility(View.VISIBLE);
            } else {
                infoWindow.setVisibility(View.INVISIBLE);
            }

        } else {
            infoWindow = new View(context);
            infoWindow.setVisibility(View.INVISIBLE);
        }
        return infoWindow;
    }

    /**
     * 自定义infowinfow窗口
     */
    public void fillInfoWindow(Marker marker, View infoWindow) {
        String snippet = marker.getSnippet();
        String[] split = snippet.split("\\|");
        LogUtils.log("TrackActivity", "source:" + snippet + " " + split[0] + " "
                + split[1]);

        String timeScr = split[0];
        // An empty formatted time clears the text instead of showing the raw value.
        String timeShow = DateUtils2.formatMonthDayTimeText(timeScr);
        TextView timeText = (TextView) infoWindow.findViewById(R.id.tv_time);
        if (!TextUtils2.isBlank(timeShow)) {
            timeText.setText(timeShow);
        } else {
            timeText.setText("");
        }

        String addressScr = split[1];
        TextView addressText = (TextView) infoWindow.findViewById(R.id.tv_address);
        if (!TextUtils2.isBlank(addressScr)) {
            String addressShow = addressScr;
            // Addresses longer than 12 characters are broken after the 11th: 15 characters become
            // 11, a newline and 4; exactly 12 stay on one line.
            if (addressScr.length() > 12) {
                addressShow = addressScr.substring(0, 11) + "\n"
                        + addressScr.substring(11);
            }
            addressText.setText(addressShow);
        } else {
            addressText.setText(getString(R.string.no_track_address));
        }

        RelativeLayout callLayout = (RelativeLayout) infoWindow
                .findViewById(R.id.rl_call);

        // The window's call area uses the same driver-call listener as the maping_callphone
        // button.
        callLayout.setOnClickListener(new TrackCallDriverListener(this));

    }

    /**
     * Taps on the info window are only logged; the call area inside the window handles its own
     * clicks.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

        LogUtils.log("TrackActivity", "onInfoWindowClick");

    }

    // 刷新整个页面
    public void onEventMainThread(FreshEvent event) {
        // Full reload: map cleared, device position redrawn, default track requested, and the
        // order list reset to page 1 and fetched again.
        if (aMap != null) {
            aMap.clear();
        }
        loadCachedLocation();
        presenter.initInfo("");

        // 所有订单列表也需要刷新
        pageNo = 1;
        presenter.getOrders(pageNo + "");

    }

    // 逆地理编码司机的位置
    void reverseGeocodeDriver(final LatLng ll) {
        LogUtils.log("TrackActivity", "定位");
        // A null position only stores the placeholder text; no request is made and no marker
        // changes.
        if (ll == null) {
            driverAddress = "暂无司机的位置信息";
        } else {
            GeocodeSearch geocoderSearch = new GeocodeSearch(context);
            LatLonPoint latLonPoint = new LatLonPoint(ll.latitude, ll.longitude);

            geocoderSearch
                    .setOnGeocodeSearchListener(new TrackRegeocodeListener(this, ll));
            // Looks up an address within 200 m of the point, using AMap coordinates; the listener
            // receives the original LatLng.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                    GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        }

    }

    /**
     * Shows a full-screen, focusable popup under the header with a translucent ColorDrawable
     * background and outside-touch dismissal; a tap on its content dismisses it through the
     * listener.
     */
    private void showSuggestionPopup() {// 自定义选择栏弹出方法
        View vPopupWindow = LayoutInflater.from(context).inflate(R.layout.suggestion_popwindow_layout, null);
        RelativeLayout picturecontent = (RelativeLayout) vPopupWindow.findViewById(R.id.rl_suggestion_popwindow);
        PopupWindow popupWindow = new PopupWindow(vPopupWindow,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        popupWindow.setOutsideTouchable(true);// 点击屏幕其他地方消失
        popupWindow.showAsDropDown(header);
        picturecontent.setOnClickListener(new TrackPopupDismissListener(this, popupWindow));
    }

}
