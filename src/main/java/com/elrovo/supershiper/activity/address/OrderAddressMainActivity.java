/*
 * Shows a shipper's saved addresses of one kind, start or end, in a paged pull-to-refresh list,
 * and keeps the list in step with add, update and delete events from other pages. The launching
 * intent's addrType sets the header title, the destination mode and the addressType code sent to
 * the server. initListeners builds the adapter from values that initView sets, so initView must
 * run first. List and delete requests both go through ShipperApi to the same handler, and
 * buildListParams moves the shared page counter before each list request. onDestroy undoes the
 * event bus registration from initView and drops pending handler messages.
 */
package com.elrovo.supershiper.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.AddressListAdapter;
import com.elrovo.supershiper.api.ShipperApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.eventbean.AddAddressEvent;
import com.elrovo.supershiper.bean.eventbean.DeleteAddressEvent;
import com.elrovo.supershiper.bean.eventbean.UpdateAddressEvent;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 类别描述: 货主订单 - 起始地、终点地址选择
 */
public class OrderAddressMainActivity extends IBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Set to this activity in initView; used for the adapter and for starting AddressAddActivity.
     */
    Context context;
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout headerLayout;
    @ViewInject(R.id.address_listView)
    LinksPullToRefreshListView listView;
    /**
     * Built in initListeners over addressList, with addrType and addrFrom from the intent.
     */
    AddressListAdapter adapter;

    private Bundle extras;
    private String addrType;// 地址类型，startAddrType 为起始地，endAddrType 为终点地
    private String addressType;// 地址类型传递给后台使用，1为起始地，2为终点地
    /**
     * Backing list handed to the adapter when it is created; it starts empty.
     */
    private List<AddressModel> addressList = new ArrayList<AddressModel>();

    /**
     * Current page, starting at 1. buildListParams changes it: a refresh resets it to 1 and a
     * load-more adds one, which OrderAddressHandler takes back when that load fails.
     */
    int page = 1;
    /**
     * Rows requested per list page, sent as pageSize in buildListParams.
     */
    int pageSize = 15;

    private boolean autoRefresh = true;
    /**
     * Params of the latest request; each list or delete call replaces it with a new object.
     */
    private com.lidroid.xutils.http.RequestParams request;
    /**
     * Read from the intent extras. When false, an AddAddressEvent closes this page instead of
     * reloading the list.
     */
    private boolean addrFrom = false;
    /**
     * Closes this activity from the header's back button.
     */
    private HeaderClickListener headerClickListener = new OrderAddressFinishListener(this);
    /**
     * Receives the results of both list and delete requests; onDestroy removes its pending
     * messages.
     */
    private Handler handler = new OrderAddressHandler(this);

    /**
     * <p/>
     * 方法描述: 用于外部Activity调用，启动该Activity
     *
     * @param context  Activity堆栈上下文对象
     * @param addrType 地址类型，startAddrType 或 endAddrType
     * @param addrFrom 地址页面来源，true/false
     */
    public static void start(Context context, String addrType, boolean addrFrom) {
        Intent intent = new Intent(context, OrderAddressMainActivity.class);
        Bundle bundle = new Bundle();
        // initView reads both extras back. An addrType other than startAddrType or endAddrType
        // leaves the title and addressType unset.
        bundle.putString("addrType", addrType);
        bundle.putBoolean("addrFrom", addrFrom);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.super_order_address_layout);
        context = this;
        // Injection runs after setContentView so the annotated views can be found in the inflated
        // layout.
        ViewUtils.inject(this);
        this.headerLayout.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);

        this.extras = this.getIntent().getExtras();
        // Without extras, addrType and addressType stay null and addrFrom stays false.
        if(this.extras != null) {
            this.addrType = this.extras.getString("addrType");
            if("startAddrType".equals(this.addrType)) {
                this.addressType = "1";
                this.headerLayout.setLeftImageButton(this.getString(R.string.startaddress), R.drawable.order_back, this.headerClickListener);
                // Start addresses use destination mode false; end addresses use true.
                super.setDestinationMode(false);
            } else if("endAddrType".equals(this.addrType)) {
                this.addressType = "2";
                this.headerLayout.setLeftImageButton(this.getString(R.string.endaddress), R.drawable.order_back, this.headerClickListener);
                super.setDestinationMode(true);
            }

            this.addrFrom = this.extras.getBoolean("addrFrom");
        }

        // Registered here and unregistered in onDestroy; the three onEventMainThread methods
        // receive the events.
        EventBusHelper.register(this);
    }

    @Override
    protected void initListeners() {
        // initView must already have set addrType and addrFrom, because the adapter takes them at
        // construction.
        this.adapter = new AddressListAdapter(context, this.addressList, this.addrType, this.addrFrom);
        this.listView.setAdapter(this.adapter);

        this.listView.setOnRefreshListener(this);

        this.setEmptyView(this.listView, R.drawable.order_pic_address, R.string.no_address);
        // Tapping the empty view reloads through OrderAddressRefreshListener.
        this.setEmptyListener(new OrderAddressRefreshListener(this));
    }

    @Override
    protected void loadData() {
        // The first load starts at page 1 and shows the loading indicator.
        this.requestAddresses(true, true);
    }

    /**
     * <p/>
     * 方法描述: 按钮点击事件响应
     */
    @OnClick({R.id.create_newadd})
    public void OnClick(View view) {
        switch(view.getId()) {
            case R.id.create_newadd:
                // The new-address page gets the same addrType and addrFrom; after a successful
                // add, its AddAddressEvent comes back here.
                AddressAddActivity.start(this.context, this.addrType, this.addrFrom);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event callbacks. removeCallbacksAndMessages(null) clears every
        // pending message and callback on the handler.
        EventBusHelper.unregister(this);
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * <p/>
     * 方法描述: 删除地址
     */
    public void onEventMainThread(DeleteAddressEvent event) {
        LogUtils.log("OrderAddressMainActivity", "---->删除地址获取");
        // The address id comes straight from the event and goes into a delete request.
        this.deleteAddress(event.getAddressId());
    }

    /**
     * <p/>
     * 方法描述: 添加地址列表
     */
    public void onEventMainThread(AddAddressEvent event) {
        LogUtils.log("OrderAddressMainActivity", "---->添加地址获取");
        // When opened with addrFrom false, a newly added address closes this page instead of
        // reloading it.
        if(!this.addrFrom) {
            this.finish();
        } else {
            this.page = 1;
            this.requestAddresses(true, true);
        }
    }

    /**
     * <p/>
     * 方法描述: 更新地址列表
     */
    public void onEventMainThread(UpdateAddressEvent event) {
        LogUtils.log("OrderAddressMainActivity", "---->更新地址获取");
        // An update reloads the list from page 1 with the loading indicator.
        this.page = 1;
        this.requestAddresses(true, true);
    }

    // 构建删除地址的请求参数
    public String loadGuide(String addressId) {
        JSONObject params = null;
        Object result = null;

        try {
            params = new JSONObject();
            params.put("addressId", addressId);
            Log.e("OrderAddressMainActivity", params.toString());
            result = params.toString();
        } catch(JSONException e) {
            e.printStackTrace();
        }

        return (String)result;
    }

    /**
     * <p/>
     * 方法描述: 删除地址列表项
     */
    private void deleteAddress(String addressId) {
        // Replaces the shared request field with a new params object that holds only the delete
        // body.
        this.request = new com.lidroid.xutils.http.RequestParams();
        this.request.setJsonBody(this.loadGuide(addressId));
        this.showLoading();
        ShipperApi.getInstance().removeAddress(this.request, this.handler);
    }

    // 构建地址列表的分页请求参数，refresh 为 true 时从第一页开始
    public String buildListParams(boolean refresh) {
        JSONObject params = null;
        Object result = null;
        // The page changes before the body is built, so the value sent is the new one. A refresh
        // sends 1; a load-more after page 2 sends 3.
        if(refresh) {
            this.page = 1;
        } else {
            ++this.page;
        }

        try {
            params = new JSONObject();
            // addressType is "1" or "2" when initView recognized addrType, and null otherwise.
            params.put("addressType", this.addressType);
            params.put("page", this.page);
            params.put("pageSize", this.pageSize);
            Log.e("OrderAddressMainActivity", params.toString());
            result = params.toString();
        } catch(JSONException e) {
            e.printStackTrace();
        }

        // Returns the JSON text, or null if building it threw.
        return (String)result;
    }

    /**
     * <p/>
     * 方法描述: 加载地址列表
     *
     * @param refresh     是否从第一页重新加载
     * @param showLoading 是否显示加载框
     */
    void requestAddresses(boolean refresh, boolean showLoading) {
        this.request = new com.lidroid.xutils.http.RequestParams();
        // buildListParams also updates page, so each call advances or resets the counter before
        // the request goes out.
        this.request.setJsonBody(this.buildListParams(refresh));
        if(showLoading) {
            this.showLoading();
        }

        // List results go to the same handler as delete results.
        ShipperApi.getInstance().getAddressList(this.request, this.handler);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads from page 1 without the loading dialog.
        this.requestAddresses(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up requests the next page without the loading dialog; the page counter is advanced
        // before the request is sent.
        this.requestAddresses(false, false);
    }
}
