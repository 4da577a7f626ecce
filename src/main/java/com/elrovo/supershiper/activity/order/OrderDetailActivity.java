/*
 * Shows one freight order's details and lets the shipper act on it: edit the expected price,
 * cancel, go to payment or driver evaluation, and expand the payment details. The order arrives as
 * a Serializable extra placed by start. initView reads its orderId, and loadData and every
 * FreshEvent reuse that id to post an order-info request through ResultApi with the shared
 * handler. showOrderDetail fills every section from an OrderBean, choosing visibility and button
 * text from the status id and the isPayed and isEvaluated string flags. The click handler reads
 * the same flags from the stored orderBean, so both places must agree on these codes.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.driver.EvaluateDriverActivity;
import com.elrovo.supershiper.activity.pay.PayMoneyActivity;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailActivity extends IBaseActivity {
    @ViewInject(R.id.tv_orderid_tag)
    private TextView orderStatusText; // 订单状态文本
    @ViewInject(R.id.btn_submit)
    private Button submitButton;// 底部按钮
    @ViewInject(R.id.iv_pay_show)
    private ImageView payToggleIcon; // 付款信息展开收缩控制图标
    @ViewInject(R.id.rl_pay)
    private LinearLayout payLayout; // 付款视图
    @ViewInject(R.id.rl_paydetail)
    private RelativeLayout payDetailLayout;// 付款明细视图
    @ViewInject(R.id.rl_rank) // 评价
    private RelativeLayout rankLayout;
    @ViewInject(R.id.evaluate_star)
    private RatingBar evaluateStarBar;
    @ViewInject(R.id.iv_orderid_dot)
    private ImageView orderStatusDot; // 订单状态圆点
    @ViewInject(R.id.tv_paynumber) // 收支流水号
    private TextView payNumberText;
    @ViewInject(R.id.tv_pay_time) // 支付时间
    private TextView payTimeText;
    @ViewInject(R.id.tv_payway) // 支付方式
    private TextView payWayText;
    @ViewInject(R.id.tv_payway_intro) // 支付方式优惠信息
    private TextView payWayIntroText;
    @ViewInject(R.id.tv_paymoney) // 实付金额
    private TextView payMoneyText;
    @ViewInject(R.id.tv_pay) // 订单支付金额
    private TextView payText;
    /**
     * Tracks whether the payment detail rows are open. The pay detail header click toggles it, and
     * each showOrderDetail call resets it to closed, so a refresh always starts collapsed.
     */
    private boolean payDetailExpanded = false;
    /**
     * Set once in initView from the intent's bean. The info, cancel and price-change requests all
     * send this id, so it stays null if the activity starts without the extra.
     */
    private String orderId;
    Context context;
    // 订单编号
    @ViewInject(R.id.tv_orderid)
    private TextView orderIdText;
    // 出发地
    @ViewInject(R.id.tv_from)
    private TextView fromText;
    // 目的地
    @ViewInject(R.id.tv_to)
    private TextView toText;
    // 货源名称
    @ViewInject(R.id.tv_goods)
    private TextView goodsText;
    // 重量金额
    @ViewInject(R.id.tv_amount)
    private TextView amountText;
    // 期望价格
    @ViewInject(R.id.et_money)
    private EditText priceEditText;
    // 价格单位
    @ViewInject(R.id.tv_money)
    private TextView moneyText;
    // 车长车型
    @ViewInject(R.id.tv_type)
    private TextView requireTruckText;
    // 下单时间
    @ViewInject(R.id.tv_order_time)
    private TextView orderTimeText;
    // 司机信息
    @ViewInject(R.id.driverinfoLayout)
    private RelativeLayout driverInfoLayout;
    // 司机头像
    @ViewInject(R.id.driverImage)
    private CircleImageView driverImage;
    // 司机姓名
    @ViewInject(R.id.drivername)
    private TextView driverNameText;
    // 车牌号码
    @ViewInject(R.id.truckNum)
    private TextView truckNumText;
    // 车辆规格
    @ViewInject(R.id.truckType)
    private TextView truckTypeText;
    // 司机星级
    @ViewInject(R.id.star1)
    private ImageView starImage1;
    @ViewInject(R.id.star2)
    private ImageView starImage2;
    @ViewInject(R.id.star3)
    private ImageView starImage3;
    @ViewInject(R.id.star4)
    private ImageView starImage4;
    @ViewInject(R.id.star5)
    private ImageView starImage5;
    // 司机电话
    @ViewInject(R.id.drivercall)
    private ImageView driverCallButton;
    /**
     * Holds the last price text sent by modifyPrice; it is written only there.
     */
    private String orderPrice; // 订单期望金额
    /**
     * Holds the bean received through the intent, and the submit click reads its status and flags.
     * showOrderDetail takes its bean as a parameter, so this field changes only in initView.
     */
    OrderBean orderBean; // 订单信息
    @ViewInject(R.id.rl_submit)
    private RelativeLayout submitLayout;
    @ViewInject(R.id.btn_cancel_order)
    private Button cancelOrderButton;// 取消订单
    
    /**
     * The bitmap utils.
     */
    private BitmapUtils bitmapUtils;
    
    private com.lidroid.xutils.bitmap.BitmapDisplayConfig displayOptions;
    // 在外部获取值,为了刷新界面,可以直接启动本窗体
    
    public static void start(Context context, OrderBean bean) {
        // Stores the bean under the "orderBean" key, the same key initView reads, so renaming one
        // side breaks the other.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderBean", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
     * One handler instance is passed to all three requests; each sendRequest call pairs it with a
     * different tag string.
     */
    private Handler handler = new OrderDetailHandler(this);
    
    @Override
    protected void onDestroy() {
        // Passing null drops every pending message and runnable, so no queued response is handled
        // after this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Matches the register call in initView; without it the bus would keep delivering
        // FreshEvent to a destroyed activity.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
    
    @Override
    protected void initView() {
        // 设置内容
        setContentView(R.layout.super_order_detail_layout);
        // The context is this activity itself, used for bitmap loading and for starting the pay
        // and evaluate screens.
        context = this;
        // Injection must run after setContentView so the @ViewInject fields and the @OnClick
        // method bind to views of this layout.
        ViewUtils.inject(this);
        bitmapUtils = new BitmapUtils(context);
        displayOptions = new com.lidroid.xutils.bitmap.BitmapDisplayConfig();
        // The same drawable is shown while the driver avatar loads and when loading fails, and
        // also directly when the URL is blank.
        displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
        displayOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
        // Both checks guard against a launch without extras; in that case orderBean and orderId
        // stay null.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            orderBean = (OrderBean) getIntent().getExtras().getSerializable("orderBean");
            if (orderBean != null) {
                orderId = orderBean.getOrderId();
                LogUtils.log("OrderDetailActivity", orderBean.toString());
            }
        }
        // This registration lets onEventMainThread receive refresh events; onDestroy undoes it.
        EventBusHelper.register(this);
    }
    
    @Override
    protected void initListeners() {
    }
    
    /**
     * Runs on the main thread for each FreshEvent and re-requests the same order id, so the screen
     * shows the server's current state.
     */
    public void onEventMainThread(FreshEvent event) {
        LogUtils.log("OrderDetailActivity", "refresh");
        requestOrderInfo(orderId);
    }
    
    /**
     * Uses the orderId captured in initView, so it expects initView to have run first.
     */
    @Override
    protected void loadData() {
        // 请求订单信息
        requestOrderInfo(orderId);
    }
    
    /**
     * 展示订单明细.
     * 
     * @param orderBean 订单信息
     */
    void showOrderDetail(OrderBean orderBean) {
        // Does nothing for a null bean. Status "1" keeps the price field editable, centred and
        // green, and shows the cancel button and the bottom bar. Any other status locks the field
        // into plain left-aligned text, and only status "2" keeps the cancel button visible.
        if (null != orderBean) {
            String orderStatusIdValue = orderBean.getOrderStatusId();
            
            if ("1".equals(orderStatusIdValue)) {
                priceEditText.setTextColor(getResources().getColor(R.color.order_detail_green));
                cancelOrderButton.setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.VISIBLE);
                priceEditText.setGravity(Gravity.CENTER);
            } else {
                priceEditText.setEnabled(false);
                priceEditText.setBackgroundColor(getResources().getColor(R.color.transparent));
                priceEditText.setTextColor(getResources().getColor(R.color.font2));
                priceEditText.setGravity(Gravity.LEFT);
                if ("2".equals(orderStatusIdValue)) {
                    cancelOrderButton.setVisibility(View.VISIBLE);
                } else {
                    cancelOrderButton.setVisibility(View.GONE);
                }
            }
            // 司机信息
            if ((null != orderBean.getDriverInfo()) && !TextUtils2.isBlank(orderBean.getDriverInfo().getDriverId())
                && !"1".equals(orderStatusIdValue)) {
                // The driver block appears only when the driver info has a non-blank driver id and
                // the status is not "1".
                driverInfoLayout.setVisibility(View.VISIBLE);
                DriverBean driverInfo = orderBean.getDriverInfo();
                // 司机姓名
                String driverNameValue = driverInfo.getDriverName();
                
                if (TextUtils2.isBlank(driverNameValue)) {
                    // A blank name shows a fixed notice text in place of the name.
                    driverNameText.setText(" 该司机尚未注册超级货主");
                } else {
                    driverNameText.setText(TextUtils2.nullToEmpty(driverInfo.getDriverName()));
                }
                // 司机头像
                String headUrlValue = driverInfo.getDriverHeadUrl();
                if (TextUtils2.isBlank(headUrlValue)) {
                    driverImage.setImageResource(R.drawable.me_icon11);
                } else {
                    bitmapUtils.display(driverImage, headUrlValue, displayOptions);
                }
                // 司机星级
                try {
                    // A non-numeric star value throws NumberFormatException, which the empty catch
                    // absorbs, so the star images stay as they were. A value such as "3" lights
                    // the first three stars.
                    String starValue = driverInfo.getEvaluateStar();
                    if (!TextUtils2.isBlank(starValue)) {
                        int star = Integer.parseInt(starValue);
                        setStarRating(star);
                    }
                } catch (Exception e) {
                }
                
                truckNumText.setText(TextUtils2.nullToEmpty(driverInfo.getTruckNumber()));
                // A length that contains a digit gets the metre unit appended, so "4.2" with type
                // "T" gives "4.2米 T". A length without digits is shown as is. With no length at
                // all, the driver's mobile number fills this field instead.
                if (!TextUtils2.isBlank(driverInfo.getTruckLength())) {
                    if (AppUtils.containsDigit(TextUtils2.nullToEmpty(driverInfo.getTruckLength()))) {
                        truckTypeText.setText(TextUtils2.nullToEmpty(driverInfo.getTruckLength()) + "米" + " "
                            + TextUtils2.nullToEmpty(driverInfo.getTruckType()));
                    } else {
                        truckTypeText.setText(TextUtils2.nullToEmpty(driverInfo.getTruckLength()) + " "
                            + TextUtils2.nullToEmpty(driverInfo.getTruckType()));
                    }
                } else {
                    truckTypeText.setText(TextUtils2.nullToEmpty(driverInfo.getDriverMobile()));
                }
                // 电话
                driverCallButton.setOnClickListener(new DriverCallClickListener(this, driverInfo));
                // Both listeners are rebuilt with the current driverInfo on every refresh, so they
                // receive the latest driver bean.
                driverInfoLayout.setOnClickListener(new DriverDetailClickListener3(this, driverInfo));
                driverInfoLayout.setVisibility(View.VISIBLE);
                
            }
            // 订单信息
            OrderInfoBean orderInfoBean = orderBean.getOrderInfo();
            if (null != orderInfoBean) {
                // 出发地
                AddressModel senderModel = orderInfoBean.getSender();
                if (null != senderModel) {
                    // The area list needs at least three entries, otherwise the origin text is
                    // left unchanged. Equal neighbouring names are collapsed: ["A","A","B"] gives
                    // "A B ", ["A","B","B"] gives "A B ", and ["A","A","A"] gives "A ". The detail
                    // address is then appended.
                    List<String> sendList = senderModel.getAreaList();
                    if ((null != sendList) && (sendList.size() > 2)) {
                        String one = sendList.get(0);
                        String two = sendList.get(1);
                        String three = sendList.get(2);
                        String sendStr = "";
                        if (one.equals(two)) {
                            if (two.equals(three)) {
                                sendStr = two + " ";
                            } else {
                                sendStr = two + " " + three + " ";
                            }
                        } else {
                            if (two.equals(three)) {
                                sendStr = one + " " + two + " ";
                            } else {
                                sendStr = one + " " + two + " " + three + " ";
                            }
                        }
                        fromText.setText(sendStr + senderModel.getDetailAddress());
                    }
                    
                }
                // 目的地
                AddressModel receiverModel = orderInfoBean.getReceiver();
                if (null != receiverModel) {
                    // Applies the same three-level collapsing to the receiver's area list, and
                    // again needs more than two entries.
                    List<String> receiverList = receiverModel.getAreaList();
                    if ((null != receiverList) && (receiverList.size() > 2)) {
                        String one = receiverList.get(0);
                        String two = receiverList.get(1);
                        String three = receiverList.get(2);
                        String receiverStr = "";
                        if (one.equals(two)) {
                            if (two.equals(three)) {
                                receiverStr = two + " ";
                            } else {
                                receiverStr = two + " " + three + " ";
                            }
                        } else {
                            if (two.equals(three)) {
                                receiverStr = one + " " + two + " ";
                            } else {
                                receiverStr = one + " " + two + " " + three + " ";
                            }
                        }
                        toText.setText(receiverStr + receiverModel.getDetailAddress());
                    }
                }
                // 货物名称
                goodsText.setText(orderInfoBean.getProductName());
                // 重量或体积
                amountText.setText(orderInfoBean.getCount() + orderInfoBean.getUnit());
                // 司机期望报价
                String priceValue = orderInfoBean.getOrderPrice();
                // A price of "0" or blank means no price was set. For a status other than "1", the
                // field shows the talk-price string and hides the unit label. For status "1", the
                // field is left empty so the user can type a price. A real price is shown with the
                // cursor moved to its end.
                if (!"0".equals(priceValue) && !TextUtils2.isBlank(priceValue)) {
                    priceEditText.setText(orderInfoBean.getOrderPrice());
                    priceEditText.setSelection(orderInfoBean.getOrderPrice().toString().length());
                    moneyText.setVisibility(View.VISIBLE);
                    
                } else {
                    if (!"1".equals(orderStatusIdValue)) {
                        priceEditText.setText(R.string.talkprice);
                        moneyText.setVisibility(View.GONE);
                    } else {
                        priceEditText.setText("");
                        moneyText.setVisibility(View.VISIBLE);
                        
                    }
                    
                }
                // 车长车型
                if ("不限".equals(TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckType()))) {
                    // When the required type is the no-limit value, only the length is shown, with
                    // the metre unit if it contains a digit. Otherwise the type follows the
                    // length, so "6.8" and type "T" give "6.8米 T".
                    String truckLength = TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckLength());
                    if (AppUtils.containsDigit(truckLength)) {
                        requireTruckText.setText(orderInfoBean.getRequireTruckLength() + "米");
                    } else {
                        requireTruckText.setText(orderInfoBean.getRequireTruckLength());
                    }
                } else {
                    String truckLength = TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckLength());
                    if (AppUtils.containsDigit(truckLength)) {
                        requireTruckText.setText(orderInfoBean.getRequireTruckLength() + "米" + " "
                            + TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckType()));
                    } else {
                        requireTruckText.setText(orderInfoBean.getRequireTruckLength() + " "
                            + TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckType()));
                    }
                    
                }
                
            }
            // 订单状态
            orderStatusText.setText(orderBean.getOrderStatus());
            // The colour and dot are reset to the green style on each call. The pay-pending case
            // below switches them to yellow, and a later refresh must be able to switch them back.
            orderStatusText.setTextColor(getResources().getColor(R.color.order_detail_green));
            orderStatusDot.setImageDrawable(getResources().getDrawable(R.drawable.order_detail_status_dot1));
            // 订单编号
            orderIdText.setText(orderBean.getOrderId());
            // Dashes in the submit time become dots, so "a-b-c" is displayed as "a.b.c".
            String orderTime = orderBean.getSubmitOrderTime().replace("-", ".");
            orderTimeText.setText(orderTime);
            // 评价
            if ("4".equals(orderBean.getOrderStatusId())) {
                // For status "4" the button text follows the isEvaluated/isPayed pair. 0/0 shows
                // pay-and-evaluate, 0/1 shows evaluate, and 1/0 shows pay with the yellow pending
                // style. 1/1 hides the bar. The submit click uses the same table.
                submitLayout.setVisibility(View.VISIBLE);
                // 按钮判断
                if ("0".equals(orderBean.getIsEvaluated()) && "0".equals(orderBean.getIsPayed())) {
                    submitButton.setText(R.string.payandevaluate);
                } else if (("0".equals(orderBean.getIsEvaluated())) && ("1".equals(orderBean.getIsPayed()))) {
                    submitButton.setText(R.string.usingcar_evaluate);
                    orderStatusText.setText("待评价");
                } else if ("1".equals(orderBean.getIsEvaluated()) && "0".equals(orderBean.getIsPayed())) {
                    submitButton.setText(R.string.gotopay);
                    orderStatusText.setText("待付款");
                    orderStatusText.setTextColor(getResources().getColor(R.color.order_detail_yellow));
                    orderStatusDot.setImageDrawable(getResources().getDrawable(R.drawable.order_detail_status_dot2));
                    
                } else {
                    submitLayout.setVisibility(View.GONE);
                }
            }
            // 判断是否付款
            if ("1".equals(orderBean.getIsPayed())) {
                payLayout.setVisibility(View.VISIBLE);
                // 初始化默认不展开支付详情
                payDetailExpanded = false;
                if (null != orderBean.getPayInfo()) {
                    // 支付流水号
                    payNumberText.setText(TextUtils2.nullToEmpty(orderBean.getPayInfo().getTransactionId()));
                    // 支付时间
                    payTimeText.setText(TextUtils2.nullToEmpty(orderBean.getPayInfo().getPayTime()));
                    // 优惠券支付
                    String couponStr = orderBean.getPayInfo().getCouponAmount();
                    String payAmount = orderBean.getPayInfo().getPayAmount();
                    // Blank strings leave an amount at 0. Pay is parsed first, so if it fails to
                    // parse both values stay 0. If only the coupon fails, pay keeps its parsed
                    // value.
                    double couponAmount = 0, payAmountD = 0;
                    try {
                        if (!TextUtils2.isBlank(payAmount)) {
                            payAmountD = Double.parseDouble(payAmount);
                        }
                        if (!TextUtils2.isBlank(couponStr)) {
                            couponAmount = Double.parseDouble(couponStr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    double real = payAmountD;
                    // The coupon is subtracted only when isUseCoupon is "1". For example, pay "50"
                    // with coupon "10" gives 40.0, shown as "name,40.0元".
                    if ("1".equals(orderBean.getPayInfo().getIsUseCoupon())) {
                        real = payAmountD - couponAmount;
                    }
                    
                    // 保留两位小数
                    BigDecimal b = new BigDecimal(real);
                    double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    
                    if (Math.abs(f1) < 0.01) {
                        f1 = 0.00;
                    }
                    // The channel line is written only when getPayChannelName knows the code. An
                    // unknown code leaves whatever text the view already had.
                    if (!TextUtils2.isBlank(getPayChannelName(orderBean.getPayInfo().getPayChannel()))) {
                        payWayText.setText(getPayChannelName(orderBean.getPayInfo().getPayChannel()) + "," + ((f1 < 0.00) ? 0.00 : f1) + "元");
                    }
                    if (!TextUtils2.isBlank(orderBean.getPayInfo().getPayAmount())) {
                        payText.setText(TextUtils2.nullToEmpty(orderBean.getPayInfo().getPayAmount()) + "元");
                    }
                    // 支付金额
                    payMoneyText.setText(TextUtils2.nullToEmpty(orderBean.getPayInfo().getPayAmount()));
                    // 优惠卷使用信息
                    if (!"1".equals(orderBean.getPayInfo().getIsUseCoupon())) {
                        payWayIntroText.setVisibility(View.GONE);
                    } else {
                        payWayIntroText.setVisibility(View.VISIBLE);
                        String str = "使用" + TextUtils2.nullToEmpty(orderBean.getPayInfo().getCouponAmount()) + "元" + TextUtils2.nullToEmpty(orderBean.getPayInfo().getCouponType());
                        payWayIntroText.setText(str);
                    }
                    
                }
                
            } else {
                // Unpaid orders hide both the summary and the detail rows, so a detail section
                // opened earlier does not remain visible.
                payLayout.setVisibility(View.GONE);
                payDetailLayout.setVisibility(View.GONE);
                payDetailExpanded = false;// 初始化默认不展开支付详情
            }
            // 评价
            if ("1".equals(orderBean.getIsEvaluated())) {
                // A null or non-numeric value makes Float.parseFloat throw, and the empty catch
                // leaves the rating at 0. setIsIndicator makes the bar read-only, so the user
                // cannot change the shown rating.
                rankLayout.setVisibility(View.VISIBLE);
                String rankValue = orderBean.getOrderEvaluateStar();
                float rankFloat = 0;
                try {
                    rankFloat = Float.parseFloat(rankValue);
                } catch (Exception e) {
                }
                evaluateStarBar.setRating(rankFloat);
                evaluateStarBar.setIsIndicator(true);
                
            } else {
                rankLayout.setVisibility(View.GONE);
            }
            
        }
        
    }
    
    /**
     * 根据Code获取支付渠道名称.
     * 
     * @param code 编码
     * @return 支付渠道名称
     */
    private String getPayChannelName(String code) {
        // Maps channel codes "1" to "4" to display names. Any other code, including null, returns
        // an empty string, which the caller treats as blank.
        String cannelName = "";
        if ("1".equals(code)) {
            cannelName = "账户余额支付";
        } else if ("2".equals(code)) {
            cannelName = "微信支付";
        } else if ("3".equals(code)) {
            cannelName = "支付宝支付";
        } else if ("4".equals(code)) {
            cannelName = "超级贷支付";
        }
        return cannelName;
    }
    
    /**
     * 请求订单详情.
     * 
     * @param orderId 订单编号
     */
    private void requestOrderInfo(String orderId) {
        // Only the id is set on a fresh bean. fastjson omits null fields by default, so the body
        // carries the id plus any non-null defaults of OrderBean.
        OrderBean order = new OrderBean();
        order.setOrderId(orderId);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        // If serialization fails, the error is printed and the request is still sent without a
        // JSON body.
        try {
            String requestStr = JSON.toJSONString(order);
            params.setJsonBody(requestStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 显示加载
        showLoading();
        // 请求服务器
        ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/order/info", params, handler, "orderdetail");
        
    }
    
    /**
     * 取消订单.
     */
    private void cancelOrder() {
        // Builds the same id-only body as requestOrderInfo but sends it with the "ordercancel"
        // tag. Nothing on screen changes here apart from the loading indicator.
        OrderBean order = new OrderBean();
        order.setOrderId(orderId);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        try {
            String requestStr = JSON.toJSONString(order);
            params.setJsonBody(requestStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 显示加载
        showLoading();
        // 请求服务器
        ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/order/cancle", params, handler, "ordercancel");
        
    }
    
    /**
     * 提交订单更改后期望金额.
     */
    private void modifyPrice() {
        // The price is taken exactly as typed and kept in orderPrice, then sent with the id under
        // the "ordermodifyprice" tag.
        orderPrice = priceEditText.getText().toString();
        OrderBean order = new OrderBean();
        order.setOrderId(orderId);
        order.setOrderPrice(orderPrice);
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        try {
            String requestStr = JSON.toJSONString(order);
            params.setJsonBody(requestStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 显示加载
        showLoading();
        // 请求服务器
        ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/order/payment/change", params, handler, "ordermodifyprice");
        
    }
    
    /**
     * ViewUtils.inject in initView binds this method to the four listed ids. Any other id falls
     * through to default and does nothing.
     */
    @OnClick( { R.id.btn_cancel_order, R.id.layout_left_menu, R.id.btn_submit,
        R.id.ll_paydetail })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left_menu:// 返回键
                finish();
                break;
            case R.id.btn_cancel_order://取消订单
                cancelOrder();
                break;
            case R.id.btn_submit:
                // This branch runs only for status "1" when the typed price differs from the
                // stored one; a null stored price counts as "". For example, a stored "0" is shown
                // as an empty field. Leaving it empty compares "0" with "", so the branch is
                // entered, and the inner check just closes the screen instead of sending a change.
                if ((null != orderBean) && (null != orderBean.getOrderInfo())
                    && !TextUtils2.nullToEmpty(orderBean.getOrderInfo().getOrderPrice()).equals(priceEditText.getText().toString()) && "1".equals(orderBean.getOrderStatusId())) {// 判空后判断是否相等
                    if (("0".equals(orderBean.getOrderInfo().getOrderPrice())) && "".equals(priceEditText.getText().toString())) {
                        finish();
                    } else {
                        modifyPrice();
                    }
                } else {
                    // For status "4", clicks are routed by the same isEvaluated/isPayed table as
                    // the button label: 0/0 and 1/0 open payment, 0/1 opens evaluation, and 1/1
                    // does nothing. Other statuses, and an unchanged status-1 price, just close
                    // the screen.
                    if ((null != orderBean) && "4".equals(orderBean.getOrderStatusId())) {
                        // 按钮判断
                        if ("0".equals(orderBean.getIsEvaluated()) && "0".equals(orderBean.getIsPayed())) {
                            PayMoneyActivity.start4(context, orderBean);
                        } else if (("0".equals(orderBean.getIsEvaluated())) && ("1".equals(orderBean.getIsPayed()))) {
                            EvaluateDriverActivity.start(context, orderBean, "", ""
                                    , "");
                        } else if ("1".equals(orderBean.getIsEvaluated()) && "0".equals(orderBean.getIsPayed())) {
                            PayMoneyActivity.start4(context, orderBean);
                        }
                        
                    } else {
                        finish();
                    }
                }
                break;
            
            case R.id.ll_paydetail://展开支付详情
                // Flips payDetailExpanded and swaps the arrow icon to match, so the flag, the icon
                // and the detail visibility stay in step.
                if (!payDetailExpanded) {
                    payDetailExpanded = true;
                    payToggleIcon.setImageResource(R.drawable.order_detail_pay_button_u);
                    payDetailLayout.setVisibility(View.VISIBLE);
                    
                } else {
                    payDetailExpanded = false;
                    payToggleIcon.setImageResource(R.drawable.order_detail_pay_button);
                    payDetailLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        
    }
    
    /**
     * 设置司机星级图片.
     * 
     * @param star 星级
     */
    private void setStarRating(int star) {
        // Lights the first star images up to the given count and dims the rest. Values outside 0
        // to 5 change nothing, so the previous images remain.
        if (star == 0) {
            starImage1.setImageResource(R.drawable.driver_icon_star_normal);
            starImage2.setImageResource(R.drawable.driver_icon_star_normal);
            starImage3.setImageResource(R.drawable.driver_icon_star_normal);
            starImage4.setImageResource(R.drawable.driver_icon_star_normal);
            starImage5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (star == 1) {
            starImage1.setImageResource(R.drawable.driver_icon_star_click);
            starImage2.setImageResource(R.drawable.driver_icon_star_normal);
            starImage3.setImageResource(R.drawable.driver_icon_star_normal);
            starImage4.setImageResource(R.drawable.driver_icon_star_normal);
            starImage5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (star == 2) {
            starImage1.setImageResource(R.drawable.driver_icon_star_click);
            starImage2.setImageResource(R.drawable.driver_icon_star_click);
            starImage3.setImageResource(R.drawable.driver_icon_star_normal);
            starImage4.setImageResource(R.drawable.driver_icon_star_normal);
            starImage5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (star == 3) {
            starImage1.setImageResource(R.drawable.driver_icon_star_click);
            starImage2.setImageResource(R.drawable.driver_icon_star_click);
            starImage3.setImageResource(R.drawable.driver_icon_star_click);
            starImage4.setImageResource(R.drawable.driver_icon_star_normal);
            starImage5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (star == 4) {
            starImage1.setImageResource(R.drawable.driver_icon_star_click);
            starImage2.setImageResource(R.drawable.driver_icon_star_click);
            starImage3.setImageResource(R.drawable.driver_icon_star_click);
            starImage4.setImageResource(R.drawable.driver_icon_star_click);
            starImage5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (star == 5) {
            starImage1.setImageResource(R.drawable.driver_icon_star_click);
            starImage2.setImageResource(R.drawable.driver_icon_star_click);
            starImage3.setImageResource(R.drawable.driver_icon_star_click);
            starImage4.setImageResource(R.drawable.driver_icon_star_click);
            starImage5.setImageResource(R.drawable.driver_icon_star_click);
        }
    }
    
}
