/*
 * Shows the user's saved addresses of one type in a paged pull-to-refresh list, and lets them
 * choose an area, type a detail and save it as a new address. loadData reads addrType and an
 * optional preset AddressModel, fills the fields from that model, then loads page 1 through
 * ShipperApi.getAddressList. Pull gestures reload or fetch the next page, and replies go to an
 * AddressSelectionHandler given this activity. Typing a detail swaps the saved-address list for an
 * AMap input-tips list limited by cityId, and clearing the text swaps back. Saving needs an area
 * and its id, then posts the type, area id and detail to ShipperApi.addAddress.
 */
package com.elrovo.supershiper.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.AddressDetailAdapter;
import com.elrovo.supershiper.api.ShipperApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.eventbean.SeachAddressEvent;
import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.NetworkUtils2;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.utils.common.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址选择界面
 */
public class AddressSelectionActivity extends IBaseActivity implements TextWatcher, OnRefreshListener2<ListView> {

    /**
     * 地区选择按钮文字
     */
    @ViewInject(R.id.tv_function)
    private TextView functionText;

    /**
     * 页面标题
     */
    @ViewInject(R.id.title)
    private TextView titleView;
    /**
     * 地址选择按钮提示，显示详细的地址信息
     */
    @ViewInject(R.id.tv_function_tip)
    private TextView areaView;
    /**
     * 地址详细输入框，输入‘楼号’，‘门牌号’
     */
    @ViewInject(R.id.txt_address_detail)
    EditText detailEdit;

    /**
     * Paged list of saved addresses, backed by addressList through addressAdapter.
     */
    @ViewInject(R.id.address_listView)
    LinksPullToRefreshListView refreshListView;

    /**
     * Heading over the saved-address list; it is hidden together with that list while suggestions
     * show.
     */
    @ViewInject(R.id.listtitle)
    TextView listTitleView;

    /**
     * 地址匹配列表
     */
    @ViewInject(R.id.list_address)
    private ListView searchListView;
    /**
     * 地址搜索适配器
     */
    private AddressDetailAdapter searchAdapter;

    /**
     * 页面句柄
     */
    private Handler handler = new AddressSelectionHandler(this);

    /**
     * 城市，输入提示用
     */
    private String cityId;
    /**
     * 区域ID 添加参数用
     */
    private String latitude;
    /**
     * 地址对象
     */
    AddressModel addressModel;
    /**
     * 添加参数
     **/
    private RequestParams requestParams;

    /**
     * bundle
     */
    private Bundle extras;
    /**
     * 地址类型
     */
    private String addrType;
    /**
     * 地址类型
     */
    String addressType;
    /**
     * 首次进入携带的地址对象
     */
    private AddressModel initialAddress;
    /**
     *区域信息
     **/
    private String areaText;
    /**
     * Area names and ids copied from the last area event.
     */
    private List<String> areaList;
    private List<String> areaIdList;
    /**
     * When true, the next text change skips its lookup and resets the flag. The blank-area check
     * runs before it, so edits made while no area is set do not consume it.
     */
    private boolean suppressSearch;


    Context context;
    //分页
    int page = 1;
    /**
     * page is the last page requested; each request asks for pageSize rows.
     */
    int pageSize = 15;
    /**
     * 地址列表适配器
     */
    AddressDetailAdapter addressAdapter;
    // 地址列表
    private List<AddressModel> addressList = new ArrayList<AddressModel>();
    // 搜索输入提示
    List<String> suggestions = new ArrayList<String>();

