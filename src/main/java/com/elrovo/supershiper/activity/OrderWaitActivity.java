/*
 * Shows the details of an order that is waiting to be concluded, and lets the user cancel it.
 * launch stores an OrderBean in the intent, and getData reads it back to fill the route, goods,
 * quantity, truck and price fields. getData uses the views that initView injects, so it has to run
 * after initView. For order types "2" and "3", flashUserUI also fills in the driver section and
 * wires taps on the avatar (driver details) and the phone icon (call). The cancel button posts the
 * order id through OrderCtrler, and the reply comes back to handler, which dismisses the progress
 * dialog and acts on the result.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.controller.OrderCtrler;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单待成交详情
 */
public class OrderWaitActivity extends IBaseActivity {
	public static final Integer REQ_CODE = 1;
	public static final String TAG = "OrderWaitActivity";
	/**
	 * Extra key that launch writes and getData reads; the two must stay the same.
	 */
	public static final String ORDER_WAIT_MODEL = "orderBean";
	@ViewInject(R.id.tv_order_from)
	private TextView mFromTextView;
	@ViewInject(R.id.tv_order_to)
	private TextView mToTextView;
	@ViewInject(R.id.tv_order_goods)
	private TextView mGoodsTextView;
	@ViewInject(R.id.tv_order_amount)
	private TextView mAmountTextView;
	@ViewInject(R.id.tv_order_height)
	private TextView mHeightTextView;
	@ViewInject(R.id.tv_order_money)
	private TextView mMoneyTextView;
	@ViewInject(R.id.rl_driver)
	private RelativeLayout mDriverLayout;
	@ViewInject(R.id.driver_header)
	private CircleImageView mDriverHeader;
	@ViewInject(R.id.iv_phone)
	private ImageView mPhoneImageView;
	@ViewInject(R.id.tv_driver_name)
	private TextView mDriverNameTextView;
	@ViewInject(R.id.tv_car_info)
	private TextView mCarInfoTextView;
	@ViewInject(R.id.tv_car_height)
	private TextView mCarHeighTextView;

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
	/**
	 * Request body for the latest cancel tap; it is rebuilt on every tap.
	 */
	private RequestParams params;
	private OrderBean mOrderBean;
	private Context mContext;
	/**
	 * Used by flashUserUI to load the driver's avatar from its URL into mDriverHeader.
	 */
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;

	/***
	 * 页面传入参数
	 * 
	 * @param context
	 */
	public static void launch(Context context, OrderBean mOrderBean) {
		Intent mIntent = new Intent(context, OrderWaitActivity.class);
		Bundle mBundle = new Bundle();
		// putSerializable only accepts a Serializable, so OrderBean must stay serializable for
		// this hand-off to compile.
		mBundle.putSerializable(ORDER_WAIT_MODEL, mOrderBean);
		mIntent.putExtras(mBundle);
		context.startActivity(mIntent);
	}

