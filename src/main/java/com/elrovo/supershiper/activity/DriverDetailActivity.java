/*
 * Shows one driver's profile and lets the shipper call the driver, view the head or licence image,
 * open the driver's comments, or continue to an order screen. launch packs a driver bean, an order
 * id and a type into the intent, and initView reads them back. getData then posts the driver id to
 * the driver-detail endpoint, and handler parses the reply into driverBean and fills the views
 * through setValue. When type is 2 and an order id exists, setValue fires a second request;
 * handler2 keeps that reply in mOrderBean for the submit click. Both handlers share one failure
 * path: code "1001" clears the stored token and sends the user to login.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.postbean.OrderCreateBean;
import com.elrovo.supershiper.controller.HttpPostCtrler;
import com.elrovo.supershiper.controller.TelephoneCtrler;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.apache.http.entity.StringEntity;

public class DriverDetailActivity extends IBaseActivity {
    /**
     * Bundle keys shared by launch and initView; MESSAGE is read in initView but launch never sets
     * it, so through launch messageBean keeps its empty default.
     */
    public final static String DRIVERBEAN = "driverBean";
    public final static String ORDERID = "orderId";
    public final static String TYPE = "type";
    public final static String MESSAGE = "messageBean";
    private static final String TAG = "DriverDetailActivity";
    @ViewInject(R.id.driverImage)
    private CircleImageView driverImage;
    @ViewInject(R.id.drivername)
    private TextView drivername;
    @ViewInject(R.id.driverphone)
    private TextView driverphone;
    @ViewInject(R.id.drivercarnum)
    private TextView drivercarnum;
    @ViewInject(R.id.drivercarlen)
    private TextView drivercarlen;
    @ViewInject(R.id.driverordernum)
    private TextView driverordernum;
    @ViewInject(R.id.drivercommentnum)
    private TextView drivercommentnum;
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

    @ViewInject(R.id.driverlicenseImage)
    private ImageView driverlicenseImage;
    @ViewInject(R.id.drivercarlicenseLayout)
    private RelativeLayout drivercarlicenseLayout;
    @ViewInject(R.id.layout_ok)
    private RelativeLayout mOKLayout;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout mHeaderLayout;

    /**
     * Receives the driver-detail reply on the main thread and stops the progress dialog for every
     * message. what 0 carries a bundle with "keyflag" and "resultbean", and -1 means the request
     * failed, which only shows the network tip. Only the "driverdetail" flag is handled here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            switch (msg.what) {
                case 0:
                    Bundle dataBundle = msg.getData();
                    String keyflag = dataBundle.getString("keyflag");
                    if ("driverdetail".equals(keyflag)) {
                        ResultBean pResultBean = (ResultBean) dataBundle.getSerializable("resultbean");
                        if ("success".equals(pResultBean.getStatus())) {
                            String resultreturn = pResultBean.getResult();
                            // Replaces the bean passed in the intent with the full server profile,
                            // so later clicks such as comments and submit use server data.
                            driverBean = JSON.parseObject(resultreturn, DriverBean.class);
                            // setValue
                            setValue(driverBean);
                        } else {
                            // Failure code "1001" wipes the saved token, opens login first and
                            // only then exits the activity stack; any other failure just toasts
                            // the server's message.
                            if (StringUtils.get(pResultBean.getFailCode()).equals("1001")) {
                                MySharedPreferencesMgr.setString("token", "");
                                LoginActivity.launch(mContext);
                                ActivityStack.create().AppExit(mContext);
                            } else {
                                showShortToastMessage(pResultBean.getFailMessage());
                            }
                        }
                    }
                    break;
                case -1:
                    showShortToastMessage(getResources().getString(R.string.networktip));
                    break;
            }
        }
    };
    /**
     * Filled by setValue and passed to ShowImageActivity by the image clicks; they stay null until
     * the driver-detail reply arrives.
     */
    private String driverHeadUrl;
    private DriverBean driverBean;
    private String orderId;
    private OrderBean mOrderBean;
    /**
     * Same message protocol as handler but for the "orderdetail" flag; on success it only stores
     * mOrderBean and changes no view, so the order info is ready before the submit button is
     * pressed.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            switch (msg.what) {
                case 0:
                    Bundle dataBundle = msg.getData();
                    String keyflag = dataBundle.getString("keyflag");
                    if ("orderdetail".equals(keyflag)) {
                        ResultBean pResultBean = (ResultBean) dataBundle.getSerializable("resultbean");
                        if ("success".equals(pResultBean.getStatus())) {
                            String rlt = pResultBean.getResult();
                            mOrderBean = JSON.parseObject(rlt, OrderBean.class);// orderBean
                            LogUtils.e(TAG, "获取订单信息");
                        } else {
                            if (StringUtils.get(pResultBean.getFailCode()).equals("1001")) {
                                MySharedPreferencesMgr.setString("token", "");
                                LoginActivity.launch(mContext);
                                ActivityStack.create().AppExit(mContext);
                            } else {
                                showShortToastMessage(pResultBean.getFailMessage());
                            }
                        }
                    }
                    break;
                case -1:
                    showShortToastMessage(getResources().getString(R.string.networktip));
                    break;
            }
        }
    };
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig config;
    private Context mContext;
    /**
     * Chooses the submit behaviour: 1 means adding to an existing order, 2 means starting a new
     * order. Any other value, including 0 when the extra is absent, hides the button.
     */
    private int type;
    private String authenticateUrl;
    private MessageBean messageBean = new MessageBean();

    /**
     * Packs the driver, order id and type under the key constants that initView reads back.
     */
    public static void launch(Context from, DriverBean db, String orderId, int type) {
        Intent intent = new Intent(from, DriverDetailActivity.class);
        Bundle data = new Bundle();
        data.putSerializable(DRIVERBEAN, db);
        data.putString(ORDERID, orderId);
        data.putInt(TYPE, type);
        intent.putExtras(data);
        from.startActivity(intent);
    }

    /**
     * One handler for all five clickable views, dispatched on the view id.
     */
    @OnClick({R.id.driverImage, R.id.btn_submit, R.id.drivercall, R.id.drivercommentLayout,
            R.id.drivercarlicenseLayout})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.drivercall:
                // 打电话
                TelephoneCtrler.getInstance().CallModel(mContext, StringUtils.get(driverphone.getText().toString()));
                break;
            case R.id.drivercarlicenseLayout:
                Intent intent2 = new Intent(mContext, ShowImageActivity.class);
                // The licence image URL goes under the same "driverUrl" extra as the head image;
                // the "type" extra tells ShowImageActivity which one it is.
                intent2.putExtra("driverUrl", authenticateUrl);
                intent2.putExtra("type", "drivercarlicense");
                startActivity(intent2);
                break;
            case R.id.driverImage:
                Intent intent = new Intent(mContext, ShowImageActivity.class);
                intent.putExtra("driverUrl", driverHeadUrl);
                intent.putExtra("type", "driverImage");
                startActivity(intent);
                break;
            case R.id.drivercommentLayout:
                // 评价
                Intent intent1 = new Intent(mContext, DriverCommentActivity.class);
                // Uses the driver id of whichever bean is current, the server one once the reply
                // has been parsed.
                intent1.putExtra("driverId", driverBean.getDriverId());
                startActivity(intent1);
                break;
            case R.id.btn_submit:
                // Type 1 sends the existing order id and this driver id to OrderGenerateActivity.
                if (type == 1) {
                    MessageBean bean = new MessageBean();
                    bean.setOrderId(orderId);
                    bean.setDriverId(driverBean.getDriverId());
                    OrderGenerateActivity.launch(mContext, bean);
                } else if (type == 2) {
                    if (driverBean != null) {
                        OrderCreateBean createBean = new OrderCreateBean();
                        createBean.setDriverId(driverBean.getDriverId());
                        createBean.setMobile(driverBean.getDriverMobile());
                        // mOrderBean is still null when no order id was given or the order-detail
                        // reply has not come back yet; the order info is then sent as null.
                        if (null != mOrderBean && null != mOrderBean.getOrderInfo()) {
                            createBean.setOrderInfoBean(mOrderBean.getOrderInfo());
                        } else {
                            createBean.setOrderInfoBean(null);
                        }
                        // An empty driver id marks the order as submit type "3"; any driver id
                        // marks it "2".
                        if (StringUtils.isEmpty(driverBean.getDriverId())) {
                            createBean.setSubmitOrderType("3");
                        } else {
                            createBean.setSubmitOrderType("2");
                        }
                        createBean.setDriverBean(driverBean);
                        OrderMainActivity.launch(mContext, createBean);
                    }
                }
                // The screen closes after a submit click whatever the type, even when no screen
                // was launched.
                finish();
                break;
        }
    }

    /**
     * Copies the profile into the views and sets the submit button from canSubmitOrder and type.
     * For example, canSubmitOrder "1", type 2 and orderId "A1" show a green clickable button and
     * fire the order-detail request for "A1".
     */
    private void setValue(DriverBean driverBean2) {
        driverHeadUrl = driverBean2.getDriverHeadUrl();
        String driverName = driverBean2.getDriverName();
        String driverMobile = driverBean2.getDriverMobile();
        authenticateUrl = driverBean2.getAuthenticateUrl();
        String truckNumber = driverBean2.getTruckNumber();
        String truckLength = driverBean2.getTruckLength();
        String evaluateStar = driverBean2.getEvaluateStar();
        String wayBillHistoryCount = driverBean2.getWayBillHistoryCount();
        String evaluateCount = driverBean2.getEvaluateCount();
        String canSubmitOrder = driverBean2.getCanSubmitOrder();
        // Without a head URL the placeholder is shown and the image is made unclickable, so
        // ShowImageActivity is never opened without a URL.
        if (!StringUtils.isEmpty(driverHeadUrl)) {// 不为空
            bitmapUtils.display(driverImage, driverHeadUrl, config);
            driverImage.setClickable(true);
        } else {
            driverImage.setImageResource(R.drawable.me_icon11);
            driverImage.setClickable(false);
        }

        drivername.setText(StringUtils.get(driverName));
        driverphone.setText(StringUtils.get(driverMobile));
        if (!StringUtils.isEmpty(authenticateUrl)) {
            // Loaded without config, so the licence image has none of the head image's loading or
            // failure placeholders.
            bitmapUtils.display(driverlicenseImage, authenticateUrl);
            drivercarlicenseLayout.setClickable(true);
        } else {
            drivercarlicenseLayout.setClickable(false);
        }
        drivercarnum.setText(StringUtils.get(truckNumber));
        // The truck length gets a metre suffix, so "4.2" is shown as "4.2米".
        drivercarlen.setText(StringUtils.get(truckLength) + "米");
        if (!StringUtils.isEmpty(evaluateStar)) {
            // A rating that is not a whole number, such as "4.5", throws here and is ignored,
            // leaving the stars as they were.
            try {
                setStar(Integer.parseInt(evaluateStar));
            } catch (Exception e) {
            }
        }
        driverordernum.setText(StringUtils.get(wayBillHistoryCount));
        drivercommentnum.setText(StringUtils.get(evaluateCount));
        // "1" means an order can be submitted to this driver.
        if ("1".equals(canSubmitOrder)) {
            if (type == 1) {
                // Adding to an order needs an order id; without one the button area is hidden.
                if (!StringUtils.isEmpty(orderId)) {
                    // 可以生成订单
                    mOKLayout.setVisibility(View.VISIBLE);
                    btn_submit.setText(R.string.mycontact_status_add);
                    btn_submit.setBackgroundResource(R.drawable.button_green_large_selector);
                    btn_submit.setClickable(true);
                } else {
                    mOKLayout.setVisibility(View.GONE);
                }
            } else if (type == 2) {
                mOKLayout.setVisibility(View.VISIBLE);
                btn_submit.setText(R.string.mydriver_status_pre);
                btn_submit.setBackgroundResource(R.drawable.button_green_large_selector);
                btn_submit.setClickable(true);
                LogUtils.e(TAG, "去获取订单信息");
                // The order detail is fetched only now, after the driver profile allows ordering,
                // and only when an order id was given.
                if (!StringUtils.isEmpty(orderId)) {
                    // 去获取订单信息
                    LogUtils.e(TAG, "去获取订单信息");
                    loadOrderData(orderId);
                }
            } else {
                mOKLayout.setVisibility(View.GONE);
            }
        } else if ("0".equals(canSubmitOrder)) {
            // 正在生成中
            mOKLayout.setVisibility(View.VISIBLE);
            // "0" means an order is already in progress, so a grey, unclickable button is shown.
            // Any other value leaves the button as the layout defines it.
            btn_submit.setText(R.string.mydriver_status_doing);
            btn_submit.setBackgroundResource(R.drawable.button_gray_middle);
            btn_submit.setClickable(false);
        }
    }

    /**
     * Posts an OrderBean carrying only the order id as a UTF-8 JSON body; the reply reaches
     * handler2 tagged "orderdetail".
     */
    private void loadOrderData(String orderId2) {
        OrderBean orbean = new OrderBean();
        orbean.setOrderId(orderId2);
        RequestParams params = new RequestParams();
        try {
            String parmsString = JSON.toJSONString(orbean);
            params.setBodyEntity(new StringEntity(parmsString, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startProgressDialog();
        HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.ORDER_DETAIL, params, handler2,
                "orderdetail");
    }

    /**
     * Sets the layout, injects the annotated views and reads the launch extras; getData reads the
     * fields set here.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.driver_detail_layout);
        mContext = this;
        // Injection must happen before mHeaderLayout or any other annotated view is used, as they
        // are null until then.
        ViewUtils.inject(this);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.driver_detail), R.drawable.order_back,
                leftButtonClickListener);
        LogUtils.e(TAG, "-->DriverDetailActivity:");
        Intent intent = this.getIntent();
        Bundle pBundle = intent.getExtras();
        // Without extras, driverBean, orderId and type keep their defaults (null, null and 0).
        if (intent != null && pBundle != null) {
            MessageBean tempmessageBean = (MessageBean) pBundle.getSerializable(MESSAGE);
            if (tempmessageBean != null) {
                messageBean = tempmessageBean;
            }
            driverBean = (DriverBean) pBundle.getSerializable(DRIVERBEAN);
            orderId = pBundle.getString(ORDERID);
            type = pBundle.getInt(TYPE);
        }
        // The config's placeholders are used only for the head image in setValue.
        bitmapUtils = new BitmapUtils(mContext);
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));
        config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));
    }

    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {

        @Override
        public void onClick() {
            finish();
        }
    };

    @Override
    protected void initAdapter() {
    }

    /**
     * Asks for the profile by the intent's driver id, or else by the messageBean's id. messageBean
     * is never null here, since it starts as an empty bean and is replaced only by a non-null one.
     */
    @Override
    protected void getData() {
        if (driverBean != null) {
            loadData(driverBean.getDriverId());
        } else {
            if (messageBean != null) {
                loadData(messageBean.getDriverId());
            }
        }
    }

    /**
     * Posts a DriverBean carrying only the driver id as a UTF-8 JSON body; the reply reaches
     * handler tagged "driverdetail".
     */
    private void loadData(String driverId) {
        DriverBean newdb = new DriverBean();
        newdb.setDriverId(driverId);
        try {
            String params = JSON.toJSONString(newdb);
            RequestParams rparam = new RequestParams();
            rparam.setBodyEntity(new StringEntity(params, "utf-8"));
            // The dialog is started inside the try, so if the body cannot be built no dialog is
            // shown and no request is sent.
            startProgressDialog();
            HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.DRIVER_DETAIL, rparam, handler,
                    "driverdetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending replies from both handlers so that none stops a dialog, toasts or fills
        // views after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Lights the first n of the five stars and greys the rest; for example 3 lights star1 to star3
     * and greys star4 and star5. Values outside 0 to 5 change no star.
     */
    private void setStar(int evaluatestar) {
        if (evaluatestar == 0) {
            star1.setImageResource(R.drawable.driver_icon_star_normal);
            star2.setImageResource(R.drawable.driver_icon_star_normal);
            star3.setImageResource(R.drawable.driver_icon_star_normal);
            star4.setImageResource(R.drawable.driver_icon_star_normal);
            star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (evaluatestar == 1) {
            star1.setImageResource(R.drawable.driver_icon_star_click);
            star2.setImageResource(R.drawable.driver_icon_star_normal);
            star3.setImageResource(R.drawable.driver_icon_star_normal);
            star4.setImageResource(R.drawable.driver_icon_star_normal);
            star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (evaluatestar == 2) {
            star1.setImageResource(R.drawable.driver_icon_star_click);
            star2.setImageResource(R.drawable.driver_icon_star_click);
            star3.setImageResource(R.drawable.driver_icon_star_normal);
            star4.setImageResource(R.drawable.driver_icon_star_normal);
            star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (evaluatestar == 3) {
            star1.setImageResource(R.drawable.driver_icon_star_click);
            star2.setImageResource(R.drawable.driver_icon_star_click);
            star3.setImageResource(R.drawable.driver_icon_star_click);
            star4.setImageResource(R.drawable.driver_icon_star_normal);
            star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (evaluatestar == 4) {
            star1.setImageResource(R.drawable.driver_icon_star_click);
            star2.setImageResource(R.drawable.driver_icon_star_click);
            star3.setImageResource(R.drawable.driver_icon_star_click);
            star4.setImageResource(R.drawable.driver_icon_star_click);
            star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (evaluatestar == 5) {
            star1.setImageResource(R.drawable.driver_icon_star_click);
            star2.setImageResource(R.drawable.driver_icon_star_click);
            star3.setImageResource(R.drawable.driver_icon_star_click);
            star4.setImageResource(R.drawable.driver_icon_star_click);
            star5.setImageResource(R.drawable.driver_icon_star_click);
        }
    }
}
