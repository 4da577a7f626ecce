/*
 * Shows one order's details and lets the shipper change its price or cancel it. The order passed
 * in by launch supplies orderid in initView, and getData sends that id to the detail endpoint. The
 * shared handler gets every response, picks the branch by its keyflag tag, rebuilds orderBean from
 * the returned JSON and fills the views through setValue. Submitting a price or cancelling posts
 * the same id to other endpoints. On success a FreshEvent is posted and the screen closes; on fail
 * code "1001" the token is cleared, login opens and the app's activities exit.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.controller.HttpPostCtrler;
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

import java.util.List;

import org.apache.http.entity.StringEntity;

public class OrderDetailActivity extends IBaseActivity{
	public static final int REQUST_CODE =1;
	public static final int RESULT_CODE_CONFIRM = 2;
	public static final int RESULT_CODE_CANCEL = 3;
	
	public static final String TAG = "OrderDetailActivity";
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
	
	@ViewInject(R.id.driverImage)
	private CircleImageView driverImage;
	@ViewInject(R.id.truckNum)
	private TextView truckNum;
	@ViewInject(R.id.drivername)
	private TextView drivername;
	@ViewInject(R.id.truckType)
	private TextView truckType;
	@ViewInject(R.id.drivercall)
	private ImageView mCallImageView;
	
	@ViewInject(R.id.tv_orderid)
	private TextView mOrderIdTextView;
	@ViewInject(R.id.tv_order_time)
	private TextView mTimeTextView;
	@ViewInject(R.id.tv_from)
	private TextView mFromTextView;
	@ViewInject(R.id.tv_to)
	private TextView mToTextView;
	@ViewInject(R.id.tv_goods)
	private TextView mGoodsTextView;
	@ViewInject(R.id.tv_amount)
	private TextView mAmountTextView;
	@ViewInject(R.id.tv_type)
	private TextView mTypeTextView;
	
	@ViewInject(R.id.tv_money)
	private TextView tv_money;
	@ViewInject(R.id.et_money)
	private EditText mMoneyEditText;
	
	@ViewInject(R.id.btn_cancel_order)
	private Button mCancelButton;
	
	@ViewInject(R.id.driverinfoLayout)
	private RelativeLayout driverinfoLayout;
	@ViewInject(R.id.rl_submit)
	private RelativeLayout mSubmitLayout;
	
	
	/**
	 * Shared by setValue to load the driver avatar; config shows me_icon11 while loading and on
	 * failure, the same image used when no URL is given.
	 */
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	
	/**
	 * Extras key written by launch and read back in initView; both sides must use this constant.
	 */
	public static final String ORDERBEAN = "orderBean";
	public static final String ORDERID = "orderId";
	
	private Context mContext;
	/**
	 * Taken once from the intent's bean in initView and reused by loadData, cancelOrder and
	 * modifyOrder, even after orderBean is replaced by the server copy.
	 */
	private String orderid;
	
	/**
	 * Holds the intent's copy at first, then the bean parsed from the detail response in handler.
	 */
	private OrderBean orderBean;
	
	/**
	 * Raw text of the price field at the moment submit is pressed.
	 */
	private String orderModifyMoney;
	
	@Override
	protected void initView() {
		setContentView(R.layout.super_order_detail_layout);
		
		mContext = this;
		// Must follow setContentView so the @ViewInject fields and the @OnClick method bind to the
		// inflated views; every later view access depends on it.
		ViewUtils.inject(this);
		
		bitmapUtils = new BitmapUtils(mContext);
		config=new BitmapDisplayConfig();
		config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));
		
		// Without extras or a bean, orderid stays null and getData still sends the request with
		// it.
		if(getIntent() != null && getIntent().getExtras() != null){
			orderBean = (OrderBean) getIntent().getExtras().getSerializable(ORDERBEAN);
			if(orderBean != null){
				orderid = orderBean.getOrderId();
				Log.e("orderid------>", orderid);
			}
		}
	}

	@Override
	protected void initAdapter() {
	}

	@Override
	protected void getData() {
		// Only starts the request; the views are filled later, when handler receives the
		// "orderdetail" response.
		loadData(orderid);
	}
	
	/**
	 * 跳转到订单详细
	 * @param context
	 * @param orderBean
	 */
	public static void launch(Context context, OrderBean orderBean){
		 // The bean travels as a Serializable under ORDERBEAN, so OrderBean has to stay
		 // serializable for this to work.
		 Intent intent = new Intent(context, OrderDetailActivity.class);  
		 Bundle bundle = new Bundle();
		 bundle.putSerializable(ORDERBEAN, orderBean);
		 intent.putExtras(bundle);
		 context.startActivity(intent);  
	}
	
	/**
	 * Layout depends on the status string. With "1" the price stays editable (green, centred) and
	 * both cancel and submit are shown. With "2" the price is locked and cancel is shown. Any
	 * other status locks the price and hides cancel. Submit is only ever made visible here, for
	 * "1".
	 */
	private void setValue(OrderBean orderBean){
		if(orderBean != null){
			String orderstatusId=orderBean.getOrderStatusId();
			if(!"1".equals(orderstatusId))
			{
				mMoneyEditText.setEnabled(false);
				mMoneyEditText.setBackgroundColor(getResources().getColor(R.color.transparent));
				mMoneyEditText.setTextColor(getResources().getColor(R.color.font2));
				mMoneyEditText.setGravity(Gravity.LEFT);
				if("2".equals(orderstatusId))
				{
					mCancelButton.setVisibility(View.VISIBLE);
				}
				else
				{
					mCancelButton.setVisibility(View.GONE);
				}
			}
			else
			{
				mMoneyEditText.setTextColor(getResources().getColor(R.color.order_detail_green));
				mCancelButton.setVisibility(View.VISIBLE);
				mSubmitLayout.setVisibility(View.VISIBLE);
				mMoneyEditText.setGravity(Gravity.CENTER);
			}
			// The driver block needs a driver with a non-empty id and a status other than "1".
			if(orderBean.getDriverInfo() != null && !StringUtils.isEmpty(orderBean.getDriverInfo().getDriverId()) && !"1".equals(orderstatusId)){
				driverinfoLayout.setVisibility(View.VISIBLE);
				
				final DriverBean driverBean = orderBean.getDriverInfo();
				drivername.setText(StringUtils.get(driverBean.getDriverName()));
				if(!StringUtils.isEmpty(driverBean.getDriverHeadUrl())){
					bitmapUtils.display(driverImage,driverBean.getDriverHeadUrl(), config);
				}else{
					driverImage.setImageResource(R.drawable.me_icon11);
				}
				
				// A star value that is not a number is swallowed here, so the stars keep whatever
				// icons they already have.
				try{
					if(!StringUtils.isEmpty(driverBean.getEvaluateStar())){
						setStar(Integer.parseInt(driverBean.getEvaluateStar()));
					}
				}catch(Exception e){
					
				}
				
				truckNum.setText(StringUtils.get(driverBean.getTruckNumber()));
				truckType.setText(StringUtils.get(driverBean.getTruckLength())+"米");
				
				mCallImageView.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						// ACTION_CALL dials at once rather than opening the dialer, so the app
						// needs the call-phone permission.
						Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ StringUtils.get(driverBean.getDriverMobile())));
						mContext.startActivity(intent);
					}
				});
				
				driverinfoLayout.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View arg0) {
						LogUtils.e(TAG, "click detail");
						// Opens the driver detail screen with the same driver bean; the empty
						// string and 0 are passed as given.
						DriverDetailActivity.launch(OrderDetailActivity.this, driverBean,"",0);
					}
				});
				
				driverinfoLayout.setVisibility(View.VISIBLE);
			}
			
			OrderInfoBean orderInfoBean = orderBean.getOrderInfo();
			if(orderInfoBean != null){
				
				AddressModel senderAddressModel = orderInfoBean.getSender();
				if(senderAddressModel != null){
					List<String> senderareaList = senderAddressModel.getAreaList();
					// Needs at least three area entries: province, city, county. Repeated names
					// are collapsed. For example ["A","A","B"] gives "A B ", ["A","B","B"] gives
					// "A B " and ["A","A","A"] gives "A ". A province equal only to the county is
					// kept: ["A","B","A"] gives "A B A ". With fewer than three entries the field
					// is not set at all.
					if(senderareaList != null && senderareaList.size() > 2){
						String adressString = "";
						String province=senderareaList.get(0);
						String city=senderareaList.get(1);
						String county=senderareaList.get(2);
						if(province.equals(city)){
							if(city.equals(county)){
								adressString = city+" ";
							}else {
								adressString = city+" "+county+" ";
							}
						}else {
							if(city.equals(county))
								adressString =province+" "+city+" ";
							else
								adressString = province+" "+city+" "+county+" ";
						}
						mFromTextView.setText(adressString+senderAddressModel.getDetailAddress());
					}
				}
				
				// Same area-collapsing rules as the sender block, applied to the receiver.
				AddressModel receiverAddressModel = orderInfoBean.getReceiver();
				if(receiverAddressModel != null){
					List<String> receiverareaList = receiverAddressModel.getAreaList();
					if(receiverareaList != null && receiverareaList.size() > 2){
						String adressString = "";
						String province=receiverareaList.get(0);
						String city=receiverareaList.get(1);
						String county=receiverareaList.get(2);
						if(province.equals(city)){
							if(city.equals(county)){
								adressString = city+" ";
							}else {
								adressString = city+" "+county+" ";
							}
						}else {
							if(city.equals(county))
								adressString =province+" "+city+" ";
							else
								adressString = province+" "+city+" "+county+" ";
						}
						mToTextView.setText(adressString+receiverAddressModel.getDetailAddress());
					}
				}
				
				mGoodsTextView.setText(orderInfoBean.getProductName());
				// Count and unit are joined with no space, e.g. 10 and "t" show "10t".
				mAmountTextView.setText(orderInfoBean.getCount()+orderInfoBean.getUnit());
				// A price of "0" or empty counts as no price. In status "1" the field is cleared
				// for entry and the currency label shown. In other statuses the talkprice text is
				// shown and the label hidden.
				if(("0").equals(orderInfoBean.getOrderPrice())||StringUtils.isEmpty(orderInfoBean.getOrderPrice())){
					if(!"1".equals(orderstatusId)){
						mMoneyEditText.setText(R.string.talkprice);
						tv_money.setVisibility(View.GONE);
					}else {
						mMoneyEditText.setText("");
						tv_money.setVisibility(View.VISIBLE);
					}
				}else{
					mMoneyEditText.setText(orderInfoBean.getOrderPrice());
					// Puts the cursor after the existing price so editing starts at its end.
					mMoneyEditText.setSelection(orderInfoBean.getOrderPrice().toString().length());
					tv_money.setVisibility(View.VISIBLE);
				}
				mTypeTextView.setText(orderInfoBean.getRequireTruckType()+"米");
			}
			
			mOrderIdTextView.setText(orderBean.getOrderId());
			// Every '-' in the submit time becomes '.'; a null time here would throw, since only
			// orderBean itself is null-checked.
			String time = orderBean.getSubmitOrderTime().replace("-", ".");
			mTimeTextView.setText(time);
		}
	}
	
	/**
	 * Receives the results of all three requests. what 0 carries a Bundle whose "keyflag" equals
	 * the tag given to dealwithHttpPostRequest; -1 means a network failure. The progress dialog is
	 * dismissed first in every case, matching the startProgressDialog in each request method.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			stopProgressDialog();
			switch(msg.what){
			case 0:
				Bundle bundle=msg.getData();
				String type=bundle.getString("keyflag");
				if("orderdetail".equals(type)){
					ResultBean resultBean=(ResultBean)bundle.getSerializable("resultbean");
					if("success".equals(resultBean.getStatus())){
						String result=resultBean.getResult();
						// Replaces the intent's bean with the server's fuller copy before the
						// views are filled.
						orderBean=JSON.parseObject(result, OrderBean.class);
						setValue(orderBean);
					}else{
						// Fail code "1001" clears the stored token, opens login and exits the
						// app's activities; the return skips the error toast.
						if(StringUtils.get(resultBean.getFailCode()).equals("1001")){
							MySharedPreferencesMgr.setString("token", "");
							LoginActivity.launch(mContext);
							ActivityStack.create().AppExit(mContext);
							return;
						}
						showShortToastMessage(resultBean.getFailMessage());
					}
				}else if("ordermodifyprice".equals(type)){
					ResultBean resultBean=(ResultBean)bundle.getSerializable("resultbean");
					if("success".equals(resultBean.getStatus())){
						showShortMessage("价格修改成功");
						// Lets other screens holding order lists refresh before this one closes.
						EventBusManager.post(new FreshEvent());
						finish();
					}else{
						if(StringUtils.get(resultBean.getFailCode()).equals("1001")){
							MySharedPreferencesMgr.setString("token", "");
							LoginActivity.launch(mContext);
							ActivityStack.create().AppExit(mContext);
							return;
						}
						showShortToastMessage(resultBean.getFailMessage());
					}
				}else if("ordercancel".equals(type)){
					ResultBean resultBean=(ResultBean)bundle.getSerializable("resultbean");
					if("success".equals(resultBean.getStatus())){
						showShortMessage("订单取消成功");
						EventBusManager.post(new FreshEvent());
						finish();
					}else{
						if(StringUtils.get(resultBean.getFailCode()).equals("1001")){
							MySharedPreferencesMgr.setString("token", "");
							LoginActivity.launch(mContext);
							ActivityStack.create().AppExit(mContext);
							return;
						}
						showShortToastMessage(resultBean.getFailMessage());
					}
				}
				break;
			case -1:
				showShortToastMessage(getResources().getString(R.string.networktip));
				break;
			}
		};
	};
	
	@Override
	protected void onDestroy() {
		// Drops queued responses so a late reply cannot update views after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Sends a body holding only the order id as UTF-8 JSON. If building the entity throws, the
	 * error is printed and the request is still sent without that body.
	 */
	private void loadData(String orderid){
		OrderBean orderBean=new OrderBean();
		orderBean.setOrderId(orderid);
		RequestParams requestParams=new RequestParams();
		try{
			String json=JSON.toJSONString(orderBean);
			requestParams.setBodyEntity(new StringEntity(json,"utf-8"));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		startProgressDialog();
		HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.ORDER_DETAIL, requestParams,handler,"orderdetail");
	}
	
	/**
	 * Same body as loadData, sent to the cancel endpoint; the result arrives in handler as
	 * "ordercancel".
	 */
	private void cancelOrder() {
		OrderBean orderBean=new OrderBean();
		orderBean.setOrderId(orderid);
		RequestParams requestParams=new RequestParams();
		try{
			String json=JSON.toJSONString(orderBean);
			requestParams.setBodyEntity(new StringEntity(json,"utf-8"));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		startProgressDialog();
		HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.ORDER_CANCEL, requestParams,handler,"ordercancel");
	}
	/**
	 * Sends the field text as typed, with no check here, so an empty or non-numeric price goes to
	 * the server unchanged.
	 */
	private void modifyOrder() {
		orderModifyMoney = mMoneyEditText.getText().toString();
		OrderBean orderBean=new OrderBean();
		orderBean.setOrderId(orderid);
		orderBean.setOrderPrice(orderModifyMoney);
		RequestParams requestParams=new RequestParams();
		try{
			String json=JSON.toJSONString(orderBean);
			requestParams.setBodyEntity(new StringEntity(json,"utf-8"));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		startProgressDialog();
		HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.ORDER_MODIFY_PRICE, requestParams,handler,"ordermodifyprice");
	}
	
	/**
	 * Bound by ViewUtils.inject in initView; the left menu acts as back and simply finishes.
	 */
	@OnClick({ R.id.layout_left_menu, R.id.btn_cancel_order, R.id.btn_submit })
	void OnClick(View v) {
		switch (v.getId()) {
			case R.id.layout_left_menu:
				finish();
				break;
			case R.id.btn_submit:
				modifyOrder();
				break;
			case R.id.btn_cancel_order:	
				cancelOrder();
				break;
			default:
				break;
		}
	}
	/**
	 * Values 0 to 5 light that many stars from the left and dim the rest, e.g. 3 lights star1 to
	 * star3 and dims star4 and star5. Any value outside 0 to 5 matches no branch and leaves the
	 * icons unchanged.
	 */
	private void setStar(int evaluatestar){
		if(evaluatestar==0){
			star1.setImageResource(R.drawable.driver_icon_star_normal);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}
		else if(evaluatestar==1){
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}
		else if(evaluatestar==2){
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}
		else if(evaluatestar==3){
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}
		else if(evaluatestar==4){
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}
		else if(evaluatestar==5){
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_click);
		}
	}
}
