/*
 * Shows the order the user has just created: sender and receiver addresses, goods, quantity, truck
 * requirement and price, plus a GIF that plays once, with a button to cancel the order. start
 * packs an OrderBean and a CreateOrderModel into a Bundle under "orderBean" and "orderCreateBean",
 * and loadData reads them back under the same keys. loadData fills the views that initView
 * injected, and it copies the order id from the create response onto orderBean. The cancel button
 * turns that id into a JSON body and sends it through OrderApi, with callbackHandler receiving the
 * result. onDestroy clears any pending messages on that handler.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.OrderApi;
import com.elrovo.supershiper.bean.CreateOrderModel;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 描述：下单成功界面的ACTIVITY<br>
 *
 */
public class OrderSubmitActivity extends IBaseActivity {
	private static final String TAG = "OrderSubmitActivity";
	@ViewInject(R.id.tv_order_submit_from)
	private TextView fromText;
	@ViewInject(R.id.tv_order_submit_to)
	private TextView toText;
	@ViewInject(R.id.tv_order_submit_goods)
	private TextView goodsText;
	@ViewInject(R.id.tv_order_submit_amount)
	private TextView amountText;
	@ViewInject(R.id.tv_order_submit_height)
	private TextView heightText;
	@ViewInject(R.id.tv_order_submit_money)
	private TextView moneyText;
	@ViewInject(R.id.tv_order_submit_notice)
	TextView noticeText;
	private OrderBean orderBean;
	private CreateOrderModel createOrderModel;
	Context context;
	/**
	 * Stays 0 when the create response has no count or a count that is not a number, because
	 * loadData swallows the parse exception.
	 */
	int noticeDriverCount = 0;
	public static final Integer DEFAULT_VALUE = 1;
	private com.lidroid.xutils.http.RequestParams cancelRequest;
	Handler mainHandler = new Handler();
	@ViewInject(R.id.accessory_achive_view)
	private GifImageView accessoryAchiveView;

	/**
	 * The Bundle keys here must match the ones loadData reads. Both objects travel as Serializable
	 * extras.
	 */
	public static void start(Context context, OrderBean orderBean, CreateOrderModel createOrderResponse) {
		Intent intent = new Intent(context, OrderSubmitActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderBean", orderBean);
		bundle.putSerializable("orderCreateBean", createOrderResponse);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.super_order_submit_layout);
		this.context = this;
		ViewUtils.inject(this);
		try {
			// If the resource is missing or cannot be decoded as a GIF, the stack trace is printed
			// and the view is left without a drawable.
			GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.order_submitted_sent);
			accessoryAchiveView.setImageDrawable(gifDrawable);
			// A loop count of 1 plays the animation a single time. AnimationEndListener is handed
			// this activity so it can react when that one pass ends.
			gifDrawable.setLoopCount(1);
			gifDrawable.addAnimationListener(new AnimationEndListener(this));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void loadData() {
		// With no extras, nothing is filled in and every view keeps its layout text.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			orderBean = (OrderBean) bundle.getSerializable("orderBean");
			if (orderBean != null) {
				OrderInfoBean orderInfo = orderBean.getOrderInfo();
				if (orderInfo.getSender() != null) {
					// The address is the TextUtils2.joinUnique result for the area list followed
					// directly by the detail address, with no separator between them.
					fromText.setText(TextUtils2.joinUnique(orderInfo.getSender().getAreaList()) + orderInfo.getSender().getDetailAddress());
				}

				if (orderInfo.getReceiver() != null) {
					toText.setText(TextUtils2.joinUnique(orderInfo.getReceiver().getAreaList()) + orderInfo.getReceiver().getDetailAddress());
				}

				goodsText.setText(TextUtils2.nullToEmpty(orderInfo.getProductName()));

				amountText.setText(TextUtils2.nullToEmpty(orderInfo.getCount()) + TextUtils2.nullToEmpty(orderInfo.getUnit()));

				// A length that already contains "米" is shown as is. A length with a digit but no
				// unit gets "米" appended. Anything else is shown unchanged. The truck type always
				// follows after a space. For example, "4.2" with type "厢式" becomes "4.2米 厢式".
				if (TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()).contains("米")) {
					heightText.setText(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()) + " " + TextUtils2.nullToEmpty(orderInfo.getRequireTruckType()));
				} else {
					if (AppUtils.containsDigit(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()))) {
						heightText.setText(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()) + "米" + " " + TextUtils2.nullToEmpty(orderInfo.getRequireTruckType()));
					} else {
						heightText.setText(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()) + " " + TextUtils2.nullToEmpty(orderInfo.getRequireTruckType()));
					}
				}

				// A price of "0", or one TextUtils2.isBlank reports blank, shows the
				// R.string.talkprice text. Otherwise the price gets "元" appended, so "350" becomes
				// "350元".
				if ("0".equals(orderInfo.getOrderPrice()) || TextUtils2.isBlank(orderInfo.getOrderPrice())) {
					moneyText.setText(R.string.talkprice);
				} else {
					moneyText.setText(TextUtils2.nullToEmpty(orderInfo.getOrderPrice()) + "元");
				}

				this.createOrderModel = (CreateOrderModel) bundle.getSerializable("orderCreateBean");

				try {
					noticeDriverCount = Integer.parseInt(createOrderModel.getNoticeDriverCount());
				} catch (Exception e) {
					// nothing to do
				}

				// buildOrderIdJson reads this id, so the cancel request carries the id returned at
				// creation.
				this.orderBean.setOrderId(createOrderModel.getOrderId());

				LogUtils.log(TAG, createOrderModel.toString());
			}
		}
	}


	/**
	 * 构造订单的ID字段，转换成JSON格式
	 */
	public String buildOrderIdJson() {
		String json = null;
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

    @OnClick({R.id.layout_left_menu,R.id.btn_order_submit_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left_menu:
                finish();
                break;
            //---取消订单---
            case R.id.btn_order_submit_cancel:
                // A new RequestParams is built on each tap and replaces the previous one in
                // cancelRequest.
                cancelRequest = new com.lidroid.xutils.http.RequestParams();
                cancelRequest.setJsonBody(buildOrderIdJson());
                showLoading();
                OrderApi.getInstance().cancelOrder(cancelRequest, callbackHandler);
                break;
        }
    }

	/**
	 * This is a field initializer, so the handler already exists before any click can send a
	 * cancel request.
	 */
	private Handler callbackHandler = new OrderSubmitHandler(this);

	@Override
    protected void onDestroy() {
        //释放请求回调，以免出现error
        callbackHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
