/*
 * Looks up a driver by phone number and shows either a registered-driver card or an
 * unregistered-driver card, with a button to add the driver as a contact. loadData reads a
 * ContactModel from the launching intent, strips spaces and hyphens from its number into
 * phoneNumber, and searchDriver sends it as JSON through LinkscarApi with the shared handler. The
 * show methods and addDriver read the shared searchModel and phoneNumber. Each show method
 * replaces the content of resultContainer. addDriver sends its request through the same handler,
 * and onDestroy clears that handler's queue.
 */
package com.elrovo.supershiper.activity.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.LinkscarApi;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.querymodel.ContactModel;
import com.elrovo.supershiper.bean.querymodel.DriverSearchModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询司机后界面
 */
public class DriverSearchActivity extends IBaseActivity {
    /**
     * Set to this activity in initView and then used for inflating layouts, reading resources,
     * building BitmapUtils and creating the geocoder.
     */
    Context activityContext;
    public static final Integer DEFAULT_STATE = 1;

    @ViewInject(R.id.driversearch_header)
    private HeaderLayout header;

    @ViewInject(R.id.ll_result_content)
    private LinearLayout resultContainer;

    /**
     * Starts as an empty model rather than null; showUnregisteredDriver still recreates it if it
     * has become null.
     */
    DriverSearchModel searchModel = new DriverSearchModel();

    private View contentView;
    private ContactModel driverModel; //传递过来的司机数据
    private com.lidroid.xutils.http.RequestParams requestParams;//请求参数
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig bitmapDisplayConfig;
    /**
     * Assigned only in loadData, after formatting; searchDriver and showUnregisteredDriver read
     * it, and addDriver reaches it through the driver mobile that showUnregisteredDriver stores.
     */
    private String phoneNumber;//解析到单个电话号码

    private HeaderClickListener headerListener = new SearchActivityFinishListener(this);
    /**
     * Both search and add requests deliver their responses to this handler, which holds a
     * reference to this activity.
     */
    private Handler handler = new DriverSearchHandler(this);

