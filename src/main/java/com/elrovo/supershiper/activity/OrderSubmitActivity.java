/*
 * Confirms a newly created order: it shows the order summary, counts up the number of drivers
 * notified, and lets the user cancel the order. launch puts an OrderBean and a CreateOrderModel in
 * the intent. getData fills the views injected by initView from the order info, reads the driver
 * count and new order id from the model, then starts mHandler's counter. mHandler re-posts itself
 * every 70 ms until it reaches mCount. handler receives the cancel reply and closes the screen on
 * success.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.CreateOrderModel;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.controller.OrderCtrler;
import com.elrovo.supershiper.ui.AccessoryAchiveView;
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
 * 确认下单界面
 * 
 */
public class OrderSubmitActivity extends IBaseActivity {

	public static final String TAG = "OrderSubmitActivity";
	public static final Integer REQ_CODE = 1;
	/**
	 * Intent keys used by launch and read back in getData.
	 */
	public static final String ORDER_BEAN = "orderBean";
	public static final String ORDER_CREATE = "orderCreateBean";
	@ViewInject(R.id.tv_order_submit_from)
	private TextView mOrderFromTextView;
	@ViewInject(R.id.tv_order_submit_to)
	private TextView mOrderToTextView;
	@ViewInject(R.id.tv_order_submit_goods)
	private TextView mGoodsTextView;
	@ViewInject(R.id.tv_order_submit_amount)
	private TextView mAmountTextView;
	@ViewInject(R.id.tv_order_submit_money)
	private TextView mMoneyTextView;
	/**
	 * mNoticeTextView and mSubmitNoticeTextView are bound to the same view id, so both refer to
	 * one TextView.
	 */
	@ViewInject(R.id.tv_order_submit_notice)
	private TextView mNoticeTextView;

	/** 是否显示底部通知信息 */
	@ViewInject(R.id.tv_order_submit_notice)
	private TextView mSubmitNoticeTextView;

	/**
	 * Shows the current counter value as a bare number.
	 */
	@ViewInject(R.id.tv_car_total)
	private TextView mTotalTextView;
	/** 进度条 */
	@ViewInject(R.id.accessory_achive_view)
	private AccessoryAchiveView mLoading;
	@ViewInject(R.id.tv_order_submit_height)
	private TextView mHeightTextView;

	@ViewInject(R.id.bottomLinearLayout)
	private LinearLayout bottomLinearLayout;
	@ViewInject(R.id.topRelativeLayout)
	private RelativeLayout topRelativeLayout;
	private Context mContext;
	private RequestParams params;
	/** 下单数据中转bean */
	private CreateOrderModel mCreateOrderModel;
	/** 通知司机数量 */
	private int mCount = 0;
	/**
	 * Reset to 0 in getData before the first tick.
	 */
	private int mProgress = 0;
	/**
	 * Its orderId is replaced by the created order's id and is then used by the cancel JSON.
	 */
	private OrderBean mOrderBean;