	@Override
	protected void initView() {
		// The layout must be set before ViewUtils.inject, because injection looks up the annotated
		// ids in the inflated view tree.
		setContentView(R.layout.super_order_wait_layout);
		mContext = this;
		// Fills every @ViewInject field and binds the @OnClick method below.
		ViewUtils.inject(this);
		bitmapUtils = new BitmapUtils(mContext);
		config = new BitmapDisplayConfig();
		// The same placeholder image is shown while the avatar loads and if it fails to load.
		config.setLoadingDrawable(mContext.getResources().getDrawable(
				R.drawable.me_icon11));
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(
				R.drawable.me_icon11));

	}

	@Override
	protected void initAdapter() {

	}

	@Override
	protected void getData() {
		// If the screen is opened without extras, nothing is filled in and the views keep their
		// layout defaults.
		if (getIntent() != null && getIntent().getExtras() != null) {
			mOrderBean = (OrderBean) (getIntent().getExtras()
					.get(ORDER_WAIT_MODEL));
			if (mOrderBean != null) {
				// Order info is dereferenced with no null check, so any bean passed to launch must
				// carry it.
				OrderInfoBean mOrderInfoBean = mOrderBean.getOrderInfo();
				if (mOrderInfoBean.getSender() != null) {
					mFromTextView.setText(StringUtils.getSequense(mOrderInfoBean
							.getSender().getAreaList())
							+ mOrderInfoBean.getSender().getDetailAddress());
				}
				if (mOrderInfoBean.getReceiver() != null) {
					mToTextView.setText(StringUtils
							.getSequense(mOrderInfoBean.getReceiver().getAreaList())
							+ mOrderInfoBean.getReceiver().getDetailAddress());
				}
				mGoodsTextView.setText(StringUtils.get(mOrderInfoBean
						.getProductName()));
				// Count and unit are joined with no separator, so a count "10" and a unit "箱" show
				// as "10箱".
				mAmountTextView.setText(StringUtils.get(mOrderInfoBean
						.getCount())
						+ StringUtils.get(mOrderInfoBean.getUnit()));
				mHeightTextView.setText(StringUtils.get(mOrderInfoBean
						.getRequireTruckType()));
				// A price of "0" or an empty price shows the talkprice string; any other value
				// shows the price text followed by 元, e.g. "1500" becomes "1500元".
				if ("0".equals(mOrderInfoBean.getOrderPrice())
						|| StringUtils.isEmpty(mOrderInfoBean.getOrderPrice())) {
					mMoneyTextView.setText(R.string.talkprice);
				} else {
					mMoneyTextView.setText(StringUtils.get(mOrderInfoBean
							.getOrderPrice())
							+ "元");
				}
				// getOrderType must be non-null because equals is called on it; every type other
				// than "2" or "3" hides the driver section.
				if (mOrderBean.getOrderType().equals("2")||mOrderBean.getOrderType().equals("3")) {
					LogUtils.d(TAG, "--->熟车下单，司机可见");
					mDriverLayout.setVisibility(View.VISIBLE);
					flashUserUI();
				} else {
					LogUtils.d(TAG, "--->消失");
					mDriverLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	private void flashUserUI() {
		// The full driver card is filled only when driver info exists and has a non-empty name;
		// otherwise the else branch shows a placeholder.
		if (mOrderBean.getDriverInfo() != null
				&& !StringUtils.isEmpty(mOrderBean.getDriverInfo()
						.getDriverName())) {
			mDriverNameTextView.setText(StringUtils.get(mOrderBean
					.getDriverInfo().getDriverName()));
			bitmapUtils.display(
					mDriverHeader,
					StringUtils.get(mOrderBean.getDriverInfo()
							.getDriverHeadUrl()), config);
			// A rating that is not a number is caught and logged, and the stars keep their current
			// icons; numbers outside 0–5 also change nothing, because setStar has no branch for
			// them.
			if (!StringUtils.isEmpty(mOrderBean.getDriverInfo()
					.getEvaluateStar()))
				try {
					setStar(Integer.parseInt(mOrderBean.getDriverInfo()
							.getEvaluateStar()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			mCarInfoTextView.setText(StringUtils.get(mOrderBean.getDriverInfo()
					.getTruckNumber()));
			mCarHeighTextView.setText(StringUtils.get(mOrderBean.getDriverInfo()
					.getTruckLength())
					+ "米");

			// Tapping the avatar opens the driver details for this order's id.
			mDriverHeader.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//点击查看司机详情
					if(mOrderBean!=null){
					DriverDetailActivity.launch(mContext,
							mOrderBean.getDriverInfo(), mOrderBean.getOrderId(), 0);
					}else{
						DriverDetailActivity.launch(mContext,
								mOrderBean.getDriverInfo(), "", 0);
					}
					
				}

			});

		} else {
			// Placeholder card: the "no user" text goes in the car line, all stars are cleared,
			// and the driver's mobile number is shown in the name slot when driver info exists.
			mCarInfoTextView.setText(getResources().getString(
					R.string.addcontact_nouser));
			setStar(0);
			if (mOrderBean != null && mOrderBean.getDriverInfo() != null)
				mDriverNameTextView.setText(StringUtils.get(mOrderBean
						.getDriverInfo().getDriverMobile()));
			else
				mDriverNameTextView.setText("");
			// INVISIBLE hides the truck length but keeps its space, so the layout does not shift.
			mCarHeighTextView.setVisibility(View.INVISIBLE);
		}
		// 拨打司机电话
		mPhoneImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no driver info the tap does nothing, because there is no number to dial.
				if (mOrderBean.getDriverInfo() == null)
					return;
				// ACTION_CALL dials straight away instead of opening the dialer, which needs the
				// CALL_PHONE permission on the device.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ StringUtils.get(mOrderBean.getDriverInfo().getDriverMobile())));
				mContext.startActivity(intent);
			}

		});

	}

	@OnClick({ 2131296414, 2131296760, 2131296815 })
	void OnClick(View v) {
		// Only the back button and the cancel button are handled; any other bound id falls through
		// and does nothing.
		switch (v.getId()) {
		// 返回
		case R.id.layout_left_menu:
			finish();
			break;
		// 取消待成交订单
		case R.id.btn_order_wait_cancel:
			params = new RequestParams();
			// The "utf-8" charset is always supported by the platform, so this catch is not
			// expected to run.
			try {
				params.setBodyEntity(new StringEntity(getOrderCancelJsonStr(),
						"utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The dialog opens before the request is posted; handler closes it on whatever message
			// arrives.
			startProgressDialog();
			OrderCtrler.getInstance().postOrderCancel(params, handler);
			break;
		}
	}

	/**
	 * 取消待成交订单
	 * 
	 * @return
	 */
	private String getOrderCancelJsonStr() {
		// Builds a body such as {"orderId":"123"}; if JSON building fails it returns an empty
		// string.
		String mString = "";
		JSONObject mJsonObject;
		try {
			mJsonObject = new JSONObject();
			mJsonObject.put("orderId", mOrderBean.getOrderId());
			LogUtils.d(TAG, mJsonObject.toString());
			mString = mJsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mString;

	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * handleMessage runs on the UI thread and can touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			Bundle mBundle = msg.getData();
			String queryType;
			switch (msg.what) {
			// -1 signals a network failure and shows the generic network tip.
			case -1:
				showShortToastMessage(getResources().getString(
						R.string.networktip));
				break;
			case 0:
				// Only replies whose querytype is ORDER_CANCEL are handled; queryType must be
				// non-null, because equals is called on it.
				queryType = (String) mBundle.get("querytype");
				if (queryType.equals(AppConfig.ORDER_CANCEL)) {
					QueryBaseBlankModel queryResult = (QueryBaseBlankModel) mBundle
							.getSerializable("querydetail");
					if (queryResult != null) {
						// On success the screen closes; fail code "1001" clears the token, opens
						// login and exits the app; any other failure only shows a toast. A null
						// result leaves the screen as it is.
						if (queryResult.getStatus().equals("success")) {
							showShortMessage("订单取消成功");
							finish();
						} else if (StringUtils.get(queryResult.getFailCode())
								.equals("1001")) {
							// The stored token is cleared before going to login so that the old
							// session is not reused.
							MySharedPreferencesMgr.setString("token", "");
							LoginActivity.launch(mContext);
							ActivityStack.create().AppExit(mContext);
						} else {
							showShortMessage("订单取消失败");
						}
					}
				}
				break;
			default:
				break;

			}
		}
	};

	@Override
	protected void onDestroy() {
		// Pending replies are dropped so that a late response does not toast or finish an activity
		// that is already destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();

	}

	// 根据评价星级设置星星图标
	private void setStar(int evaluatestar) {
		// Lights the first n stars and greys the rest, e.g. 3 lights star1–star3 and greys
		// star4–star5; any value other than 0–5 leaves the icons unchanged.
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

	/**
	 * 获取司机详细信息的请求参数
	 * 
	 * @param driverId
	 * @return String
	 */
	private String getDriverInfoJsonStr(String driverId) {
		// Builds a body such as {"driverId":"42"}; if JSON building fails it returns an empty
		// string.
		String mString = "";
		JSONObject mJsonObject;
		try {
			mJsonObject = new JSONObject();
			mJsonObject.put("driverId", driverId);
			LogUtils.d(TAG, mJsonObject.toString());
			mString = mJsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mString;
	}

}