    /**
     * Puts addrType and the model under the keys loadData reads; a null model makes loadData skip
     * the prefill.
     */
    public static void start(Context context, String addrType, AddressModel addressModel) {
        Intent intent = new Intent(context, AddressSelectionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("addrType", addrType);
        bundle.putSerializable("addressModel", addressModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 搜索结果列表
     */
    private List<AddressModel> searchResults = new ArrayList<AddressModel>();

    @Override
    protected void initView() {
        setContentView(R.layout.address_selection);
        context = this;
        ViewUtils.inject(this);
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        // The suggestion list and the saved-address list each get their own adapter over their own
        // backing list, searchResults and addressList, and both lists are edited in place.
        searchAdapter = new AddressDetailAdapter(context, searchResults, 0);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new AddressSelectionItemClickListener(this));

        addressAdapter = new AddressDetailAdapter(context, addressList, 1);
        refreshListView.setAdapter(addressAdapter);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(new AddressSelectionPickListener(this));
        setEmptyView(refreshListView, R.drawable.order_pic_address, R.string.no_address);
        setEmptyListener(new AddressSelectionRefreshListener(this));
        detailEdit.addTextChangedListener(this);
    }

    @Override
    protected void loadData() {
        extras = getIntent().getExtras();
        if (extras != null) {
            addrType = extras.getString("addrType");
            initialAddress = (AddressModel) extras.getSerializable("addressModel");
            // Only endAddrType changes the title, area label and list heading, and startAddrType
            // keeps the layout text. Each sets the type code used in paging and save requests; any
            // other value leaves it null.
            if ("startAddrType".equals(addrType)) {
                addressType = "1";
            } else if ("endAddrType".equals(addrType)) {
                titleView.setText(R.string.arrive_to);
                functionText.setText("收货地区");
                listTitleView.setText(R.string.oftentoaddr);
                addressType = "2";
            }
            //如果有已填写的值 状态回显
            if (initialAddress != null) {
                // The preset fills the screen: area names go to the area row, the joined area ids
                // go to areaText, and the detail goes to the edit box, with null shown as empty.
                addressModel = initialAddress;
                areaView.setText(TextUtils2.joinUnique(initialAddress.getAreaList()));
                areaText=TextUtils2.joinUnique(initialAddress.getAreaIdList());
                detailEdit.setText(TextUtils2.nullToEmpty(initialAddress.getDetailAddress()));
                // The third area id becomes latitude, which is sent as areaId. For ids [a, b, c]
                // latitude is c; with fewer than three ids it stays unset and save is refused with
                // a toast.
                if (initialAddress.getAreaIdList() != null && initialAddress.getAreaIdList().size() > 2)
                    latitude = initialAddress.getAreaIdList().get(2);
                // The second area name becomes the city for suggestions; for names [x, y, z]
                // cityId is y.
                if (initialAddress.getAreaList() != null && initialAddress.getAreaList().size() > 1)
                    cityId = TextUtils2.nullToEmpty(initialAddress.getAreaList().get(1));
            }
        }
        // The first page always loads with the loading indicator, whether or not extras were
        // given.
        loadAddresses(true, true);
    }

    @OnClick({R.id.btnclose,R.id.btnsave,R.id.area_layout,R.id.detail_layout})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btnclose:
                finish();
                break;
            case R.id.btnsave:
                // Save is blocked while the area text or its area id is blank. If addrType is
                // neither type, it returns without any toast.
                if (TextUtils2.isBlank(areaView.getText().toString()) || TextUtils2.isBlank(latitude)) {
                    if ("startAddrType".equals(addrType)) {
                        showToast("请选择发货地区");
                    } else if ("endAddrType".equals(addrType)) {
                        showToast("请选择收货地区");
                    }
                    return;
                }
                submit();
                break;
            case R.id.area_layout:
                FilterAddressActivity.start(context, addrType);
                break;
            case R.id.detail_layout:
                detailEdit.requestFocus();
                KeyboardUtils.showKeyboard(detailEdit,context);;
                break;
        }
    }

