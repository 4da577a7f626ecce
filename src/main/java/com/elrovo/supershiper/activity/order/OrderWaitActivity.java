/*
 * Shows an order that is waiting to be picked up. It lists route, goods, quantity, truck
 * requirement and price. For order types "2" and "3" it also shows a driver panel with name,
 * avatar, plate, truck length and star rating. start passes the OrderBean under "orderBean" and
 * loadData reads it back. initView prepares BitmapUtils and a display config, which initAll uses
 * to load the driver avatar. The cancel button sends {"orderId": id} through OrderApi, with
 * OrderWaitHandler receiving the result, and onDestroy clears that handler's pending messages.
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

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.OrderApi;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：下单成功界面的ACTIVITY<br>
 *
 */
public class OrderWaitActivity extends IBaseActivity {

    private static final String TAG = "OrderWaitActivity";
    @ViewInject(R.id.tv_order_from)
    private TextView fromText;
    @ViewInject(R.id.tv_order_to)
    private TextView toText;
    @ViewInject(R.id.tv_order_goods)
    private TextView goodsText;
    @ViewInject(R.id.tv_order_amount)
    private TextView amountText;
    @ViewInject(R.id.tv_order_height)
    private TextView heightText;
    @ViewInject(R.id.tv_order_money)
    private TextView moneyText;
    @ViewInject(R.id.rl_driver)
    private RelativeLayout driverLayout;
    @ViewInject(R.id.driver_header)
    private CircleImageView driverHeader;
    @ViewInject(R.id.tv_driver_name)
    private TextView driverNameText;
    @ViewInject(R.id.tv_car_info)
    private TextView carInfoText;
    @ViewInject(R.id.tv_car_height)
    private TextView carHeightText;
    @ViewInject(R.id.star1)
    private ImageView firstStar;
    @ViewInject(R.id.star2)
    private ImageView secondStar;
    @ViewInject(R.id.star3)
    private ImageView thirdStar;
    @ViewInject(R.id.star4)
    private ImageView fourthStar;
    @ViewInject(R.id.star5)
    private ImageView fifthStar;
    @ViewInject(R.id.iv_phone)
    private ImageView phoneIcon;
    /**
     * Set in loadData and read later by initAll and buildOrderIdJson. It stays null when the
     * activity starts without extras.
     */
    OrderBean orderBean;
    Context context;
    public static final Integer DEFAULT_VALUE = 1;
    private com.lidroid.xutils.http.RequestParams cancelRequest;
    private BitmapUtils bitmapUtils;
    private com.lidroid.xutils.bitmap.BitmapDisplayConfig bitmapConfig;

