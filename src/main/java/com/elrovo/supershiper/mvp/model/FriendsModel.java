package com.elrovo.supershiper.mvp.model;

import com.elrovo.supershiper.mvp.ITaskFinishListener;

/**
 * @ClassName: FriendsModel
 * @Description:朋友接口
 * 
 */
public interface FriendsModel {

	/**
	 * 获取明细List
	 * 
	 * @param pageNo
	 * @param type
	 * @param listener
	 */
	public void getFriendsList(String pageNo, String pageSize, String startTime,
			String endTime, String keyword, String type, String status,
			ITaskFinishListener listener);

	/**
	 * 获取transferByAlipay
	 * 
	 * @param amount
	 * @param friendId
	 * @param listener
	 */
	public void transferByAlipay(String amount, String friendId, String remark,
                                 ITaskFinishListener listener);

	/**
	 * 获取transferByWechat
	 * 
	 * @param amount
	 * @param friendId
	 * @param listener
	 */
	public void transferByWechat(String amount, String friendId, String remark,
                                 ITaskFinishListener listener);

	/**
	 * 随身转转账给好友
	 * 
	 * @param friendId
	 *            好友用户Id
	 * @param accountAmount
	 *            转账金额
	 * @param transactionPassword
	 *            交易验证码
	 */
	public void transferToFriend(String friendId, String accountAmount,
			String transactionPassword,String remark, ITaskFinishListener listener);

	/**
	 * alipayresult
	 * 
	 * @param orderId
	 * @param listener
	 */
	public void transferByAlipayResult(String orderId,
                                       ITaskFinishListener listener);

	/**
	 * alipayCancel
	 * 
	 * @param orderId
	 * @param listener
	 */
	public void transferByAlipayCancel(String orderId,
                                       ITaskFinishListener listener);

	/**
	 * wechatcResult
	 * 
	 * @param orderId
	 * @param listener
	 */
	public void transferByWechatResult(String orderId,
                                       ITaskFinishListener listener);

	/**
	 * wechatcCancel
	 * 
	 * @param orderId
	 * @param listener
	 */
	public void transferByWechatCancel(String orderId,
                                       ITaskFinishListener listener);

	/**
	 * 获取当前用户所有的好友（名册页面）
	 * 
	 * @param listener
	 */
	public void getAllFriends(ITaskFinishListener listener);

	/**
	 * 模糊搜索司机列表  --友人汇
	 * 
	 * @param phone
	 * @param listener
	 */
	public void getDriverSearch(String phone, ITaskFinishListener listener);

	/**
	 * 添加好友  --友人汇
	 * 
	 * @param friendId
	 * @param friendPhone
	 * @param friendName
	 * @param listener
	 */
	public void addFriends(String friendId, String friendPhone,
			String friendName, ITaskFinishListener listener);

	/**
	 * 获取好友评价列表 --友人汇
	 * 
	 * @param type
	 * @param pageNo
	 * @param listener
	 */
	public void getEvaluateList(String type, String pageNo,
			String pageSize, ITaskFinishListener listener);

	/**
	 * 评价好友      --友人汇
	 * 
	 * @param toUserId
	 * @param toUserPhone
	 * @param content
	 * @param listener
	 */
	public void evaluateFriend(String toUserId, String toUserPhone,
			String content, ITaskFinishListener listener);

	/**
	 * 获取好友详情         --友人汇
	 * 
	 * @param friendId
	 * @param listener
	 */
	public void getFriendDetail(String friendId, ITaskFinishListener listener);

	/**
	 * 获取汇款记录
	 * 
	 * @param pageNo
	 * @param listener
	 */
    public void getTransformList(String pageNo,String pageSize,ITaskFinishListener listener);
    
    /**
     * 获取好友给我的评语
     * @param pageNo
     * @param listener
     */
    public void getReceivedEvaluateList(String pageNo,String pageSize,ITaskFinishListener listener);
    
}
