package com.elrovo.supershiper.mvp.model;

import com.elrovo.supershiper.mvp.ITaskFinishListener;

import java.util.List;

/**
 * @ClassName: SuperLoanModel
 * @Description:超人贷接口
 * 
 */
public interface SuperLoanModel {

	/**
	 * 获取待还款订单列表
	 * 
	 * @param listener
	 */
	public void getWaitRepaymentList(ITaskFinishListener listener);

	/**
	 * 随身币还款
	 * 
	 * @param dataFlag
	 * @param password
	 * @param listener
	 */
	public void postBalanceRepayment(List<String> dataFlag, String password,
                                     ITaskFinishListener listener);

	/**
	 * 获取支付宝还款预付单
	 * 
	 * @param dataFlag
	 * @param listener
	 */
	public void postAlipayRepayment(List<String> dataFlag,
                                    ITaskFinishListener listener);
	
	/**
	 * 支付宝还款结果验证
	 * 
	 * @param orderId
	 * @param listener
	 */
	public void postAlipayRepaymentResult(String orderId, ITaskFinishListener listener);

	/**
	 * 取消支付宝还款
	 * 
	 * @param orderId
	 * @param listener
	 */
	public void postAlipayRepaymentCancel(String orderId, ITaskFinishListener listener);

	/**
	 * 获取微信还款预付单
	 * 
	 * @param dateFlag
	 * @param listener
	 */
	public void postWechatRepayment(List<String> dateFlag, ITaskFinishListener listener);
	
	/**
	 * 微信还款结果验证
	 * 
	 * @param dateFlag
	 * @param listener
	 */
	public void getWechatRepaymentResult(String dateFlag, ITaskFinishListener listener);

	/**
	 * 取消微信还款
	 * 
	 * @param dateFlag
	 * @param listener
	 */
	public void postWechatRepaymentCancel(String dateFlag, ITaskFinishListener listener);

	/**
	 * 获取还款记录
	 * 
	 * @param dateFlag
	 * @param pageNo
	 * @param listener
	 */
	public void getRepaymentOrderList(String dateFlag, String pageNo, 
			ITaskFinishListener listener);
	
	/**
	 * 超人贷申请
	 * 
	 * @param listener
	 */
	public void confirmSuperLoan(ITaskFinishListener listener);

}