    /**
     * 获取地址事件
     * @param event
     */
    public void onEventMainThread(SeachAddressEvent event) {
        LogUtils.debug("AddressSelectionActivity", "---->添加搜索本地获取");
        // The event replaces the area fields: the shown text and areaText take its detail address,
        // cityId takes its address id and latitude takes its latitude.
        areaView.setText(event.getmAddressModel().getDetailAddress());
        areaText = event.getmAddressModel().getDetailAddress();
        cityId = event.getmAddressModel().getAddressId();
        latitude = event.getmAddressModel().getLatitude();
        areaList = event.getmAddressModel().getAreaList();
        areaIdList = event.getmAddressModel().getAreaIdList();
        //取事件中的地址模型
        addressModel = event.getmAddressModel();
        //地址详情设置为空
        addressModel.setDetailAddress("");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without a chosen area, every edit only shows a toast (receiving wording for endAddrType,
        // shipping wording otherwise), and no lookup or list swap happens.
        if (TextUtils2.isBlank(areaView.getText().toString())) {
            ToastUtil.showToast(context, "endAddrType".equals(addrType) ? "请选择收货地区" : "请选择发货地区");
            return;
        }
        if (suppressSearch) {
            suppressSearch = false;
            return;
        }
        if (NetworkUtils2.isOnline(context)) {
            String newText = s.toString().trim();
            // Blank text empties the suggestions, hides their list and brings back the
            // saved-address list and its heading.
            if (TextUtils2.isBlank(newText)) {
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                searchListView.setVisibility(View.GONE);
                refreshListView.setVisibility(View.VISIBLE);
                listTitleView.setVisibility(View.VISIBLE);
                addressAdapter.notifyDataSetChanged();
            } else {
                // Non-blank text hides the saved-address list and its heading so the suggestions
                // take their place until the box is cleared.
                searchListView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
                listTitleView.setVisibility(View.GONE);
                // 根据用户输入显示提示地区
                Inputtips inputTips = new Inputtips(this, new AddressSelectionInputtipsListener(this));
                try {
                    LogUtils.debug("AddressSelectionActivity", "city:" + cityId);
                    // cityId is either the second area name from the preset or the address id from
                    // the last area event.
                    inputTips.requestInputtips(newText, cityId);
                } catch (AMapException e3) {
                    e3.printStackTrace();
                }
            }
        } else {
            ToastUtil.showToast(context, getString(R.string.networktip));
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    /**
     * 初始化地址列表
     */
    final void initAll() {
        // Rebuilds searchResults from suggestions, one row per tip with the fixed id 1. Clearing
        // and notifying first leaves the list empty when there are no tips.
        searchResults.clear();
        searchAdapter.notifyDataSetChanged();
        for (String tip : suggestions) {
            AddressModel model = new AddressModel();
            model.setAddressId("1");
            model.setDetailAddress(tip);
            searchResults.add(model);
            LogUtils.debug("AddressSelectionActivity", "-->联想地址:" + tip);
        }
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * 拼装分页信息参数
     *
     * @param isNew 是否首页
     * @return 分页参数
     */
    public String buildPageParams(boolean isNew) {
        // isNew true means a fresh load from page 1, as used at start and on pull-down.
        if (isNew) {
            page = 1;
        } else {
            // The page is advanced before the request and stepped back on a network failure. For
            // example, after page 1, two pull-ups request pages 2 and 3.
            ++page;
        }
        JSONObject jsonObject = null;
        String param = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("addressType", addressType);
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
            Log.e("AddressSelectionActivity", jsonObject.toString());
            param = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null only if building the JSON failed.
        return param;
    }

    /**
     * 获取历史地址参数
     *
     * @param isNew       是否首页
     * @param showLoading 是否显示加载进程
     */
    void loadAddresses(boolean isNew, boolean showLoading) {
        // A new RequestParams is made per call, so the paging body never carries over from an
        // earlier request.
        requestParams = new RequestParams();
        requestParams.setJsonBody(buildPageParams(isNew));
        // Only the first load from loadData passes true; pull gestures pass false.
        if (showLoading) showLoading();
        ShipperApi.getInstance().getAddressList(requestParams, handler);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadAddresses(true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the page after the last one requested.
        loadAddresses(false, false);
    }


    /**
     * 地址确认
     */
    private void submit() {
        // Save uses its own params object, so requestParams keeps the last paging body, and no
        // loading indicator is shown here. Values are concatenated onto an empty string, so a null
        // field is sent as the text null.
        RequestParams submitParams = new RequestParams();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("addressType", "" + addressType);
            jsonObject.put("areaId", "" + latitude);
            jsonObject.put("detailAddress", "" + detailEdit.getText().toString());
            submitParams.setJsonBody(jsonObject.toString());
            ShipperApi.getInstance().addAddress(submitParams, handler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
