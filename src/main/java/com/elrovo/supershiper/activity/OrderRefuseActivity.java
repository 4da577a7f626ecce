/*
 * Shows the details of an order reached from a message and lets the user cancel it, broadcast it
 * again or contact the driver. launch stores a MessageBean in the intent. initView reads it back,
 * posts an order-detail request with its orderId, and the reply comes back on handler. handler
 * picks the reply kind from the "querytype" bundle key: a detail reply stores orderBean and fills
 * the text views, and a successful cancel reply closes the screen. The broadcast and contact
 * buttons do nothing until a successful detail reply has set orderBean.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.postbean.OrderCreateBean;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryOrderModel;
import com.elrovo.supershiper.controller.OrderCtrler;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认拒绝订单取消
 * 
 */
public class OrderRefuseActivity extends IBaseActivity {

	public static final String TAG = "OrderRefuseActivity";
	public static final Integer REQ_CODE = 1;
	/**
	 * Bundle key under which launch stores the MessageBean and initView reads it back.
	 */
	public static final String MESSAGEBEAN = "messageBean";
	@ViewInject(R.id.tv_order_from)
	private TextView mFromTextView;
	@ViewInject(R.id.tv_order_to)
	private TextView mToTextView;
	@ViewInject(R.id.tv_order_goods)
	private TextView mGoodsTextView;
	@ViewInject(R.id.tv_order_amount)
	private TextView mAmountTextView;
	@ViewInject(R.id.tv_order_money)
	private TextView mMoneyTextView;
	@ViewInject(R.id.tv_order_height)
	private TextView mHeightTextView;
	/** 拒绝原因 */
	@ViewInject(R.id.tv_refuse_cause)
	private TextView mRefuseCauseTextView;

	/**
	 * Set to this in initView so handler and the click cases can start other activities.
	 */
	private Context mContext;
	/**
	 * Replaced by a new RequestParams each time a request is sent.
	 */
	private RequestParams params;
	/**
	 * Only its orderId is read, by both JSON builders.
	 */
	private MessageBean mMessageBean;
	/**
	 * Stays null until a successful detail reply. The broadcast and contact cases check it before
	 * use.
	 */
	private OrderBean orderBean;

