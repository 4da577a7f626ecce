/*
 * Shows an order with its assigned driver, lets the shipper edit the price, and then either
 * confirms the driver or cancels the order. Opening the screen reads a MessageBean from the intent
 * and posts an order-detail request. When that result reaches the handler, the order is stored,
 * its fields are shown, and a driver-detail request follows. Cancel and submit each post their own
 * request to the same handler. Every request builds a JSON body from mMessageBean, and all results
 * come back through one Handler that switches on the Bundle's "querytype".
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryDriverModel;
import com.elrovo.supershiper.bean.querybean.QueryOrderModel;
import com.elrovo.supershiper.controller.DriverCtrler;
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
 * Only initView, the click handler and the handler callbacks drive this screen; initAdapter and
 * getData are empty here.
 */
public class OrderGenerateActivity extends IBaseActivity {
	public final static String TAG = "OrderGenerateActivity";
	
	public final static Integer REQ_CODE = 1;
	
	/**
	 * Bundle key shared by launch and initView; both must use the same string or initView finds no
	 * MessageBean.
	 */
	public final static String MESSAGEBEAN = "messageBean";
	
	private Context mContext;
	
	BitmapUtils bitmapUtils;
	
	@ViewInject(R.id.moneytip)
	private TextView moneytip;
	@ViewInject(R.id.driver_header)
	private CircleImageView mHeaderCircleImageView;
	@ViewInject(R.id.tv_username)
	private TextView mUsername;
	@ViewInject(R.id.iv_call)
	private ImageView mCallImageView;
	@ViewInject(R.id.tv_order_from)
	private TextView mFromTextView;
	@ViewInject(R.id.tv_order_to)
	private TextView mToTextView;
	@ViewInject(R.id.tv_order_goods)
	private TextView mGoodsTextView;
	@ViewInject(R.id.tv_order_amount)
	private TextView mAmountTextView;
	@ViewInject(R.id.tv_order_money)
	private EditText mMoneyTextView;
	@ViewInject(R.id.tv_order_height)
	private TextView mHeightTextView;
	@ViewInject(R.id.tv_car_info)
	private TextView mCarInfoTextView;
	@ViewInject(R.id.tv_car_height)
	private TextView mCarHeightTextView;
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
	 * Reused for every request; each request overwrites it with a new body just before posting.
	 */
	private RequestParams params;
	
	private MessageBean mMessageBean;
	
	private String mDriverMobile;
	
	private BitmapDisplayConfig config;
	/**
	 * Set only when an order-detail result arrives, so it stays null until then; the header click
	 * and the assign step read it.
	 */
	private OrderBean orderModel;
	
