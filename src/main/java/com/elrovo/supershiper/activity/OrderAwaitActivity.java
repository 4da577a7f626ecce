/*
 * Shows orders waiting to be accepted (state "1") in a paged, pull-to-refresh list, sorted with
 * sort code "2". loadData serializes an OrderBean query with fastjson and posts it through
 * HttpPostCtrler under the tag "orderlist". The handler decodes the reply in two steps, then
 * replaces or appends adapter data depending on page. It also posts a MessageEvent carrying the
 * number of waiting orders. TransportMessageEvent and FreshEvent reload page 1 without a dialog.
 * The page field is advanced in loadData and rolled back by the handler on failure.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.OrderAdapter;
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
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 待接单显示
 */
public class OrderAwaitActivity extends IBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout mHeaderLayout;
    //订单列表
    @ViewInject(R.id.listView)
    private LinksPullToRefreshListView order_listView;
    private OrderAdapter orderAdapter;
    private int page = 1;
    private final int pageSize = 15;
    private List<OrderBean> orders = new ArrayList<OrderBean>();
    private Context mContext;
    //title 按钮的监听
    private HeaderLayout.onRightTextViewClickListener rightTextViewClickListener = new HeaderLayout.onRightTextViewClickListener() {
        @Override
        public void onClick() {
            showDialogs(OrderAwaitActivity.this, R.string.iscalling, R.string.callingservicephone, R.string.filter_ok, R.string.dialog_cancel, true, true);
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
        setContentView(R.layout.order_await_layout);
        mContext = this;
        ViewUtils.inject(this);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
        mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.startaddress),
                R.drawable.order_back, leftButtonClickListener);
        mHeaderLayout.setTitleAndRightTextView(getString(R.string.awaitorder),
                R.string.usingcar_service, rightTextViewClickListener);
        // mContext is this by now, so the object registered here is the same one unregistered in
        // onDestroy.
        EventBusManager.register(mContext);
    }

    @Override
    protected void initAdapter() {
        orderAdapter = new OrderAdapter(mContext, orders);
        order_listView.setAdapter(orderAdapter);
        order_listView.setOnRefreshListener(this);
        setListviewEmpty(order_listView, R.drawable.order_pic_order,
                R.string.no_order);
        setEmptyViewOnClick(new View.OnClickListener() {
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
     * refres chooses page 1 or the next page; page is changed before the query is built. Example:
     * page is 1 and the user pulls up, so the query asks for page "2".
     */
    private void loadData(boolean refres, boolean showDialog) {
        if (refres) {
            page = 1;
        } else {
            page++;
        }

        OrderBean order = new OrderBean();
        List<String> stateList = new ArrayList<String>();
        //等待接单
        stateList.add("1");
        order.setOrderStateIdList(stateList);
        //当前第几页
        order.setPage(page + "");
        //每页显示多少个
        order.setPageSize(pageSize + "");
        //按提交时间排序
        order.setSubmitOrderTimeSort("2");

        RequestParams params = new RequestParams();
        try {
            String str = JSON.toJSONString(order);
            params.setBodyEntity(new StringEntity(str, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showDialog) {
            startProgressDialog();
        }
        // The tag "orderlist" comes back as the bundle's "keyflag", which the handler checks.
        HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.ORDER_LIST, params, handler, "orderlist");
    }

    /**
     * eventbus 注册的方法{TransportMessageEvent}
     * 刷新
     *
     * @param event
     */
    public void onEventMainThread(TransportMessageEvent event) {
        loadData(true, false);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        Log.e("onPullDownToRefresh", "刷新了");
        loadData(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(false, false);
    }

    /**
     * eventbus 注册的方法{FreshEvent}
     * 刷新
     *
     * @param event
     */
    public void onEventMainThread(FreshEvent event) {
        loadData(true, false);
    }

    @Override
    protected void onDestroy() {
        EventBusManager.unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The dialog is dismissed for every message.
            stopProgressDialog();
            switch (msg.what) {
                case 0:
                    Bundle data = msg.getData();
                    String keyflag = data.getString("keyflag");
                    // Replies with any other keyflag are skipped, but the refresh indicator still
                    // stops at the end.
                    if ("orderlist".equals(keyflag)) {
                        ResultBean resultBean = (ResultBean) data.getSerializable("resultbean");
                        if ("success".equals(resultBean.getStatus())) {
                            //获取数据的resultList集合
                            String resultStr = resultBean.getResult();
                            // result is itself a JSON string, and its list field is a further JSON
                            // string, so it is parsed twice to get the orders.
                            ResultListBean resultListBean = JSON.parseObject(resultStr, ResultListBean.class);
                            String resultListStr = resultListBean.getList();
                            List<OrderBean> orderBeans = JSON.parseArray(resultListStr, OrderBean.class);
                            if (orderBeans != null) {
                                //需要通知消息页显示待接单的数量
                                MessageBean bean = new MessageBean();
                                bean.setMessageType("1");
                                // The reply has no total, so this counts the orders listed
                                // once this page is in: earlier pages plus this one.
                                bean.setWaitTransactionCount((page == 1 ? 0 : orderAdapter.getCount()) + orderBeans.size() + "");
                                bean.setOnRoadCount("-1");
                                MessageEvent messageEvent = new MessageEvent(bean);
                                EventBusManager.post(messageEvent);
                            }
                            // A null parse falls into the else branch and calls end(false).
                            // Otherwise a page shorter than 15 ends paging: 15 orders call
                            // end(false), 3 call end(true).
                            if (orderBeans != null && orderBeans.size() < pageSize) {
                                order_listView.end(true);
                            } else {
                                order_listView.end(false);
                            }

                            if (page == 1) {
                                orderAdapter.setDataList(orderBeans);
                                // With no orders on page 1, only pull-down is enabled, so the
                                // empty list cannot request page 2.
                                if (orderBeans == null || orderBeans.size() == 0) {
                                    setEmptyViewText(getResources().getString(R.string.no_order));
                                    setEmptyViewDrawable(R.drawable.order_pic_order);
                                    order_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else {
                                    order_listView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            } else {
                                orderAdapter.addDataList(orderBeans);
                            }
                            order_listView.onRefreshComplete();
                        } else {
                            // Rolls back the page that loadData advanced, so the next pull-up asks
                            // for the same page again.
                            if (page > 1) {
                                page--;
                            }
                            // Fail code "1001" clears the stored token, opens the login screen and
                            // calls AppExit; any other code shows the server's message.
                            if (resultBean.getFailCode().equals("1001")) {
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
                    // Every request here is a list request, so a network failure always rolls back
                    // a page above 1.
                    if (page > 1) {
                        page--;
                    }
                    setEmptyViewText(getResources().getString(R.string.no_wifi));
                    setEmptyViewDrawable(R.drawable.order_pic_wifi);
                    break;
                default:

                    break;
            }
            // Stops the pull-to-refresh indicator after every message, success or failure.
            order_listView.onRefreshComplete();
        }
    };
}
