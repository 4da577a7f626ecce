/*
 * Shows the user's orders in a pull-to-refresh list that is loaded page by page from the server,
 * with a sort toggle by order time, a dropdown filter by order status and an optional area filter.
 * Every load goes through loadData, which builds a JSON body from shared fields (page, pageSize,
 * submitOrderTimeSort, the status adapter's selection, receiveAreaId) and posts it through
 * OrderCtrler with the activity's handler. The handler then replaces the list on page one or
 * appends to it on later pages, and sets whether more pages can be pulled. Filter changes, the
 * empty-view tap and FreshEvent bus events all restart from page one. initAdapter reads views and
 * the comparator that initView sets, so initView has to run first.
 */
package com.elrovo.supershiper.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.MyOrderAdapter;
import com.elrovo.supershiper.adapter.OrderFilterStatusAdapter;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.FilterStatusModel;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.bean.querybean.QueryOrderListModel;
import com.elrovo.supershiper.controller.OrderCtrler;
import com.elrovo.supershiper.parser.OrderTimeComparator;
import com.elrovo.supershiper.ui.dropdownmenu.DropdownButton;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.utils.common.CityPicker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends IBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final String TAG = "MyOrderActivity";

    public static final Integer REQ_CODE = 1;
    /**
     * Extra key that launch writes the entry type under and getData reads back into mType, which
     * then goes to the adapter through setFlag.
     */
    public static final String ENTER_TYPE = "entryType";
    @ViewInject(R.id.myorder_list_view)
    private LinksPullToRefreshListView mListView;

    private Context mContext;
    /**
     * Sorted and handed to the adapter only in initAdapter; server pages go straight to the
     * adapter, not into this list.
     */
    private List<OrderBean> mOrderBeans = new ArrayList<>();
    private MyOrderAdapter myOrderAdapter;
    private String mType;
    private OrderFilterStatusAdapter mStatusFilterAdapter;//筛选--按状态
    private List<FilterStatusModel> mFilterStatusModels = new ArrayList<FilterStatusModel>();

    private DropdownButton orderTimeButton, orderStatusButton;

    /**
     * isStatusCheck works inversely: true means the status dropdown is closed, false means it is
     * open. isTimeCheck true selects sort value 1.
     */
    private boolean isTimeCheck = false, isStatusCheck = true;

    private ListView orderStatusList;
    private View mask;
    private Animation dropdown_in, dropdown_out, dropdown_mask_out;
    private DropdownButtonsController dropdownButtonsController = new DropdownButtonsController();

    private RequestParams params;

    /**
     * page is 1-based. A pull-up advances it, and a failed reply rolls it back so the same page is
     * asked for again.
     */
    private int page = 1;
    /**
     * Also the threshold for detecting the last page: a reply with fewer items than this ends
     * load-more.
     */
    private int pageSize = 15;
    /**
     * Sent as "submitOrderTimeSort". The default is 2, and it becomes 1 while the time button is
     * checked.
     */
    private int submitOrderTimeSort = 2;

    /**
     * Stays null until a city is confirmed. JSONObject.put with a null value removes the key, so
     * the area filter is simply left out of the request until then.
     */
    private String receiveAreaId;

    /**
     * Stores the entry type as an extra so getData can read it back after the activity starts.
     */
    public static void launch(Context context, String entryType) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ENTER_TYPE, entryType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.super_myorder_layout);
        mContext = this;
        // Injection has to happen before mListView or the click binding is used, because those
        // fields are filled by ViewUtils.
        ViewUtils.inject(this);
        EventBusManager.register(mContext);

        mask = findViewById(R.id.mask);

        orderTimeButton = (DropdownButton) findViewById(R.id.order_time);
        orderStatusButton = (DropdownButton) findViewById(R.id.order_status);
        orderStatusList = (ListView) findViewById(R.id.lv_order_status);
        // The animations must be loaded before dropdownButtonsController.init, which attaches its
        // end listener to dropdown_mask_out.
        dropdown_in = AnimationUtils.loadAnimation(this, R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_out);
        dropdown_mask_out = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);

        dropdownButtonsController.init();

        // Tapping the dim mask outside the dropdown closes it and puts the status button back into
        // its closed state.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isStatusCheck = true;
                orderStatusButton.setChecked(isStatusCheck);
                dropdownButtonsController.hide();
            }
        });

        //默认选中下单时间，订单状态
        orderTimeButton.setText(TYPE_TIME, 0);
        orderStatusButton.setText(TYPE_STATUS, 1);

        // Created here because initAdapter sorts with it.
        orderTimeComparator = new OrderTimeComparator();
    }

    /**
     * Builds one filter model per string in the status array resource, so list positions match the
     * array order, and hands them to the status adapter. It needs mStatusFilterAdapter to exist,
     * so it is called only after that adapter is created.
     */
    private void loadStatusList() {
        String[] statuStrings = getResources().getStringArray(R.array.order_status_mydriver);
        mFilterStatusModels.clear();
        for (String item : statuStrings) {
            FilterStatusModel filterStatusModel = new FilterStatusModel();
            filterStatusModel.setmStatus(item);
            mFilterStatusModels.add(filterStatusModel);
        }
        LogUtils.d(TAG, "---->status count:" + mFilterStatusModels.size());
        mStatusFilterAdapter.setDataList(mFilterStatusModels);
    }

    @Override
    protected void initAdapter() {
        myOrderAdapter = new MyOrderAdapter(mContext);
        mListView.setAdapter(myOrderAdapter);

        mListView.setOnRefreshListener(this);

        Collections.sort(mOrderBeans, orderTimeComparator);
        myOrderAdapter.setDataList(mOrderBeans);

        mStatusFilterAdapter = new OrderFilterStatusAdapter(mContext);//筛选订单状态
        orderStatusList.setAdapter(mStatusFilterAdapter);
        loadStatusList();
        // A status pick marks it selected, closes the dropdown, relabels the button and reloads
        // page one with the progress dialog.
        orderStatusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e(TAG, "---->状态");
                mStatusFilterAdapter.setSelected(i);
                isStatusCheck = true ;
                orderStatusButton.setChecked(isStatusCheck);

                // Position 0 restores the default "order status" label. Longer names are cut for
                // the button: a 6-character status shows only its first 4 characters, while one of
                // 5 or fewer is shown whole.
                if (i == 0) {
                    orderStatusButton.setText(TYPE_STATUS, 1);
                } else if (mFilterStatusModels.get(i).getmStatus().length() > 5) {
                    orderStatusButton.setText(mFilterStatusModels.get(i).getmStatus().substring(0, 4), 1);
                } else {
                    orderStatusButton.setText(mFilterStatusModels.get(i).getmStatus(), 1);
                }
                loadData(true, true);
                dropdownButtonsController.hide();
            }
        });

        myOrderAdapter.setFlag(mType);
        //空view
        setListviewEmpty(mListView, R.drawable.order_pic_order, R.string.no_order);

        //点击加载
        setEmptyViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(true, true);
            }
        });
    }

    @Override
    protected void getData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mType = getIntent().getExtras().getString(ENTER_TYPE);
        }

        loadData(true, true);
    }

    /**
     * isFirst true restarts at page 1, and false requests the next page. isShowDialog is false for
     * pull gestures, because the list shows its own refresh indicator. The reply arrives
     * asynchronously in handler.
     */
    private void loadData(boolean isFirst, boolean isShowDialog) {
        params = new RequestParams();
        try {
            params.setBodyEntity(new StringEntity(getOrderListJsonStr(isFirst), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (isShowDialog) {
            startProgressDialog();
        }
        OrderCtrler.getInstance().postOrderList(params, handler);
    }

    /**
     * Opens a full-width city picker pinned to the bottom of the screen. Confirming a complete
     * pick stores its county code as receiveAreaId and reloads page one.
     */
    private void showWinDialog() {

        View popupview = (getLayoutInflater().inflate(R.layout.wheelpopupcity, null));
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(popupview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final CityPicker cityPicker = (CityPicker) popupview.findViewById(R.id.citymainpicker);
        LinearLayout Search_search = (LinearLayout) popupview.findViewById(R.id.Search_search);
        TextView btn_city_canle = (TextView) popupview.findViewById(R.id.pickcitycancle);
        TextView pickcityconfirm = (TextView) popupview.findViewById(R.id.pickcityconfirm);
        Search_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The search row leaves for CityQueryActivity and closes the picker without
                // changing the filter.
                Intent intent = new Intent(mContext, CityQueryActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        pickcityconfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A city code string containing "null" means the pick is incomplete, so a toast
                // asks for a city and the dialog stays open.
                if (cityPicker.getCity_code_string().contains("null")) {
                    showShortToastMessage("请选择城市");
                } else {
                    receiveAreaId = cityPicker.getCountyCode();
                    loadData(true, true);
                    dialog.dismiss();

                }

            }
        });

        btn_city_canle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height, together with full width and wrap height, places the
        // dialog at the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @OnClick(R.id.layout_left_menu)
    void click(View view) {
        switch (view.getId()) {
            case R.id.layout_left_menu:
                finish();
                break;
        }
    }

    /**
     * Has a side effect on page: for example, with page at 2, isFirst false makes it 3, and
     * isFirst true makes it 1. With no status filter and no city, the result looks like
     * {"page":"1","pageSize":"15","submitOrderTimeSort":"2"}. It returns null if building the JSON
     * throws.
     */
    public String getOrderListJsonStr(boolean isFirst) {
        if (isFirst) {
            page = 1;
        } else {
            page++;
        }
        String json = null;
        try {
            JSONObject token = new JSONObject();
            JSONArray orderStatusIdArray = new JSONArray();

            List<String> tempList = new ArrayList<String>();

            // The adapter may not exist yet, so it is null-checked. A selection of "0" or "-1"
            // means no status filter, and anything else is sent as a one-element orderStateIdList.
            if (mStatusFilterAdapter != null && !mStatusFilterAdapter.getSelected().equals("0") && !mStatusFilterAdapter.getSelected().equals("-1")) {
                tempList.add(mStatusFilterAdapter.getSelected());
            }

            if (tempList.size() > 0) {
                orderStatusIdArray = new JSONArray(tempList);
                token.put("orderStateIdList", orderStatusIdArray);
            }

            // Numbers are sent as strings, not JSON numbers.
            token.put("page", page + "");
            token.put("pageSize", pageSize + "");
            token.put("submitOrderTimeSort", submitOrderTimeSort + "");
            token.put("receiveAreaId", receiveAreaId);


            Log.e(TAG, "--->orderList:" + token.toString());
            json = token.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(false, false);
    }

    private static final String TYPE_TIME = "下单时间";
    private static final String TYPE_STATUS = "订单状态";
    private OrderTimeComparator orderTimeComparator;
    /**
     * Shared by the two dropdown buttons. The time button flips the sort between 1 and 2, closes
     * any open dropdown, marks the status button closed and reloads page one. The status button
     * only opens or closes its list.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.order_time:

                    dropdownButtonsController.hide();

                    isTimeCheck = !isTimeCheck;
                    orderTimeButton.setChecked(isTimeCheck);

                    if (isTimeCheck) {
                        submitOrderTimeSort = 1;
                    } else {
                        submitOrderTimeSort = 2;
                    }

                    isStatusCheck = true;
                    orderStatusButton.setChecked(isStatusCheck);

                    //刷新数据
                    loadData(true, true);

                    break;

                case R.id.order_status:

                    isStatusCheck = !isStatusCheck;
                    orderStatusButton.setChecked(isStatusCheck);
                    if (isStatusCheck) {
                        dropdownButtonsController.hide();
                    } else {
                        dropdownButtonsController.show(orderStatusList);
                    }
                    break;

            }

        }
    };

    /**
     * Lets the dropdown controller be driven without knowing the activity. onSelectionChanged has
     * an empty body in the one implementation shown.
     */
    public interface Container {
        void show(ListView listView);

        void hide();

        void onSelectionChanged(ListView listView);
    }

    /**
     * Tracks which dropdown list is open and plays the in and out animations. Showing a new list
     * first animates the previous one away, so at most one is open.
     */
    private class DropdownButtonsController implements Container {

        private ListView currentDropdownList;

        private boolean isShow = false;

        public boolean getShow() {
            return isShow;
        }

        @Override
        public void show(ListView listView) {
            if (currentDropdownList != null) {
                currentDropdownList.clearAnimation();
                currentDropdownList.startAnimation(dropdown_out);
                currentDropdownList.setVisibility(View.GONE);
            }
            currentDropdownList = listView;

            mask.clearAnimation();
            mask.setVisibility(View.VISIBLE);

            currentDropdownList.clearAnimation();
            currentDropdownList.startAnimation(dropdown_in);
            currentDropdownList.setVisibility(View.VISIBLE);

            isShow = true;
        }

        @Override
        public void hide() {
            if (currentDropdownList != null) {
                currentDropdownList.clearAnimation();
                currentDropdownList.startAnimation(dropdown_out);

                mask.clearAnimation();
                mask.startAnimation(dropdown_mask_out);
            }

            currentDropdownList = null;
        }

        @Override
        public void onSelectionChanged(ListView listView) {

        }

        /**
         * Hides the list and the mask right away, with no animation, and clears leftover
         * animations. It is used at startup and after the mask fades out.
         */
        void reset() {
            orderStatusList.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
            orderStatusList.clearAnimation();
            mask.clearAnimation();
        }

        void init() {
            reset();

            orderTimeButton.setOnClickListener(onClickListener);
            orderStatusButton.setOnClickListener(onClickListener);

            dropdown_mask_out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Skips reset if show was called again while the mask was fading, so a newly
                    // opened list is not hidden.
                    if (currentDropdownList == null) {
                        reset();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private boolean isPull = true;
    /**
     * Runs on the main thread for OrderCtrler replies. what 0 carries "querytype" and a serialized
     * "querydetail" model, and -1 marks a request failure. The progress dialog is stopped first
     * for every message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();

            Bundle mBundle = msg.getData();
            switch (msg.what) {
                case 0:

                    String queryType = (String) mBundle.get("querytype");
                    if (queryType == null) {
                        return;
                    }

                    if (queryType.equals(AppConfig.ORDER_LIST)) {

                        QueryOrderListModel queryOrderListModel = (QueryOrderListModel) mBundle.getSerializable("querydetail");

                        if (queryOrderListModel != null) {
                            if (queryOrderListModel.getStatus().equals("success")) {

                                List<OrderBean> list = queryOrderListModel.getResult().getList();
                                if (list == null) {
                                    list = new ArrayList<OrderBean>();
                                }
                                // Decides whether pull-up may load more: 15 items returned keeps
                                // it open, while 7 items (or none) marks the end.
                                if (list != null && list.size() < pageSize) {
                                    mListView.end(true);
                                } else {
                                    mListView.end(false);
                                }

                                LogUtils.e(TAG, "-->listcount:" + list.size());
                                // Page one replaces the adapter's data, and later pages are
                                // appended.
                                if (page == 1) {
                                    myOrderAdapter.setDataList(list);
                                    // An empty first page shows the filter-specific empty text
                                    // only when a status filter is active. It also limits the list
                                    // to pull-down, so an empty list cannot page further.
                                    if (list.size() == 0) {
                                        if (mStatusFilterAdapter != null) {
                                            if (!mStatusFilterAdapter.getSelected().equals("0") && !mStatusFilterAdapter.getSelected().equals("-1")) {
                                                LogUtils.e(TAG, "no filter");
                                                setEmptyViewText(getResources().getString(R.string.no_order_filter));
                                                setEmptyViewDrawable(R.drawable.order_pic_order);
                                            }
                                        } else {
                                            LogUtils.e(TAG, "no order");
                                            setEmptyViewText(getResources().getString(R.string.no_order));
                                            setEmptyViewDrawable(R.drawable.order_pic_order);
                                        }
                                        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        mListView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                } else {
                                    myOrderAdapter.addDataList(list);
                                }

                                mListView.onRefreshComplete();
                            } else {
                                // Steps page back after a failed reply. For example, if page 3
                                // fails, page returns to 2, and the next pull-up asks for 3 again.
                                if (page > 1) {
                                    page--;
                                }
                                // Fail code 1001 clears the saved token, opens the login screen
                                // and exits the app stack. Any other failure shows the server's
                                // message.
                                if (StringUtils.get(queryOrderListModel.getFailCode()).equals("1001")) {//token失效
                                    MySharedPreferencesMgr.setString("token", "");
                                    LoginActivity.launch(mContext);
                                    ActivityStack.create().AppExit(mContext);
                                } else {
                                    showShortToastMessage(queryOrderListModel.getFailMessage());
                                }
                            }
                        }

                    }
                    break;
                case -1:
                    // Network failure: undo the page advance and switch the empty view to the
                    // no-connection text and image.
                    if (page > 1) {
                        page--;
                    }
                    setEmptyViewText(getResources().getString(R.string.no_wifi));
                    setEmptyViewDrawable(R.drawable.order_pic_wifi);
                    break;
                default:
                    break;
            }

            // Ends the refresh indicator for every message type, including early returns that skip
            // the success path's own call only when querytype is missing.
            mListView.onRefreshComplete();
        }
    };

    /**
     * Any FreshEvent posted on the event bus reloads page one with the dialog; the EventBus naming
     * convention delivers it on the main thread.
     */
    public void onEventMainThread(FreshEvent event) {
        loadData(true, true);
    }


    @Override
    protected void onDestroy() {
        // Unregistering and dropping queued messages keeps late bus events and server replies from
        // touching views after the activity is destroyed.
        EventBusManager.unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