    public static void start(Context context, OrderBean orderBean) {
        Intent intent = new Intent(context, OrderWaitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderBean", orderBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private Handler handler = new OrderWaitHandler(this);

    @Override
    protected void initView() {
        setContentView(R.layout.super_order_wait_layout);
        this.context = this;
        ViewUtils.inject(this);
        // The avatar loader and its config are built here because initAll, called from loadData,
        // passes both to display.
        bitmapUtils = new BitmapUtils(context);
        bitmapConfig = new com.lidroid.xutils.bitmap.BitmapDisplayConfig();
        // The same drawable is shown while the avatar loads and if loading fails.
        bitmapConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
        bitmapConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Read with Bundle.get and cast. This works because start stores the bean with
            // putSerializable under the same key.
            orderBean = (OrderBean) getIntent().getExtras().get("orderBean");
            if (orderBean != null) {
                OrderInfoBean orderInfo = orderBean.getOrderInfo();
                if (orderInfo.getSender() != null) {
                    // The address is the joined area list followed directly by the detail address,
                    // with no separator between them.
                    fromText.setText(TextUtils2.joinUnique(orderInfo.getSender().getAreaList()) + orderInfo.getSender().getDetailAddress());
                }

                if (orderInfo.getReceiver() != null) {
                    toText.setText(TextUtils2.joinUnique(orderInfo.getReceiver().getAreaList()) + orderInfo.getReceiver().getDetailAddress());
                }

                goodsText.setText(TextUtils2.nullToEmpty(orderInfo.getProductName()));
                amountText.setText(TextUtils2.nullToEmpty(orderInfo.getCount()) + TextUtils2.nullToEmpty(orderInfo.getUnit()));
                // When the truck type is "不限", only the length is shown and the type is left out.
                // For any other type, the type follows the length after a space. A length
                // containing a digit gets "米" appended. For example, "6.8" with "不限" shows "6.8米",
                // and "6.8" with "平板" shows "6.8米 平板".
                if ("不限".equals(TextUtils2.nullToEmpty(orderInfo.getRequireTruckType()))) {
                    if (AppUtils.containsDigit(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()))) {
                        heightText.setText(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()) + "米");
                    } else {
                        heightText.setText(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()));
                    }
                } else {
                    if (AppUtils.containsDigit(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()))) {
                        heightText.setText(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()) + "米" + " " + TextUtils2.nullToEmpty(orderInfo.getRequireTruckType()));
                    } else {
                        heightText.setText(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()) + " " + TextUtils2.nullToEmpty(orderInfo.getRequireTruckType()));
                    }
                }

                // A price of "0", or one TextUtils2.isBlank reports blank, shows the
                // R.string.talkprice text. Any other price gets "元" appended, so "500" becomes
                // "500元".
                if ("0".equals(orderInfo.getOrderPrice()) || TextUtils2.isBlank(orderInfo.getOrderPrice())) {
                    moneyText.setText(R.string.talkprice);
                } else {
                    moneyText.setText(TextUtils2.nullToEmpty(orderInfo.getOrderPrice()) + "元");
                }

                // Only order types "2" and "3" show and fill the driver panel. Every other type,
                // including null, hides it with GONE so it takes no space.
                if ("2".equals(orderBean.getOrderType()) || "3".equals(orderBean.getOrderType())) {
                    LogUtils.log(TAG, "--->熟车下单，司机可见");
                    driverLayout.setVisibility(View.VISIBLE);
                    /**
                     * 熟车下单，司机可见
                     */

                    initAll();
                } else {
                    LogUtils.log(TAG, "--->消失");
                    driverLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the driver panel. If there is no driver info, or the driver name is blank, it shows a
     * placeholder: the R.string.addcontact_nouser text in the car line, five empty stars, the
     * driver's mobile number (or empty text) in the name line, and a hidden truck length.
     * Otherwise it shows the driver's real name, avatar, rating, plate and length. The avatar
     * click listener is set only in the second case. The phone listener is set in both.
     */
    private void initAll() {
        if (orderBean.getDriverInfo() == null || TextUtils2.isBlank(orderBean.getDriverInfo().getDriverName())) {
            carInfoText.setText(context.getResources().getString(R.string.addcontact_nouser));
            showStarRating(0);
            if (orderBean != null && orderBean.getDriverInfo() != null) {
                driverNameText.setText(TextUtils2.nullToEmpty(orderBean.getDriverInfo().getDriverMobile()));
            } else {
                driverNameText.setText("");
            }
            // INVISIBLE hides the length but keeps its space, so the rest of the panel does not
            // shift.
            carHeightText.setVisibility(View.INVISIBLE);
        } else {
            driverNameText.setText(TextUtils2.nullToEmpty(orderBean.getDriverInfo().getDriverName()));
            bitmapUtils.display(driverHeader, TextUtils2.nullToEmpty(orderBean.getDriverInfo().getDriverHeadUrl()), bitmapConfig);
            // A blank rating leaves the stars as the layout set them. A non-numeric rating prints
            // its parse error and also leaves them unchanged.
            if (!TextUtils2.isBlank(orderBean.getDriverInfo().getEvaluateStar())) {
                try {
                    showStarRating(Integer.parseInt(orderBean.getDriverInfo().getEvaluateStar()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            carInfoText.setText(TextUtils2.nullToEmpty(orderBean.getDriverInfo().getTruckNumber()));
            carHeightText.setVisibility(View.VISIBLE);
            // A length with a digit gets "米" appended, so "9.6" becomes "9.6米". Text without
            // digits is shown as is.
            if (AppUtils.containsDigit(TextUtils2.nullToEmpty(orderBean.getDriverInfo().getTruckLength()))) {
                carHeightText.setText(TextUtils2.nullToEmpty(orderBean.getDriverInfo().getTruckLength()) + "米");
            } else {
                carHeightText.setText(TextUtils2.nullToEmpty(orderBean.getDriverInfo().getTruckLength()));
            }
            //查看详情
            driverHeader.setOnClickListener(new DriverDetailClickListener2(this));
        }
        //打电话
        phoneIcon.setOnClickListener(new PhoneClickListener(this));
    }

    @OnClick({R.id.layout_left_menu, R.id.btn_order_wait_cancel, R.id.iv_phone})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left_menu:
                finish();
                break;
            //---取消订单---
            case R.id.btn_order_wait_cancel:
                // A new RequestParams is built on each tap. showLoading comes before the request
                // so the loading state appears while the call is in flight.
                cancelRequest = new com.lidroid.xutils.http.RequestParams();
                cancelRequest.setJsonBody(buildOrderIdJson());
                showLoading();
                OrderApi.getInstance().cancelOrder(cancelRequest, handler);
                break;
        }
    }

    /**
     * 构造订单的ID字段，转换成JSON格式
     */
    private String buildOrderIdJson() {
        String json = "";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("orderId", orderBean.getOrderId());
            LogUtils.log(TAG, jsonObject.toString());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onDestroy() {
        //释放请求回调，以免出现error
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 打星
     *
     * @param star
     */
    private void showStarRating(int star) {
        if (star == 0) {
            firstStar.setImageResource(R.drawable.driver_icon_star_normal);
            secondStar.setImageResource(R.drawable.driver_icon_star_normal);
            thirdStar.setImageResource(R.drawable.driver_icon_star_normal);
            fourthStar.setImageResource(R.drawable.driver_icon_star_normal);
            fifthStar.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (star == 1) {
            firstStar.setImageResource(R.drawable.driver_icon_star_click);
            secondStar.setImageResource(R.drawable.driver_icon_star_normal);
            thirdStar.setImageResource(R.drawable.driver_icon_star_normal);
            fourthStar.setImageResource(R.drawable.driver_icon_star_normal);
            fifthStar.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (star == 2) {
            firstStar.setImageResource(R.drawable.driver_icon_star_click);
            secondStar.setImageResource(R.drawable.driver_icon_star_click);
            thirdStar.setImageResource(R.drawable.driver_icon_star_normal);
            fourthStar.setImageResource(R.drawable.driver_icon_star_normal);
            fifthStar.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (star == 3) {
            firstStar.setImageResource(R.drawable.driver_icon_star_click);
            secondStar.setImageResource(R.drawable.driver_icon_star_click);
            thirdStar.setImageResource(R.drawable.driver_icon_star_click);
            fourthStar.setImageResource(R.drawable.driver_icon_star_normal);
            fifthStar.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (star == 4) {
            firstStar.setImageResource(R.drawable.driver_icon_star_click);
            secondStar.setImageResource(R.drawable.driver_icon_star_click);
            thirdStar.setImageResource(R.drawable.driver_icon_star_click);
            fourthStar.setImageResource(R.drawable.driver_icon_star_click);
            fifthStar.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (star == 5) {
            firstStar.setImageResource(R.drawable.driver_icon_star_click);
            secondStar.setImageResource(R.drawable.driver_icon_star_click);
            thirdStar.setImageResource(R.drawable.driver_icon_star_click);
            fourthStar.setImageResource(R.drawable.driver_icon_star_click);
            fifthStar.setImageResource(R.drawable.driver_icon_star_click);
        }

    }
}
