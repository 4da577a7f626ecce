/*
 * Shows the user's orders in a pull-to-refresh list, with two DropdownButton headers and a list of
 * status filters over a mask view. Every load goes through loadOrders, which gets a JSON body from
 * buildRequestJson (page, page size, sort value, selected status) and hands it to OrderApi with
 * this activity's handler. Pull-down and event-bus events restart from page one, and pull-up moves
 * to the next page. The page counter is shared state that buildRequestJson itself changes. The
 * activity registers with the event bus in initView and unregisters in onDestroy.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.FilterStatusAdapter;
import com.elrovo.supershiper.adapter.OrderListAdapter;
import com.elrovo.supershiper.api.OrderApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.FilterStatusModel;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.bean.eventbean.OutMoneyEvent;
import com.elrovo.supershiper.sort.OrderTimeComparator;
import com.elrovo.supershiper.ui.dropdownmenu.DropdownButton;
import com.elrovo.supershiper.utils.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener2, so the pull-to-refresh list reports both pull directions to this
 * activity.
 */
public class MyOrderActivity extends IBaseActivity implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>{
	Context context;
	@ViewInject(R.id.myorder_list_view) LinksPullToRefreshListView orderListView;
	OrderListAdapter orderListAdapter;
	FilterStatusAdapter filterStatusAdapter;
	View maskView;
	DropdownButton orderTimeButton, orderStatusButton;
	ListView statusListView;
	Animation maskOutAnimation;
	private OrderTimeComparator orderTimeComparator;
	private com.lidroid.xutils.http.RequestParams requestParams;
	/**
	 * Sorted with OrderTimeComparator and handed to the list adapter in initListeners.
	 */
	private List<OrderBean> orders = new ArrayList<OrderBean>();
	List<FilterStatusModel> filterStatuses = new ArrayList<FilterStatusModel>();
	boolean refreshing = false;
	boolean hasMore = true;
	boolean timeChecked = false, statusChecked = true;
	public static final Integer REQUEST_CODE = 1;
	/**
	 * Built with this activity as its argument when the field is initialised; initView calls its
	 * setupListeners once the views have been looked up.
	 */
	FilterPanelController panelController = new FilterPanelController(this);
	/**
	 * One-based page index, set to 1 or incremented only inside buildRequestJson.
	 */
	int page = 1;
	int pageSize = 15;
	/**
	 * Sent as submitOrderTimeSort in every list request.
	 */
	int sortType = 2;
	private boolean firstLoad = true;
	private String entryType;
	private String receiveAreaId;

	public View.OnClickListener onClickListener = new MyOrderFilterListener(this);

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down restarts at page one without the loading overlay.
		loadOrders(true, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the next page, also without the overlay.
		loadOrders(false, false);
	}

	/**
	 * Both bus events trigger a full reload from page one with the loading overlay shown.
	 */
	public void onEventMainThread(OutMoneyEvent event) {
		loadOrders(true, true);
	}
	
	public void onEventMainThread(FreshEvent event) {
		loadOrders(true, true);
	}


	/**
	 * Receives the list responses from OrderApi; onDestroy drops its pending messages.
	 */
	private Handler handler = new MyOrderHandler(this);

