/*
 * Presenter for the order payment screen, built around a single OrderPayView and three models for
 * payment, coupons and order info. Request methods read their inputs from the view at call time
 * and pass this presenter as the listener, so every model answer returns to onTaskFinished. That
 * method closes the progress indicator and picks a branch by the response URL. Each response then
 * becomes a view callback, a return to login for failCode "1001", or the server's failure message.
 */
package com.elrovo.supershiper.mvp.presenter;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.CloseEvent;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.bean.querybean.QueryBaseModel;
import com.elrovo.supershiper.bean.querybean.QueryOrderModel;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryAliPay;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryCoupon;
import com.elrovo.supershiper.mvp.domain.QueryCouponList;
import com.elrovo.supershiper.mvp.domain.QueryOrderPay;
import com.elrovo.supershiper.mvp.domain.QueryWexinPay;
import com.elrovo.supershiper.mvp.model.CouponModel;
import com.elrovo.supershiper.mvp.model.OrderInfoModel;
import com.elrovo.supershiper.mvp.model.OrderPayModel;
import com.elrovo.supershiper.mvp.model.impl.CouponModelImp;
import com.elrovo.supershiper.mvp.model.impl.OrderInfoModelImp;
import com.elrovo.supershiper.mvp.model.impl.OrderPayModelImp;
import com.elrovo.supershiper.mvp.view.OrderPayView;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

public class OrderPayPresenter implements ITaskFinishListener{
	
	private static final String TAG = "OrderPayPresenter";

	private OrderPayModel orderPayModel;// 关联订单支付实体类
	
	private CouponModel couponModel;
	
	private OrderInfoModel orderInfoModel;
	
	private OrderPayView orderPayView;// 关联订单支付视图
	
	/**
	 * All three models are built here, so any request method can run right after construction; the
	 * view is the only outside dependency.
	 */
	public OrderPayPresenter(OrderPayView orderPayView) {
		this.orderPayView = orderPayView;
		this.orderPayModel = new OrderPayModelImp();
		this.orderInfoModel = new OrderInfoModelImp();
		this.couponModel = new CouponModelImp();
	}
	
	/**
	 * Order id, transaction password, amount, message, coupon id and pay channel are read from the
	 * view at call time, so the view must hold final values before pay is called.
	 */
	public void pay(){
		this.orderPayView.showProgress();
		this.orderPayModel.pay(orderPayView.getOrderId(),orderPayView.getTransactionPassword(), 
				orderPayView.getPayAmount(),orderPayView.getMessage(),orderPayView.getCouponId(),orderPayView.getPayChannel(),this);
	}
	
	/**
	 * The Wechat apply sends the same order fields as pay, but no transaction password or pay
	 * channel.
	 */
	public void wxPay(){
		this.orderPayView.showProgress();
		this.orderPayModel.wxPay(orderPayView.getOrderId(),orderPayView.getPayAmount(),
				orderPayView.getMessage(),orderPayView.getCouponId(),this);
	}

	/**
	 * Cancel and result calls take the transaction id from the view, so the view must already hold
	 * the id of the payment being cancelled or checked.
	 */
	public void wxCancel(){
		this.orderPayView.showProgress();
		this.orderPayModel.wxCancel(orderPayView.getTransactionId(), this);
	}
	
	public void wxResult() {
		this.orderPayView.showProgress();
		this.orderPayModel.wxResult(orderPayView.getTransactionId(), this);
	}
	
	/**
	 * Coupon lookups and order fetches show no progress, but onTaskFinished still calls
	 * closeProgress when they answer, so the view's closeProgress must cope with nothing being
	 * shown.
	 */
	public void initCouponList(){
		this.couponModel.getList(this.orderPayView.getInputAmount(), this);
	}
	
	public void getCouponByAmount(){
		this.couponModel.getDefault(this.orderPayView.getInputAmount(), this);
	}
	
	public void getOrderInfo(String orderId) {
		this.orderPayModel.getOrderInfo(orderId,this);
	}

	public void getDriverInfo(String driverId) {
		this.orderPayModel.getDriverInfo(driverId,this);
	}
	
	public void getAliPay() {
		this.orderPayView.showProgress();
		this.orderPayModel.getAliPay(orderPayView.getOrderId(),orderPayView.getPayAmount(),
				orderPayView.getMessage(),orderPayView.getCouponId(),this);
	}
	
	public void aliPayCancel(){
		this.orderPayView.showProgress();
		this.orderPayModel.alipayCancel(orderPayView.getTransactionId(), this);
	}
	
