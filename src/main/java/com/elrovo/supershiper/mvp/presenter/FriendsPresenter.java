/*
 * Presenter that links one of three screens (friend list, transfer, or transfer history) to a
 * FriendsModelImp. The constructor chosen decides which view field is set, and the other two stay
 * null. Each request method shows that view's progress indicator and hands the model this
 * presenter as the listener. When a task ends, onTaskFinished matches the response URL against
 * fixed endpoint strings and casts the returned object to the matching response type. It then
 * reports success, a return to login, or a failure message to the view that issued the request.
 */
package com.elrovo.supershiper.mvp.presenter;

import com.elrovo.supershiper.bean.querybean.QueryDriverModel;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryAliPay;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryFriendList;
import com.elrovo.supershiper.mvp.domain.QueryPayToDriver;
import com.elrovo.supershiper.mvp.domain.QueryReceivedCommentList;
import com.elrovo.supershiper.mvp.domain.QueryTransformList;
import com.elrovo.supershiper.mvp.domain.QueryTransformResult;
import com.elrovo.supershiper.mvp.domain.QueryWexinPay;
import com.elrovo.supershiper.mvp.model.FriendsModel;
import com.elrovo.supershiper.mvp.model.impl.FriendsModelImp;
import com.elrovo.supershiper.mvp.view.FriendsView;
import com.elrovo.supershiper.mvp.view.TransferNoteView;
import com.elrovo.supershiper.mvp.view.TransferView;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * Every request method dereferences one particular view field, so a presenter built with one view
 * may only call the methods that use that view.
 */
public class FriendsPresenter implements ITaskFinishListener {

	private static final String TAG = "TrackPresenter";

	private FriendsView friendsView;// 关联好友View类

	private TransferView transferView;// 关联转账view类

	private TransferNoteView transferNoteView;// 关联转账记录view类
	
	/**
	 * Each constructor creates a fresh model, so presenters never share one; every model call
	 * receives this presenter and answers through onTaskFinished.
	 */
	private FriendsModel friendsModel;// 关联获取所有好友信息Model类

	public FriendsPresenter(TransferNoteView transferNoteView) {
		this.transferNoteView = transferNoteView;
		this.friendsModel = new FriendsModelImp();
	}

	public FriendsPresenter(TransferView transferView) {
		this.transferView = transferView;
		this.friendsModel = new FriendsModelImp();
	}

	public FriendsPresenter(FriendsView friendsView) {
		this.friendsView = friendsView;
		this.friendsModel = new FriendsModelImp();
	}

	/**
	 * The progress indicator opens first and is closed only in onTaskFinished, either by the
	 * branch whose URL matches the response or by the null-result path.
	 */
	public void getFriendsList() {
		this.friendsView.showProgress();
		this.friendsModel.getAllFriends(this);
	}
	
	/**
	 * This reports to friendsView, so like getFriendsList it needs the FriendsView constructor;
	 * the page argument goes to the model as given.
	 */
	public void getReceivedCommentList(String driverId, String page) {
		this.friendsView.showProgress();
		this.friendsModel.getReceivedEvaluateList(driverId, page, this);
	}
		
	public void transferToFriend(String driverIdTo, String amount, String remark,
			String tradPass) {
		this.transferView.showProgress();
		this.friendsModel.transferToFriend(driverIdTo, amount, remark,tradPass,this);
	}
	
	public void transferByWechat(String amount, String remark,
			String tradPass) {
		this.transferView.showProgress();
		this.friendsModel.transferByWechat(amount, remark,tradPass,this);
	}
	
	/**
	 * The presenter keeps no payment state, so the caller must supply the trade number for each
	 * cancel or result query.
	 */
	public void transferByWechatCancel(String outTradeNo){
		this.transferView.showProgress();
		this.friendsModel.transferByWechatCancel(outTradeNo,this);
	}
	
	public void transferByWechatResult(String tradePass){
		this.transferView.showProgress();
		this.friendsModel.transferByWechatResult(tradePass,this);
	}
	
	public void transferByAlipay(String amount, String remark,
			String tradPass) {
		this.transferView.showProgress();
		this.friendsModel.transferByAlipay(amount, remark,tradPass,this);
	}
	
	public void transferByAlipayCancel(String outTradeNo){
		this.transferView.showProgress();
		this.friendsModel.transferByAlipayCancel(outTradeNo,this);
	}
	
