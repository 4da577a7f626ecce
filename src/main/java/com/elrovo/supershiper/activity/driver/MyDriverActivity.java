/*
 * Lists the user's drivers in a pull-to-refresh list, paged from the server through LinkscarApi,
 * with answers delivered to a DriverListHandler. The truck length grid, the sort list and the
 * search keyword feed buildQueryJson, which also resets or advances the page counter, and
 * loadDrivers sends that JSON. initView loads numeric truck lengths from the local database and
 * pads them for the grid. initListeners wires the adapters and starts the first load. It passes
 * the driver adapter the order that loadData reads from the intent, so loadData must run first for
 * the adapter to get it. dispatchTouchEvent closes a popup layout held by the driver adapter when
 * a touch lands outside it.
 */
package com.elrovo.supershiper.activity.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.DriverAdapter;
import com.elrovo.supershiper.adapter.StringFilterAdapter;
import com.elrovo.supershiper.adapter.TruckLengthAdapter2;
import com.elrovo.supershiper.api.LinkscarApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.TruckLengthBean;
import com.elrovo.supershiper.bean.TruckLengthModel;
import com.elrovo.supershiper.bean.eventbean.AddContactEvent;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.sort.DriverStarComparator;
import com.elrovo.supershiper.sort.DriverTruckLengthComparator;
import com.elrovo.supershiper.sort.TruckLengthComparator;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.ConfirmCallback;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.NoScrollGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDriverActivity extends IBaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public static final Integer REQUEST_CODE = 1;

    // 布局
    @ViewInject(R.id.mask)
    View maskView;

    @ViewInject(R.id.mydriver_list_view)
    LinksPullToRefreshListView listView;

    @ViewInject(R.id.iv_star)
    private ImageView starArrow;

    @ViewInject(R.id.iv_driver)
    private ImageView driverArrow;

    @ViewInject(R.id.tv_car_master)
    TextView carMasterText;

    @ViewInject(R.id.mydriver_header)
    HeaderLayout header;

    // 排序
    @ViewInject(R.id.lv_driver_order)
    ListView orderList;

    @ViewInject(R.id.lv_driver_length)
    private NoScrollGridView lengthGrid;

    @ViewInject(R.id.ll_driver_length)
    ScrollView lengthScroll;

    @ViewInject(R.id.tv_star_level)
    TextView starLevelText;

    @ViewInject(R.id.layout_unsearch)
    LinearLayout unsearchLayout;

    @ViewInject(R.id.layout_search)
    LinearLayout searchLayout;

    @ViewInject(R.id.bottomLayout)
    LinearLayout bottomLayout;

    @ViewInject(R.id.search)
    EditText searchInput;

    StringFilterAdapter sortAdapter;

    // order
    private OrderBean order;

    Context context;

    // 司机adapter
    DriverAdapter driverAdapter;

    // 车长adapter
    TruckLengthAdapter2 lengthAdapter;

    // 排序比较器
    private DriverStarComparator starComparator;

    private DriverTruckLengthComparator lengthComparator;

    /**
     * Rebuilt on every loadDrivers call, so each request carries only the current JSON body.
     */
    private com.lidroid.xutils.http.RequestParams requestParams;

    private List<DriverBean> drivers = new ArrayList<DriverBean>();

    // 车长
    List<TruckLengthModel> truckLengths = new ArrayList<TruckLengthModel>();

    /**
     * One-based page number, reset to 1 or incremented only inside buildQueryJson; pageSize is the
     * number of rows asked for per request.
     */
    int page = 1;

    int pageSize = 15;

    // 车长id
    String truckLengthId = "0";

    // 搜索
    String keyword;

    // 排序
    private String starSortOrder = "2";

    /**
     * One switcher is shared by the sort list and the length grid; its viewShown flag tells
     * OnClick whether any dropdown is open.
     */
    ViewSwitchController viewSwitcher = new ViewSwitchController(this);

    Animation dropdownAnimation;

    // 排序
    boolean driverSortUp = true;

    boolean starSortUp = true;

    /**
     * When true, the next updateSortArrows call reloads page 1 with the loading dialog and then
     * clears the flag.
     */
    boolean needRefresh = false;

    boolean clearingSearch = false;

    /*****监听 ************/
    // 返回
    private HeaderClickListener leftListener = new MyDriverBackListener(this);

    // +
    private ConfirmCallback rightListener = new MyDriverAddListener(this);

    /**
     * Receives LinkscarApi answers; its pending messages are dropped in onDestroy.
     */
    private Handler handler = new DriverListHandler(this);

    /**
     * 启动本页面
     *
     * @param activity - activity
     * @param order    - 运单数据
     */
    public static void start(Activity activity, OrderBean order) {
        Intent intent = new Intent(activity, MyDriverActivity.class);
        Bundle bundle = new Bundle();
        // Stored under "orderBean", the same key loadData reads back.
        bundle.putSerializable("orderBean", order);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 取消注册EventBus
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        // Passing null removes every pending callback and message, so an answer arriving after
        // destroy is never handled by a dead activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 添加联系人完成后刷新列表
     *
     * @param event 添加事件
     */
    public void onEventMainThread(AddContactEvent event) {
        // Only a completed add reloads page 1 with the loading dialog; other events are ignored.
        if (event.getCompleted()) {
            loadDrivers(true, true);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_mydriver_layout);
        context = this;
        ViewUtils.inject(this);
        starComparator = new DriverStarComparator();
        lengthComparator = new DriverTruckLengthComparator();
        header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        header.setLeftImageButton(getString(R.string.mydriver_title),
                R.drawable.order_back, leftListener);
        header.setRightImageButton(getString(R.string.mydriver_add),
                R.drawable.button_green_small_selector, rightListener);
        EventBusHelper.register(this);
        // 第一项为不限
        TruckLengthModel model = new TruckLengthModel();
        // The first grid cell means no length filter; its id "-1" is one of the values
        // buildQueryJson leaves out of the query.
        model.setId("-1");
        model.setTruck_length("不限");
        truckLengths.add(model);
        List<TruckLengthModel> lengths = new ArrayList<TruckLengthModel>();
        try {
            // Only rows whose value is numeric are kept, sorted with TruckLengthComparator and
            // only then given the "米" suffix, so the comparator sees bare numbers. For example,
            // values 9.6, 4.2 and a non-numeric one leave two cells, "9.6米" and "4.2米", in the
            // comparator's order.
            ArrayList<TruckLengthBean> beans = (ArrayList<TruckLengthBean>) AddressDbHelper.dbManager.findAll(TruckLengthBean.class);
            if (beans != null && beans.size() > 0) {
                for (TruckLengthBean bean : beans) {
                    if (AppUtils.isNumeric(bean.getValue())) {
                        TruckLengthModel lengthModel = new TruckLengthModel();
                        lengthModel.setId(bean.getId());
                        lengthModel.setTruck_length(bean.getValue());
                        lengths.add(lengthModel);
                    }
                }
                Collections.sort(lengths, new TruckLengthComparator());
                for (TruckLengthModel lengthModel : lengths) {
                    lengthModel.setTruck_length(lengthModel.getTruck_length() + "米");
                }
            }
        } catch (com.lidroid.xutils.exception.DbException e) {
            // On a database error the grid keeps only the "不限" cell, plus the padding below.
            e.printStackTrace();
        }
        truckLengths.addAll(lengths);
        // 补足为3的倍数
        if (truckLengths.size() % 3 == 1) {
            TruckLengthModel blank1 = new TruckLengthModel();
            blank1.setTruck_length("");
            blank1.setId("-1");
            truckLengths.add(blank1);
            TruckLengthModel blank2 = new TruckLengthModel();
            blank2.setTruck_length("");
            blank2.setId("-1");
            truckLengths.add(blank2);
        } else if (truckLengths.size() % 3 == 2) {
            TruckLengthModel blank = new TruckLengthModel();
            blank.setTruck_length("");
            blank.setId("-1");
            truckLengths.add(blank);
        }
        try {
            // A failed animation load is only printed, so the screen still opens.
            dropdownAnimation = AnimationUtils.loadAnimation(this, R.anim.dropdown_mask_out);
            viewSwitcher.setupAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        maskView.setOnClickListener(new MyDriverRetryListener(this));
        SearchTextWatcher searchWatcher = new SearchTextWatcher(this);
        searchInput.addTextChangedListener(searchWatcher);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        bottomLayout.setOnTouchListener(new SearchTouchListener(this));
    }

    final void updateSortArrows() {
        // An up star arrow maps to starSortOrder "2" and a down arrow to "1"; the driver arrow
        // only changes its icon.
        if (starSortUp) {
            starArrow.setImageResource(R.drawable.order_choose_drop_icon_arrow3);
            starSortOrder = "2";
        } else {
            starArrow.setImageResource(R.drawable.order_choose_drop_icon_arrow4);
            starSortOrder = "1";
        }
        if (driverSortUp) {
            driverArrow.setImageResource(R.drawable.order_choose_drop_icon_arrow3);
        } else {
            driverArrow.setImageResource(R.drawable.order_choose_drop_icon_arrow4);
        }

        if (needRefresh) {
            loadDrivers(true, true);
            needRefresh = false;
        }
    }

    @Override
    protected void initListeners() {
        // 司机列表
        driverAdapter = new DriverAdapter(this);
        listView.setAdapter(driverAdapter);
        listView.setOnRefreshListener(this);
        // The order comes from loadData and stays null when the intent carried none.
        driverAdapter.setOrder(order);

        // 无数据
        setEmptyView(listView, R.drawable.order_pic_truck, R.string.no_truck);
        // The empty view shows the truck image, and its click listener is given a reload handler.
        setEmptyListener(new ReloadClickListener(this));

        // 排序
        ArrayList<String> list = new ArrayList<String>();
        // The positions of these three labels (0, 1, 2) are what buildQueryJson maps to
        // addTimeSort, evaluateStarSort and wayBillHistoryCountSort, so reordering them changes
        // the query.
        list.add("默认排序");
        list.add("评价最好");
        list.add("接单最多");
        sortAdapter = new StringFilterAdapter(context, list);
        sortAdapter.setSelectedPosition(0);
        orderList.setAdapter(sortAdapter);
        orderList.setOnItemClickListener(new DriverItemClickListener(this));
        // 数量不为3的倍数,加空白
        if (truckLengths.size() % 3 != 0) {
            TruckLengthModel model = new TruckLengthModel();
            model.setTruck_length("");
            truckLengths.add(model);
        }
        // Cell 0, "不限", starts selected, so the first query carries no length filter.
        lengthAdapter = new TruckLengthAdapter2(truckLengths, context);
        lengthAdapter.setSelected(0);
        lengthGrid.setAdapter(lengthAdapter);
        // 车长选择
        lengthGrid.setOnItemClickListener(new MyDriverItemClickListener(this));
        // 加载数据
        loadDrivers(true, true);
    }



    /**
     * 点击事件：判断是哪一个控件，做出响应
     */
    @OnClick({2131427852, 2131427696, 2131428110, 2131428023, 2131427598, 2131427456})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left_menu:
                finish();
                break;
            // Leaves search mode; only non-blank text is cleared, and then the keyword is emptied
            // and page 1 is reloaded without it.
            case R.id.cancelSearch:
                KeyboardUtils.hideKeyboard(searchInput, context);
                header.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                unsearchLayout.setVisibility(View.VISIBLE);
                if (!TextUtils2.isBlank(searchInput.getText().toString())) {
                    clearingSearch = true;
                    searchInput.setText("");
                    keyword = "";
                    loadDrivers(true, true);
                }
                break;
            case R.id.layout_unsearch:
                // Any open dropdown is closed before the search bar takes over the header area.
                viewSwitcher.hideView();
                header.setVisibility(View.GONE);
                unsearchLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                KeyboardUtils.showKeyboard(searchInput, context);
                break;
            case R.id.ll_star:
                // While a dropdown is open, a tap forces starSortUp true, which closes it;
                // otherwise the tap flips it. Trace: with no panel open and starSortUp true, a tap
                // makes it false, shows the down arrow, sets starSortOrder "1" and opens the sort
                // list; the next tap, with the panel shown, sets it true and hides the panel.
                // Because viewShown is shared, tapping here while the length grid is open closes
                // that grid instead of opening the sort list.
                page = 1;
                if (viewSwitcher.viewShown) {
                    starSortUp = true;
                } else {
                    starSortUp = starSortUp ? false : true; // flip current sort
                }
                updateSortArrows();
                if (starSortUp) {
                    viewSwitcher.hideView();
                } else {
                    viewSwitcher.showView(orderList);
                }
                break;
            case R.id.ll_driver:
                // Same toggle as the star case, but it opens lengthScroll, the length grid, and
                // drives driverSortUp.
                page = 1;
                if (viewSwitcher.viewShown) {
                    driverSortUp = true;
                } else {
                    driverSortUp = driverSortUp ? false : true; // flip current sort
                }
                updateSortArrows();
                if (driverSortUp) {
                    viewSwitcher.hideView();
                } else {
                    viewSwitcher.showView(lengthScroll);
                }
                break;
        }
    }

    /***********************下拉刷新上拉加载 *****************************/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No loading dialog here, since the pull gesture itself started the refresh.
        loadDrivers(true, false); // pull to refresh > reset to first page
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // reset=false makes buildQueryJson advance page, so each pull-up asks for the next 15
        // rows.
        loadDrivers(false, false);
    }

    /***********************网络入口 *****************************/
    @Override
    protected void loadData() {
        // The order is taken only when the intent has extras holding a non-null "orderBean";
        // otherwise the field stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            OrderBean bean = (OrderBean) getIntent().getExtras().getSerializable("orderBean");
            if (bean != null) {
                LogUtils.log("MyDriverActivity", "--->getData");
                order = bean;
            }
        }
    }

    void loadDrivers(boolean reset, boolean showLoadingDialog) {
        // buildQueryJson changes page, so it is called once per request; the answer arrives on
        // handler, not as a return value.
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.setJsonBody(buildQueryJson(reset));
        if (showLoadingDialog) {
            showLoading();
        }
        LinkscarApi.getInstance().queryLinkscarList(requestParams, handler);
    }

    public String buildQueryJson(boolean reset) {
        // Builds the request body. For example, with reset true, a selected grid cell of id "7",
        // the keyword "张" and sort position 1, the JSON holds requireTruckLengthId "7", keyword
        // "张", page 1, pageSize 15 and evaluateStarSort "2". A JSONException is printed and null
        // is returned.
        if (reset) {
            page = 1;
        } else {
            page++;
        }
        String ret = null;
        try {
            JSONObject obj = new JSONObject();
            // Without a selection or with a null cell, truckLengthId keeps its previous value
            // instead of being reset.
            if (lengthAdapter != null && lengthAdapter.getSelected() != -1
                    && lengthAdapter.getLength(lengthAdapter.getSelected()) != null) {
                truckLengthId = lengthAdapter.getLength(lengthAdapter.getSelected()).getId();
            }
            // The ids "0", "不限" and "-1" all mean no length filter, so the key is left out rather
            // than sent.
            if (!"0".equals(truckLengthId) && !"不限".equals(truckLengthId)
                    && !"-1".equals(truckLengthId)) {
                obj.put("requireTruckLengthId", truckLengthId);
            }
            if (!TextUtils2.isBlank(keyword)) {
                obj.put("keyword", keyword);
            }
            obj.put("page", page);
            obj.put("pageSize", pageSize);
            if (lengthAdapter != null && sortAdapter.getSelectedPosition() != -1
                    && sortAdapter.getItemAt(sortAdapter.getSelectedPosition()) != null) {
                // Exactly one sort key is sent for a valid position, always with the value "2".
                switch (sortAdapter.getSelectedPosition()) {
                    case 0:
                        // 添加时间
                        obj.put("addTimeSort", "2");
                        break;
                    case 1:
                        // 评价最好
                        obj.put("evaluateStarSort", "2");
                        break;
                    case 2:
                        // 接单最多
                        obj.put("wayBillHistoryCountSort", "2");
                        break;
                }
            }
            LogUtils.log("MyDriverActivity", "--->" + obj.toString());
            ret = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void hideSoftInput(Activity activity) {
        // Hides the keyboard only when the window's soft input mode is not STATE_HIDDEN and some
        // view holds focus, using that view's window token; HIDE_NOT_ALWAYS leaves a keyboard the
        // user opened explicitly.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(activity.getCurrentFocus().getApplicationWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Only ACTION_DOWN is checked while the adapter's popup is shown. Its screen rectangle
            // and the header's come from getLocationOnScreen plus width and height, and they are
            // compared with raw screen coordinates. A touch inside the popup is dispatched
            // normally. A touch on the header hides the popup but is still dispatched, so header
            // buttons keep working. Any other touch hides the popup and is consumed: with the
            // popup at y 400–700, a tap at y 900 closes it and never reaches the list.
            if (driverAdapter.getLayout() != null) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN
                        && driverAdapter.getLayout().isShown()) {
                    int[] location = new int[2];
                    driverAdapter.getLayout().getLocationOnScreen(location);
                    int left = location[0], top = location[1], right = left
                            + driverAdapter.getLayout().getWidth(), bootom = top
                            + driverAdapter.getLayout().getHeight();

                    int[] location1 = new int[2];
                    header.getLocationOnScreen(location1);
                    int left1 = location1[0], top1 = location1[1], right1 = left1
                            + header.getWidth(), bootom1 = top1
                            + header.getHeight();

                    float x = ev.getRawX();
                    float y = ev.getRawY();
                    if (x >= left && x <= right && y >= top && y <= bootom) {
                        // 点击范围在弹出布局内，正常传递事件
                        return super.dispatchTouchEvent(ev);
                    } else if (x >= left1 && x <= right1 && y >= top1
                            && y <= bootom1) {
                        driverAdapter.getLayout().setVisibility(View.GONE);
                        return super.dispatchTouchEvent(ev);
                    } else {
                        // 点击范围在弹出布局外，则将其隐藏并拦截事件
                        driverAdapter.getLayout().setVisibility(View.GONE);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the hit test falls through to normal dispatch, so touches are never
            // lost.
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }



}
