/*
 * Shows the user's coupon list by acting as an OrderPayView for OrderPayPresenter. initView
 * inflates the layout, injects views, sets the header and creates the presenter. initListeners
 * binds the list to an adapter, and loadData asks the presenter for coupons, which come back
 * through returnToCouponList. Only the progress, error, login and coupon-list callbacks act. The
 * order and payment getters return null (or an empty amount), and their result callbacks do
 * nothing. Network errors and empty lists share one no-data layout, each with its own image, text
 * and tap listener.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.adapter.CouponListAdapter;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.querybean.QueryBaseModel;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryOrderPay;
import com.elrovo.supershiper.mvp.domain.inner.AliPayBean;
import com.elrovo.supershiper.mvp.domain.inner.CouponBean;
import com.elrovo.supershiper.mvp.domain.inner.CouponListBean;
import com.elrovo.supershiper.mvp.domain.inner.WexinPayBean;
import com.elrovo.supershiper.mvp.presenter.OrderPayPresenter;
import com.elrovo.supershiper.mvp.view.OrderPayView;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单页面优惠券界面
 */
public class CouponActivity extends IBaseActivity implements OrderPayView {
    // title
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout headerLayout;
    // 优惠券list
    @ViewInject(R.id.listView)
    private ListView listView;
    // noDataView
    @ViewInject(R.id.rl_no_data)
    private RelativeLayout noDataLayout;
    @ViewInject(R.id.iv_no_data)
    private ImageView noDataImage;
    @ViewInject(R.id.tv_no_data)
    private TextView noDataText;

    /**
     * Set in initView; the adapter in initListeners and the error dialog both need it.
     */
    private Context context;
    // 优惠券adapter
    private CouponListAdapter couponAdapter;
    // list
    private List<CouponListBean> coupons = new ArrayList<CouponListBean>();

    /**
     * Created in initView; loadData requires it to exist.
     */
    OrderPayPresenter presenter;
    // 点击返回
    private HeaderClickListener backListener = new CouponBackListener(this);

    @Override
    protected void initView() {
        setContentView(R.layout.coupon_layout);
        context = this;
        // Fills the @ViewInject fields. headerLayout is used right after this, so injection must
        // come first.
        ViewUtils.inject(this);

        headerLayout.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        headerLayout.setLeftImageButton(getString(R.string.coupon),
                R.drawable.order_back, backListener);

        presenter = new OrderPayPresenter(this);
    }

    @Override
    protected void initListeners() {
        // The adapter starts from the empty coupons list; later results arrive through
        // replaceCoupons.
        couponAdapter = new CouponListAdapter(context, coupons);
        listView.setAdapter(couponAdapter);
    }

    @Override
    protected void loadData() {
        // Results arrive later in returnToCouponList or in one of the error callbacks.
        presenter.initCouponList();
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
        // The no-data layout becomes a retry target that runs CouponRefreshListener. It stays
        // visible until a non-empty coupon list hides it.
        noDataLayout.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(R.drawable.order_pic_wifi);
        noDataText.setText(R.string.no_wifi);
        noDataLayout.setOnClickListener(new CouponRefreshListener(this));
    }

    @Override
    public void showFailError(String error) {
        // Any exception while building or showing the dialog is printed and otherwise ignored.
        try {
            MessageDialogBuilder builder = new MessageDialogBuilder(context);
            builder.setTitle("提示").setMessage(error)
                    .setPositiveButton("确认", new CouponDialogCloseListener(this))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void returnToLogin() {
        // The stored token is cleared before the login screen opens, and then ActivityStack's
        // exitApp is called.
        PrefsUtils.putString2("token", "");
        LoginActivity.start(context);
        ActivityStack.getInstance().exitApp(context);
    }

    @Override
    public String getOrderId() {
        // This screen supplies no order or payment data to the presenter.
        return null;
    }

    @Override
    public String getPayAmount() {
        return "";
    }

    @Override
    public String getTransactionPassword() {
        return null;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getInputAmount() {
        return null;
    }

    @Override
    public String getTransactionId() {
        return null;
    }

    @Override
    public String getCouponId() {
        return null;
    }

    @Override
    public String getPayChannel() {
        return null;
    }

    @Override
    public void returnToCouponList(List<CouponListBean> couponList) {
        // A null list and an empty list both show the no-coupon state. For example, a list of 3
        // replaces the adapter's contents and hides the no-data layout.
        if (couponList != null && couponList.size() > 0) {
            couponAdapter.replaceCoupons(couponList);
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataImage.setImageResource(R.drawable.me_account_pic_nocoupon);
            noDataText.setText(R.string.nocoupon);
            // Here the tap target uses CouponReloadListener, not the CouponRefreshListener used
            // for network errors.
            noDataLayout.setOnClickListener(new CouponReloadListener(this));
        }
    }

    /**
     * The payment and order results from the presenter are not used on this screen.
     */
    @Override
    public void returnToCouponByAmount(CouponBean couponBean) {
    }

    @Override
    public void returnToWXPay(WexinPayBean wxBean) {
    }

    @Override
    public void returnWXResult(QueryOrderPay payBean) {
    }

    @Override
    public void returnOrderDetail(OrderBean orderBean) {
    }

    @Override
    public void returnWXCancel(QueryBean baseModel) {
    }

    @Override
    public void returnToAlipay(AliPayBean aliBean) {
    }

    @Override
    public void returnAlipayResult(QueryOrderPay payBean) {
    }

    @Override
    public void returnAlipayCancel(QueryBaseModel baseModel) {
    }

    @Override
    public void returnToPayDetail(QueryOrderPay payBean) {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CouponActivity.class);
        context.startActivity(starter);
    }
}