	public void transferByAlipayResult(String outTradeNo){
		this.transferView.showProgress();
		this.friendsModel.transferByAlipayResult(outTradeNo,this);
	}
	
	/**
	 * This uses transferNoteView, so it requires the TransferNoteView constructor; the start and
	 * end times go to the model as strings without parsing.
	 */
	public void transferNote(String startTime, String endTime) {
		this.transferNoteView.showProgress();
		this.friendsModel.getTransformList(startTime,endTime,this);
	}
	
	public void getFriendDetail(String driverId){
		this.transferNoteView.showProgress();
		this.friendsModel.getFriendDetail(driverId,this);
	}

	/**
	 * Runs once per finished model task. The response URL selects the branch, and a URL that
	 * matches none of them is ignored, in which case no progress indicator is closed.
	 */
	@Override
	public void onTaskFinished(TaskResult result) {
		// A null result is the network-failure case handled at the end; a non-null one is routed
		// by its URL.
		if (result != null) {
			// In the friend-list branch, progress closes before retObj is checked, so a null
			// retObj still hides the indicator but tells the view nothing else.
			if ("http://api.service.example:86/v011/linkscar/list/all".equals(result.getUrl())) {
				friendsView.closeProgress();
				QueryFriendList retObj = (QueryFriendList) result.retObj;
				if (retObj != null) {
					// There are three outcomes. Status "success" passes the result on. Otherwise a
					// failCode of "1001" sends the view to login, and nullToEmpty lets a null
					// failCode fall through to the failure message. Any other code shows the
					// server's failMessage.
					if ("success".equals(retObj.getStatus())) {// 成功则获取结果
						friendsView.returnFriendsList(retObj.getResult());
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj
							.getFailCode()))) {
						friendsView.returnToLogin();
					} else {
						friendsView.showFailError(retObj.getFailMessage());
					}
				}
			} else  if ("http://api.service.example:86/v011/payment/base/trans".equals(result.getUrl())) {
				transferView.closeProgress();
				// The cast assumes the model stored a QueryPayToDriver for this URL; any other
				// type would throw ClassCastException.
				QueryPayToDriver retObj = (QueryPayToDriver) result.retObj;
				if (retObj != null) {
					if ("success".equals(retObj.getStatus())) {// 成功则获取结果
						transferView.returnTransfer(retObj.getResult());
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj
							.getFailCode()))) {
						transferView.returnToLogin();
					} else {
						transferView.showFailError(retObj.getFailMessage());
					}
				}
			}  else  if ("http://api.service.example:86/v011/payment/wechat/trans".equals(result.getUrl())) {
				// In the Wechat transfer branch, success hands the QueryWexinPay result to
				// returnWechatTransfer, with the same login and failure handling as the branches
				// above.
				transferView.closeProgress();
				QueryWexinPay retObj = (QueryWexinPay) result.retObj;
				if (retObj != null) {
					if ("success".equals(retObj.getStatus())) {// 成功则获取结果
						transferView.returnWechatTransfer(retObj.getResult());
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))) {
						transferView.returnToLogin();
					} else {
						transferView.showFailError(retObj.getFailMessage());
					}
				}
			}  else  if ("http://api.service.example:86/v011/payment/wechat/trans".equals(result.getUrl())) {
				transferView.closeProgress();
				QueryWexinPay retObj = (QueryWexinPay) result.retObj;
				if (retObj != null) {
					if ("success".equals(retObj.getStatus())) {// 成功则获取结果
						transferView.returnWechatTransfer(retObj.getResult());
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))) {
						transferView.returnToLogin();
					} else {
						transferView.showFailError(retObj.getFailMessage());
					}
				}
			}  else  if ("http://api.service.example:86/v011/payment/alipay/result".equals(result.getUrl())) {
				// The Alipay result query reports through returnAlipayTransferResult, while the
				// Wechat result query further down uses the same QueryTransformResult type with
				// its own callback.
				transferView.closeProgress();
				QueryTransformResult retObj = (QueryTransformResult) result.retObj;
				if (retObj != null) {
					if ("success".equals(retObj.getStatus())) {// 成功则获取结果
						transferView.returnAlipayTransferResult(retObj.getResult());
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))) {
						transferView.returnToLogin();
					} else {
						transferView.showFailError(retObj.getFailMessage());
					}
				}
			}  else  if ("http://api.service.example:86/v011/payment/recharge/cancel".equals(result.getUrl())) {
				// A successful recharge cancel carries no payload: only status and failCode are
				// read, and the view is told through returnAlipayTransferCancel.
				transferView.closeProgress();
				QueryBean retObj = (QueryBean) result.retObj;
				if (retObj != null) {
					if ("success".equals(retObj.getStatus())) {// 成功则获取结果
						transferView.returnAlipayTransferCancel();
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))) {
						transferView.returnToLogin();
					} else {
						transferView.showFailError(retObj.getFailMessage());
					}
				}
			} else  if ("http://api.service.example:86/v011/payment/alipay/trans".equals(result.getUrl())) {
				transferView.closeProgress();
				QueryAliPay retObj = (QueryAliPay) result.retObj;
				if (retObj != null) {
					if ("success".equals(retObj.getStatus())) {// 成功则获取结果
						transferView.returnAlipayTransfer(retObj.getResult());
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))) {
						transferView.returnToLogin();
					} else {
						transferView.showFailError(retObj.getFailMessage());
					}
				}
			}  else  if ("http://api.service.example:86/v011/payment/wechat/result".equals(result.getUrl())) {
				transferView.closeProgress();
				QueryTransformResult retObj = (QueryTransformResult) result.retObj;
				if (retObj != null) {
					if ("success".equals(retObj.getStatus())) {// 成功则获取结果
						transferView.returnWechatTransferResult(retObj.getResult());
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj
							.getFailCode()))) {
						transferView.returnToLogin();
					} else {
						transferView.showFailError(retObj.getFailMessage());
					}
				}
			}  else  if ("http://api.service.example:86/v011/payment/trans/cancel".equals(result.getUrl())) {
				// Transfer cancel reads a plain QueryBean and, on success, calls
				// returnWechatTransferCancel without arguments.
				transferView.closeProgress();
				QueryBean retObj = (QueryBean) result.retObj;
				if (retObj != null) {
					if ("success".equals(retObj.getStatus())) {// 成功则获取结果
						transferView.returnWechatTransferCancel();
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj
							.getFailCode()))) {
						transferView.returnToLogin();
					} else {
						transferView.showFailError(retObj.getFailMessage());
					}
				}
			}else if ("http://api.service.example:86/v011/payment/trans/list".equals(result.getUrl())) {
				// The history and driver-detail branches report to transferNoteView, so they close
				// the progress indicator opened by transferNote or getFriendDetail.
				transferNoteView.closeProgress();
				QueryTransformList retObj = (QueryTransformList) result.retObj;
				if (retObj != null) {
					if ("success".equals(retObj.getStatus())) {// 成功则获取结果
						transferNoteView.returnTransferNote(retObj.getResult());
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))) {
						transferNoteView.returnToLogin();
					} else {
						transferNoteView.showFailError(retObj.getFailMessage());
					}
				}
			}  else if ("http://api.service.example:86/v011/driver/info".equals(result.getUrl())) {
				transferNoteView.closeProgress();
				QueryDriverModel retObj = (QueryDriverModel) result.retObj;
				if (retObj != null) {
					if ("success".equals(retObj.getStatus())) {// 成功则获取结果
						transferNoteView.returnFriendDetail(retObj.getResult());
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))) {
						transferNoteView.returnToLogin();
					} else {
						transferNoteView.showFailError(retObj.getFailMessage());
					}
				}
			} else if ("http://api.service.example:86/v011/review/mine/list".equals(result.getUrl())) {
				// 成功结果未交给任何视图: FriendsView 没有接收评价列表的方法
				friendsView.closeProgress();
				QueryReceivedCommentList retObj = (QueryReceivedCommentList) result.retObj;
				if (retObj != null) {
					if ("success".equals(retObj.getStatus())) {
						retObj.getResult();
					} else if ("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))) {
						friendsView.returnToLogin();
					} else {
						friendsView.showFailError(retObj.getFailMessage());
					}
				}
			}
		} else {
			// With no result there is no URL to route by, so the first non-null view in the order
			// friends, transfer, transfer history gets the network error. Each constructor sets
			// exactly one view, so that is the view in use.
			if (friendsView != null) {
				friendsView.closeProgress();
				friendsView.showNetworkError();
			} else if (transferView != null) {
				transferView.closeProgress();
				transferView.showNetworkError();
			} else if (transferNoteView != null) {
				transferNoteView.closeProgress();
				transferNoteView.showNetworkError();
			}
		}

	}

}