	/**
	 * The MessageBean must be Serializable because it travels as a Bundle extra; initView reads it
	 * back under MESSAGEBEAN.
	 */
	public static void launch(Context from, MessageBean messageBean) {
		Intent intent = new Intent(from, OrderGenerateActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable(MESSAGEBEAN, messageBean);
		intent.putExtras(bundle);
		
		from.startActivity(intent);
	}
	
	/**
	 * Null parts of the order are skipped, so a field keeps its previous text when the sender,
	 * receiver or the whole order is missing.
	 */
	private void flashOrderUI(OrderInfoBean orderBean) {
		if(orderBean!=null) {
			if(orderBean.getSender()!= null)
			mFromTextView.setText(StringUtils.getSequense(orderBean.getSender().getAreaList())+orderBean.getSender().getDetailAddress());
			if(orderBean.getReceiver()!=null)
			mToTextView.setText(StringUtils.getSequense(orderBean.getReceiver().getAreaList())+orderBean.getReceiver().getDetailAddress());
			mGoodsTextView.setText(StringUtils.get(orderBean.getProductName()));
			mAmountTextView.setText(StringUtils.get(orderBean.getCount())+StringUtils.get(orderBean.getUnit()));
			  // An empty price leaves both the price field and moneytip untouched.
			  if(!StringUtils.isEmpty(orderBean.getOrderPrice())){
					             // A price of "0" is shown as an empty field so the user types a
					             // price; any other value is filled in.
					             if("0".equals(orderBean.getOrderPrice())){
					            	 mMoneyTextView.setText("");
								     moneytip.setVisibility(View.VISIBLE);
					             }else{
					            	 mMoneyTextView.setText(orderBean.getOrderPrice());
								     moneytip.setVisibility(View.VISIBLE);
					                 // Moves the cursor to the end of the filled price, e.g. "350"
					                 // puts the cursor at position 3.
					                 mMoneyTextView.setSelection(orderBean.getOrderPrice().toString().length()); 
					             }
							}
			mHeightTextView.setText(StringUtils.get(orderBean.getRequireTruckType())+"米");
		}
	}
	
	
	
	/**
	 * Fills the driver block and stores the mobile number used by the call button; mDriverMobile
	 * stays null until a driver result arrives.
	 */
	private void flashDriverUI(final DriverBean driverModel) {
		if(driverModel!=null) {
			// With no head URL, a bundled asset is shown; otherwise config supplies the loading
			// and failure placeholder images.
			if(StringUtils.isEmpty(driverModel.getDriverHeadUrl())){
				bitmapUtils.display(mHeaderCircleImageView,"assets/me_icon11.png");
			}else{
			    bitmapUtils.display(mHeaderCircleImageView,driverModel.getDriverHeadUrl(),config);
			}
			     
			mHeaderCircleImageView.setOnClickListener(new View.OnClickListener() {  
			     
			    @Override  
			    public void onClick(View v) {
			    	// The order id comes from mMessageBean when present, with flag 1; otherwise
			    	// from the loaded orderModel, or an empty id, each with flag 0.
			    	if(mMessageBean!=null){
			    		DriverDetailActivity.launch(mContext, driverModel, mMessageBean.getOrderId(), 1);
					}else if(orderModel!=null){
						DriverDetailActivity.launch(mContext, driverModel,orderModel.getOrderId(),0);
					}else{
			    	    DriverDetailActivity.launch(mContext, driverModel,"",0);
						}
			    }  
			});
			// A rating that is not an integer, such as "4.5", makes parseInt throw; the exception
			// is caught, so the stars keep their layout state.
			if(!StringUtils.isEmpty(driverModel.getEvaluateStar()))
			{
				try{
					setStar(Integer.parseInt(driverModel.getEvaluateStar()));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			mUsername.setText(StringUtils.get(driverModel.getDriverName()));
			mCarInfoTextView.setText(StringUtils.get(driverModel.getTruckNumber()));
			if(!StringUtils.isEmpty(driverModel.getTruckLength())){
				mCarHeightTextView.setText(driverModel.getTruckLength()+"米");
			}
			mDriverMobile = driverModel.getDriverMobile();
		}
	}

	@Override
	protected void initView() {
		// setContentView must run before ViewUtils.inject, because injection looks up the
		// @ViewInject ids in the inflated layout.
		setContentView(R.layout.super_order_generate_layout);
		mContext = this;
		ViewUtils.inject(this);
		bitmapUtils=new BitmapUtils(mContext);
		config=new BitmapDisplayConfig();
		config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));
		// Without extras no request is sent, and mMessageBean stays null.
		if(getIntent()!=null&&getIntent().getExtras()!=null){
			mMessageBean = (MessageBean) getIntent().getExtras().getSerializable(MESSAGEBEAN);

			// The progress dialog is shown just before posting; the handler closes it when any
			// reply arrives.
			params = new RequestParams();
			try {
				params.setBodyEntity(new StringEntity(getOrderDetailJsonStr(), "utf-8"));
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
	 * Returns "" if JSON building throws, while the sibling builders return null in that case.
	 */
	public String getOrderDetailJsonStr()
    {
        String jsonBody = "";
        try
        {
            JSONObject userData=new JSONObject();
            // The ""+ prefix turns the id into a string: an id of 123 becomes {"orderId":"123"},
            // and a null id becomes "null".
            userData.put("orderId", ""+mMessageBean.getOrderId());
            LogUtils.d(TAG, userData.toString());
            jsonBody = userData.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return jsonBody;
    }
	
	public String getOrderCancelJsonStr()
	{
		String jsonStr = null;
		
		try
		{
			JSONObject data = new JSONObject();
			data.put("orderId", ""+mMessageBean.getOrderId());
			
			LogUtils.d(TAG, data.toString());
			jsonStr = data.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonStr;
	}
	
	public String getDriverInfoJsonStr()
	{
		String jsonStr = null;
		
		try
		{
			JSONObject data = new JSONObject();
			data.put("driverId", ""+mMessageBean.getDriverId());
			
			LogUtils.d(TAG, data.toString());
			jsonStr = data.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonStr;
	}
	
	/**
	 * Builds the body that confirms the driver for the order at the price now in the editable
	 * field.
	 */
	public String getAsignOrderJsonStr()
	{
		String jsonStr = null;
		
		try
		{
			JSONObject data = new JSONObject();
			data.put("driverId", ""+mMessageBean.getDriverId());
			data.put("orderId", ""+mMessageBean.getOrderId());
			// The price is sent as typed, so an empty field sends "".
			data.put("orderPrice", ""+mMoneyTextView.getText().toString());
			LogUtils.d(TAG, data.toString());
			jsonStr = data.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonStr;
	}
	
	@Override
	protected void onDestroy()
	{
		// Drops queued replies so handleMessage does not update views or start activities after
		// this screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void cancelOrder()
	{
		params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(getOrderCancelJsonStr(), "utf-8"));
			startProgressDialog();
			OrderCtrler.getInstance().postOrderCancel(params, handler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The driver_header id is listed, but no case handles it, so it falls to default; taps on the
	 * header are handled by the listener set in flashDriverUI.
	 */
	@OnClick({R.id.layout_left_menu, R.id.iv_call, R.id.btn_order_wait_cancel,
		R.id.btn_generate_submit, R.id.driver_header})
	void OnClick(View view){
		switch (view.getId()) {
		case R.id.layout_left_menu:
			finish();
			break;
		case R.id.iv_call:
			LogUtils.e(TAG, StringUtils.get(mDriverMobile));
			// ACTION_CALL dials at once instead of opening the dialer; before the driver loads,
			// mDriverMobile is still null.
			Intent intentCall = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + StringUtils.get(mDriverMobile)));
			mContext.startActivity(intentCall);
			break;
		case R.id.btn_order_wait_cancel:
			cancelOrder();
			break;
		case R.id.btn_generate_submit:
			params = new RequestParams();
			try {
				params.setBodyEntity(new StringEntity(getAsignOrderJsonStr(), "utf-8"));
				startProgressDialog();
				OrderCtrler.getInstance().postAsignDriver(params, handler);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Receives every reply from OrderCtrler and DriverCtrler. The value of what picks network
	 * failure (-1) or a result (0), and "querytype" picks which request the result belongs to.
	 */
	private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {   
        	// Closes the dialog for every reply, network failures included, before any branch
        	// runs.
        	stopProgressDialog();
            Bundle mBundle = msg.getData();
            
            switch (msg.what)
            {
                // Network failure: only a toast is shown, so the screen stays open and the user
                // can retry the action.
                case -1:
                	showShortToastMessage(getResources().getString(R.string.networktip));
                    break;
                case 0:
                	QueryOrderModel queryOrderModel = null;
                    QueryDriverModel queryDriverModel = null;
                	// A result without "querytype" is ignored after the dialog has been closed.
                	String type = (String) mBundle.get("querytype");
                	if(type != null)
                	{
                		if(type.equals(AppConfig.ORDER_CANCEL))
                		{
                			QueryBaseBlankModel queryBase = (QueryBaseBlankModel) mBundle.getSerializable("querydetail");
                			if (queryBase != null)
                            {
                                // A failCode of "1001" in any branch clears the stored token,
                                // opens LoginActivity and calls AppExit; other failures show the
                                // server's message.
                                if (queryBase.getStatus().equals("success"))
                                {
                                    showShortMessage("订单取消成功");
                                    finish();
                                }
                                else
                                {
                                	if(StringUtils.get(queryBase.getFailCode()).equals("1001"))
                        	        {
                        	        	MySharedPreferencesMgr.setString("token", "");
                        	    		LoginActivity.launch(mContext);
                        	    		ActivityStack.create().AppExit(mContext);
                        	        }
                                	else
                                	{
                                		showShortToastMessage(queryBase.getFailMessage());
                                	}
                                }
                            }
                		}
                		else if(type.equals(AppConfig.ORDER_DETAIL))
                		{
                			
                            queryOrderModel = (QueryOrderModel)mBundle.getSerializable("querydetail");
                            
                            if(queryOrderModel != null)
                            {
                                // Success here is judged by a non-null result, not by a status
                                // field as in the other branches.
                                if(queryOrderModel.getResult()!=null)
                                {
                                	// orderModel must be stored before the driver request, so the
                                	// header click and the assign step can use it.
                                	orderModel=	queryOrderModel.getResult();
                                    flashOrderUI(queryOrderModel.getResult().getOrderInfo());
                                    LogUtils.e(TAG, "not empty");
                                    LogUtils.e(TAG, "empty");

                                    // the order is loaded, now fetch the assigned driver
                                    params = new RequestParams();
                                    try {
                                        LogUtils.e(TAG, "--postReq");
                                        params.setBodyEntity(new StringEntity(getDriverInfoJsonStr(), "utf-8"));
                                        // A new dialog opens right after the one closed above, so
                                        // the progress indicator covers both the order and the
                                        // driver request.
                                        startProgressDialog();
                                        DriverCtrler.getInstance().postDriverDetail(params, handler);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                	if(StringUtils.get(queryOrderModel.getFailCode()).equals("1001"))
                        	        {
                        	        	MySharedPreferencesMgr.setString("token", "");
                        	    		LoginActivity.launch(mContext);
                        	    		ActivityStack.create().AppExit(mContext);
                        	        }
                                	else
                                	{
                                		showShortToastMessage(queryOrderModel.getFailMessage());
                                	}
                                }
                            }
                		}
                		else if(type.equals(AppConfig.DRIVER_DETAIL))
                		{
                			queryDriverModel = (QueryDriverModel)mBundle.getSerializable("querydetail");
                            
                            if(queryDriverModel != null)
                            {
                                // A driver result with status "success" fills the driver block,
                                // including the stars and the number used for calls.
                                if(queryDriverModel.getStatus().equals("success"))
                                {
                                    flashDriverUI(queryDriverModel.getResult());
                                }
                                else
                                {
                                	if(StringUtils.get(queryDriverModel.getFailCode()).equals("1001"))
                        	        {
                        	        	MySharedPreferencesMgr.setString("token", "");
                        	    		LoginActivity.launch(mContext);
                        	    		ActivityStack.create().AppExit(mContext);
                        	        }
                                	else
                                	{
                                		showShortToastMessage(queryDriverModel.getFailMessage());
                                	}
                                }
                            }
                		}
                		else if(type.equals(AppConfig.ORDER_ASIGN_DRIVER))
                		{
                			QueryBaseBlankModel queryBase = (QueryBaseBlankModel) mBundle.getSerializable("querydetail");
                			if(queryBase != null)
                			{
                				// On success TruckTransportingActivity opens with the loaded
                				// orderModel, and this screen finishes.
                				if(queryBase.getStatus().equals("success"))
                				{
                					TruckTransportingActivity.launch(OrderGenerateActivity.this, orderModel);
                					finish();
                					// Hands ActivityStack the new screen's class and
                					// SuperMainActivity's class after this activity has finished.
                					ActivityStack.create().remainderActivity(TruckTransportingActivity.class, SuperMainActivity.class);
                				}
                				else
                                {
                                	if(StringUtils.get(queryBase.getFailCode()).equals("1001"))
                        	        {
                        	        	MySharedPreferencesMgr.setString("token", "");
                        	    		LoginActivity.launch(mContext);
                        	    		ActivityStack.create().AppExit(mContext);
                        	        }
                                	else
                                	{
                                		showShortToastMessage(queryBase.getFailMessage());
                                	}
                                }
                			}
                		}
                	}
                	
                    break;
                default:
                    break;

            }
        }
    };

	/**
	 * Lights the first n stars and greys the rest for n from 0 to 5, e.g. 3 lights star1 to star3;
	 * any other value leaves all five images as they were.
	 */
	private void setStar(int evaluatestar) {
		if(evaluatestar==0){
			star1.setImageResource(R.drawable.driver_icon_star_normal);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}else if(evaluatestar==1){
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}else if(evaluatestar==2){
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}else if(evaluatestar==3){
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}else if(evaluatestar==4){
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		}else if(evaluatestar==5){
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_click);
		}
	}
	

}
