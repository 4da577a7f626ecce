/*
 * Lets the user add a shipping or receiving address. The area is picked on another screen and
 * arrives here as a SeachAddressEvent. The detail is typed into the edit box, and save posts both
 * to ShipperApi.addAddress, with replies going to an AddressAddHandler given this activity. The
 * addrType extra sets the type code and labels in loadData. Each edit to the detail box asks the
 * AMap Inputtips service for suggestions in the chosen city, and initAll turns the current
 * suggestions into list rows. The adapter built in initListeners has to exist before the first
 * text change, because both text callbacks use it.
 */
package com.elrovo.supershiper.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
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
 * 地址添加界面
 */
public class AddressAddActivity extends IBaseActivity implements TextWatcher {
    /**
     * 地区选择按钮文字
     */
    @ViewInject(R.id.tv_function)
    private TextView functionView;
    /**
     * 地址选择按钮提示，显示详细的地址信息
     */
    @ViewInject(R.id.tv_function_tip)
    private TextView functionTipView;

    /**
     * 地址详细输入框，输入‘楼号’，‘门牌号’
     */
    @ViewInject(R.id.txt_address_detail)
    EditText addressDetailEdit;
    /**
     * 地址提示列表
     */
    @ViewInject(R.id.list_address)
    private ListView addressListView;

    /**
     * 页面句柄
     */
    private Handler handler = new AddressAddHandler(this);
    /**
     * 地址适配器
     */
    private AddressDetailAdapter adapter;
    /**
     * 地址ID，输入提示的城市参数
     */
    private String addressId;
    /**
     * 区域ID 添加参数用
     */
    private String latitude;
    /**
     * 地址集合
     */
    private List<AddressModel> addressList = new ArrayList<AddressModel>();
    /**
     * 已选中的地址
     */
    private String selectedAddress;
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
     * 地址来源标记
     */
    boolean addrFrom=false;
    List<String> suggestions = new ArrayList<String>();
    List<String> areaList;
    List<String> areaIdList;

    /**
     * Packs addrType and addrFrom under the same keys that loadData reads back; addrType is
     * compared against startAddrType and endAddrType there.
     */
    public static void start(Context context, String addrType,boolean addrFrom) {
        Intent intent = new Intent(context, AddressAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("addrType", addrType);
        bundle.putBoolean("addrFrom",addrFrom);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    Context context;

    @Override
    protected void initView() {
        setContentView(R.layout.super_address_add_layout);
        context = this;
        // Injection has to run right after setContentView so the @ViewInject fields are filled
        // before the text watcher below is attached to addressDetailEdit.
        ViewUtils.inject(this);
        EventBusHelper.register(this);
        addressDetailEdit.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        // A null token matches everything, so every message and callback still queued on the
        // handler is discarded before the activity goes away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        // The adapter wraps addressList itself, so that list is edited in place and then notified
        // rather than replaced.
        adapter = new AddressDetailAdapter(context, addressList, 0);
        addressListView.setAdapter(adapter);
        addressListView.setOnItemClickListener(new AddressAddItemClickListener(this));
    }

    @Override
    protected void loadData() {
        extras = getIntent().getExtras();
        if (extras != null) {
            addrType = extras.getString("addrType");
            // startAddrType keeps the layout's default labels and uses type 1. endAddrType
            // relabels the area row for receiving and uses type 2. Any other value leaves
            // addressType null.
            if ("startAddrType".equals(addrType)) {
                addressType = "1";
            } else if ("endAddrType".equals(addrType)) {
                functionView.setText("收货地区");
                functionTipView.setHint("请选择收货地区");
                addressType = "2";
            }
            addrFrom = extras.getBoolean("addrFrom");
        }
    }

    @OnClick({R.id.btnclose,R.id.btnsave,R.id.area_layout,R.id.detail_layout})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btnclose:
                finish();
                break;
            case R.id.btnsave:
                submit();
                break;
            case R.id.area_layout:
                FilterAddressActivity.start(context, addrType);
                break;
            case R.id.detail_layout:
                addressDetailEdit.requestFocus();
                KeyboardUtils.showKeyboard(addressDetailEdit,context);;
                break;
        }
    }


    /**
     * Copies the picked area from the event. Its detail address fills the area row and
     * selectedAddress, its address id becomes the city for suggestions, and its latitude is what
     * submit sends as areaId.
     */
    public void onEventMainThread(SeachAddressEvent event) {
        LogUtils.debug("AddressAddActivity", "---->添加搜索本地获取");
        functionTipView.setText(event.getmAddressModel().getDetailAddress());
        selectedAddress = event.getmAddressModel().getDetailAddress();
        addressId = event.getmAddressModel().getAddressId();
        latitude = event.getmAddressModel().getLatitude();
        LogUtils.debug("AddressAddActivity", latitude);
        areaList = event.getmAddressModel().getAreaList();
        areaIdList = event.getmAddressModel().getAreaIdList();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While offline, no lookup runs and a toast appears on every edit.
        if (NetworkUtils2.isOnline(context)) {
            String newText = s.toString().trim();
            // Blank or whitespace-only text clears the suggestion rows instead of querying.
            if (TextUtils2.isBlank(newText)) {
                addressList.clear();
                adapter.notifyDataSetChanged();
            } else {
                // 根据用户输入显示提示地区
                Inputtips inputTips = new Inputtips(this, new AddressAddInputtipsListener(this));
                try {
                    // A new Inputtips is made for each edit; addressId stays null until an area
                    // event has arrived.
                    inputTips.requestInputtips(newText, addressId);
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
        // Refreshes the list after every edit, even when no new suggestions have come in yet.
        adapter.notifyDataSetChanged();
    }


    /**
     * 初始化地址列表
     */
    final void initAll() {
        // The list is cleared and notified first, then refilled from suggestions. Each row gets
        // the fixed id 1 and the tip text as its detail address, so three tips give three rows.
        addressList.clear();
        adapter.notifyDataSetChanged();
        for (String tip : suggestions) {
            AddressModel model = new AddressModel();
            model.setAddressId("1");
            model.setDetailAddress(tip);
            addressList.add(model);
            LogUtils.debug("AddressAddActivity", "-->联想地址:" + tip);
        }
        adapter.notifyDataSetChanged();
    }



    private void submit(){
        // Both values are set from the same area event, so saving stops with a dialog until an
        // area has been picked. The dialog uses receiving wording for endAddrType and shipping
        // wording for anything else.
        if (TextUtils2.isBlank(selectedAddress) || TextUtils2.isBlank(functionTipView.getText().toString())) {
            if ("endAddrType".equals(addrType)) {
                showMessageDialog("亲，收货地区不能为空！");
            } else {
                showMessageDialog("亲，发货地区不能为空！");
            }
            return;
        }
        requestParams = new RequestParams();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Each value is concatenated onto an empty string, so a null field is sent as the text
            // null rather than left out; areaId carries the latitude from the event.
            jsonObject.put("addressType", "" + addressType);
            jsonObject.put("areaId", "" + latitude);
            jsonObject.put("detailAddress", "" + addressDetailEdit.getText().toString());
            requestParams.setJsonBody(jsonObject.toString());
            // The loading indicator appears only once the body is built, just before the request
            // whose reply goes to handler.
            showLoading();
            LogUtils.debug("AddressAddActivity", "-->" + jsonObject.toString());
            ShipperApi.getInstance().addAddress(requestParams, handler);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