	/**
	 * The message goes in as a Serializable under MESSAGEBEAN, matching what initView reads.
	 */
	public static void launch(Context context,MessageBean messageBean) {
		Intent intent = new Intent(context, OrderRefuseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(MESSAGEBEAN, messageBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.super_order_refuse_layout);
		mContext = this;
		ViewUtils.inject(this);
		// Without extras no detail request is sent and the text views stay as laid out.
		if (getIntent() != null && getIntent().getExtras() != null) {
			ActivityStack.create().remainderActivity(SuperMainActivity.class,OrderRefuseActivity.class);
			Bundle bundle = getIntent().getExtras();
			mMessageBean = (MessageBean) bundle.getSerializable(MESSAGEBEAN);
			params = new RequestParams();
			try {
				LogUtils.e(TAG, "--postReq");
				// If UTF-8 encoding throws, the catch skips both the progress dialog and the
				// request, so no dialog is left open.
				params.setBodyEntity(new StringEntity(getOrderDetailJsonStr(), "utf-8"));
				// The dialog is closed at the top of handleMessage, whatever reply arrives.
				startProgressDialog();
				OrderCtrler.getInstance().postOrderDetail(params, handler);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void initAdapter() {

	}

	@Override
	protected void getData() {

	}
	
	/**
	 * Builds a one-key JSON object, e.g. orderId "A1" gives {"orderId":"A1"}. A JSONException
	 * leaves the result as an empty string.
	 */
	public String getOrderDetailJsonStr() {
		String str = "";
		try {
			JSONObject detail = new JSONObject();
			detail.put("orderId", mMessageBean.getOrderId());
			LogUtils.d(TAG, detail.toString());
			str = detail.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * 刷新界面
	 */
	private void flashOrderUI(OrderInfoBean orderBean) {
		if(orderBean != null){
			if(orderBean.getSender()  != null){
				mFromTextView.setText(new StringBuilder(String.valueOf(StringUtils.getSequense(orderBean.getSender().getAreaList())))
				.append(orderBean.getSender().getDetailAddress()).toString());
			}
			if(orderBean.getReceiver() != null){
				mToTextView.setText(new StringBuilder(String.valueOf(StringUtils.getSequense(orderBean.getReceiver().getAreaList())))
				.append(orderBean.getReceiver().getDetailAddress()).toString());
			}
			mGoodsTextView.setText(StringUtils.get(orderBean.getProductName()));
			mAmountTextView.setText(new StringBuilder(String.valueOf(StringUtils.get(orderBean.getCount())))
			.append(StringUtils.get(orderBean.getUnit())).toString());
			// Both "0" and an empty price show the talkprice text. Any other price gets 元
			// appended, e.g. "300" becomes "300元".
			if("0".equals(orderBean.getOrderPrice()) || StringUtils.isEmpty(orderBean.getOrderPrice())){
				mMoneyTextView.setText(R.string.talkprice);
			}else{
				mMoneyTextView.setText(new StringBuilder(String.valueOf(StringUtils.get(orderBean.getOrderPrice()))).append("元").toString());
			}
			// Truck type gets 米 appended, e.g. "9.6" becomes "9.6米".
			mHeightTextView.setText(new StringBuilder(String.valueOf(StringUtils.get(orderBean.getRequireTruckType()))).append("米").toString());
		}
	}
	/**
	 * 构建取消订单数据
	 */
	public String getOrderCancelJsonStr() {
		String str = null;
		try {
			JSONObject jsonObject = new JSONObject();
			// Concatenating with "" always sends orderId as a JSON string, e.g. 42 becomes
			// {"orderId":"42"}, unlike the detail request.
			jsonObject.put("orderId", ""+mMessageBean.getOrderId());
			LogUtils.d(TAG, jsonObject.toString());
			str = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null if a JSONException was caught.
		return str;
	}
	@Override
	protected void onDestroy() {
		// Drops queued replies so handleMessage does not run against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@OnClick({ R.id.layout_left_menu, R.id.btn_order_wait_cancel,
			R.id.btn_broadcast_submit, R.id.btn_contact_submit })
	void OnClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left_menu:
			finish();
			break;
		case R.id.btn_order_wait_cancel:
			// The reply to this request reaches handler tagged AppConfig.ORDER_CANCEL.
			params = new RequestParams();
			try {
				params.setBodyEntity(new StringEntity(getOrderCancelJsonStr(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			startProgressDialog();
			OrderCtrler.getInstance().postOrderCancel(params, handler);
			break;
		case R.id.btn_broadcast_submit: // 再次广播
			// Ignored until the detail reply has supplied the order.
			if (orderBean == null) {
				break;
			}
			OrderCreateBean orderCreateBean = new OrderCreateBean();
			// Submit type "1" marks the new order screen as a re-broadcast of this order's info.
			// This screen then closes.
			orderCreateBean.setSubmitOrderType("1");//再次广播
			orderCreateBean.setOrderInfoBean(orderBean.getOrderInfo());
			OrderMainActivity.launch(mContext,orderCreateBean);
			finish();
			break;
		case R.id.btn_contact_submit: // 联系司机
			if (orderBean == null) {
				break;
			}
			// Passes the whole OrderBean from the detail reply, not just its order info.
			MyDriverActivity.launch(this, orderBean);
			finish();
			break;
		}
	}

	/**
	 * what -1 means the request failed and shows the network tip. what 0 carries "querytype" and
	 * "querydetail" in the bundle. Other codes only close the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			Bundle mBundle = msg.getData();
			switch (msg.what) {
			case -1:
				showShortToastMessage(getResources().getString(R.string.networktip));
				break;
			case 0:
				String queryType = (String) mBundle.get("querytype");
				if (queryType != null){
					if(queryType.equals(AppConfig.ORDER_CANCEL)){//取消订单
						QueryBaseBlankModel model = (QueryBaseBlankModel)mBundle.getSerializable("querydetail");
						// Success needs both a non-null result and status "success".
						if(model.getResult() != null && model.getStatus().equals("success")){
							showShortMessage("订单取消成功");
							finish();
						}else if(StringUtils.get(model.getFailCode()).equals("1001")){
							MySharedPreferencesMgr.setString("token", "");
							LoginActivity.launch(mContext);//登录
							ActivityStack.create().AppExit(mContext);
						}else{
							showShortToastMessage(model.getFailMessage());
						}
					}else if(queryType.equals(AppConfig.ORDER_DETAIL)){//订单详情
						QueryOrderModel model = (QueryOrderModel)mBundle.getSerializable("querydetail");
						if(model.getResult() != null && model.getStatus().equals("success")){
							// Keeps the full order for the button cases. Only its order info is
							// shown.
							orderBean = model.getResult();
							flashOrderUI(model.getResult().getOrderInfo());
						}else if(StringUtils.get(model.getFailCode()).equals("1001")){
							MySharedPreferencesMgr.setString("token", "");
							LoginActivity.launch(mContext);//登录
							ActivityStack.create().AppExit(mContext);
						}else{
							showShortToastMessage(model.getFailMessage());
						}
					}
				}
				break;
			}
		}
	};
}
