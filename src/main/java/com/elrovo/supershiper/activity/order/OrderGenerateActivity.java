/*
 * Shows one order together with the driver named in a MessageBean, and lets the shipper call the
 * driver, cancel the order or submit a price. initView reads the MessageBean passed by start() and
 * posts an orderId query through OrderApi.queryOrderInfo with this activity's handler.
 * showOrderInfo and showDriverInfo fill the order views and driver views from their beans. Each
 * action builds a fresh RequestParams from one of the build*Json methods, shows the loading
 * overlay and sends it through OrderApi with the same handler. loadData and initListeners are
 * empty, so all loading starts in initView.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.OrderApi;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderGenerateActivity extends IBaseActivity {
	Context context;
	@ViewInject(R.id.tv_order_from)
	private TextView fromText;
	@ViewInject(R.id.tv_order_to)
	private TextView toText;
	@ViewInject(R.id.tv_order_goods)
	private TextView goodsText;
	@ViewInject(R.id.tv_order_amount)
	private TextView amountText;
	@ViewInject(R.id.tv_order_height)
	private TextView heightText;
	@ViewInject(R.id.tv_order_money)
	private EditText moneyEdit;
	@ViewInject(R.id.moneytip)
	private TextView moneyTipText;

	@ViewInject(R.id.driver_header)
	private CircleImageView driverHeader;
	@ViewInject(R.id.tv_username)
	private TextView driverName;
	@ViewInject(R.id.tv_car_info)
	private TextView carInfoText;
	@ViewInject(R.id.tv_car_height)
	private TextView carHeightText;

	@ViewInject(R.id.btn_generate_submit)
	Button submitButton;
	
	/**
	 * Five star images set by showStars; the first n use the clicked drawable.
	 */
	@ViewInject(R.id.star1)private ImageView star1;
	@ViewInject(R.id.star2) private ImageView star2;
	@ViewInject(R.id.star3) private ImageView star3;
	@ViewInject(R.id.star4) private ImageView star4;
	@ViewInject(R.id.star5) private ImageView star5;
	
	
	
	/**
	 * bitmapUtils and imageOptions load the driver avatar; imageOptions shows me_icon11 while
	 * loading and when loading fails.
	 */
	com.lidroid.xutils.BitmapUtils bitmapUtils;

	private com.lidroid.xutils.bitmap.BitmapDisplayConfig imageOptions;

	public static final Integer REQUEST_CODE = 1;

	/**
	 * Passes the MessageBean as a Serializable extra under "messageBean", which initView reads
	 * back.
	 */
	public static void start(Context context,MessageBean messageBean) {
		Intent intent = new Intent(context, OrderGenerateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("messageBean", messageBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	MessageBean messageBean;
	com.lidroid.xutils.http.RequestParams requestParams;
	OrderBean orderBean;
	/**
	 * Receives the replies for the info, cancel and submit requests; onDestroy clears it.
	 */
	Handler handler = new OrderGenerateHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.super_order_generate_layout);
		context = this;
		com.lidroid.xutils.ViewUtils.inject(this);

		bitmapUtils = new com.lidroid.xutils.BitmapUtils(context);
		imageOptions = new com.lidroid.xutils.bitmap.BitmapDisplayConfig();
		imageOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
		imageOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
		// Without extras nothing is requested and messageBean stays null.
		if (getIntent() != null && getIntent().getExtras() != null) {
			messageBean = (MessageBean) getIntent().getExtras().getSerializable("messageBean");
			requestParams = new com.lidroid.xutils.http.RequestParams();
			requestParams.setJsonBody(buildOrderQueryJson());
			showLoading();
			OrderApi.getInstance().queryOrderInfo(requestParams, handler);
		}
	}

	@Override
	protected void initListeners() {

	}

	/**
	 * A null order leaves every view unchanged. The sender and receiver lines are the area list
	 * joined by TextUtils2.joinUnique, followed by the detail address.
	 */
	void showOrderInfo(OrderInfoBean order) {
		if (order != null) {
			if (order.getSender() != null) {
				fromText.setText(TextUtils2.joinUnique(order.getSender().getAreaList()) + order.getSender().getDetailAddress());
			}
			if (order.getReceiver() != null) {
				toText.setText(TextUtils2.joinUnique(order.getReceiver().getAreaList()) + order.getReceiver().getDetailAddress());
			}
			goodsText.setText(TextUtils2.nullToEmpty(order.getProductName()));
			amountText.setText(TextUtils2.nullToEmpty(order.getCount()) + TextUtils2.nullToEmpty(order.getUnit()));
			// A blank price leaves the field untouched, and "0" clears it. Any other price is
			// shown with the cursor placed after its last character; for example, "350" puts the
			// selection at 3.
			if(!TextUtils2.isBlank(order.getOrderPrice())){
				if("0".equals(order.getOrderPrice())){
					moneyEdit.setText("");
					moneyTipText.setVisibility(View.VISIBLE);
				}else{
					moneyEdit.setText(order.getOrderPrice());
					moneyTipText.setVisibility(View.VISIBLE);
					moneyEdit.setSelection(order.getOrderPrice().toString().length());
				}
				
			}
			
			// The length gets a "米" suffix only when it contains a digit. The truck type follows
			// after a space unless it equals "不限". Example: length "4.2" with type "X" shows "4.2米
			// X"; with "不限" it shows "4.2米".
			if ("不限".equals(TextUtils2.nullToEmpty(order.getRequireTruckType()))) {
				if (AppUtils.containsDigit(TextUtils2.nullToEmpty(order.getRequireTruckLength()))) {
					heightText.setText(TextUtils2.nullToEmpty(order.getRequireTruckLength()) + "米");
				}
				else {
					heightText.setText(TextUtils2.nullToEmpty(order.getRequireTruckLength()));
				}
			} else {
				if (AppUtils.containsDigit(TextUtils2.nullToEmpty(order.getRequireTruckLength()))) {
					heightText.setText(TextUtils2.nullToEmpty(order.getRequireTruckLength()) + "米" + " " + TextUtils2.nullToEmpty(order.getRequireTruckType()));
				}
				else {
					heightText.setText(TextUtils2.nullToEmpty(order.getRequireTruckLength()) + " " + TextUtils2.nullToEmpty(order.getRequireTruckType()));
				}
			}
		}
	}

	/**
	 * Set by showDriverInfo and null until then; in that case the call action dials an empty
	 * number.
	 */
	private String driverMobile;

	/**
	 * Uses the bundled avatar asset when the head URL is blank, and otherwise loads the URL with
	 * imageOptions. The avatar's tap listener receives the driver bean.
	 */
	void showDriverInfo(DriverBean driver) {
		if (driver != null) {
			if (TextUtils2.isBlank(driver.getDriverHeadUrl())) {
				bitmapUtils.display(driverHeader, "assets/me_icon11.png");
			}
			else {
				bitmapUtils.display(driverHeader, driver.getDriverHeadUrl(), imageOptions);
			}
			driverHeader.setOnClickListener(new DriverClickListener(this, driver));
			// A star value that is not an integer is caught here and leaves the stars as they
			// were.
			if(!TextUtils2.isBlank(driver.getEvaluateStar())){
				try {
					showStars(Integer.parseInt(driver.getEvaluateStar()));
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			driverName.setText(TextUtils2.nullToEmpty(driver.getDriverName()));
			carInfoText.setText(TextUtils2.nullToEmpty(driver.getTruckNumber()));
			// The truck length is shown in metres only when it is not blank; otherwise the text
			// keeps its previous value.
			if(!TextUtils2.isBlank(driver.getTruckLength())){
				carHeightText.setText(driver.getTruckLength() + "米");
			}
			driverMobile = driver.getDriverMobile();
		}

	}

	@Override
	protected void loadData() {
	}

	/**
	 * Returns an empty string on a JSON error, where the other builders return null.
	 */
	public String buildOrderQueryJson() {
		String query = "";
		try {
			JSONObject queryObj = new JSONObject();
			queryObj.put("orderId", messageBean.getOrderId() + "");
			LogUtils.d("OrderGenerateActivity", queryObj.toString());
			query = queryObj.toString();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return query;
	}

	/**
	 * Builds the same orderId body; cancelOrder uses it.
	 */
	public String buildOrderIdJson() {
		String query = null;
		try {
			JSONObject queryObj = new JSONObject();
			queryObj.put("orderId", messageBean.getOrderId() + "");
			LogUtils.d("OrderGenerateActivity", queryObj.toString());
			query = queryObj.toString();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return query;
	}

	/**
	 * Puts driverId, turning the id into a string by concatenation.
	 */
	public String buildDriverIdJson() {
		String query = null;
		try {
			JSONObject queryObj = new JSONObject();
			queryObj.put("driverId", messageBean.getDriverId() + "");
			LogUtils.d("OrderGenerateActivity", queryObj.toString());
			query = queryObj.toString();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return query;
	}

	/**
	 * Example: driver 7, order 12 and price field "300" give driverId "7", orderId "12" and
	 * orderPrice "300". An empty field sends "".
	 */
	public String buildSubmitJson() {
		String query = null;
		try {
			JSONObject queryObj = new JSONObject();
			queryObj.put("driverId", "" + messageBean.getDriverId());
			queryObj.put("orderId", "" + messageBean.getOrderId());
			queryObj.put("orderPrice", "" + moneyEdit.getText().toString());
			LogUtils.d("OrderGenerateActivity", queryObj.toString());
			query = queryObj.toString();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return query;
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Posts the orderId body through OrderApi.cancelOrder with the loading overlay shown.
	 */
	private void cancelOrder() {
		requestParams = new com.lidroid.xutils.http.RequestParams();
		requestParams.setJsonBody(buildOrderIdJson());
		showLoading();
		OrderApi.getInstance().cancelOrder(requestParams, handler);
	}

	@OnClick({ 2131427852, 2131428179, 2131428219, 2131427680, 2131428206 })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.layout_left_menu:
			finish();
			break;
		case R.id.iv_call:
			LogUtils.i("OrderGenerateActivity", TextUtils2.nullToEmpty(driverMobile));
			// ACTION_CALL dials directly and needs the CALL_PHONE permission.
			Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + TextUtils2.nullToEmpty(driverMobile)));
			context.startActivity(intent);
			break;
		case R.id.btn_order_wait_cancel:
			cancelOrder();
			break;
		case R.id.btn_generate_submit:
			requestParams = new com.lidroid.xutils.http.RequestParams();
			requestParams.setJsonBody(buildSubmitJson());
			showLoading();
			OrderApi.getInstance().queryDriverOrders(requestParams, handler);

			// The button is grayed out and made unclickable right after sending, so repeated taps
			// cannot submit twice.
			submitButton.setBackgroundResource(R.drawable.button_gray_status);
			submitButton.setClickable(false);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Lights the first level stars and dims the rest; for example, 3 lights star1 to star3. A
	 * level outside 0 to 5 changes nothing.
	 */
	private void showStars(int level) {
		if(level==0){
			star1.setImageResource(R.drawable.driver_icon_star_normal);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}else if (level==1) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}else if (level==2) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}else if (level==3) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}else if (level==4) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}else if (level==5) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_click);
		}
		
	}
}