	public void aliPayResult() {
		this.orderPayView.showProgress();
		this.orderPayModel.alipayResult(orderPayView.getTransactionId(), this);
	}

	
	@Override
	public void onTaskFinished(TaskResult result) {
		// This runs before any check, so the indicator closes alike for null results, unmatched
		// URLs and a null retObj.
		this.orderPayView.closeProgress();
		if (result != null) {
			if("http://api.platform.example:86/v011/payment/order/apply".equals(result.getUrl())){
				QueryOrderPay retObj = (QueryOrderPay)result.retObj;
				if (retObj != null) {
					// failCode is checked only when status is not "success"; nullToEmpty turns a
					// null code into "", which falls through to showFailError.
					if ("success".equals(retObj.getStatus())) {
						LogUtils.info(TAG, "返回成功，付款成功跳转 关闭付款界面,刷新我的订单");
						// Both events are posted before the view callback, and the whole
						// QueryOrderPay is handed to returnToPayDetail rather than just its
						// result.
						EventBusHelper.post(new CloseEvent());// 付款成功后关闭付款界面
						EventBusHelper.post(new FreshEvent());
						orderPayView.returnToPayDetail(retObj);// 成功 调用转向支付视图方法
					} else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
						orderPayView.returnToLogin();
					}else {
						orderPayView.showFailError(retObj.getFailMessage());
					}
				}
			}  else if("http://api.platform.example:86/v011/coupon/list".equals(result.getUrl())){
				QueryCouponList retObj = (QueryCouponList)result.retObj;
				if(retObj != null){
					if("success".equals(retObj.getStatus())){
						// This unwraps one level more than the other branches: success assumes
						// getResult() is non-null and hands its list to the view.
						orderPayView.returnToCouponList(retObj.getResult().getList());
					}else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
						orderPayView.returnToLogin();
					}else{
						orderPayView.showFailError(retObj.getFailMessage());
					}
				}
			}  else if("http://api.platform.example:86/v011/coupon/default".equals(result.getUrl())){
				QueryCoupon retObj = (QueryCoupon)result.retObj;
				if(retObj != null){
					if("success".equals(retObj.getStatus())){
						orderPayView.returnToCouponByAmount(retObj.getResult());
					}else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
						orderPayView.returnToLogin();
					}else{
						orderPayView.showFailError(retObj.getFailMessage());
					}
				}
			} else if("http://api.platform.example:86/v011/payment/wechat/apply".equals(result.getUrl())){
				QueryWexinPay retObj = (QueryWexinPay)result.retObj;
				if(retObj != null){
					if("success".equals(retObj.getStatus())){
						orderPayView.returnToWXPay(retObj.getResult());
					}else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
						orderPayView.returnToLogin();
					}else{
						orderPayView.showFailError(retObj.getFailMessage());
					}
				}
			} else  if("http://api.platform.example:86/v011/order/info".equals(result.getUrl())){
				QueryOrderModel retObj = (QueryOrderModel)result.retObj;
				if(retObj != null){
					if("success".equals(retObj.getStatus())){
						orderPayView.returnOrderDetail(retObj.getResult());
					}else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
						orderPayView.returnToLogin();
					}else{
						orderPayView.showFailError(retObj.getFailMessage());
					}
				}  
			} else  if("http://api.platform.example:86/v011/payment/wechat/rollback".equals(result.getUrl())){
				// The rollback and result branches pass the whole response object to the view
				// instead of its result field.
				QueryBean retObj = (QueryBean)result.retObj;
				if(retObj != null){
					if("success".equals(retObj.getStatus())){
						orderPayView.returnWXCancel(retObj);
					}else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
						orderPayView.returnToLogin();
					}else{
						orderPayView.showFailError(retObj.getFailMessage());
					}
				}  
			} else if("http://api.platform.example:86/v011/payment/wechat/result".equals(result.getUrl())){
				QueryOrderPay retObj = (QueryOrderPay)result.retObj;
				if(retObj != null){
					if("success".equals(retObj.getStatus())){
						orderPayView.returnWXResult(retObj);
					}else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
						orderPayView.returnToLogin();
					}else{
						orderPayView.showFailError(retObj.getFailMessage());
					}
				}  
			} else if("http://api.platform.example:86/v011/payment/alipay/apply".equals(result.getUrl())){
				QueryAliPay retObj = (QueryAliPay)result.retObj;
				if(retObj != null){
					if("success".equals(retObj.getStatus())){
						orderPayView.returnToAlipay(retObj.getResult());
					}else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
						orderPayView.returnToLogin();
					}else{
						orderPayView.showFailError(retObj.getFailMessage());
					}
				}  
			} else if("http://api.platform.example:86/v011/payment/alipay/rollback".equals(result.getUrl())){
				// The Alipay rollback is cast to QueryBaseModel while the Wechat rollback uses
				// QueryBean; both expose the status, failCode and failMessage read here.
				QueryBaseModel retObj = (QueryBaseModel)result.retObj;
				if(retObj != null){
					if("success".equals(retObj.getStatus())){
						orderPayView.returnAlipayCancel(retObj);
					}else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
						orderPayView.returnToLogin();
					}else{
						orderPayView.showFailError(retObj.getFailMessage());
					}
				}  
			} else if("http://api.platform.example:86/v011/payment/alipay/result".equals(result.getUrl())){
				QueryOrderPay retObj = (QueryOrderPay)result.retObj;
				if(retObj != null){
					if("success".equals(retObj.getStatus())){
						orderPayView.returnAlipayResult(retObj);
					}else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
						orderPayView.returnToLogin();
					}else{
						orderPayView.showFailError(retObj.getFailMessage());
					}
				}  
			} 
		} else {
			// A null result means there is no response object, so the view gets a network error;
			// progress was already closed above.
			orderPayView.showNetworkError();
		}
		
	}

	
}
