/*
 * Runs the payment screen for one order: it shows the route, driver and price, collects an amount,
 * an optional coupon and a payment channel, and hands the payment to OrderPayPresenter, which
 * answers through the OrderPayView and UserInfoView callbacks below. initView reads the OrderBean
 * from the intent and fetches the order detail if it is missing. showOrderInfo then fills the
 * views, computes totalAmount, reloads account data from the cached "userjson" preference and asks
 * for the best coupon. The pay button validates the amount, ignores repeated taps and branches on
 * payChannel. WeChat goes through wxPay and then returnToWXPay, Alipay goes through a background
 * thread and then returnToAlipay, and balance or credit payments open AlertPasswordActivity, whose
 * PasswordEvent triggers pay() and ends in returnToPayDetail. EventBus is registered in initView
 * and unregistered in onDestroy, and several flows share lastPayClickTime as a tap guard.
 */
package com.elrovo.supershiper.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.crypto.RsaSigner;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.adapter.CouponAdapter;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.CloseAuthEvent;
import com.elrovo.supershiper.bean.eventbean.CloseEvent;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.bean.eventbean.MessageActivityEvent;
import com.elrovo.supershiper.bean.eventbean.PasswordCloseEvent;
import com.elrovo.supershiper.bean.eventbean.PasswordEvent;
import com.elrovo.supershiper.bean.eventbean.PayRechargeEvent;
import com.elrovo.supershiper.bean.eventbean.TransportMessageEvent;
import com.elrovo.supershiper.bean.eventbean.WXPayCloseEvent;
import com.elrovo.supershiper.bean.querybean.QueryBaseModel;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryOrderPay;
import com.elrovo.supershiper.mvp.domain.inner.AliPayBean;
import com.elrovo.supershiper.mvp.domain.inner.CouponBean;
import com.elrovo.supershiper.mvp.domain.inner.CouponListBean;
import com.elrovo.supershiper.mvp.domain.inner.OrderPayBean;
import com.elrovo.supershiper.mvp.domain.inner.WexinPayBean;
import com.elrovo.supershiper.mvp.presenter.OrderPayPresenter;
import com.elrovo.supershiper.mvp.presenter.UserInfoPresenter;
import com.elrovo.supershiper.mvp.view.OrderPayView;
import com.elrovo.supershiper.mvp.view.UserInfoView;
import com.elrovo.supershiper.ui.AlertPasswordActivity;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.ConfirmDialogBuilder;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.ConfirmCallback;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class PayMoneyActivity extends IBaseActivity implements OrderPayView, UserInfoView {

    /**
     * Packs the order as a Serializable extra under "orderBean", the same key initView reads back;
     * if the order is null, initView skips all order display.
     */
    public static void start4(Context context, OrderBean orderBean) {
        Intent intent = new Intent(context, PayMoneyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderBean", orderBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @ViewInject(R.id.rl_parent)
    private RelativeLayout parentLayout;

    @ViewInject(R.id.rl_noInfo)
    RelativeLayout noInfoLayout;

    @ViewInject(R.id.paymoney_header)
    private HeaderLayout header;

    @ViewInject(R.id.iv_driver_header)
    private CircleImageView driverHeader;

    @ViewInject(R.id.tv_driver_name)
    private TextView driverNameView;

    @ViewInject(R.id.tv_order_from_province)
    private TextView fromProvinceView;

    @ViewInject(R.id.tv_order_to_province)
    private TextView toProvinceView;

    @ViewInject(R.id.tv_order_note)
    private TextView noteView;

    @ViewInject(R.id.tv_order_money)
    private TextView moneyView;

    /**
     * The only source of the payment amount: OnClick, getPayAmount, getInputAmount, showOrderInfo
     * and returnToCouponByAmount all read its raw text.
     */
    @ViewInject(R.id.et_money)
    EditText moneyInput;

    @ViewInject(R.id.et_talk)
    private EditText messageInput;

    /**
     * Shows "总计" followed by totalAmount, which is the amount after the coupon deduction, not the
     * raw input.
     */
    @ViewInject(R.id.bt_total_money)
    Button totalMoneyButton;

    @ViewInject(R.id.rl_super_pay)
    private RelativeLayout superPayLayout;

    @ViewInject(R.id.iv_super_pay_rd)
    private ImageView superPayRadio;

    @ViewInject(R.id.tv_super_pay_hint)
    private TextView superPayHint;

    @ViewInject(R.id.iv_account_pay_rd)
    private ImageView accountPayRadio;

    @ViewInject(R.id.tv_account_pay_hint)
    private TextView accountPayHint;

    @ViewInject(R.id.iv_weixin_pay_rd)
    private ImageView weixinPayRadio;

    @ViewInject(R.id.iv_alipay_pay_rd)
    private ImageView alipayRadio;

    @ViewInject(R.id.line1)
    private View dividerLine;

    @ViewInject(R.id.tv_coupon)
    TextView couponView;


    /**
     * Set in refreshAccountInfo and false only when the cached user's HasSetTransactionPassword is
     * "0"; if refreshAccountInfo throws before that point, the previous value (initially false)
     * stays.
     */
    private boolean hasPayPassword = false;
    OrderBean orderBean; // 运单消息
    /*获取账户信息*/
    private UserInfoPresenter userInfoPresenter;
    /**
     * Both amounts are kept as strings and parsed only when paying; a blank or non-numeric value
     * leaves chargeMoney at 0, so any positive total then counts as insufficient.
     */
    private String canUseAmount;    // 可用额度
    private String accountAmount;   // 账户余额
    /**
     * "1" is account balance (the default), "2" WeChat, "3" Alipay and "4" credit, as set by the
     * radio rows in OnClick; the presenter reads it through getPayChannel.
     */
    private String payChannel = "1";
    /**
     * Filled by the PasswordEvent handler immediately before orderPayPresenter.pay(), which reads
     * it back through getTransactionPassword.
     */
    private String transactionPassword = "";
    OrderPayPresenter orderPayPresenter;
    /**
     * The raw input amount before any coupon, parsed in OnClick; if parsing fails it keeps its
     * previous value, and it is what PayDetailActivity receives.
     */
    double payAmount = 0.0;
    /**
     * Set by returnToCouponByAmount and cleared there when no coupon is returned; getCouponId
     * turns it into the id sent with the payment.
     */
    CouponBean selectedCoupon;
    private String inputAmount;
    /**
     * Input minus coupon, rounded half-up to 2 decimals and clamped at 0; balance and credit
     * checks and the password screen use this value, not payAmount.
     */
    double totalAmount = 0.0;
    private String orderPrice;
    Context context;
    /**
     * Created during field initialisation with this activity as context, so it exists before
     * initView registers the app.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * One request object reused for every WeChat attempt; returnToWXPay overwrites all of its
     * fields before each sendReq.
     */
    private PayReq payReq;
    /**
     * When true, showFailError shows the payment-failure confirm dialog instead of the plain error
     * message, then clears it.
     */
    private boolean payFailed = false;
    private String orderId;
    /**
     * Timestamp guard for the pay button; 0 means the next tap goes through, which is why every
     * path that ends without starting a payment resets it to 0.
     */
    long lastPayClickTime = 0;

    @Override
    protected void initView() {
        // setContentView must run before ViewUtils.inject, otherwise the @ViewInject fields cannot
        // be resolved and stay null.
        setContentView(R.layout.pay_money_layout);

        context = this;
        ViewUtils.inject(this);
        orderPayPresenter = new OrderPayPresenter(this);
        userInfoPresenter = new UserInfoPresenter(this);

        Bundle bundle = getIntent().getExtras();
        orderBean = (OrderBean) bundle.getSerializable("orderBean");
        // Without an order nothing is displayed, but user info is still loaded below.
        if (orderBean != null) {
            // An order without detail is completed from the server by id; the answer comes back
            // through returnOrderDetail into showOrderInfo. A blank id means no request is made.
            if (orderBean.getOrderInfo() == null) {
                if (TextUtils2.isBlank(orderBean.getOrderId())) {
                    /*不做处理.*/
                } else {
                    orderId = orderBean.getOrderId();
                    orderPayPresenter.getOrderInfo(TextUtils2.nullToEmpty(orderBean.getOrderId()));
                }
            }
            // The right "evaluate" header button is shown unless isEvaluated is exactly "1"; blank
            // and every other value take the two-button header.
            String isEvaluated = orderBean.getIsEvaluated();
            if (TextUtils2.isBlank(isEvaluated)) {
                header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
                header.setLeftImageButton(getString(R.string.paymoney), R.drawable.order_back,
                        headerLeftListener);
                header.setRightImageButton(getString(R.string.usingcar_evaluate),
                        R.drawable.button_green_small_selector, headerRightListener);
            } else {
                if ("1".equals(isEvaluated)) {
                    header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
                    header.setLeftImageButton(getString(R.string.paymoney), R.drawable.order_back,
                            headerLeftListener);
                } else {
                    header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
                    header.setLeftImageButton(getString(R.string.paymoney), R.drawable.order_back,
                            headerLeftListener);
                    header.setRightImageButton(getString(R.string.usingcar_evaluate),
                            R.drawable.button_green_small_selector, headerRightListener);
                }
            }
            // Runs even when the detail is still missing: the views are then left alone, and only
            // the total, the account info and the coupon lookup are refreshed from the current
            // input.
            showOrderInfo(orderBean);
        }
        // Registered before the user-info request so that events posted while it is pending reach
        // the handlers below.
        EventBusHelper.register(this);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        payReq = new PayReq();
        // The answer arrives in returnUserInfo, which caches it as "userjson" and calls
        // refreshAccountInfo.
        userInfoPresenter.getUserInfo();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so a finished screen no longer receives payment
        // events.
        EventBusHelper.unregister(this);
    }

    /**
     * Stores the entered password for getTransactionPassword and starts the balance or credit
     * payment; the presenter then pulls the amount, channel, coupon and message through the
     * getters.
     */
    public void onEventMainThread(PasswordEvent event) {
        LogUtils.log("IBaseActivity", "getPassword");
        this.transactionPassword = event.getTransactionPassword();
        orderPayPresenter.pay();
    }

    public void onEventMainThread(CloseEvent event) {
        finish();
    }

    public void onEventMainThread(WXPayCloseEvent event) {
        finish();
    }

    public void onEventMainThread(PayRechargeEvent event) {
        userInfoPresenter.getUserInfo();
    }

    public void onEventMainThread(CloseAuthEvent event) {
        // Reopens password entry with the current post-coupon total, the same way the pay button
        // does.
        AlertPasswordActivity.start(context, totalAmount + "", "pay");
    }

    public void onEventMainThread(PasswordCloseEvent event) {
        // Clears the tap guard so that after the password screen closes the pay button responds at
        // once.
        lastPayClickTime = 0;
    }

    public void onEventMainThread(FreshEvent event) {
        // Hides the evaluate button and reloads the order, which comes back through
        // returnOrderDetail and redraws the screen.
        header.setRightImageButtonVisible(false);
        orderPayPresenter.getOrderInfo(TextUtils2.nullToEmpty(orderBean.getOrderId()));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initListeners() {
        // Both listeners receive this activity and are attached to the amount field.
        AmountTextWatcher amountTextWatcher = new AmountTextWatcher(this);
        moneyInput.addTextChangedListener(amountTextWatcher);
        moneyInput.setOnFocusChangeListener(new AmountFocusListener(this));
    }


    /**
     * Updates the stored order only for a non-null argument, so a null refresh keeps the previous
     * order but skips all view updates.
     */
    private void showOrderInfo(OrderBean orderBean) {
        if (orderBean != null) {
            this.orderBean = orderBean;
        }
        OrderInfoBean orderInfoBean = orderBean == null ? null : orderBean.getOrderInfo();
        if (orderBean != null && orderInfoBean != null) {
            AddressModel fromAddress = orderInfoBean.getSender();
            if (fromAddress != null) {
                List<String> fromAreaList = fromAddress.getAreaList();
                // The area list needs at least three entries (province, city, district); shorter
                // lists leave the route text unchanged.
                if (fromAreaList != null && fromAreaList.size() > 2) {
                    String fromProvince = fromAreaList.get(0);
                    String fromCity = fromAreaList.get(1);
                    String fromArea = fromAreaList.get(2);
                    // Collapses repeated levels. For example, ["广东","深圳","南山"] shows "广东  深圳",
                    // ["北京","北京","朝阳"] shows "北京  朝阳", and three equal entries show a single name.
                    if (fromProvince.equals(fromCity)) {
                        if (fromCity.equals(fromArea)) {
                            fromProvinceView.setText(fromCity);
                        } else {
                            fromProvinceView.setText(fromCity + "  " + fromArea);
                        }
                    } else {
                        fromProvinceView.setText(fromProvince + "  " + fromCity);
                    }
                }
            }

            AddressModel toAddress = orderInfoBean.getReceiver();
            if (toAddress != null) {
                List<String> toAreaList = toAddress.getAreaList();
                if (toAreaList != null && toAreaList.size() > 2) {
                    String toProvince = toAreaList.get(0);
                    String toCity = toAreaList.get(1);
                    String toArea = toAreaList.get(2);
                    // Same collapsing rule as the sender address, applied to the receiver.
                    if (toProvince.equals(toCity)) {
                        if (toCity.equals(toArea)) {
                            toProvinceView.setText(toCity);
                        } else {
                            toProvinceView.setText(toCity + "  " + toArea);
                        }
                    } else {
                        toProvinceView.setText(toProvince + "  " + toCity);
                    }
                }
            }

            DriverBean driverBean = orderBean.getDriverInfo();
            if (driverBean != null) {
                String imageUrl = driverBean.getDriverHeadUrl();
                if (!TextUtils2.isBlank(imageUrl)) {
                    BitmapUtils bitmapUtils = new BitmapUtils(context);
                    BitmapDisplayConfig config = new BitmapDisplayConfig();
                    config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
                    config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
                    bitmapUtils.display(driverHeader, imageUrl, config);
                }
                String driverName = driverBean.getDriverName();
                if (!TextUtils2.isBlank(driverName)) {
                    driverNameView.setText(driverName);
                }
            }
            noteView.setText(orderInfoBean.getProductName());

            // A price of "0" or blank means a negotiated price: the label shows the talkprice
            // text, the input is emptied and orderPrice becomes "".
            if ("0".equals(orderInfoBean.getOrderPrice())
                    || TextUtils2.isBlank(orderInfoBean.getOrderPrice())) {
                moneyView.setText(R.string.talkprice);
                moneyInput.setText("");
                moneyInput.setGravity(Gravity.RIGHT);
                orderPrice = "";
            } else {
                moneyView.setText(orderInfoBean.getOrderPrice() + "元");
                moneyInput.setText(orderInfoBean.getOrderPrice());
                moneyInput.setGravity(Gravity.RIGHT);
                orderPrice = orderInfoBean.getOrderPrice();
            }
        }
        // Recomputes the total from whatever is now in the input, rounded half-up to 2 decimals;
        // for example "99.999" gives 100.0.
        String money = moneyInput.getText().toString();
        if (!TextUtils2.isBlank(money)) {
            double dMoney = Double.parseDouble(money);
            BigDecimal bigDecimal = new BigDecimal(dMoney);
            dMoney = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            // An amount of 10,000,000 or more returns at once, leaving totalAmount and the total
            // label unchanged and skipping the account refresh and the coupon lookup.
            if (dMoney >= 1E07) { // 金额超过最大数
                return;
            } else {
                totalAmount = dMoney;
            }
        } else {
            totalAmount = 0.0;
        }

        if (totalAmount < 0.0) {
            totalAmount = 0.0;
        }

        // For example, a total of 100.0 is shown as "总计： 100.0元".
        SpannableString stringMoney = new SpannableString("总计： " + totalAmount + "元");
        totalMoneyButton.setText(stringMoney);

        refreshAccountInfo();
        // The best coupon for this amount comes back through returnToCouponByAmount, which
        // subtracts it and redraws the total.
        orderPayPresenter.getCouponByAmount();
    }

    /**
     * Reads the user from the cached "userjson" preference, not from the server. Any exception
     * while parsing or reading it is caught and printed, so fields and views set before the
     * failure keep their new values and the rest keep their old ones.
     */
    private void refreshAccountInfo() {
        try {
            String userJson = PrefsUtils.getString("userjson", "");
            UserBean userBean = JSON.parseObject(userJson, UserBean.class);
            canUseAmount = userBean.getCanUseAmount();
            accountAmount = userBean.getAccountAmount();
            String isShowLoan = userBean.getIsShowLoan();
            String isAgreeLoan = userBean.getIsAgreeLoan();
            // The credit row is visible only when both isShowLoan and isAgreeLoan are exactly "1";
            // otherwise it is hidden together with its divider.
            if (TextUtils2.isBlank(isShowLoan) || !"1".equals(isShowLoan)) { // 不显示授信
                superPayLayout.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);
            } else {
                if (TextUtils2.isBlank(isAgreeLoan) || !"1".equals(isAgreeLoan)) { // 未签协议
                    superPayLayout.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);
                } else {
                    superPayLayout.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                    if (!TextUtils2.isBlank(canUseAmount)) {
                        superPayHint.setText("可用额度" + canUseAmount + "元");
                    }
                }
            }
            if (!TextUtils2.isBlank(accountAmount)) {
                accountPayHint.setText("余额" + accountAmount + "元");
            }
            if ("0".equals(userBean.getHasSetTransactionPassword())) {
                hasPayPassword = false;
            } else {
                hasPayPassword = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Clears the tap guard when the screen comes back, for example from the WeChat app or the
        // password screen.
        lastPayClickTime = 0;
        super.onResume();
    }

    /**
     * One handler serves the coupon row, the four channel rows and the pay button.
     */
    @OnClick({R.id.rl_super_pay, R.id.rl_account_pay, R.id.rl_weixin_pay, R.id.rl_alipay_pay,
            R.id.bt_pay, R.id.rl_coupon})
    public void OnClick(View view) {
        // Stays 0 if the balance or credit string cannot be parsed, which makes any positive total
        // fail the sufficiency check.
        double chargeMoney = 0.0d;
        switch (view.getId()) {
            case R.id.rl_coupon: // 选择优惠券
                // The coupon list is only opened for an amount that passes the same checks as the
                // pay button.
                inputAmount = moneyInput.getText().toString();
                try {
                    payAmount = Double.parseDouble(inputAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils2.isBlank(inputAmount)) {
                    showMessageDialog("请输入付款金额!");
                    break;
                }
                if (".".equals(inputAmount)) {
                    showToast("请填写正确的转账金额!");
                    break;
                }

                if (Double.parseDouble(inputAmount) <= 0.0d) {
                    showToast("付款金额不能为0!");
                    break;
                }

                // Accepts an integer part of "0" or 1 to 7 digits without a leading zero, plus an
                // optional 1 or 2 decimals. "0.5" and "1234567.89" pass, while "012", "12.345" and
                // "12345678" are rejected.
                if (!inputAmount.matches("^(([1-9]\\d{0,6})|(0))(\\.\\d{1,2})?$")) {
                    showMessageDialog("请输入正确的金额!");
                    break;
                }
                // The list comes back through returnToCouponList, which opens the coupon popup.
                orderPayPresenter.initCouponList();
                lastPayClickTime = 0;
                break;
            case R.id.rl_super_pay: // 超人支付
                // The four channel rows act as a radio group: each shows only its own tick, sets
                // payChannel and clears the tap guard.
                superPayRadio.setVisibility(View.VISIBLE);
                accountPayRadio.setVisibility(View.GONE);
                weixinPayRadio.setVisibility(View.GONE);
                alipayRadio.setVisibility(View.GONE);
                payChannel = "4";
                lastPayClickTime = 0;
                break;
            case R.id.rl_account_pay: // 余额支付
                superPayRadio.setVisibility(View.GONE);
                accountPayRadio.setVisibility(View.VISIBLE);
                weixinPayRadio.setVisibility(View.GONE);
                alipayRadio.setVisibility(View.GONE);
                payChannel = "1";
                lastPayClickTime = 0;
                break;
            case R.id.rl_weixin_pay: // 微信支付
                superPayRadio.setVisibility(View.GONE);
                accountPayRadio.setVisibility(View.GONE);
                weixinPayRadio.setVisibility(View.VISIBLE);
                alipayRadio.setVisibility(View.GONE);
                payChannel = "2";
                lastPayClickTime = 0;
                break;
            case R.id.rl_alipay_pay: // 支付宝支付
                superPayRadio.setVisibility(View.GONE);
                accountPayRadio.setVisibility(View.GONE);
                weixinPayRadio.setVisibility(View.GONE);
                alipayRadio.setVisibility(View.VISIBLE);
                payChannel = "3";
                lastPayClickTime = 0;
                break;
            case R.id.bt_pay:
                moneyInput.setGravity(Gravity.RIGHT);
                inputAmount = moneyInput.getText().toString();
                try {
                    payAmount = Double.parseDouble(inputAmount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils2.isBlank(inputAmount)) {
                    showMessageDialog("请输入付款金额!");
                    break;
                }
                if (".".equals(inputAmount)) {
                    showToast("请填写正确的转账金额!");
                    break;
                }

                if (Double.parseDouble(inputAmount) <= 0.0d) {
                    showToast("付款金额不能为0!");
                    break;
                }

                if (!inputAmount.matches("^(([1-9]\\d{0,6})|(0))(\\.\\d{1,2})?$")) {
                    showMessageDialog("请输入正确的金额!");
                    break;
                }

                // A tap within 3000 ms of the last recorded tap is dropped and also moves the
                // stamp forward, so rapid tapping stays blocked. For example, taps at 0 and 2000
                // ms, then 4500 ms, are all held off until 3 s pass with no tap.
                LogUtils.log("IBaseActivity", "点击去还款：payTime：" + lastPayClickTime + " currentTime:" + System.currentTimeMillis());
                if ((System.currentTimeMillis() - lastPayClickTime) < 3000) {
                    lastPayClickTime = System.currentTimeMillis();
                    LogUtils.log("IBaseActivity", "被阻截了");
                    break;
                }
                lastPayClickTime = System.currentTimeMillis();
                LogUtils.log("IBaseActivity", "马上还款");
                // WeChat needs the app installed and a supported API before the presenter is asked
                // for a prepay order, which comes back through returnToWXPay; the guard stays set
                // while that request is pending.
                if ("2".equals(payChannel)) {    // 不使用账户支付
                    if (!wxApi.isWXAppInstalled()) {
                        showMessageDialog("您尚未安装微信，请先安装");
                        lastPayClickTime = 0;
                        break;
                    }

                    if (!wxApi.isWXAppSupportAPI()) {
                        showMessageDialog("您安装的微信版本太旧了，请下载最新的");
                        lastPayClickTime = 0;
                        break;
                    }
                    orderPayPresenter.wxPay();
                    break;
                } else if ("3".equals(payChannel)) {
                    // The Alipay path also keeps the guard set and continues on a background
                    // thread.
                    payWithAlipay();
                    break;
                } else if ("1".equals(payChannel)) {
                    // The balance is compared with totalAmount (after the coupon). If it is short,
                    // a confirm dialog offers recharge and the flow stops.
                    try {
                        chargeMoney = Double.parseDouble(accountAmount);
                    } catch (Exception e) {
                    }
                    if (totalAmount > chargeMoney) {
                        showConfirmDialog(R.string.transfernotenoughmoney, R.string.repaymentcancel,
                                R.string.gotorecharge, R.color.font2, R.color.text_data_fontcolor);
                        lastPayClickTime = 0;
                        break;
                    }
                } else if ("4".equals(payChannel)) {
                    // For credit, the available limit is compared with the post-coupon total, and
                    // a shortfall only shows a message.
                    try {
                        chargeMoney = Double.parseDouble(canUseAmount);
                    } catch (Exception e) {
                    }
                    if (totalAmount > chargeMoney) {
                        showMessageDialog("可用额度不足!");
                        lastPayClickTime = 0;
                        break;
                    }
                }
                // Without a transaction password the user is asked to set one first; balance and
                // credit payments both need it, while WeChat and Alipay broke out earlier.
                if (!hasPayPassword) {
                    lastPayClickTime = 0;
                    try {
                        new ConfirmDialogBuilder(context)
                                .setTitle(getResources().getString(R.string.pop_pay_set_password))
                                .setLeftButton("取消", new DismissDialogListener(this))
                                .setRightButton("去设置", new PasswordSettingDialogListener(this)).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Cleared before leaving so the guard does not block when the user returns; the
                // password screen later posts PasswordEvent, which calls pay().
                lastPayClickTime = 0;
                AlertPasswordActivity.start(context, totalAmount + "", "pay");
                break;
        }
    }


    /**
     * Both header listeners are built during field initialisation, before initView hands them to
     * the header.
     */
    private HeaderClickListener headerLeftListener = new GiveUpPayClickListener(this);

    private ConfirmCallback headerRightListener = new EvaluateDriverClickListener(this);

    @Override
    public String getOrderId() {
        // Requires orderBean to be non-null.
        return orderBean.getOrderId();
    }

    @Override
    public String getTransactionPassword() {
        return transactionPassword;
    }

    @Override
    public String getPayAmount() {
        // Returns the raw input text before the coupon; the coupon travels separately through
        // getCouponId.
        inputAmount = moneyInput.getText().toString();
        return inputAmount;
    }

    @Override
    public String getMessage() {
        return messageInput.getText().toString();
    }

    @Override
    public String getCouponId() {
        // Returns "" both when no coupon is selected and for the "0" placeholder that
        // showCouponPopup inserts as "不使用优惠券"; otherwise it returns the coupon's own id.
        return selectedCoupon == null ? "" : ("0".equals(selectedCoupon.getCouponId())) ? "" : selectedCoupon.getCouponId();
    }

    @Override
    public String getPayChannel() {
        return payChannel;
    }

    @Override
    public String getTransactionId() {
        // Reads the transaction id that returnToWXPay or returnToAlipay saved, so it holds the
        // most recent third-party attempt.
        return PrefsUtils.getString("transactionid", "");
    }

    @Override
    public void showProgress() {
        this.showLoading();
    }

    @Override
    public void closeProgress() {
        this.hideLoading();
    }

    @Override
    public void showNetworkError() {
        // Dialog creation failures are caught and printed, so a network error never escapes this
        // callback.
        try {
            new MessageDialogBuilder(context).setTitle("提示").setMessage(getResources().getString(R.string.networktip))
                    .setButton("确认", new DismissMessageDialogListener(this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFailError(String error) {
        try {
            if (payFailed) { // 支付失败
                showConfirmDialog(R.string.payfailure, R.string.otherpaytype, R.string.repaymentcancel,
                        R.color.text_data_fontcolor, R.color.font2);
                payFailed = false;
            } else {
                new MessageDialogBuilder(context).setTitle("提示").setMessage(error)
                        .setButton("确认", new DismissWarningDialogListener(this)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void returnToLogin() {
        // Clears the stored token, starts LoginActivity and then calls ActivityStack.exitApp with
        // this context.
        PrefsUtils.putString2("token", "");
        LoginActivity.start(context);
        ActivityStack.getInstance().exitApp(context);
    }

    @Override
    public void returnToPayDetail(QueryOrderPay queryOrderPay) {
        // Only the "fail" and "success" statuses are handled; a null result or any other status
        // leaves the screen as it is.
        LogUtils.log("IBaseActivity", String.valueOf(queryOrderPay));
        if (queryOrderPay != null) {
            if ("fail".equals(queryOrderPay.getStatus())) { // 支付失败
                showConfirmDialog(R.string.payfailure, R.string.otherpaytype, R.string.repaymentcancel,
                        R.color.text_data_fontcolor, R.color.font2);
                payFailed = false;
            } else if ("success".equals(queryOrderPay.getStatus())) { // 支付成功
                payFailed = false;
                // Passes payAmount, the pre-coupon input, together with the result. The two events
                // are posted, user info is refreshed and then the screen closes.
                PayDetailActivity.start(context, queryOrderPay.getResult(), orderBean, payAmount);
                EventBusHelper.post(new TransportMessageEvent());
                EventBusHelper.post(new MessageActivityEvent());
                userInfoPresenter.getUserInfo();
                finish();
            }
        }
    }

    @Override
    public void returnToWXPay(WexinPayBean wexinPayBean) {
        LogUtils.log("IBaseActivity", wexinPayBean.toString());
        // A blank payTime means the order is still unpaid, so a WeChat PayReq is built from the
        // server fields; a non-blank payTime means it is already paid and the screen goes straight
        // to the detail.
        if (TextUtils2.isBlank(wexinPayBean.getPayTime())) {
            payReq.appId = wexinPayBean.getOpenId();
            payReq.partnerId = wexinPayBean.getPartnerId();
            payReq.prepayId = wexinPayBean.getPrepayId();
            payReq.packageValue = wexinPayBean.getPackage2();
            payReq.nonceStr = wexinPayBean.getNonceStr();
            payReq.timeStamp = wexinPayBean.getTimeStamp();
            payReq.sign = wexinPayBean.getSign();

            // Saves the transaction id, the type, the typed amount and the order JSON in
            // preferences; getTransactionId reads the id back.
            PrefsUtils.putString2("transactionid", wexinPayBean.getTransactionId());
            PrefsUtils.putString2("wechat_type", "1"); // 微信支付
            PrefsUtils.putString2("wxmoney", inputAmount);
            PrefsUtils.putString2("orderbean", JSON.toJSONString(orderBean));

            // Registers with the app id returned by the server right before sending, so the
            // request goes out under that id.
            wxApi.registerApp(wexinPayBean.getOpenId());
            wxApi.sendReq(payReq);
        } else {
            // For an already-paid order, the detail screen is built locally from the transaction
            // id and pay time, with no further query.
            OrderPayBean orderPayBean = new OrderPayBean();
            orderPayBean.setTransactionId(wexinPayBean.getTransactionId());
            orderPayBean.setPayTime(wexinPayBean.getPayTime());

            EventBusHelper.post(new TransportMessageEvent());
            EventBusHelper.post(new MessageActivityEvent());
            PayDetailActivity.start(context, orderPayBean, orderBean, payAmount);
            finish();
        }
    }

    /**
     * 弹出优惠券
     */
    private void showCouponPopup(List<CouponListBean> couponList) {
        View view = LayoutInflater.from(context).inflate(R.layout.vw_choose_coupond, null);
        ListView couponListView = (ListView) view.findViewById(R.id.lv_coupon);
        RelativeLayout chooseCoupon = (RelativeLayout) view.findViewById(R.id.rl_choosecoupon);
        RelativeLayout popuLayout = (RelativeLayout) view.findViewById(R.id.layout_left_menu);
        RelativeLayout headerLayout = (RelativeLayout) view.findViewById(R.id.layout_title_bar);
        RelativeLayout noDataLayout = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        ImageView noDataImage = (ImageView) view.findViewById(R.id.iv_no_data);
        TextView noDataTip = (TextView) view.findViewById(R.id.tv_no_data);

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The colour's alpha byte is zero, so the background is fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        popuLayout.setOnClickListener(new PopupCloseClickListener(this, popupWindow));
        headerLayout.setOnClickListener(new NoOpClickListener(this));
        chooseCoupon.setOnClickListener(new PopupDismissButtonListener(this, popupWindow));

        // Half the screen height in pixels caps the popup content; 54 pixels are subtracted for
        // the title area.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = (int) (dm.heightPixels * 0.5);

        if (couponList != null && couponList.size() > 0) {  // 有优惠券
            couponListView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            // Inserts a "no coupon" entry with id "0" at the top of the caller's list, which
            // changes that list; getCouponId maps this id back to "".
            CouponListBean couponListBean = new CouponListBean();
            couponListBean.setCouponId("0");
            couponListBean.setCouponType("不使用优惠券");
            couponList.add(0, couponListBean);

            CouponAdapter couponAdapter = new CouponAdapter(context, couponList);
            couponAdapter.setSelectedCoupon(selectedCoupon);
            couponListView.setAdapter(couponAdapter);
            // For example, on a 1920-pixel screen the cap is 960. A list measuring 500 gets 500,
            // while one measuring 1000 gets 960 minus 54, which is 906.
            if ((measureListHeight(couponListView) + 54) < screenHeight) {
                setListHeight(couponListView, measureListHeight(couponListView));
            } else {
                setListHeight(couponListView, screenHeight - 54);
            }
            couponListView.setOnItemClickListener(new CouponItemClickListener(this, couponList, couponAdapter, popupWindow));
        } else { // 无优惠券
            couponListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            // Without coupons, the empty-state layout takes the same capped height and its margins
            // are zeroed.
            ViewGroup.LayoutParams params = noDataLayout.getLayoutParams();
            params.height = screenHeight - 54;
            ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
            noDataLayout.setLayoutParams(params);
        }
    }

    @Override
    public void returnToCouponList(List<CouponListBean> couponList) {
        // Fades in the overlay layout before the popup opens.
        Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
        noInfoLayout.setVisibility(View.VISIBLE);
        noInfoLayout.startAnimation(alphaAnimation);

        showCouponPopup(couponList);
    }

    /**
     * Total = input minus coupon, rounded half-up to 2 decimals and clamped at 0. For example,
     * input "100" with coupon "15" gives 85.0, while a coupon of "150" gives 0.
     */
    @Override
    public void returnToCouponByAmount(CouponBean couponBean) {
        if (couponBean != null) {
            selectedCoupon = couponBean;
            String couponStr = couponBean.getCouponAmount();
            String fee = moneyInput.getText().toString();
            double dFee = 0.0;
            double dCoupon = 0.0;
            // If either parse throws, the values already set stay and the rest stay 0; for
            // instance, an unparsable fee leaves both at 0 and the total becomes 0.
            try {
                if (!TextUtils2.isBlank(fee)) {
                    dFee = Double.parseDouble(fee);
                } else {
                    dFee = 0.0;
                }

                if (!TextUtils2.isBlank(couponStr)) {
                    couponView.setText(couponStr + "元优惠券");
                    dCoupon = Double.parseDouble(couponStr);
                } else {
                    couponView.setText("暂无优惠券");
                    dCoupon = 0.0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            totalAmount = dFee - dCoupon;
            BigDecimal bigDecimal = new BigDecimal(totalAmount);
            totalAmount = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (totalAmount < 0.0) {
                totalAmount = 0;
            }
            SpannableString stringMoney = new SpannableString("总计： " + totalAmount + "元");
            totalMoneyButton.setText(stringMoney);
        } else {
            // With no coupon the selection is cleared, but totalAmount and the total label keep
            // their previous values.
            selectedCoupon = null;
            couponView.setText("暂无优惠券");
        }
    }

    /**
     * 测量listView中所有子条目的总高度
     */
    private int measureListHeight(ListView listView) {
        int totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // 测量子条目的宽高
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            return totalHeight
                    + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        }
        return totalHeight;
    }

    /**
     * 设置ListView的高度
     */
    private void setListHeight(ListView gridview, int height) {
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        params.height = height; // 设置高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
        gridview.setLayoutParams(params);
    }

    @Override
    public void returnOrderDetail(OrderBean orderBean) {
        // The server's order goes through the same rendering and total recomputation as the
        // initial order.
        showOrderInfo(orderBean);
    }

    @Override
    public void returnWXResult(QueryOrderPay queryOrderPay) {

    }

    @Override
    public void returnWXCancel(QueryBean queryBean) {

    }


    @Override
    public void returnToAlipay(AliPayBean aliPayBean) {
        // An unpaid order has its transaction id and order JSON saved for later lookups. The
        // server's order string is URL-decoded and then signed and launched by loadGuide; a
        // decoding failure is caught and nothing is launched.
        if (aliPayBean != null && TextUtils2.isBlank(aliPayBean.getPayTime())) {
            PrefsUtils.putString2("transactionid", aliPayBean.getTransactionId());
            PrefsUtils.putString2("orderbean", JSON.toJSONString(orderBean));
            String orderString = aliPayBean.getOrderString();
            try {
                orderString = URLDecoder.decode(orderString, "UTF-8");
                loadGuide(orderString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (aliPayBean != null) { // 已支付
            // An order the server already reports as paid goes straight to the detail screen, as
            // in the WeChat path.
            OrderPayBean orderPayBean = new OrderPayBean();
            orderPayBean.setTransactionId(aliPayBean.getTransactionId());
            orderPayBean.setPayTime(aliPayBean.getPayTime());

            EventBusHelper.post(new TransportMessageEvent());
            EventBusHelper.post(new MessageActivityEvent());
            PayDetailActivity.start(context, orderPayBean, orderBean, payAmount);
            finish();
        }
    }

    @Override
    public void returnAlipayCancel(QueryBaseModel queryBaseModel) {
        if (queryBaseModel != null) {
            // Only a "success" cancel status shows a message; all others are ignored.
            if ("success".equals(queryBaseModel.getStatus())) { // 取消成功
                showMessageDialog("您取消了支付！");
            }
        }
    }

    @Override
    public void returnAlipayResult(QueryOrderPay queryOrderPay) {
        if (queryOrderPay != null) {
            if ("success".equals(queryOrderPay.getStatus())) { // 支付成功
                // Takes the order from the "orderbean" preference saved before the third-party
                // payment, not from the field.
                OrderBean bean = JSON.parseObject(PrefsUtils.getString("orderbean", ""), OrderBean.class);
                PayDetailActivity.start(context, queryOrderPay.getResult(), bean, payAmount);
                EventBusHelper.post(new TransportMessageEvent());
                EventBusHelper.post(new MessageActivityEvent());
            } else if ("fail".equals(queryOrderPay.getStatus())) { // 支付失败
                showMessageDialog("支付失败！");
            }
            // Closes on every non-null result except "fail", including unknown statuses; after a
            // failure the user stays here to retry.
            if (!"fail".equals(queryOrderPay.getStatus())) {
                finish();
            }
        }
    }


    private void payWithAlipay() {
        initAll();
    }

    public void initAll() {
        // The check task gets this activity and runs on a new plain thread, not on the UI thread.
        Runnable runnable = new CheckAlipayAccountTask(this);
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void loadGuide(String orderInfo) {
        // Only the signature is URL-encoded. For example, order info a="1" with signature S gives
        // a="1"&sign="<encoded S>"&sign_type="RSA".
        String sign = sign(orderInfo);
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        // The full payment string is handed to a task started on a new thread.
        Runnable payRunnable = new AlipayPayTask(this, payInfo);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        return RsaSigner.sign(content, "YOUR_RSA_PRIVATE_KEY");
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Declares RSA, the algorithm RsaSigner.sign is called for in sign.
        return "sign_type=\"RSA\"";
    }

    @Override
    public void returnUserInfo(UserBean userBean) {
        // A non-null user is cached as JSON first, so refreshAccountInfo reads the fresh copy;
        // with null, the refresh uses the older cache.
        if (userBean != null) {
            try {
                PrefsUtils.putString2("userjson", JSON.toJSONString(userBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        refreshAccountInfo();
    }

    @Override
    public String getInputAmount() {
        // Same as getPayAmount: the raw input text, which is also stored in inputAmount.
        inputAmount = moneyInput.getText().toString();
        return inputAmount;
    }

    final void showConfirmDialog(int title, int buttonOne, int buttonTwo, int colorOne, int colorTwo) {
        try {
            // Clears the tap guard because every dialog shown here ends the current pay attempt.
            // The title id goes to both button listeners, so they know which dialog was opened.
            lastPayClickTime = 0;
            new ConfirmDialogBuilder(context)
                    .setTitle(getResources().getString(title))
                    .setLeftButton(getResources().getString(buttonOne), new PayErrorDialogListener(this, title))
                    .setRightButton(getResources().getString(buttonTwo), new PayErrorDialogActionListener(this, title))
                    .showWithButtonColors(getResources().getColor(colorOne), getResources().getColor(colorTwo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    long lastBackPressTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The first back press, or one more than 2000 ms after the last, shows the give-up
            // dialog and returns false without calling super, so the default back handling does
            // not run; a press within 2000 ms is swallowed with no dialog.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showConfirmDialog(R.string.giveuppay, R.string.repaymentcancel, R.string.repaymentconfirm,
                        R.color.text_data_fontcolor, R.color.text_data_fontcolor);
                lastBackPressTime = System.currentTimeMillis();
                return false;
            } else {
                return true;
            }
        }
        // Only back-key presses are intercepted; every other key event goes through normal
        // dispatch.
        return super.dispatchKeyEvent(event);
    }

    Handler handler = new PayMoneyHandler(this);
}
