/*
 * Lists orders in state "1" in a pull-to-refresh list, and also requests the shipper's user info
 * when data loads. loadOrders turns an OrderBean carrying the state filter, page, page size and
 * sort value "2" into JSON with fastjson and posts it through ResultApi; loadUserInfo does the
 * same with an empty UserBean. Both requests report to the same handler and differ by the tag
 * passed last, "orderlist" or "userdetail". Pull-down, event-bus events and a result with request
 * code 2 reload from page one, and pull-up fetches the next page.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.AwaitOrderAdapter;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.bean.eventbean.TransportMessageEvent;
import com.elrovo.supershiper.widget.ActionCallback;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class OrderAwaitActivity extends IBaseActivity implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>{
	Context context;
	@ViewInject(R.id.otherfeedlist_header)private HeaderLayout headerLayout;
	@ViewInject(R.id.listView)LinksPullToRefreshListView listView;
	AwaitOrderAdapter awaitOrderAdapter;
	UserBean userBean;
	
	/**
	 * The body is a default-constructed UserBean turned into JSON by fastjson. If that fails, the
	 * error is only printed and the request is still sent.
	 */
	private void loadUserInfo(){
		UserBean user = new UserBean();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		try {
			params.setJsonBody(JSON.toJSONString(user));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/shipper/userinfo", params, handler, "userdetail");
	}
	
	/**
	 * One-based page index shared by both pull directions; only loadOrders changes it.
	 */
	int page = 1;
	int pageSize = 15;
	private List<OrderBean> orders = new ArrayList<OrderBean>();
	private Handler handler = new OrderAwaitHandler(this);
	/**
	 * actionCallback and headerClickListener are handed to the header in initView, for the
	 * right-hand text and the left button.
	 */
	private ActionCallback actionCallback = new CallServiceDialogListener(this);
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.e("onPullDownToRefresh", "刷新了");
		loadOrders(true, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadOrders(false, false);
	}
	private HeaderClickListener headerClickListener = new FinishDialogListener(this);
	@Override
	protected void initView() {
		setContentView(R.layout.order_await_layout);
		context = this;
		// inject must come before the header setup, because headerLayout and listView are
		// @ViewInject fields.
		com.lidroid.xutils.ViewUtils.inject(this);
		headerLayout.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
		headerLayout.setLeftImageButton(this.getString(R.string.startaddress), R.drawable.order_back, headerClickListener);
		headerLayout.setRightText(this.getString(R.string.awaitorder), R.string.usingcar_service, actionCallback);
		EventBusHelper.register(this);
	}

	
	
	@Override
	protected void initListeners() {
		awaitOrderAdapter = new AwaitOrderAdapter(context, orders);
		listView.setAdapter(awaitOrderAdapter);
		listView.setOnRefreshListener(this);
		setEmptyView(listView, R.drawable.order_pic_order, R.string.no_order);
		setEmptyListener(new RefreshOnClickListener(this));
		setOkListener(new StartOrderClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		// Only request code 2 triggers a reload; every result still passes on to the superclass.
		if(requestCode==2){
			loadOrders(true, true);
		}
		super.onActivityResult(requestCode, resultCode, intent);
		
	}



	@Override
	protected void loadData() {
		loadOrders(true, true);
		loadUserInfo();
	}

	void loadOrders(boolean refresh, boolean showLoading) {
		// Example: after two pull-ups page is 3; a pull-down or a bus event sets it back to 1.
		if (refresh) {
			page = 1;
		} else {
			page += 1;
		}
		OrderBean order = new OrderBean();
		List<String> stateList =  new ArrayList<String>();
		// The list filter is fixed to state id "1", and the submit-time sort is fixed to "2".
		stateList.add("1");
		order.setOrderStateIdList(stateList);
		order.setPage(page+"");
		order.setPageSize(pageSize+"");
		order.setSubmitOrderTimeSort("2"); 
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		try {
			params.setJsonBody(JSON.toJSONString(order));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(showLoading){
			showLoading();
		}
		ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/order/list", params, handler, "orderlist");

	}
	
	/**
	 * Both bus events reload page one without the loading overlay.
	 */
	public void onEventMainThread(TransportMessageEvent event) {
		loadOrders(true, false);
	}

	public void onEventMainThread(FreshEvent event) {
		loadOrders(true, false);
	}
	
	@Override
	protected void onDestroy() {
		// Drops queued handler messages before unregistering from the bus.
		handler.removeCallbacksAndMessages(null);
		EventBusHelper.unregister(this);
		super.onDestroy();
	}
}
