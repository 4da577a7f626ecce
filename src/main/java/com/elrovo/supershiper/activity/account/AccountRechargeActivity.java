/*
 * Lets the user enter an amount and pay it into their account by WeChat or Alipay. The method is
 * picked in a bottom popup and kept in the "recharge_type" preference, where "1" is WeChat and the
 * default and "2" is Alipay. A valid submit greys out the button, then either asks
 * SuperAccountPresenter for a WeChat prepay order or starts the Alipay flow on a worker thread.
 * The presenter's RechargeView callbacks that set up payment or report an error make the button
 * clickable again. WeChat orders are copied into a PayReq and sent to the WeChat app, while Alipay
 * order strings are URL-decoded, RSA-signed and paid on another thread. The screen finishes when a
 * WXPayCloseEvent or PayRechargeEvent arrives over the event bus, so the register in initView must
 * stay paired with the unregister in onDestroy.
 */
package com.elrovo.supershiper.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.crypto.RsaSigner;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.PayRechargeEvent;
import com.elrovo.supershiper.bean.eventbean.WXPayCloseEvent;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.inner.AliPayBean;
import com.elrovo.supershiper.mvp.domain.inner.RechargeResultBean;
import com.elrovo.supershiper.mvp.domain.inner.WexinPayBean;
import com.elrovo.supershiper.mvp.presenter.SuperAccountPresenter;
import com.elrovo.supershiper.mvp.view.RechargeView;
import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class AccountRechargeActivity extends IBaseActivity implements RechargeView {
    Context activityContext;
    @ViewInject(R.id.rl_parent)
    private RelativeLayout parentLayout;
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout headerLayout;

    @ViewInject(R.id.iv_account_recharge_type)
    ImageView rechargeTypeIcon;
    @ViewInject(R.id.tv_account_recharge_type)
    TextView rechargeTypeText;
    @ViewInject(R.id.et_account_recharge_money)
    EditText moneyEdit;
    @ViewInject(R.id.btn_submit)
    Button submitButton;
    @ViewInject(R.id.tv_unit)
    TextView unitText;
    @ViewInject(R.id.rl_noInfo)
    RelativeLayout noInfoLayout;

    /**
     * Reused for every WeChat payment; returnWechatRecharge overwrites each field it sends before
     * calling sendReq.
     */
    private PayReq payRequest;
    /**
     * Alipay transaction id of the latest order, also saved to preferences under "transactionid".
     */
    String transactionId;
    /**
     * Holds the amount in Double's string form, so an input of "5" is sent as "5.0" and "12.30" as
     * "12.3".
     */
    String rechargeMoney;

    SuperAccountPresenter presenter;

    /**
     * Created with no app id while the activity object is built; initView registers the app, and
     * returnWechatRecharge registers again with the id from the server before sending.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    public static void launch(Context context) {
        Intent intent = new Intent(context, AccountRechargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Time in milliseconds of the last submit attempt, used by the 3-second guard; 0 means no
     * recent attempt, so the next valid submit passes.
     */
    private long lastSubmitTime = 0;

    Handler handler = new AlipayResultHandler(this);

    private HeaderClickListener headerListener = new RechargeCloseListener(this);

    @Override
    protected void initView() {
        setContentView(R.layout.account_recharge_layout);
        activityContext = this;
        ViewUtils.inject(this);
        headerLayout.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        headerLayout.setLeftImageButton(getString(R.string.account_recharge), R.drawable.order_back,
                headerListener);

        presenter = new SuperAccountPresenter(this);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        payRequest = new PayReq();
        // Needed so the close events below reach this instance; onDestroy removes it again.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void initListeners() {
        // Shows the stored payment type in the row; a value other than "1" or "2" leaves the
        // layout's own icon and text.
        String rechargeType = PrefsUtils.getString("recharge_type", "1");
        if ("1".equals(rechargeType)) {
            rechargeTypeIcon.setImageResource(R.drawable.me_account_icon_wechat);
            rechargeTypeText.setText(R.string.wechat_recharge_type);
        } else if ("2".equals(rechargeType)) {
            rechargeTypeIcon.setImageResource(R.drawable.me_account_icon_pay);
            rechargeTypeText.setText(R.string.alipay_recharge_type);
        }
        RechargeInputWatcher watcher = new RechargeInputWatcher(this);
        moneyEdit.addTextChangedListener(watcher);
        submitButton.setClickable(false);
    }

    @Override
    protected void loadData() {

    }

    /**
     * 微信充值后关闭
     */
    public void onEventMainThread(WXPayCloseEvent event) {
        finish();
    }

    /**
     * 充值完成后关闭
     */
    public void onEventMainThread(PayRechargeEvent event) {
        finish();
    }


    @Override
    protected void onResume() {
        // Clears the submit guard whenever the screen comes back to the front, for example after
        // returning from the WeChat or Alipay app, so a retry is not blocked.
        lastSubmitTime = 0;
        super.onResume();
    }

    @OnClick({R.id.btn_submit, R.id.rl_account_recharge_money, R.id.rl_account_recharge_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_account_recharge_type: {
                // Opens the type chooser: hides the keyboard, fades in the noInfoLayout overlay
                // behind the popup, and clears the submit guard so a payment with the newly chosen
                // type can start at once.
                KeyboardUtils.hideKeyboard(moneyEdit, activityContext);
                Animation aAlphaScale = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoLayout.startAnimation(aAlphaScale);
                showRechargeTypePopup();
                lastSubmitTime = 0;
                break;
            }
            case R.id.rl_account_recharge_money: {
                moneyEdit.requestFocus();
                KeyboardUtils.showKeyboard(moneyEdit, activityContext);
                break;
            }
            case R.id.btn_submit: {
                String rechargeType = PrefsUtils.getString("recharge_type", "1");
                String sMoney = moneyEdit.getText().toString();
                // Checks run in order: blank, a lone ".", a value not above zero, then the format,
                // which allows 0 or a 1 to 7 digit integer without a leading zero plus up to two
                // decimals; "12.5" and "0.05" pass, "012" and "3.141" fail.
                if (TextUtils2.isBlank(sMoney)) {
                    showToast("请填写充值金额!");
                } else if (".".equals(sMoney)) {
                    showToast("请填写正确的转账金额!");
                } else if (Double.parseDouble(sMoney) <= 0.00) {
                    showToast("充值金额不能为0!");
                } else if (!sMoney.matches("^(([1-9]\\d{0,6})|(0))(\\.\\d{1,2})?$")) {
                    showToast("请填写正确的充值金额!");
                } else {
                    // Within 3000 ms of the previous attempt the tap is dropped and the timestamp
                    // moved forward, so steady tapping stays blocked: after a start at 10000 ms, a
                    // tap at 11500 is blocked and resets the time to 11500, so a tap at 14000
                    // (2500 ms later) is blocked too.
                    LogUtils.log("IBaseActivity", "点击去还款：payTime：" + lastSubmitTime + " currentTime:" + System.currentTimeMillis());
                    // 3 秒内重复点击不再发起支付
                    if ((System.currentTimeMillis() - lastSubmitTime) < 3000) {
                        lastSubmitTime = System.currentTimeMillis();
                        LogUtils.log("IBaseActivity", "被阻截了");
                        return;
                    } else {
                        // The time is recorded before the checks below, so even a tap stopped by
                        // the WeChat install checks holds off a retry for 3 seconds.
                        lastSubmitTime = System.currentTimeMillis();
                        LogUtils.log("IBaseActivity", "马上还款");
                        double money = Double.parseDouble(sMoney);
                        rechargeMoney = money + "";
                        if ("1".equals(rechargeType)) {
                            // These early returns leave the button clickable, since it is only
                            // greyed out after a request has been started.
                            if (!wxApi.isWXAppInstalled()) {
                                showMessageDialog("您尚未安装微信，请先安装");
                                return;
                            }

                            if (!wxApi.isWXAppSupportAPI()) {
                                showMessageDialog("您安装的微信版本太旧了，请下载最新的");
                                return;
                            }
                            // The replies handled below, returnWechatRecharge, showFailError,
                            // showNetworkError and returnToLogin, each make the button clickable
                            // again.
                            presenter.getWechatRecharge(rechargeMoney);
                        } else if ("2".equals(rechargeType)) {
                            requestAlipayRecharge();
                        }
                        submitButton.setClickable(false);
                        submitButton.setBackgroundResource(R.drawable.button_gray_status);
                    }
                }
                break;
            }
        }
    }

    /**
     * 显示充值类型
     */
    private void showRechargeTypePopup() {
        // Builds a full-screen popup whose check marks show the stored type; the type rows'
        // listeners receive both check images and the popup so they can move the mark and close
        // it.
        View contentView = LayoutInflater.from(activityContext).inflate(R.layout.vw_choose_recharge_type, null);
        RelativeLayout rlClose = (RelativeLayout) contentView.findViewById(R.id.rl_choosecoupon);
        RelativeLayout rlWechat = (RelativeLayout) contentView.findViewById(R.id.rl_wechat);
        RelativeLayout rlAlipay = (RelativeLayout) contentView.findViewById(R.id.rl_alipay);
        ImageView ivWechat = (ImageView) contentView.findViewById(R.id.iv_choose_wechat);
        ImageView ivAlipay = (ImageView) contentView.findViewById(R.id.iv_choose_alipay);

        String rechargeType = PrefsUtils.getString("recharge_type", "1");
        if ("1".equals(rechargeType)) {
            ivWechat.setVisibility(View.VISIBLE);
            ivAlipay.setVisibility(View.GONE);
        } else if ("2".equals(rechargeType)) {
            ivWechat.setVisibility(View.GONE);
            ivAlipay.setVisibility(View.VISIBLE);
        }

        final PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable, here fully transparent, lets the popup close on outside touches
        // and the back key on older Android versions, where a PopupWindow without a background
        // ignores them.
        pop.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);

        // The dismiss listener is attached after showAtLocation but still runs on any later
        // dismissal.
        pop.setOnDismissListener(new RechargeTypePopupDismissListener(this));
        rlClose.setOnClickListener(new PopupDismissClickListener(this, pop));
        rlWechat.setOnClickListener(new WechatRechargeTypeListener(this, ivWechat, ivAlipay, pop));
        rlAlipay.setOnClickListener(new AlipayRechargeTypeListener(this, ivWechat, ivAlipay, pop));
    }


    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void closeProgress() {
        hideLoading();
    }

    @Override
    public void showNetworkError() {
        // Each error callback makes the submit button clickable first, so the user can retry after
        // closing the dialog.
        submitButton.setClickable(true);
        submitButton.setBackgroundResource(R.drawable.btn_green_selector);
        // Any exception from building or showing the dialog is printed, not thrown back to the
        // caller.
        try {
            MessageDialogBuilder builder = new MessageDialogBuilder(activityContext).setTitle("提示").setMessage("网络不稳定")
                    .setPositiveButton("确认", new RechargeDialogDismissListener(this));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showFailError(String message) {
        submitButton.setClickable(true);
        submitButton.setBackgroundResource(R.drawable.btn_green_selector);
        try {
            MessageDialogBuilder builder = new MessageDialogBuilder(activityContext).setTitle("提示").setMessage(message)
                    .setPositiveButton("确认", new RechargeDialogConfirmListener(this));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void returnToLogin() {
        submitButton.setClickable(true);
        submitButton.setBackgroundResource(R.drawable.btn_green_selector);
        // Clears the saved token, opens the login screen, then asks ActivityStack to close the
        // app's activities.
        PrefsUtils.putString2("token", "");
        LoginActivity.start(activityContext);
        com.elrovo.supershiper.activity.base.ActivityStack.getInstance().exitApp(activityContext);
    }

    @Override
    public void returnWechatRecharge(WexinPayBean wexinPayBean) {
        submitButton.setClickable(true);
        submitButton.setBackgroundResource(R.drawable.btn_green_selector);
        LogUtils.log("IBaseActivity", wexinPayBean.toString());
        // The app id comes from the bean's getOpenId and is also used to register the WeChat API
        // just before sending.
        payRequest.appId = wexinPayBean.getOpenId();
        payRequest.partnerId = wexinPayBean.getPartnerId();
        payRequest.prepayId = wexinPayBean.getPrepayId();
        payRequest.packageValue = wexinPayBean.getPackage2();
        payRequest.nonceStr = wexinPayBean.getNonceStr();
        payRequest.timeStamp = wexinPayBean.getTimeStamp();
        payRequest.sign = wexinPayBean.getSign();
        // Both values are written to preferences before sendReq, so they are stored before control
        // passes to the WeChat app.
        PrefsUtils.putString2("transactionid", wexinPayBean.getTransactionId());
        PrefsUtils.putString2("wechat_type", "2");
        wxApi.registerApp(wexinPayBean.getOpenId());
        wxApi.sendReq(payRequest);
    }

    /**
     * The WeChat cancel and result callbacks do nothing here; this screen closes through the event
     * bus handlers.
     */
    @Override
    public void returnWechatRechargeCancel(QueryBean queryBean) {

    }

    @Override
    public void returnWechatRechargeResult(RechargeResultBean resultBean) {
    }

    @Override
    public void returnAlipayRecharge(AliPayBean aliPayBean) {
        submitButton.setClickable(true);
        submitButton.setBackgroundResource(R.drawable.btn_green_selector);
        transactionId = aliPayBean.getTransactionId();
        PrefsUtils.putString2("transactionid", transactionId);
        String orderString = aliPayBean.getOrderString();
        // The server's order string is URL-decoded before signing; if decoding fails the error is
        // printed and no payment starts.
        try {
            String decode = URLDecoder.decode(orderString, "UTF-8");
            loadGuide(decode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void returnAlipayRechargeCancel(QueryBean queryBean) {
        // Shows the cancellation notice only when the query reports "success"; a null bean or any
        // other status shows nothing.
        if (queryBean != null) {
            if ("success".equals(queryBean.getStatus())) {
                showMessageDialog("您取消了支付！");
            }
        }
    }

    @Override
    public void returnAliPayRechargeResult(RechargeResultBean resultBean) {
        // Shown without reading resultBean.
        MessageDialogBuilder builder = new MessageDialogBuilder(this).setTitle("提示")
                .setMessage("恭喜您，充值成功！").setPositiveButton("确认", new RechargeSuccessDialogListener(this));
        builder.show();
    }

    /**
     * 支付宝支付流程调用
     */
    private void requestAlipayRecharge() {
        // Runs AlipayAccountCheckTask on a new thread, keeping that work off the main thread.
        initAll();
    }

    public void initAll(){
        AlipayAccountCheckTask checkTask = new AlipayAccountCheckTask(this);
        new Thread(checkTask).start();
    }

    /**
     * 对订单签名，拼接 sign 与 sign_type 参数后在子线程中发起支付宝支付
     */
    public void loadGuide(String order){
        // Example: order "a=1" becomes a=1&sign="<URL-encoded signature>"&sign_type="RSA", with
        // the quotes part of the string; if encoding throws, the unencoded signature is used.
        String signedOrder = null;
        String sign = signOrderInfo(order);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        signedOrder = order + "&sign=" + "\"" + sign + "\"&"
                + getSignTypeParam();

        // Payment runs on its own thread, so loadGuide returns at once.
        AlipayPayTask payTask = new AlipayPayTask(this, signedOrder);
        new Thread(payTask).start();
    }

    public String signOrderInfo(String orderInfo) {
        // Signs with RsaSigner using the key string given here; getSignTypeParam must keep naming
        // the same algorithm.
        return RsaSigner.sign(orderInfo, "YOUR_RSA_PRIVATE_KEY");
    }

    /**
     * 签名方式
     *
     * @return 签名方式
     */
    public String getSignTypeParam() {
        return "sign_type=\"RSA\"";
    }

}