	/**
	 * 
	 * @param context
	 * @param model
	 *            :订单详情简单信息bean
	 * @param baseBean
	 *            :下单后提交数据
	 */
	public static void launch(Context context, OrderBean model,
			CreateOrderModel baseBean) {
		Intent intent = new Intent(context, OrderSubmitActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(ORDER_BEAN, model);
		bundle.putSerializable(ORDER_CREATE, baseBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.super_order_submit_layout);
		mContext = this;
		ViewUtils.inject(this);
		// Sets the loading view's maximum to 100, then redraws it.
		mLoading.setMaxValue(100);
		mLoading.updateView();
	}

	@Override
	protected void initAdapter() {
	}

	@Override
	protected void getData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			mOrderBean = (OrderBean) bundle.getSerializable(ORDER_BEAN);
			if (mOrderBean != null) {
				// Order info is dereferenced without a null check.
				OrderInfoBean model = mOrderBean.getOrderInfo();
				if (model.getSender() != null) {
					mOrderFromTextView.setText(new StringBuilder(String.valueOf(StringUtils
							.getSequense(model.getSender().getAreaList())))
							.append(model.getSender().getDetailAddress())
							.toString());
				}
				if (model.getReceiver() != null) {
					mOrderToTextView.setText(new StringBuilder(String.valueOf(StringUtils
							.getSequense(model.getReceiver().getAreaList())))
							.append(model.getReceiver().getDetailAddress())
							.toString());
				}
				mGoodsTextView.setText(StringUtils.get(model.getProductName()));
				mAmountTextView.setText(new StringBuilder(String.valueOf(StringUtils.get(model
						.getCount()))).append(StringUtils.get(model.getUnit()))
						.toString());
				// Shows truck type as given, with no 米 suffix.
				mHeightTextView
						.setText(StringUtils.get(model.getRequireTruckType()));
				if ("0".equals(model.getOrderPrice())
						|| StringUtils.isEmpty(model.getOrderPrice())) {
					mMoneyTextView.setText(R.string.talkprice);
				} else {
					mMoneyTextView.setText(new StringBuilder(String.valueOf(StringUtils
							.get(model.getOrderPrice()))).append("元").toString());
				}
				mCreateOrderModel = (CreateOrderModel) bundle
						.getSerializable(ORDER_CREATE);
				// Any parse failure, such as null or non-numeric text, is swallowed and leaves
				// mCount at 0.
				try {
					mCount = Integer.parseInt(mCreateOrderModel
							.getNoticeDriverCount());
				} catch (Exception e) {

				}
				// The cancel request must target the order just created, so its id from
				// CreateOrderModel overwrites the bean's id.
				mOrderBean.setOrderId(mCreateOrderModel.getOrderId());
				LogUtils.d(TAG, mCreateOrderModel.toString());
			}
			// The counter starts even if mOrderBean was null. With mCount 0 the first tick changes
			// nothing and stops.
			mProgress = 0;
			mHandler.sendEmptyMessage(100);
		}
	}

	/**
	 * orderId is put with its own type, not forced to a string.
	 */
	public String getOrderCancelJsonStr() {
		String str = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderId", mOrderBean.getOrderId());
			LogUtils.d(TAG, jsonObject.toString());
			str = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}

	@Override
	protected void onDestroy() {
		// Drops queued replies on handler before the activity goes away.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@OnClick({ R.id.layout_left_menu, R.id.btn_order_submit_cancel })
	void OnClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left_menu:
			finish();
			break;
		case R.id.btn_order_submit_cancel:
			params = new RequestParams();
			try {
				params.setBodyEntity(new StringEntity(getOrderCancelJsonStr(),
						"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			startProgressDialog();
			OrderCtrler.getInstance().postOrderCancel(params, handler);
			break;
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick adds one and re-posts after 70 ms while mProgress ≤ mCount. For mCount 3,
			// ticks at 0, 70 and 140 ms show 1, 2 and 3. The fourth tick reaches 4, sets nothing
			// and schedules nothing more.
			if (msg.what == 100) {
				mProgress++;
				if (mProgress <= mCount) {
					mTotalTextView.setText("" + mProgress);
					mNoticeTextView.setText("已通知" + mProgress + "位司机");
					mHandler.sendEmptyMessageDelayed(100, 70);
				}
			}
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog closes for every reply, including ignored codes.
			stopProgressDialog();
			Bundle mBundle = msg.getData();
			switch (msg.what) {
			case -1:
				showShortToastMessage(getResources().getString(
						R.string.networktip));
				break;
			case 0:
				String queryType = (String) mBundle.get("querytype");
				if (queryType != null) {
					if (queryType.equals(AppConfig.ORDER_CANCEL)) {// 取消订单
						QueryBaseBlankModel model = (QueryBaseBlankModel) mBundle
								.getSerializable("querydetail");
						// A null model falls through every branch, so only the dialog closes.
						if (model != null
								&& model.getStatus().equals("success")) {
							showShortMessage("订单取消成功");
							finish();
						} else if (model != null
								&& StringUtils.get(model.getFailCode()).equals(
								"1001")) {
							// Fail code "1001" clears the stored token, opens login and calls
							// AppExit.
							MySharedPreferencesMgr.setString("token", "");
							LoginActivity.launch(mContext);// 登录
							ActivityStack.create().AppExit(mContext);
						} else if (model != null) {
							showShortToastMessage(model.getFailMessage());
						}
					}
				}
				break;
			}
		}
	};
}
