/*
 * Shows a paged, pull-to-refresh list of saved addresses of one kind, start or end, which the
 * server knows as "1" or "2". From this list the user can delete an address or open the add
 * screen. launch packs the kind and a flag into the Intent, and initView reads them back;
 * initAdapter depends on those values already being set. Every request goes through CommonCtrler
 * with the shared handler, which tells list replies from delete replies by the bundle's
 * "querytype". The page counter is advanced while the request body is built and read again when
 * the reply arrives. Add, update and delete events from the event bus start a reload or a delete
 * request.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.AddressListAdapter;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.eventbean.AddAddressEvent;
import com.elrovo.supershiper.bean.eventbean.DeleteAddressEvent;
import com.elrovo.supershiper.bean.eventbean.UpdateAddressEvent;
import com.elrovo.supershiper.bean.querybean.QueryAddressListModel;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.controller.CommonCtrler;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HeaderLayout;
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
 *  常用地址的显示
 */
public class OrderAddressMainActivity extends IBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

    private Context mContext;

    private static final String TAG = "OrderAddressMainActivity";

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout mHeaderLayout;

    /**
     * Bundle key for the boolean that launch stores as isFromMe.
     */
    public static final String FROM = "addrFrom";
    /**
     * Bundle key whose value is expected to be STARTADDRTYPE or ENDADDRTYPE.
     */
    public static final String ADDRTYPE = "addrType";
    public static final String STARTADDRTYPE = "startAddrType";
    public static final String ENDADDRTYPE = "endAddrType";
    private Bundle mBundle;
    /**
     * Raw kind from the Intent, passed on unchanged to AddressAddActivity.
     */
    private String addressType;
    /**
     * Server code for the kind: "1" for start, "2" for end. It stays null when the extra matches
     * neither.
     */
    private String mAddressType;

    @ViewInject(R.id.create_newadd) private RelativeLayout create_newadd;
    @ViewInject(R.id.address_listView) private LinksPullToRefreshListView addressList;
    private AddressListAdapter mAdapter;
    private List<AddressModel> mAddressModels=new ArrayList<>();

    private RequestParams params;
    /**
     * 1-based page of the last list request. getAddressListJsonStr sets or advances it, and the
     * handler rolls it back on failure.
     */
    private int page = 1;
    private final int pageSize = 15;
    private boolean isPull = true;
    private boolean isFromMe=false;

    public static void launch(Context mContext, String addressType, boolean isFromMe) {
        Intent intent = new Intent(mContext, OrderAddressMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ADDRTYPE, addressType);
        bundle.putBoolean(FROM, isFromMe);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_order_address_layout);
        mContext = this;
        ViewUtils.inject(this);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        // Without extras, mAddressType and the header title are never set.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            addressType = mBundle.getString(ADDRTYPE);
            if(STARTADDRTYPE.equals(addressType)){
                mAddressType="1";
            mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.startaddress),
                    R.drawable.order_back, leftButtonClickListener);
            }else if (ENDADDRTYPE.equals(addressType)){
                mAddressType="2";
                mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.endaddress),
                        R.drawable.order_back, leftButtonClickListener);
            }
            isFromMe = mBundle.getBoolean(FROM);
        }
        // Registering here lets the onEventMainThread methods receive events. onDestroy undoes it.
        EventBusManager.register(this);
    }

    @Override
    protected void initAdapter() {
        // The adapter is given mAddressType and isFromMe, so initView must have filled them in
        // first.
        mAdapter=new AddressListAdapter(mContext,mAddressModels,mAddressType,isFromMe);
        addressList.setAdapter(mAdapter);
        addressList.setOnRefreshListener(this);
        setListviewEmpty(addressList, R.drawable.order_pic_address, R.string.no_address);
        // Tapping the empty view reloads page 1 with the progress dialog.
        setEmptyViewOnClick(new View.OnClickListener() {
            public void onClick(View v) {
                LoadData(true, true);
            }
        });
    }

    @Override
    protected void getData() {
        LoadData(true, true);
    }


    @OnClick(R.id.create_newadd)void OnClick(View v){
        switch (v.getId()){
            case R.id.create_newadd:
                // The raw addressType is passed on so the add screen knows whether it is adding a
                // start or an end address.
                AddressAddActivity.launch(mContext,addressType,isFromMe);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBusManager.unregister(this);
        // Drops queued replies, so the handler never touches views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    public void onEventMainThread(DeleteAddressEvent event) {
        LogUtils.e(TAG,"---->删除地址获取");
        String addressId = event.getAddressId();
        // On a successful reply the handler only shows a message; the list is not reloaded there.
        Deletedata(addressId);
    }

    public void onEventMainThread(AddAddressEvent event) {
        LogUtils.e(TAG,"---->添加地址获取");
        // Outside the "from me" flow, adding an address closes this screen. Inside it, the list
        // reloads from page 1.
        if (!isFromMe) {
            finish();
        } else {
            page = 1;
            LoadData(true, true);
        }
    }

    public void onEventMainThread(UpdateAddressEvent event) {
        LogUtils.e(TAG,"---->更新地址获取");
        page = 1;
        LoadData(true, true);
    }

    /**
     * Builds {"addressId": id}. Returns null if a JSONException is thrown.
     */
    public String getAddressDeleteJsonStr(String addressId){
        String deleteJsonStr = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addressId", addressId);
            Log.e(TAG, jsonObject.toString());
            deleteJsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deleteJsonStr;
    }


    private void Deletedata(String addressId){
        // 使用xUtils包下的请求参数类RequestParams传递post请求参数
        params = new RequestParams();
        // 把json数据放在request请求实体中
        try{
            params.setBodyEntity(new StringEntity(getAddressDeleteJsonStr(addressId), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        startProgressDialog();
        CommonCtrler.getInstance().postAddressDelete(params, handler);
    }


    /**
     * Moves page before building the body, so it must be called exactly once per request. Example:
     * page is 2 and the user pulls up, so the body becomes
     * {"addressType":"1","page":3,"pageSize":15}.
     */
    public String getAddressListJsonStr(boolean reset){

        if (reset) {
            page = 1;
        } else {
            page++;
        }

        String jsonStr = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("addressType", mAddressType);
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
            Log.e(TAG, jsonObject.toString());
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonStr;
    }



    /**
     * reset selects page 1 or the next page. The dialog appears for the first load and
     * event-driven loads; pull gestures rely on the list's own indicator.
     */
    private void LoadData(boolean reset, boolean isShowProgressDialog){

        // 使用xUtils包下的请求参数类RequestParams传递post请求参数
        params = new RequestParams();
        // 把json数据放在request请求实体中
        try{
            // The list query is sent as a UTF-8 JSON body.
            params.setBodyEntity(new StringEntity(getAddressListJsonStr(reset), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (isShowProgressDialog) {
            startProgressDialog();
        }
        CommonCtrler.getInstance().postAddressList(params, handler);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        LoadData(true,false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        LoadData(false,false);
    }

    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {
        @Override
        public void onClick() {
            finish();
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every message, whatever its outcome.
            stopProgressDialog();
            Bundle bundle = msg.getData();
            String queryType = (String) bundle.get("querytype");
            // A message without a querytype is ignored entirely, and the refresh indicator is not
            // stopped.
            if (!(StringUtils.isEmpty(queryType))) {
                switch (msg.what) {
                    case 0:
                        if (queryType.equals(AppConfig.COMMON_ADDRESS_LIST)) {
                            /** 获取地址列表数据 */
                            QueryAddressListModel queryResult = (QueryAddressListModel) bundle.getSerializable("querydetail");
                            if (queryResult != null) {
                                if (queryResult.getStatus().equals("success")) {
                                    if (queryResult.getResult().getList()!= null ) {
                                        List<AddressModel> data = queryResult.getResult().getList();
                                        // A short page marks the end of the data. With pageSize
                                        // 15, a reply of 7 items calls end(true), while 15 items
                                        // calls end(false) and allows another pull-up.
                                        if (data.size() < pageSize) {
                                            addressList.end(true);
                                        } else {
                                            addressList.end(false);
                                        }
                                        // A reply for page 1 replaces the adapter data; later
                                        // pages are appended.
                                        if (page == 1) {
                                            mAdapter.setDataList(data);
                                            if (data.size() == 0) {
                                                setEmptyViewText(getResources().getString(R.string.no_address));
                                                setEmptyViewDrawable(R.drawable.order_pic_address);
                                                // With no addresses, only pull-down is enabled, so
                                                // an empty list cannot request page 2.
                                                addressList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                            } else {
                                                addressList.setMode(PullToRefreshBase.Mode.BOTH);
                                            }
                                        } else {
                                            mAdapter.addDataList(data);
                                        }
				                        addressList.onRefreshComplete();
                                    }

                                } else {
                                    // Undoes the increment made when the request was built.
                                    // Example: a request for page 3 fails, page goes back to 2,
                                    // and the next pull-up asks for page 3 again.
                                    if (page > 1) {
                                        page--;
                                    }
                                    // Fail code "1001" clears the stored token, opens the login
                                    // screen and calls AppExit; any other failure shows the
                                    // server's message.
                                    if (StringUtils.get(queryResult.getFailCode()).equals("1001")){
                                        MySharedPreferencesMgr.setString("token", "");
                                        LoginActivity.launch(mContext);
                                        ActivityStack.create().AppExit(mContext);
                                    }else {
                                        showShortToastMessage(queryResult.getFailMessage());
                                    }
                                }
                            }
                        }  else if (queryType.equals(AppConfig.DELETE_COMMON_ADDRESS)) {
                            /** 删除地址结果 */
                            QueryBaseBlankModel queryResult = (QueryBaseBlankModel) bundle.getSerializable("querydetail");
                            if (queryResult != null) {
                                if (queryResult.getStatus().equals("success")) {

                                    showShortMessage("删除成功");
                                } else {
                                    if (StringUtils.get(queryResult.getFailCode()).equals("1001")){
                                        MySharedPreferencesMgr.setString("token", "");
                                        LoginActivity.launch(mContext);
                                        ActivityStack.create().AppExit(mContext);
                                    }else {
                                        showShortToastMessage(queryResult.getFailMessage());
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        break;
                    case -1:
                        // Only list requests roll the page back, because delete requests never
                        // change it.
                        if (queryType.equals(AppConfig.COMMON_ADDRESS_LIST) && page > 1) {
                            page--;
                        }
                        setEmptyViewText(getResources().getString(R.string.no_wifi));
                        setEmptyViewDrawable(R.drawable.order_pic_wifi);
                        break;
                }
		        // Stops the pull-to-refresh indicator for every reply that carries a querytype.
		        addressList.onRefreshComplete();
            }
        }
    };
}
