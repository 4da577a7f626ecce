/*
 * Lists the drivers linked to an order, fetched page by page from the server through DriverCtrler
 * and shown in a pull-to-refresh list. getData reads the OrderBean from the launch intent and
 * requests page 1. loadData builds a JSON body from the shared page counter and passes handler as
 * the callback; handler replaces or appends adapter data and moves page back one step on failure.
 * Tapping a row opens DriverDetailActivity for that driver with the order id, or with an empty
 * string if there is no order. A fail code of 1001 clears the stored token, opens login and exits
 * the app.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.MyContactAdapter;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.querybean.QueryDriverListModel;
import com.elrovo.supershiper.controller.DriverCtrler;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前联系人
 *
 */
public class MyContactActivity extends IBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final String ORDER_BEAN = "orderBean";
    public final static Integer REQ_CODE = 1;
    /**
     * The order travels as a Serializable extra under ORDER_BEAN; a null order is allowed and
     * later becomes an empty orderId.
     */
    public static void launch(Context context, OrderBean orderBean)
    {
        Intent intent = new Intent(context, MyContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_BEAN,orderBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public final static String TAG = "MyContactActivity";

    private Context mContext;
    private MyContactAdapter myContactAdapter;
    private List<DriverBean> mDrivers = new ArrayList<DriverBean>();
    @ViewInject(R.id.mycontact_list_view)
    private LinksPullToRefreshListView mListView;
    private RequestParams params;
    private OrderBean mOrderBean;
    /**
     * One-based page number, sent to the server as a string and shared between loadData and
     * handler.
     */
    private int page = 1;

    private int pageSize = 15;//这里的pagesize指一页应该加载的数据，初始15

    @Override
    protected void initView() {
        setContentView(R.layout.super_mycontact_layout);
        ViewUtils.inject(this);
        mContext = this;
    }

    @Override
    protected void initAdapter() {
        myContactAdapter = new MyContactAdapter(mContext, mDrivers);
        mListView.setAdapter(myContactAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Log.e(TAG, "--->点击当前联系人");
                // The click position arg2 indexes mDrivers, and the detail screen is launched with
                // a final argument of 1.
                if (mOrderBean != null)
                    DriverDetailActivity.launch(mContext,mDrivers.get(arg2),mOrderBean.getOrderId(),1);
                else
                    DriverDetailActivity.launch(mContext,mDrivers.get(arg2),"",1);
            }

        });
        myContactAdapter.setDataList(mDrivers);
        LogUtils.e(TAG, "---> initAdapter");
        myContactAdapter.setOrderBean(mOrderBean);
        // When the list is empty it shows the contact picture, and tapping that empty view reloads
        // page 1 with the progress dialog.
        setListviewEmpty(mListView, R.drawable.order_pic_contact, R.string.no_contact);
        setEmptyViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true,true);
            }
        });
    }

    @Override
    protected void getData() {
        // Without extras the method returns before loading, so nothing is fetched until a pull or
        // an empty-view tap.
        if(getIntent()==null||getIntent().getExtras()==null) return;
        mOrderBean = (OrderBean)getIntent().getExtras().getSerializable(ORDER_BEAN);
        LogUtils.e(TAG, "---> getData");
        loadData(true,true);
    }

    /**
     * Builds an all-string body; for order "A1" on page 2 it gives
     * {"orderId":"A1","page":"2","pageSize":"15"}. It returns null if a JSONException occurs.
     */
    public String getDriverListJsonStr(){
        String getDriverJsonStr = null;
        try {
            JSONObject driverListJSONObject = new JSONObject();
            driverListJSONObject.put("orderId", ""+(mOrderBean != null ? mOrderBean.getOrderId() : ""));
            driverListJSONObject.put("page", ""+page);
            driverListJSONObject.put("pageSize", ""+pageSize);
            LogUtils.e(TAG, driverListJSONObject.toString());
            getDriverJsonStr = driverListJSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getDriverJsonStr;
    }

    // 下拉时获取数据
    private void loadData(boolean reset,boolean showDialog) {
        // The page moves before the request is sent; handler undoes the increment on failure, so
        // the next pull asks for the same page again.
        if (reset) {
            this.page = 1;
        } else {
            this.page++;
        }
        params = new RequestParams();
        try {
            params.setBodyEntity(new StringEntity(getDriverListJsonStr(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the first load and empty-view taps show the dialog; pulls rely on the list's own
        // refresh indicator.
        if(showDialog){
            startProgressDialog();
        }
        // The reply arrives on handler.
        DriverCtrler.getInstance().postContactDriverList(params, handler);

    }

    @SuppressWarnings("unchecked")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            Bundle mBundle = msg.getData();
            switch (msg.what) {
                case -1:
                    // On a network failure the empty view switches to the no-wifi text and
                    // picture, and a pull-up page is rolled back.
                    setEmptyViewText(getResources().getString(R.string.no_wifi));
                    setEmptyViewDrawable(R.drawable.order_pic_wifi);
                    if (page > 1) page--;
                    break;
                case 0:
                    String queryType = (String) mBundle.get("querytype");
                    // Returning here skips onRefreshComplete, so the refresh indicator is not
                    // reset for this message.
                    if(queryType==null){
                        // no query type: leave without completing the refresh
                        return;
                    }
                    if(queryType.equals(AppConfig.DRIVER_ORDER_LIST)){
                        QueryDriverListModel queryResult = (QueryDriverListModel) mBundle.getSerializable("querydetail");
                        if (queryResult != null) {
                            if(queryResult.getStatus().equals("success")){
                                List<DriverBean> driverModels  = queryResult.getResult().getList();
                                // A page shorter than pageSize marks the end of the data; a null
                                // list takes the end(false) branch.
                                if (driverModels!=null && driverModels.size()< pageSize) {
                                    mListView.end(true);
                                }else{
                                    mListView.end(false);
                                }
                                if (page == 1)
                                {
                                    myContactAdapter.setDataList(driverModels);
                                    // An empty first page allows only pull-down, and a non-empty
                                    // one allows pulling in both directions.
                                    if(driverModels==null || driverModels.size()==0){
                                        setEmptyViewText(getResources().getString(R.string.no_contact));
                                        setEmptyViewDrawable(R.drawable.order_pic_contact);
                                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    }else{
                                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                }

                                else
                                    myContactAdapter.addDataList(driverModels);
                                // This break leaves the switch, so onRefreshComplete still runs.
                                break;
                            }else{
                                // Fail code "1001" clears the token, opens login and exits through
                                // ActivityStack; any other failure rolls back the page and shows
                                // the server's message.
                                if(StringUtils.get(queryResult.getFailCode()).equals("1001")){
                                    MySharedPreferencesMgr.setString("token", "");
                                    LoginActivity.launch(MyContactActivity.this.mContext);
                                    ActivityStack.create().AppExit(mContext);
                                }else{
                                    if (page > 1) page--;
                                    showShortToastMessage(queryResult.getFailMessage());
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Reached for every message except the early return on a missing query type.
            mListView.onRefreshComplete();
        }
    };

    /**
     * The left menu closes the screen; the find-car button opens MyDriverActivity with the same
     * order, which may be null.
     */
    @OnClick(value = { R.id.layout_left_menu, R.id.btn_findcar })
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left_menu :
                finish();
                break;
            case R.id.btn_findcar :
                MyDriverActivity.launch(this,mOrderBean);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending replies so handler cannot update views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads page 1 without the dialog.
        loadData(true,false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next page without the dialog.
        loadData(false,false);
    }
}
