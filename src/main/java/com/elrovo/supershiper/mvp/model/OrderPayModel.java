package com.elrovo.supershiper.mvp.model;

import com.elrovo.supershiper.mvp.ITaskFinishListener;

/**
 * @ClassName: OrderPayModel
 * @Description:订单支付
 * 
 * 
 */
public interface OrderPayModel {
	/**
	 * 获取订单需要的支付相关信息
	 * @param orderId  订单编号
	 * @param listener
	 */
	public void getOrderInfo(String orderId,ITaskFinishListener listener);
	
	/**
	 * 订单支付
	 * @param orderId 订单编号
	 * @param amount  超人币支付金额
	 * @param payType 随身币和支付渠道混合支付时不可为0
	 * @param couponId 使用的优惠券ID
	 * @param balanceTransactionPassword  超人币支付当前用户交易密码
	 * @param payChannel  支付渠道 1微信 2支付宝 3网银
	 * @param listener
	 */
    public void pay(String orderId, String amount, String payType,
                    String couponId, String balanceTransactionPassword,
                    String payChannel, ITaskFinishListener listener);
	
	/**
	 * 获取微信预付订单
	 * @param orderId 订单编号
	 * @param payType  支付方式 1.随身币支付 2.微信支付 3.支付宝支付 4.网银支付
	 * @param amount  超人币支付金额
	 * @param couponId 优惠券 ID
	 * @param listener
	 */
	public void wxPay(String orderId,String payType, String amount,String couponId,ITaskFinishListener listener);
	
	/**
	 * 微信支付结果
	 * @param orderId 订单编号
	 * @param listener
	 */
	public void wxResult(String orderId,ITaskFinishListener listener);
	
	/**
	 * 微信取消支付
	 * @param orderId 订单编号
	 * @param listener
	 */
	public void wxCancel(String orderId,ITaskFinishListener listener);
	
	/**
	 * 获取支付宝预付订单
	 * @param orderId 订单编号
	 * @param payType  支付方式 1.随身币支付 2.微信 3支付宝 4网银
	 * @param amount  超人币支付金额
	 * @param couponId 优惠券
	 * @param listener
	 */
	public void getAliPay(String orderId ,String payType,String amount,String couponId,ITaskFinishListener listener);

	
	/**
	 * 支付宝支付结果 
	 * @param orderId 订单编号
	 * @param listener
	 */
	public void alipayResult(String orderId ,ITaskFinishListener listener);
	
	/**
	 * 支付宝取消支付
	 * @param orderId 订单编号
	 * @param listener
	 */
	public void alipayCancel(String orderId ,ITaskFinishListener listener);
	
	/**
	 * 获取司机信息      
	 * @param orderId 订单编号
	 * @param listener
	 */
	public void getDriverInfo(String orderId ,ITaskFinishListener listener);
}