    /**
     * 副oncreate一个静态方法，用于页面与页面跳转
     */
    public static void start(Context context, ContactModel driver){
        // The driver is stored as a Serializable extra under the key "driverModel", which loadData
        // reads back, so the two keys must stay identical.
        Intent intent = new Intent(context, DriverSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("driverModel", driver);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The layout must be set before ViewUtils.inject, or the @ViewInject fields header and
        // resultContainer cannot be bound.
        setContentView(R.layout.super_driver_search_layout);
        activityContext = this;
        ViewUtils.inject(this);

        bitmapUtils = new BitmapUtils(activityContext);
        bitmapDisplayConfig = new BitmapDisplayConfig();
        // The same me_icon11 drawable is used both while a head image loads and when loading
        // fails.
        bitmapDisplayConfig.setLoadingDrawable(activityContext.getResources()
                .getDrawable(R.drawable.me_icon11));
        bitmapDisplayConfig.setLoadFailedDrawable(activityContext.getResources()
                .getDrawable(R.drawable.me_icon11));

        header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        header.setLeftImageButton(getString(R.string.friends_add), R.drawable.order_back, headerListener);
    }

    @Override
    protected void initListeners() {
    }

    /**
     * 加载数据，初始化参数请求
     */
    @Override
    protected void loadData() {
        // Without extras there is nothing to search: no request is sent, no loading indicator
        // appears and the result area stays empty.
        if(getIntent() == null || getIntent().getExtras() == null) return;
        driverModel = (ContactModel) getIntent().getExtras().get("driverModel");
        // A missing model or a blank number also stops here before any request is sent.
        if(driverModel == null || TextUtils2.isBlank(driverModel.getPhoneNumber())) return;

        //解析号码后并转化为标准格式
        phoneNumber = driverModel.getPhoneNumber();
        // Only spaces and hyphens are removed; for example "138 0013-8000" becomes "13800138000",
        // while characters such as "+" or brackets are kept.
        phoneNumber = phoneNumber.replaceAll(" ", "");
        phoneNumber = phoneNumber.replaceAll("-", "");
        searchDriver(phoneNumber);
    }

    /**
     * 构造查询号码的字段
     */
    public String buildSearchJson(String mobile) {
        // For mobile "13800138000" this returns {"mobile":"13800138000"}; null is returned only if
        // put throws JSONException.
        JSONObject jsonObject = null;
        String jsonString = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("mobile", mobile);
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * 搜索司机
     */
    private void searchDriver(String mobile) {
        requestParams = new com.lidroid.xutils.http.RequestParams();
        // The body is built from the phoneNumber field, which loadData has just set to the same
        // value that is passed in as mobile.
        requestParams.setJsonBody(buildSearchJson(phoneNumber));
        // The loading indicator is shown before the asynchronous request, whose result arrives
        // later through handler.
        showLoading();
        LinkscarApi.getInstance().queryLinkscarMobile(requestParams, handler);
    }

    /**
     * 展示已经注册的司机
     */
    final void showRegisteredDriver() {
        // The view is inflated before the model check below, so when that check returns, the new
        // view is discarded and the container keeps its previous content.
        contentView = LayoutInflater.from(activityContext).inflate(
                R.layout.vm_driver_search_layout, null, false);
        DriverDetailViewHolder secondViewHolder = new DriverDetailViewHolder(this,
                contentView);

        if (searchModel == null || searchModel.getDriverInfo() == null) return;
        //司机姓名
        if(!TextUtils2.isBlank(searchModel.getDriverInfo().getDriverName())){
            secondViewHolder.usernameView.setText(searchModel.getDriverInfo().getDriverName());
        } else {
            secondViewHolder.usernameView.setText("姓名");
        }

        // Authenticate status "2" shows the location block and hides the tip; any other value,
        // including null, does the reverse. The same test below chooses what the car info line
        // shows.
        if ("2".equals(searchModel.getDriverInfo().getAuthenticateStatus())) {
            secondViewHolder.locationLayout.setVisibility(View.VISIBLE);
            secondViewHolder.tipLayout.setVisibility(View.GONE);
        } else {
            secondViewHolder.locationLayout.setVisibility(View.GONE);
            secondViewHolder.tipLayout.setVisibility(View.VISIBLE);
        }
        //司机头像
        if (TextUtils2.isBlank(searchModel.getDriverInfo().getDriverHeadUrl())) {
            // A blank head URL falls back to a bundled asset path and is loaded without the
            // loading and failure config.
            bitmapUtils.display(secondViewHolder.headerImage, "assets/me_icon11.png");
        } else {
            bitmapUtils.display(secondViewHolder.headerImage, searchModel.getDriverInfo().getDriverHeadUrl(), bitmapDisplayConfig);
        }
        //司机所在时间
        if (searchModel.getDriverInfo().getCurrentLocation() != null && !TextUtils2.isBlank(searchModel.getDriverInfo().getCurrentLocation().getTime())) {
            secondViewHolder.dateView.setVisibility(View.VISIBLE);
            secondViewHolder.dateView.setText(TextUtils2.nullToEmpty(searchModel.getDriverInfo().getCurrentLocation().getTime()));
        } else {
            secondViewHolder.dateView.setVisibility(View.GONE);
        }
        //司机所在位置
        if (searchModel.getDriverInfo().getCurrentLocation() != null && !TextUtils2.isBlank(searchModel.getDriverInfo().getCurrentLocation().getLatitude())) {
            // Latitude is checked here and longitude inside showLocation; if either is blank, that
            // method shows its own message.
            showLocation(searchModel.getDriverInfo().getCurrentLocation().getLongitude(), searchModel.getDriverInfo().getCurrentLocation().getLatitude(), secondViewHolder.locationView);
        } else {
            secondViewHolder.locationView.setText("暂时无法获取司机位置");
        }
        //展示星星等级
        try {
            // A null or non-numeric star value throws and is swallowed, leaving the stars as
            // inflated; a number outside 0 to 5 is ignored by setStarRating.
            setStarRating(Integer.parseInt(searchModel.getDriverInfo().getEvaluateStar()), secondViewHolder);
        } catch (Exception e) {
        }

        if ("2".equals(searchModel.getDriverInfo().getAuthenticateStatus())) {
            //司机车长和车牌号
            if(!TextUtils2.isBlank(searchModel.getDriverInfo().getTruckLength())) {
                // A truck length of "9.6" is shown as "9.6米"; a blank length leaves the view's
                // default text.
                secondViewHolder.carHeightView.setText(TextUtils2.nullToEmpty(searchModel.getDriverInfo().getTruckLength()) + "米");
            }
            secondViewHolder.carInfoView.setText(searchModel.getDriverInfo().getTruckNumber());
        } else {
            // Unauthenticated drivers show their mobile in the car info line, if it is not blank.
            if(!TextUtils2.isBlank(searchModel.getDriverInfo().getDriverMobile())) {
                secondViewHolder.carInfoView.setText(TextUtils2.nullToEmpty(searchModel.getDriverInfo().getDriverMobile()));
            }
        }

        try {
            setStarRating(Integer.parseInt(searchModel.getDriverInfo().getEvaluateStar()), secondViewHolder);
        } catch (Exception e) {
        }

        // The listener is attached before the familiar check because setOnClickListener makes the
        // view clickable; setClickable(false) must come after it to stick.
        secondViewHolder.addContactButton.setOnClickListener(new DriverSearchActionListener(this));
        if ("1".equals(searchModel.getDriverInfo().getIsFamiliar())) {
            secondViewHolder.addContactButton.setText(activityContext.getText(R.string.mydriver_status_already));
            secondViewHolder.addContactButton.setBackgroundResource(R.drawable.button_gray_middle);
            secondViewHolder.addContactButton.setClickable(false);
        }
        // Clearing first keeps at most one result card in the container.
        resultContainer.removeAllViews();
        resultContainer.addView(contentView);
    }

    /**
     * 展示未注册司机
     */
    final void showUnregisteredDriver() {
        // Unlike showRegisteredDriver, this method creates any missing model and driver info
        // instead of returning early.
        if (searchModel == null) {
            searchModel = new DriverSearchModel();
        }
        DriverBean driver = new DriverBean();
        if (searchModel.getDriverInfo() != null) {
            driver = searchModel.getDriverInfo();
        }
        // The searched number is written into the driver so that addDriver's add-by-mobile branch
        // sends it, e.g. "13800138000".
        driver.setDriverMobile(phoneNumber);
        searchModel.setDriverInfo(driver);

        contentView = LayoutInflater.from(activityContext).inflate(
                R.layout.vm_driver_search_noregister_layout, null, false);
        DriverSearchViewHolder viewHolder = new DriverSearchViewHolder(this,
                contentView);

        // The unregistered card always shows all five stars as normal.
        resetStars(viewHolder);

        viewHolder.contactPhone.setText(phoneNumber);

        if (!TextUtils2.isBlank(searchModel.getDriverInfo().getDriverName())) {
            viewHolder.usernameView.setText(searchModel.getDriverInfo().getDriverName());
        }else{
            viewHolder.usernameView.setText("姓名");
        }
        viewHolder.invitationButton.setOnClickListener(new DriverSearchSecondActionListener(this));
        // Driver info was set just above, so only the familiar flag "1" decides whether the invite
        // button becomes the gray, non-clickable "already added" state.
        if (searchModel.getDriverInfo() != null ) {
            if(!TextUtils2.isBlank(searchModel.getDriverInfo().getIsFamiliar()) && searchModel.getDriverInfo().getIsFamiliar().equals("1")){
                viewHolder.invitationButton.setText(activityContext.getText(R.string.mydriver_status_already));
                viewHolder.invitationButton.setBackgroundResource(R.drawable.button_gray_middle);
                viewHolder.invitationButton.setClickable(false);
            }
        }
        resultContainer.removeAllViews();
        resultContainer.addView(contentView);
    }

    /**
     * 构造按司机ID添加的请求字段
     */
    public String buildAddDriverJson(String driverId) {
        // For driverId "42" this returns {"addType":"1","driverId":"42","mobile":""}; a null id
        // becomes the text "null" through the string concatenation.
        JSONObject jsonObject = null;
        String jsonStr = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("addType", "1");
            jsonObject.put("driverId", "" + driverId);
            jsonObject.put("mobile", "");
            LogUtils.debug("DriverSearchActivity", "getAddDriverJsonStr:" + jsonObject.toString());
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * 构造按手机号添加的请求字段
     */
    public String buildAddPhoneJson(String mobile) {
        // Add-by-mobile uses addType "2" and leaves driverId empty, mirroring buildAddDriverJson.
        JSONObject jsonObject = null;
        String jsonStr = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("addType", "2");
            jsonObject.put("mobile", "" + mobile);
            jsonObject.put("driverId", "");
            LogUtils.debug("DriverSearchActivity", "getAddPhoneJsonStr:" + jsonObject.toString());
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    /**
     * 添加司机
     */
    final void addDriver() {
        // A local RequestParams is used here, so the search parameters kept in the field are left
        // unchanged.
        com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();
        // Only hasRegister "1" adds by driver id; null, blank or any other value falls to the
        // mobile branch.
        if (searchModel.getDriverInfo() != null && !TextUtils2.isBlank(searchModel.getDriverInfo().getHasRegister()) && searchModel.getDriverInfo().getHasRegister().equals("1")) {
            String driverId = searchModel.getDriverInfo().getDriverId();
            LogUtils.info("DriverSearchActivity", "-->has register " + driverId);
            requestParams.setJsonBody(buildAddDriverJson(driverId));
        } else {
            // This branch calls getDriverInfo() without a null check, so it relies on the driver
            // info that showUnregisteredDriver always sets.
            String mobile = TextUtils2.nullToEmpty(searchModel.getDriverInfo().getDriverMobile());
            LogUtils.info("DriverSearchActivity", "-->mobile " + mobile);
            requestParams.setJsonBody(buildAddPhoneJson(mobile));
        }
        showLoading();
        // The add response comes back through the same handler as the search response.
        LinkscarApi.getInstance().addLinkscar(requestParams, handler);
    }

    @Override
    protected void onDestroy() {
        // Pending messages and callbacks are dropped before the activity is torn down, so none are
        // handled for a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 根据经度和纬度转换为中文地址
     */
    private void showLocation(String lon, String lat, TextView view) {
        // A blank coordinate yields a text message at once, and no geocoder request is sent.
        if (TextUtils2.isBlank(lon) || TextUtils2.isBlank(lat)) {
            view.setText("暂无司机的位置信息");
            return;
        }
        // A value that fails to parse stays 0, and the query is still sent with 0 for that
        // coordinate.
        double longitude = 0;
        double latitude = 0;
        GeocodeSearch mGeocodeSearch = new GeocodeSearch(activityContext);
        try {
            longitude = Double.parseDouble(lon);
            latitude = Double.parseDouble(lat);
        } catch (Exception e) {
        }
        // LatLonPoint takes latitude first, although this method receives longitude first.
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        mGeocodeSearch.setOnGeocodeSearchListener(new DriverLocationGeocodeListener(this, view));
        // Reverse geocoding runs asynchronously with a 200 metre radius and "autonavi"
        // coordinates; DriverLocationGeocodeListener receives the result along with the target
        // text view.
        mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 200, "autonavi"));
    }

    /**
     * 根据司机评分展示星级
     */
    private void setStarRating(int stars, DriverDetailViewHolder viewHolder) {
        // The first n stars get the selected image and the rest the normal one; for example 3
        // gives stars 1 to 3 selected and stars 4 and 5 normal. Any value outside 0 to 5 changes
        // no star.
        if (stars == 0) {
            viewHolder.star1.setImageResource(R.drawable.driver_icon_star_normal);
            viewHolder.star2.setImageResource(R.drawable.driver_icon_star_normal);
            viewHolder.star3.setImageResource(R.drawable.driver_icon_star_normal);
            viewHolder.star4.setImageResource(R.drawable.driver_icon_star_normal);
            viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (stars == 1) {
            viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star2.setImageResource(R.drawable.driver_icon_star_normal);
            viewHolder.star3.setImageResource(R.drawable.driver_icon_star_normal);
            viewHolder.star4.setImageResource(R.drawable.driver_icon_star_normal);
            viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (stars == 2) {
            viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star3.setImageResource(R.drawable.driver_icon_star_normal);
            viewHolder.star4.setImageResource(R.drawable.driver_icon_star_normal);
            viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (stars == 3) {
            viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star3.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star4.setImageResource(R.drawable.driver_icon_star_normal);
            viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (stars == 4) {
            viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star3.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star4.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (stars == 5) {
            viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star3.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star4.setImageResource(R.drawable.driver_icon_star_click);
            viewHolder.star5.setImageResource(R.drawable.driver_icon_star_click);
        }
    }

    /**
     * 重置星级样式
     */
    private void resetStars(DriverSearchViewHolder viewHolder) {
        // Sets all five stars to the normal image, as used for the unregistered card.
        viewHolder.star1.setImageResource(R.drawable.driver_icon_star_normal);
        viewHolder.star2.setImageResource(R.drawable.driver_icon_star_normal);
        viewHolder.star3.setImageResource(R.drawable.driver_icon_star_normal);
        viewHolder.star4.setImageResource(R.drawable.driver_icon_star_normal);
        viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
    }
}
