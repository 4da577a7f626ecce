/*
 * Paged list of orders in transit, fetched from the ORDER_LIST endpoint with order state ids "2"
 * and "3", 15 orders per page and submit-time sort "2". loadData sets the shared page counter and
 * sends the request. The reply reaches one handler. That handler replaces the list on page 1 or
 * appends to it on later pages, and it calls the list's end method according to whether a page is
 * short. It also posts the size of the received page as the on-road count in a MessageEvent.
 * Pull-down, the empty view, getData, FreshEvent and TransportMessageEvent reload from page 1,
 * while pull-up asks for the next page. EventBus registration in initView is undone in onDestroy.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.TruckTransportAdapter;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.ResultListBean;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.bean.eventbean.MessageEvent;
import com.elrovo.supershiper.bean.eventbean.TransportMessageEvent;
import com.elrovo.supershiper.controller.HttpPostCtrler;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class TruckTransportingActivity extends IBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Bundle key under which launch stores the OrderBean it is given.
     */
    public static final String ORDER_MODEL        = "orderModel";
    public static final String TAG                = "TruckTransportingActivity";

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout                mHeaderLayout;

    @ViewInject(R.id.truck_transport_listView)
    private LinksPullToRefreshListView truck_transport_listView;

    /**
     * Starts empty and is the list the adapter is built with; replies change the adapter through
     * setDataList and addDataList instead of through this field.
     */
    private List<OrderBean>            transportOrders   = new ArrayList<OrderBean>();

    private Context                    mContext;
    private TruckTransportAdapter      truckTransportAdapter;
    /**
     * The 1-based page that was last requested; loadData moves it before sending, and a network
     * failure on a later page steps it back.
     */
    private int                        page              = 1;
    /**
     * Sent as the page size and compared with each reply: a page with fewer orders than this is
     * treated as the last one.
     */
    private int                        pageSize          = 15;

    /**
     * Built with the activity on the main thread, so HTTP replies run on the UI thread and may
     * touch the list and the adapter directly.
     */
    private Handler                    handler           = new Handler() {

                                                             public void handleMessage(Message msg) {
                                                                 // Called for every reply, whether or not loadData
                                                                 // showed the dialog; a pull passes false and shows
                                                                 // none.
                                                                 stopProgressDialog();
                                                                 switch (msg.what) {
                                                                     case 0:
                                                                         Bundle bundle = msg.getData();
                                                                         String keyflag = bundle.getString("keyflag");
                                                                         if ("orderlist".equals(keyflag)) {
                                                                             ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                                                                             if ("success".equals(resultBean.getStatus())) {
                                                                                 // The result is JSON whose list field is itself a
                                                                                 // JSON array string, so it is parsed twice: first
                                                                                 // into ResultListBean, then its list into
                                                                                 // OrderBeans.
                                                                                 String resul = resultBean.getResult();
                                                                                 ResultListBean resultListBean = JSON.parseObject(resul, ResultListBean.class);
                                                                                 String listStr = resultListBean.getList();
                                                                                 List<OrderBean> orderBeanList = JSON.parseArray(listStr, OrderBean.class);
                                                                                 //在途订单数量计数
                                                                                 if (orderBeanList != null) {
                                                                                     // The posted count is the size of this page only,
                                                                                     // not a running total. For example, a full page 1
                                                                                     // sends "15", and a page 2 that returned 4 sends
                                                                                     // "4". Type "1" and wait count "-1" are sent as they
                                                                                     // stand.
                                                                                     MessageBean mbean = new MessageBean();
                                                                                     mbean.setMessageType("1");
                                                                                     mbean.setOnRoadCount(orderBeanList.size() + "");
                                                                                     mbean.setWaitTransactionCount("-1");
                                                                                     // 用event发送消息
                                                                                     EventBusManager.post(new MessageEvent(mbean));
                                                                                 }
                                                                                 // A page shorter than pageSize, such as 7 of 15,
                                                                                 // calls end(true); a full page of 15, or a null
                                                                                 // list, calls end(false).
                                                                                 if (orderBeanList != null && orderBeanList.size() < pageSize) {
                                                                                     truck_transport_listView.end(true);
                                                                                 } else {
                                                                                     truck_transport_listView.end(false);
                                                                                 }
                                                                                 // Page 1 replaces the adapter data. With no orders,
                                                                                 // the empty view shows the no-transport text and
                                                                                 // picture and only pull-down stays enabled, since
                                                                                 // there is nothing to page. Otherwise both pull
                                                                                 // directions are enabled.
                                                                                 if (page == 1) {
                                                                                     truckTransportAdapter.setDataList(orderBeanList);
                                                                                     if (orderBeanList == null || orderBeanList.size() == 0) {
                                                                                         setEmptyViewText(getResources().getString(R.string.no_order_transport));
                                                                                         setEmptyViewDrawable(R.drawable.order_pic_truck);
                                                                                         truck_transport_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                                                                     } else {
                                                                                         truck_transport_listView.setMode(PullToRefreshBase.Mode.BOTH);
                                                                                     }
                                                                                 } else {
                                                                                     truckTransportAdapter.addDataList(orderBeanList);
                                                                                 }
                                                                                 truck_transport_listView.onRefreshComplete();
                                                                             } else {
                                                                                 // Fail code 1001 clears the stored token, opens
                                                                                 // login, then calls AppExit; any other failure shows
                                                                                 // the server's fail message.
                                                                                 if (StringUtils.get(resultBean.getFailCode()).equals("1001")) {
                                                                                     MySharedPreferencesMgr.setString("token", "");
                                                                                     LoginActivity.launch(mContext);
                                                                                     ActivityStack.create().AppExit(mContext);
                                                                                 } else {
                                                                                     showShortToastMessage(resultBean.getFailMessage());
                                                                                 }
                                                                             }
                                                                         }
                                                                         break;
                                                                     case -1:
                                                                         // A network error shows the no-wifi empty view and
                                                                         // undoes the increment from a failed pull-up. For
                                                                         // example, page 3 falls back to 2, so the next
                                                                         // pull-up asks for 3 again. Page 1 is left as it is.
                                                                         setEmptyViewText(getResources().getString(R.string.no_wifi));
                                                                         setEmptyViewDrawable(R.drawable.order_pic_wifi);
                                                                         if (page > 1) {
                                                                             page--;
                                                                         }
                                                                         break;
                                                                     default:
                                                                         break;
                                                                 }
                                                                 // Runs after each reply, whether success, failure or
                                                                 // network error, so the pull indicator is released
                                                                 // in every case.
                                                                 truck_transport_listView.onRefreshComplete();
                                                             };
                                                         };
    private HeaderLayout.onRightTextViewClickListener rightTextViewClickListener = new HeaderLayout.onRightTextViewClickListener() {
                                                                         @Override
                                                                         public void onClick() {
                                                                             // The right header text opens the inherited
                                                                             // showDialogs prompt with the service phone string
                                                                             // as content, ok and cancel labels, and both flags
                                                                             // true.
                                                                             showDialogs(mContext, R.string.iscalling, R.string.callingservicephone, R.string.filter_ok, R.string.dialog_cancel, true, true);

                                                                         }
                                                                     };

    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {

                                                                       @Override
                                                                       public void onClick() {
                                                                           finish();
                                                                       }
                                                                   };

    @Override
    protected void initView() {
        setContentView(R.layout.truck_transport_layout);
        mContext = this;
        ViewUtils.inject(this);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
        mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.startaddress), R.drawable.order_back, leftButtonClickListener);
        mHeaderLayout.setTitleAndRightTextView(getString(R.string.transport), R.string.usingcar_service, rightTextViewClickListener);
        //        注册EventBus
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing the handler stop events and late HTTP replies from reloading
        // data or touching the views of a destroyed screen.
        EventBusManager.unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called through EventBus for each TransportMessageEvent; it reloads page 1 without the
     * progress dialog.
     */
    public void onEventMainThread(TransportMessageEvent event) {
        loadData(true, false);
    }

    @Override
    protected void initAdapter() {
        // The adapter must exist before any reply arrives, since the handler calls setDataList and
        // addDataList on it.
        truckTransportAdapter = new TruckTransportAdapter(mContext, transportOrders);
        truck_transport_listView.setAdapter(truckTransportAdapter);
        truck_transport_listView.setOnRefreshListener(this);
        // The empty view starts with the no-transport picture and text. Tapping it reloads page 1
        // with the progress dialog, which also retries after a network error.
        setListviewEmpty(truck_transport_listView, R.drawable.order_pic_truck, R.string.no_order_transport);
        setEmptyViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true, true);
            }
        });
    }

    @Override
    protected void getData() {
        loadData(true, true);
    }

    /**
     * fromStart resets page to 1 for a fresh list; otherwise page is incremented, so after page 2
     * the next pull-up asks for 3. showDialog only controls the progress dialog, and pulls pass
     * false.
     */
    private void loadData(boolean fromStart, boolean showDialog) {
        if (fromStart)
            page = 1;
        else
            page++;
        OrderBean orderModel = new OrderBean();
        // Only orders in states "2" and "3" are requested, newest first according to sort flag
        // "2", with the current page and pageSize as strings.
        List<String> orderStateIdList = new ArrayList<String>();
        orderStateIdList.add("2");
        orderStateIdList.add("3");
        orderModel.setOrderStateIdList(orderStateIdList);
        orderModel.setPage(page + "");
        orderModel.setPageSize(pageSize + "");
        orderModel.setSubmitOrderTimeSort("2");
        RequestParams params = new RequestParams();
        // If building the JSON body throws, the stack trace is printed and the request is still
        // sent without a body.
        try {
            String jsonStrParam = JSON.toJSONString(orderModel);
            StringEntity bodyEntity = new StringEntity(jsonStrParam, "utf-8");
            params.setBodyEntity(bodyEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showDialog) {
            startProgressDialog();
        }
        // The reply reaches handler tagged "orderlist", the only tag that handler acts on.
        HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.ORDER_LIST, params, handler, "orderlist");
    }

    /**
     * Starts the screen with the given order stored under ORDER_MODEL in the intent extras.
     */
    public static void launch(Context context, OrderBean orderBean) {
        Intent intent = new Intent(context, TruckTransportingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_MODEL, orderBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Pull-down always restarts from page 1 without the progress dialog, since the list shows its
     * own indicator.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(true, false);
    }

    /**
     * Pull-up asks for the page after the current one; if it fails for lack of network, the
     * handler steps page back.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(false, false);
    }

    /**
     * FreshEvent reloads page 1 with the progress dialog, unlike TransportMessageEvent, which
     * reloads without it.
     */
    public void onEventMainThread(FreshEvent event) {
        loadData(true, true);
    }

}
