/*
 * Shows the shipper's in-transit orders in a pull-to-refresh list, paged 15 at a time. loadOrders
 * builds the query and sends it through ResultApi, and TransportingHandler receives the replies
 * under the "orderlist" and "userdetail" flags. Pull-down and the event-bus events reload from
 * page 1; pull-up requests the next page. The activity registers with the event bus in initView
 * and, in onDestroy, unregisters and drops pending handler messages.
 */
package com.elrovo.supershiper.activity.driver;

import android.content.Context;
import android.os.Handler;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.OrderAdapter;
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
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class TruckTransportingActivity extends IBaseActivity implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	Context context;
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	
	@ViewInject(R.id.truck_transport_listView)
	LinksPullToRefreshListView listView;

	OrderAdapter adapter;

	private List<OrderBean> orderList = new ArrayList<OrderBean>();

	UserBean user;

	/**
	 * Current page number, which loadOrders resets to 1 or advances by one before each request.
	 */
	int page = 1;
	/**
	 * Page size sent with each request, for example page "2" with pageSize "15" on the first
	 * pull-up.
	 */
	int pageSize = 15;

	private Handler handler = new TransportingHandler(this);

	private ActionCallback rightListener = new TransportingCallListener(this);
	
	private HeaderClickListener leftListener = new TransportingCloseListener(this);
	
	@Override
	protected void initView() {
		setContentView(R.layout.truck_transport_layout);
		context = this;
		ViewUtils.inject(this);
		header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
		header.setLeftImageButton(getString(R.string.startaddress),
				R.drawable.order_back, leftListener);
		header.setRightText(getString(R.string.transport),R.string.usingcar_service,rightListener);
	    // Paired with the unregister call in onDestroy, so the onEventMainThread methods receive
	    // events only while the activity exists.
	    EventBusHelper.register(this);
	}
	
	@Override
	protected void onDestroy() {
		// Drops queued messages so that late replies are not delivered to a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		EventBusHelper.unregister(this);
		super.onDestroy();
	}
	
	/**
	 * A TransportMessageEvent reloads from page 1 without the loading dialog.
	 */
	public void onEventMainThread(TransportMessageEvent event){
		loadOrders(true, false);
	}
	
	@Override
	protected void initListeners() {
		adapter = new OrderAdapter(context, orderList);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(this);
		
		setEmptyView(listView, R.drawable.order_pic_truck,
				R.string.no_order_transport);
		setEmptyListener(new TransportingRefreshListener(this));

	}

	/**
	 * 加载数据：运输中订单和用户信息
	 */
	@Override
	protected void loadData() {
		// The order list and the user info are requested together, and both replies go to the same
		// handler.
		loadOrders(true,true);
		initAll();
	}

	/**
	 * Static forwarder that calls loadOrders on the given activity with the same flags.
	 */
	static void access$2200(TruckTransportingActivity activity, boolean isRefresh, boolean isShowPro) {
		activity.loadOrders(isRefresh, isShowPro);
	}

	/**
	 * 获取运输中的订单，isRefresh为true时从第一页重新加载
	 */
	void loadOrders(boolean isRefresh,boolean isShowPro) {

		if (isRefresh) {
			page = 1;
		} else {
			// page advances before the request is sent; a network failure steps it back.
			page++;
		}

		OrderBean bean = new OrderBean();
		// Filters on order state ids "2", "3" and "4", and only on orders with isEvaluated "0".
		List<String> stateIds = new ArrayList<String>();
		stateIds.add("2");
		stateIds.add("3");
		stateIds.add("4");
		bean.setOrderStateIdList(stateIds);
		bean.setIsEvaluated("0");
		bean.setPage("" + page);
		bean.setPageSize("" + pageSize);
		bean.setSubmitOrderTimeSort("2");

		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		// If serialization throws, the error is printed and the request is still sent without a
		// body.
		try {
			params.setJsonBody(JSON.toJSONString(bean));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Pull gestures pass false here, so no loading dialog is shown during a pull.
		if(isShowPro){
			showLoading();
		}
		ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/order/list",
				params, handler, "orderlist");
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadOrders(true,false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadOrders(false,false);
	}
	
	/**
	 * A FreshEvent reloads from page 1 and shows the loading dialog.
	 */
	public void onEventMainThread(FreshEvent freshEvent) {
		loadOrders(true,true);
	}

	private void initAll() {
		// Sends a newly constructed UserBean as the body; the reply arrives under the "userdetail"
		// flag.
		UserBean user = new UserBean();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		try {
			params.setJsonBody(JSON.toJSONString(user));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/shipper/userinfo",
				params, handler, "userdetail");
	}

	
}
