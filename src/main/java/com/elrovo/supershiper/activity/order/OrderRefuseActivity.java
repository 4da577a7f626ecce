/*
 * Shows an order's details after a push message and offers to cancel it, publish it again or
 * contact the driver. initView() closes every activity except the main screen and this one, reads
 * the MessageBean from the Intent, and queries the order through OrderApi with this activity's
 * handler. showOrderInfo() formats addresses, price and truck needs into the text views. The
 * buttons send a cancel request, or open the republish or driver screens when orderBean is set,
 * and otherwise query the order again.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.driver.MyDriverActivity;
import com.elrovo.supershiper.api.OrderApi;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.postbean.OrderCreateBean;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class OrderRefuseActivity extends IBaseActivity {

	Context context;
	OrderBean orderBean;
	/**
	 * Comes from the Intent extra "messageBean", and its order id is the only input to both
	 * request bodies.
	 */
	private MessageBean messageBean;
	private com.lidroid.xutils.http.RequestParams requestParams;

	@ViewInject(R.id.tv_order_from)
	private TextView orderFrom;// 发货地址

	@ViewInject(R.id.tv_order_to)
	private TextView orderTo;// 收货人地址

	@ViewInject(R.id.tv_order_goods)
	private TextView orderGoods;// 货品名称

	@ViewInject(R.id.tv_order_amount)
	private TextView orderAmount;// 货品数量

	@ViewInject(R.id.tv_order_height)
	private TextView orderHeight;// 车辆要求

	@ViewInject(R.id.tv_order_money)
	private TextView orderMoney;// 订单金额

	/**
	 * Receives the replies of queryOrderInfo and cancelOrder; onDestroy clears its queue.
	 */
	private Handler handler=new OrderRefuseHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.super_order_refuse_layout);
		context = this;
		ViewUtils.inject(this);
		if (getIntent() != null && getIntent().getExtras() != null) {
			// Only the main screen and this one stay on the activity stack, so going back from
			// here reaches the main screen.
			ActivityStack.getInstance().finishAllExcept(SuperMainActivity.class, OrderRefuseActivity.class);
			messageBean = (MessageBean)getIntent().getExtras().getSerializable("messageBean");
			requestParams = new com.lidroid.xutils.http.RequestParams();
			LogUtils.debug("OrderRefuseActivity", "--postReq");
			// The order query is sent only when the Intent has extras, and the request body comes
			// from initAll().
			requestParams.setJsonBody(initAll());
			showLoading();
			OrderApi.getInstance().queryOrderInfo(requestParams, handler);
		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void loadData() {

	}

	// 构建查询订单信息的请求参数
	public String initAll() {
		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderId", messageBean.getOrderId());
			LogUtils.info("OrderRefuseActivity", jsonObject.toString());
			json = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	void showOrderInfo(OrderInfoBean orderInfo) {

		if (orderInfo != null) {

			if (orderInfo.getSender() != null) {

				// Each address is the joined area names directly followed by the detail address.
				orderFrom.setText(TextUtils2
						.joinUnique(orderInfo.getSender().getAreaList())
						+ orderInfo.getSender().getDetailAddress());
			}

			if (orderInfo.getReceiver() != null) {
				orderTo.setText(TextUtils2.joinUnique(orderInfo.getReceiver()
						.getAreaList())
						+ orderInfo.getReceiver().getDetailAddress());
			}

			orderGoods.setText(TextUtils2.nullToEmpty(orderInfo
					.getProductName()));

			orderAmount.setText(TextUtils2.nullToEmpty(orderInfo.getCount())
					+ TextUtils2.nullToEmpty(orderInfo.getUnit()));

			// A price of "0" or blank shows the negotiable-price text, and anything else is shown
			// followed by "元".
			if (!"0".equals(orderInfo.getOrderPrice())
					&& !TextUtils2.isBlank(orderInfo.getOrderPrice())) {
				orderMoney.setText(TextUtils2.nullToEmpty(orderInfo
						.getOrderPrice()) + "元");
			} else {
				orderMoney.setText(R.string.talkprice);
			}

			// With truck type "不限" only the length is shown; otherwise the type follows after a
			// space. "米" is added only when the length contains a digit: length "9.6" with type
			// "X" gives "9.6米 X", and a length with no digit is shown as given.
			if ("不限".equals(TextUtils2.nullToEmpty(orderInfo
					.getRequireTruckType()))) {
				if (AppUtils.containsDigit(TextUtils2.nullToEmpty(orderInfo
						.getRequireTruckLength()))) {
					orderHeight.setText(TextUtils2.nullToEmpty(orderInfo
							.getRequireTruckLength()) + "米");
				} else {
					orderHeight.setText(TextUtils2.nullToEmpty(orderInfo
							.getRequireTruckLength()));
				}

			} else {
				if (AppUtils.containsDigit(TextUtils2.nullToEmpty(orderInfo
						.getRequireTruckLength()))) {
					orderHeight.setText(TextUtils2.nullToEmpty(orderInfo
							.getRequireTruckLength())
							+ "米"
							+ " "
							+ TextUtils2.nullToEmpty(orderInfo
									.getRequireTruckType()));
				} else {
					orderHeight.setText(TextUtils2.nullToEmpty(orderInfo
							.getRequireTruckLength())
							+ " "
							+ TextUtils2.nullToEmpty(orderInfo
									.getRequireTruckType()));
				}
			}
		}
	}

	// 构建取消订单的请求参数
	public String buildCancelJson() {
		String json = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderId", "" + messageBean.getOrderId());
			LogUtils.info("OrderRefuseActivity", jsonObject.toString());
			json = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 点击事件
	@OnClick({ R.id.layout_left_menu, R.id.btn_order_wait_cancel,
			R.id.btn_broadcast_submit,
			R.id.btn_contact_submit })
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.layout_left_menu:
				finish();
				break;
			case R.id.btn_order_wait_cancel:// 取消订单
				// A new RequestParams is made for cancelling, so the order-query parameters stay
				// as they were.
				requestParams = new com.lidroid.xutils.http.RequestParams();
				requestParams.setJsonBody(buildCancelJson());
				showLoading();
				OrderApi.getInstance().cancelOrder(requestParams, handler);
				break;
			case R.id.btn_broadcast_submit:// 重新发布
				if (orderBean != null && orderBean.getOrderInfo() != null) {

					// 初始化订单对象
					OrderCreateBean orderCreateBean = new OrderCreateBean();

					// Submit type "1" and the loaded order info are given to OrderMainActivity to
					// publish the order again.
					orderCreateBean.setSubmitOrderType("1");
					orderCreateBean.setOrderInfoBean(orderBean.getOrderInfo());

					OrderMainActivity.start(context, orderCreateBean);
					finish();
				} else {
					showMessageDialog("数据加载失败，正在重试");
					LogUtils.debug("OrderRefuseActivity",
							"--postReq");
					// The retry reuses the RequestParams created in initView and resets its body
					// before sending the query again.
					requestParams.setJsonBody(initAll());
					showLoading();
					OrderApi.getInstance().queryOrderInfo(requestParams, handler);
				}
				break;
			case R.id.btn_contact_submit:// 联系司机
				if (orderBean != null) {
					MyDriverActivity.start(this, orderBean);
					finish();
				} else {
					showMessageDialog("数据加载失败，正在重试");
					LogUtils.debug("OrderRefuseActivity",
							"--postReq");
					requestParams.setJsonBody(initAll());
					showLoading();
					OrderApi.getInstance().queryOrderInfo(requestParams, handler);
				}
				break;
			default:
				break;
		}
	}

	public static final Integer REFUSE_TYPE = 1;

}
