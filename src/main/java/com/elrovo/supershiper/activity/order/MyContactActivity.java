/*
 * Shows a paged, pull-to-refresh list of the drivers the user follows, linked to an order passed
 * in through start. loadData reads the serialized OrderBean and calls fetchContacts. fetchContacts
 * sets the page, builds a JSON body with initAll and sends it through LinkscarApi along with a
 * MyContactHandler that receives the reply. Pull-down fetches page 1 again, pull-up fetches the
 * next page, and the empty view gets MyContactRefreshListener. Pending handler messages are
 * dropped in onDestroy.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.driver.MyDriverActivity;
import com.elrovo.supershiper.adapter.DriverListAdapter;
import com.elrovo.supershiper.api.LinkscarApi;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.utils.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我关注的司机列表
 * 
 */
public class MyContactActivity extends IBaseActivity implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final Integer PAGE_START = 1;
    Context context;
    @ViewInject(R.id.mycontact_list_view)
    LinksPullToRefreshListView contactListView;

    DriverListAdapter contactAdapter;
    OrderBean order;
    private RequestParams request;
    List<DriverBean> drivers = new ArrayList<DriverBean>();
    /**
     * Pages count from 1 and only fetchContacts changes page; pageSize is sent with every request.
     */
    int page = 1;
    int pageSize = 15;

    public static void start(Context context, OrderBean orderBean) {
        Intent starter = new Intent(context, MyContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderBean", orderBean);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_mycontact_layout);
        ViewUtils.inject(this);
        context = this;
    }

    @Override
    protected void initListeners() {
        contactAdapter = new DriverListAdapter(context, drivers);
        contactListView.setAdapter(contactAdapter);
        contactListView.setOnRefreshListener(this);
        contactListView.setOnItemClickListener(new MyContactItemClickListener(this));
        contactAdapter.replaceDrivers(drivers);
        LogUtils.log("MyContactActivity", "---> initAdapter");
        contactAdapter.setOrder(order);
        setEmptyView(contactListView, R.drawable.order_pic_contact, R.string.no_contact);
        setEmptyListener(new MyContactRefreshListener(this));
    }

    @Override
    protected void loadData() {
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            // The order is read only when extras exist; without them nothing is fetched.
            order = (OrderBean) this.getIntent().getExtras().getSerializable("orderBean");
            LogUtils.log("MyContactActivity", "---> getData");
            fetchContacts(true, true);
        }
    }

    /**
     * 打包参数
     */
    public String initAll() {
        // Builds a body such as {"orderId":"…","page":"2","pageSize":"15"}, with every value as a
        // string. A null order gives an empty orderId, and a JSONException returns null.
        JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put("orderId", (order != null ? order.getOrderId() : "") + "");
            obj.put("page", page + "");
            obj.put("pageSize", pageSize + "");
            LogUtils.log("MyContactActivity", obj.toString());
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取列表
     */
    void fetchContacts(boolean fg, boolean showDialog) {
        // true resets to page 1 for a refresh; false moves forward, for example from 1 to 2 for
        // load-more.
        if (fg) {
            page = 1;
        } else {
            page++;
        }
        /** 请求网络 */
        request = new RequestParams();
        // initAll reads page, so page has to be updated above first.
        request.setJsonBody(initAll());
        if (showDialog) {
            // Only the first load from loadData shows the loading dialog; both pull gestures pass
            // false.
            showLoading();
        }
        // The reply is delivered to handler, the MyContactHandler built with this activity.
        LinkscarApi.getInstance().queryDriverContacts(request, handler);
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fetchContacts(true, false);
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fetchContacts(false, false);
    }

    @OnClick({ R.id.layout_left_menu, R.id.btn_findcar })
    public void OnClick(View view) {
        switch (view.getId()) {
        case R.id.layout_left_menu:
            finish();
            break;
        case R.id.btn_findcar: // 找车
            MyDriverActivity.start(this, order);
            break;
        }
    }

    /**
     * Created with the activity, so it already exists when loadData first calls fetchContacts.
     */
    private Handler handler = new MyContactHandler(this);

    @Override
    protected void onDestroy() {
        // Clearing every queued callback and message keeps late replies from reaching a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
