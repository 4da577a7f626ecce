package com.elrovo.supershiper.mvp.model;

import com.elrovo.supershiper.mvp.ITaskFinishListener;

/**
 * @ClassName: SuperAccountModel
 * @Description:超人币账户接口
 * 
 */
public interface SuperAccountModel {

	/**
	 * 获取收益列表
	 * 
	 * @param dateFlag
	 * @param type
	 * @param listener
	 */
	public void getAccountBill(String dateFlag, String type,
                               ITaskFinishListener listener);

	/**
	 * 提现
	 * 
	 * @param password
	 * @param amount
	 * @param bankId
	 * @param listener
	 */
	public void getAccountMoney(String password, String amount, String bankId,
                                ITaskFinishListener listener);

	/**
	 * 微信充值
	 * 
	 * @param amount
	 * @param listener
	 */
	public void getWechatRecharge(String amount, ITaskFinishListener listener);

	/**
	 * 支付宝充值
	 * 
	 * @param amount
	 * @param listener
	 */
	public void getAlipayRecharge(String amount, ITaskFinishListener listener);

	/**
	 * 微信充值结果验证
	 * 
	 * @param dateFlag
	 * @param listener
	 */
	public void getWechatRechargeResult(String dateFlag,
                                        ITaskFinishListener listener);

	/**
	 * 微信充值取消
	 * 
	 * @param dateFlag
	 * @param listener
	 */
	public void getWechatRechargeCancel(String dateFlag,
                                        ITaskFinishListener listener);

	/**
	 * 支付宝充值结果验证
	 * 
	 * @param dateFlag
	 * @param listener
	 */
	public void getAliPayRechargeResult(String dateFlag,
                                        ITaskFinishListener listener);

	/**
	 * 支付宝充值取消
	 * 
	 * @param dateFlag
	 * @param listener
	 */
	public void getAlipayRechargeCancel(String dateFlag,
                                        ITaskFinishListener listener);

}