	@Override
	protected void initView() {
		setContentView(R.layout.super_myorder_layout);
		context = this;
		// ViewUtils.inject fills the @ViewInject fields, so orderListView is null before this
		// call.
		com.lidroid.xutils.ViewUtils.inject(this);
		EventBusHelper.register(context);
		
		maskView = findViewById(R.id.mask);
		orderTimeButton = (DropdownButton) findViewById(R.id.order_time);
		orderStatusButton = (DropdownButton) findViewById(R.id.order_status);
		statusListView = (ListView) findViewById(R.id.lv_order_status);
		maskOutAnimation = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);
		// Called only after the buttons, the mask and the status list have been looked up above.
		panelController.setupListeners();
		maskView.setOnClickListener(new FilterCheckClickListener(this));
		orderTimeButton.setLabel("下单时间", 0);
		orderStatusButton.setLabel("订单状态", 1);
		orderTimeComparator = new OrderTimeComparator();
		
	}

	/**
	 * Rebuilds the status filter items, one per entry of the order_status_mydriver array, and
	 * selects the first entry. filterStatusAdapter must already exist, so this is called from
	 * initListeners right after the adapter is created.
	 */
	private void initFilterStatuses() {
		String[] orderStatuses = getResources().getStringArray(R.array.order_status_mydriver);
		filterStatuses.clear();
		filterStatusAdapter.notifyDataSetChanged();
		for (String status : orderStatuses) {
			FilterStatusModel model = new FilterStatusModel();
			model.setmStatus(status);
			filterStatuses.add(model);
		}
		LogUtils.d("MyOrderActivity", "---->status count:" + filterStatuses.size());
		filterStatusAdapter.setItems(filterStatuses);
		filterStatusAdapter.setSelectedPosition(0);
	}

	@Override
	protected void initListeners() {
		// Uses context and statusListView, which initView assigns.
		orderListAdapter = new OrderListAdapter(context);
		orderListView.setAdapter(orderListAdapter);
		orderListView.setOnRefreshListener(this);
		Collections.sort(orders, orderTimeComparator);
		orderListAdapter.setOrders(orders);
		filterStatusAdapter = new FilterStatusAdapter(context);
		statusListView.setAdapter(filterStatusAdapter);
		initFilterStatuses();
		statusListView.setOnItemClickListener(new FilterItemClickListener(this));
		
		orderListAdapter.setMode(entryType);
		setEmptyView(orderListView, R.drawable.order_pic_order, R.string.no_order);
		setEmptyListener(new RefreshClickListener(this));
	}


	public static void start(Context context, String entryType) {
		Intent intent = new Intent(context, MyOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("entryType", entryType);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void loadData() {
		// entryType stays null when the activity was started without extras; start() is the path
		// that supplies it.
		if (getIntent()!=null&&getIntent().getExtras()!=null)
		{
			entryType = getIntent().getExtras().getString("entryType");
		}
		
		loadOrders(true, true);
	}

	/**
	 * Each call builds a fresh RequestParams. refresh=true resets page to 1 and false advances it
	 * by one before the body is built. The response arrives on handler.
	 */
	void loadOrders(boolean refresh, boolean showLoading) {

		requestParams = new com.lidroid.xutils.http.RequestParams();
		requestParams.setJsonBody(buildRequestJson(refresh));
		if (showLoading) {
			showLoading();
		}
		OrderApi.getInstance().queryOrderList(requestParams, handler);

	}

	@OnClick({ R.id.layout_left_menu})
	public void click(View view) {
		switch (view.getId()) {
		case R.id.layout_left_menu:
			finish();
			break;
		}
	}

	/**
	 * 
	 * @param refresh true 从第一页查询，false 查询下一页
	 * @return 查询json，出错时为 null
	 */
	public String buildRequestJson(boolean refresh) {
		// Example: page is 3 and refresh is false, so page becomes 4 and the body carries
		// "page":"4"; refresh=true sets it back to 1. The counter changes even if building the
		// JSON fails later.
		if (refresh) {
			page = 1;
		} else {
			page += 1;
		}
		String query = null;
		try {
			JSONObject queryObj = new JSONObject();
			JSONArray queryArray = new JSONArray();
			// This local list of status ids hides the orders field inside this method.
			List<String> orders = new ArrayList<String>();
			// If there is no adapter yet, or the selected text is "0" or "-1", no status filter is
			// sent and orderStateIdList is left out. Any other text, say "3", gives ["3"].
			if (filterStatusAdapter != null && !"0".equals(filterStatusAdapter.getSelectedPositionText()) && !"-1".equals(filterStatusAdapter.getSelectedPositionText())) {
				orders.add(filterStatusAdapter.getSelectedPositionText());
			}
			if (orders.size() > 0) {
				queryArray = new JSONArray(orders);
				queryObj.put("orderStateIdList", queryArray);
			}
			// Numbers are sent as strings. A null receiveAreaId leaves the key out, because
			// JSONObject.put with a null value removes the mapping.
			queryObj.put("page", "" + page);
			queryObj.put("pageSize", "" + pageSize);
			queryObj.put("submitOrderTimeSort", "" + sortType);
			queryObj.put("receiveAreaId", receiveAreaId);

			Log.e("MyOrderActivity", "--->orderList:" + queryObj.toString());
			query = queryObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return query;
	}


	@Override
	protected void onDestroy() {
		EventBusHelper.unregister(this);
		// Clears every queued message, so a response that arrives after destruction is not handled
		// by this activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
