/*
 * Lists the current account's messages from the local xUtils database in pages of 15 under a
 * pull-to-refresh list, and keeps read flags and order states in step with the server.
 * loadMessages queries on the calling thread and hands each page to dataHandler as what 1; the
 * same handler is given to the mark-read request, while orderStatusHandler gets the order status
 * reply. EventBus events reload the list, mark ids read or recheck orders, so registering in
 * initView and unregistering in onDestroy must stay paired. Pressing back marks unread local rows
 * read, reports them, then posts a ReadMessageEvent that this still-registered activity also
 * receives.
 */
package com.elrovo.supershiper.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.MessageAdapter;
import com.elrovo.supershiper.api.MessageApi;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.bean.eventbean.MessageActivityEvent;
import com.elrovo.supershiper.bean.eventbean.MessageEvent;
import com.elrovo.supershiper.bean.eventbean.ReadMessageEvent;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.ActionCallback;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.SizedDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends IBaseActivity implements OnRefreshListener2<ListView>{
	@ViewInject(R.id.otherfeedlist_header) private HeaderLayout header;
	@ViewInject(R.id.comment_listView) LinksPullToRefreshListView listView;
	Context context;
	MessageAdapter adapter;
	private com.lidroid.xutils.http.RequestParams requestParams;
	/**
	 * Shared with the adapter built in initListeners; loadMessages declares a local of the same
	 * name, so it never writes this field itself.
	 */
	private List<MessageBean> messages = new ArrayList<MessageBean>();
	/**
	 * Zero on refresh and incremented on each pull-up; the offset is pageSize * pageIndex, so
	 * pageIndex 2 skips 30 rows and loads rows 31 to 45.
	 */
	int pageIndex = 0;
	int pageSize = 15;

	private boolean enabled = true;

	private String defaultStatus = "1";
	
	public static void start(Context context) {
		Intent intent = new Intent(context, MessageActivity.class);
		context.startActivity(intent);
	}
	/**
	 * Each listener and handler is built with a reference to this activity when the instance is
	 * constructed, before any view exists.
	 */
	private HeaderClickListener backListener = new MessageReadFinishListener(MessageActivity.this);
	private ActionCallback clearListener = new MessageClearDialogListener(MessageActivity.this);
	private Handler dataHandler = new MessageListHandler(MessageActivity.this);
	private Handler orderStatusHandler = new MessageStatusHandler(MessageActivity.this);
	@Override
	protected void initView() {
		setContentView(R.layout.message_list_layout);
		context = this;
		ViewUtils.inject(this);
		
		header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
		header.setLeftImageButton(getString(R.string.messagecenter), R.drawable.order_back, backListener);
		header.setRightText(getString(R.string.messagecenter), R.string.clear, clearListener);
		EventBusHelper.register(this);
	}
	
	public void onEventMainThread(ReadMessageEvent event){
		LogUtils.debug("MessageActivity", "update message");
		// Null or empty lists are skipped, so no request ever carries an empty id array.
		if(event.getmReadList() != null && event.getmReadList().size() > 0){
			markMessagesRead(event.getmReadList());
		}
	}
	
	public void onEventMainThread(MessageEvent event){
		loadMessages(true);
	}
	
	public void onEventMainThread(FreshEvent event) {
		this.loadMessages(true);
	}
	
	public void onEventMainThread(MessageActivityEvent event) {
		checkOrderStatus();
	}
	
	@Override
	protected void initListeners() {
		// The adapter must exist before the back key is handled, because onKeyDown asks it for
		// message ids.
		adapter = new MessageAdapter(context,messages);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		loadMessages(true);
        checkOrderStatus();
	}
	
	@Override
	protected void loadData() {
		
	}
	
	@Override
	protected void onDestroy() {
		// Drops queued messages so no page or reply reaches dataHandler after the activity is
		// gone.
		dataHandler.removeCallbacksAndMessages(null);
		EventBusHelper.unregister(this);
		super.onDestroy();
	}
	
	/**
	 * Ids ["a","b"] give {"messageIdList":["a","b"]}; if building fails the error is printed and
	 * "{}" is returned.
	 */
	public String buildMessageIdJson(List<String> ids){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("messageIdList", new JSONArray(ids));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.info("MessageActivity",jsonObject.toString());
		return jsonObject.toString();
	}
	
	private void markMessagesRead(List<String> ids) {
		requestParams = new com.lidroid.xutils.http.RequestParams();
		requestParams.setJsonBody(buildMessageIdJson(ids));
		MessageApi.getInstance().markMessageRead(requestParams, dataHandler);
	}
	
	final void initAll() {
		markLocalMessagesRead();
	}
	
	private void markLocalMessagesRead(){
		try {
			// Picks rows with a null isRead and a non-null id that belong to the accountId in
			// preferences (empty string when unset). Each row gets isRead "1", matched by
			// messageId, and all ids go to the server in one request after the loop; with no rows
			// no request is sent.
			List<MessageBean> readMessages = AddressDbHelper.dbManager.findAll(Selector.from(MessageBean.class).where("isRead", "=", null).and(WhereBuilder.b("id", "!=", null))
					.and(WhereBuilder.b("accountId", "=", PrefsUtils.getString("accountId", ""))));
			List<String> unreadIds = new ArrayList<String>();
			if(readMessages != null && readMessages.size() > 0){
				for(MessageBean messageBean : readMessages){
					new MessageBean();
					messageBean.setIsRead("1");
					AddressDbHelper.dbManager.update(messageBean, "id="+messageBean.getMessageId(), "isRead");
					unreadIds.add(messageBean.getMessageId());
				}
				markMessagesRead(unreadIds);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Collects the order ids of this account's messages and removes duplicates through a HashSet,
	 * so ["7","7","9"] yields two ids in no fixed order; on a database error it returns whatever
	 * was gathered.
	 */
	private List<String> getOrderIds(){
		List<String> orderIds = new ArrayList<String>();
		try {
			List<MessageBean> messageOrderBeans = AddressDbHelper.dbManager.findAll(Selector.from(MessageBean.class).where("orderId", "!=", null).and(WhereBuilder.b("id", "!=", null))
					.and(WhereBuilder.b("accountId", "=", PrefsUtils.getString("accountId", ""))));
			if(messageOrderBeans != null && messageOrderBeans.size() > 0){
				for(MessageBean messageOrderBean : messageOrderBeans){
					orderIds.add(messageOrderBean.getOrderId());
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		// 去重
		Set<String> sets = new HashSet<String>(orderIds);
		orderIds.clear();
		orderIds.addAll(sets);
		return orderIds;
	}
	
	void loadMessages(boolean isRefresh) {
		if(isRefresh){
			pageIndex = 0;
		}else{
			pageIndex ++ ;
		}
		try {
			// Keeps messageType above "1" and below "5", or equal to "9", for this account, newest
			// id first, one page per call.
			List<MessageBean> messages = AddressDbHelper.dbManager.findAll(Selector.from(MessageBean.class).where("accountId", "=", PrefsUtils.getString("accountId", ""))
					.and(WhereBuilder.b("messageType", ">", "1")
					.and("messageType", "<", "5")
					.or("messageType", "=", "9"))
					.orderBy("id",true).limit(pageSize).offset(pageSize * pageIndex));
			// The page is sent even when empty, so dataHandler also sees the end of the data.
			Message message = new Message();
			message.what = 1;
			message.obj = messages;
			dataHandler.sendMessage(message);
		} catch (DbException e) {
			e.printStackTrace();
		} finally{
			LogUtils.debug("MessageActivity","--->刷新结束");
		}

	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMessages(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMessages(false);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			initAll();
			// Runs before super so the local rows are marked and the event posted while the
			// activity is still alive; returning super's result still lets back close the screen.
			EventBusHelper.post(new ReadMessageEvent(adapter.getMessageIds()));
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds a dialog sized from the screen, 75% wide and 25% high, so 1080x1920 gives 810x480.
	 * The left button gets the delete listener and the right one only dismisses; the title and
	 * phone sections are hidden, and any exception is swallowed, so no dialog appears.
	 */
	final void showConfirmDialog(Context context, int messageResId,
			int titleResId, int leftBtnResId, int rightBtnId) {
		try {
			//获取Dialog布局
			DisplayMetrics dm = new DisplayMetrics(); 
		    getWindowManager().getDefaultDisplay().getMetrics(dm); 
		    int widthPixels =  dm.widthPixels;
		    int heightPixels =  dm.heightPixels;
	        int dialogWidth = (int) (0.75f*widthPixels);
	        int dialogHeight = (int) (0.25f*heightPixels);
	        View contentView = LayoutInflater.from(context).inflate(R.layout.alertdialog,null);
	        SizedDialog dialog = new SizedDialog(context, dialogWidth, dialogHeight, contentView,R.style.dialog);
	        LinearLayout title = (LinearLayout)contentView.findViewById(R.id.title);
	        LinearLayout content = (LinearLayout)contentView.findViewById(R.id.linearLayout);
	        LinearLayout phone = (LinearLayout)contentView.findViewById(R.id.linearLayout2);
	        LinearLayout bottom = (LinearLayout)contentView.findViewById(R.id.bottomLayout);
	        LinearLayout middle = (LinearLayout)contentView.findViewById(R.id.middleLayout);
	        LinearLayout btn = (LinearLayout)contentView.findViewById(R.id.linearLayout3);
	        TextView tv = (TextView)contentView.findViewById(R.id.content);
	        TextView tvphone = (TextView)contentView.findViewById(R.id.phone);
	        TextView cancel = (TextView)contentView.findViewById(R.id.leftbtn);
	        TextView confirm = (TextView)contentView.findViewById(R.id.rightbtn);
	        ViewGroup.LayoutParams lp = middle.getLayoutParams();
	        // Integer math splits the height, 480 giving 320 for the middle and 160 for the
	        // bottom; a width of -1 is MATCH_PARENT.
	        lp.height = dialogHeight * 2/3;
	        lp.width = -1;
	        middle.setLayoutParams(lp);
	        lp = bottom.getLayoutParams();
	        lp.height = dialogHeight * 1/3;
	        lp.width = -1;
	        bottom.setLayoutParams(lp);
	        cancel.setOnClickListener(new MessageDeleteClickListener(MessageActivity.this,dialog));
	        confirm.setOnClickListener(new MessageDialogDismissListener(MessageActivity.this,dialog));
	        tv.setText(messageResId);
	        tvphone.setText(titleResId);
	        tvphone.setVisibility(View.GONE);
	        confirm.setVisibility(View.VISIBLE);
	        btn.setVisibility(View.VISIBLE);
	        title.setVisibility(View.GONE);
	        content.setVisibility(View.GONE);
	        cancel.setText(leftBtnResId);
	        confirm.setText(rightBtnId);
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.show();
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Sends {"orderIdList":[...]} built from the distinct local order ids, and skips the request
	 * when there are none.
	 */
	private void checkOrderStatus() {
		List<String> orderIds = getOrderIds();
		if(orderIds != null && orderIds.size() > 0){
			try {
				com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();
				JSONObject object = new JSONObject();
				object.put("orderIdList", new JSONArray(orderIds));
				requestParams.setJsonBody(object.toString());
				ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/order/statusCheck", requestParams,
						orderStatusHandler, "http://api.freight.example:86/v011/order/statusCheck");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * For each order in the reply, copies isEvaluated and isPayed onto every local row with that
	 * orderId and orderStatusId "4". The first database error stops the loop, and rows updated
	 * before it keep their new values.
	 */
	void updateOrderStatus(List<MessageBean> messageOrderBeans) {
		if(messageOrderBeans != null){
			int size = messageOrderBeans.size();
			if(size > 0){
				for(int i=0;i<size;i++){
					try {
						MessageBean messageOrderBean = messageOrderBeans.get(i);
						String orderId = messageOrderBean.getOrderId();
						String isCommentStatus = messageOrderBean.getIsEvaluated();
						String isPayStatus = messageOrderBean.getIsPayed();
						List<MessageBean> lists = AddressDbHelper.dbManager.findAll(Selector.from(MessageBean.class).where("orderId", "=", orderId)
								.and(WhereBuilder.b("orderStatusId","=","4")));
						if(lists != null && lists.size() > 0){
							for(int j=0;j<lists.size();j++){
								MessageBean _messageOrderBean = lists.get(j);
								_messageOrderBean.setIsEvaluated(isCommentStatus);
								_messageOrderBean.setIsPayed(isPayStatus);
								AddressDbHelper.dbManager.update(_messageOrderBean, "id="+_messageOrderBean.getMessageId(),"isEvaluated","isPayed");
							}
						}
					} catch (DbException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		}
	}

}
