/*
 * Edits one saved address. loadData fills the area row and detail box from the AddressModel extra,
 * and a new area can be picked on another screen, arriving through a SeachAddressEvent. Save posts
 * the model's address id with the area id and detail to ShipperApi.changeAddress, and replies go
 * to an AddressUpdateHandler given this activity. Typing in the detail box asks AMap Inputtips for
 * suggestions in the city held by addressId, and initAll turns the current suggestions into list
 * rows. When extras are present they must hold a non-null model, since loadData reads it directly
 * and submit uses it for the address id.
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
 * 地址更新界面
 */
public class AddressUpdateActivity extends IBaseActivity implements TextWatcher {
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
    private Handler handler = new AddressUpdateHandler(this);
    /**
     * 地址适配器
     */
    private AddressDetailAdapter adapter;
    /**
     * 城市，输入提示用
     */
    private String addressId;
    /**
     * 区域ID
     */
    private String latitude;
    /**
     * 地址对象
     */
    private AddressModel addressModel;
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
    private String addressType;
    /**
     * 页面标题
     **/
    @ViewInject(R.id.title)
    private TextView titleView;
    Context context;

    List<String> suggestions = new ArrayList<String>();

    /**
     * Uses the same extras keys that loadData reads; the model passed here becomes the address
     * being edited.
     */
    public static void start(Context context, String addrType, AddressModel addressModel) {
        Intent intent = new Intent(context, AddressUpdateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("addrType", addrType);
        bundle.putSerializable("addressModel", addressModel);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Only the area fields change: the area row and selectedAddress take the event's detail
     * address, addressId takes its address id and latitude takes its latitude. The detail text and
     * addressModel stay as they were, so submit still targets the same address id.
     */
    public void onEventMainThread(SeachAddressEvent event) {
        LogUtils.debug("AddressUpdateActivity", "---->添加搜索本地获取");
        functionTipView.setText(event.getmAddressModel().getDetailAddress());
        selectedAddress = event.getmAddressModel().getDetailAddress();
        addressId = event.getmAddressModel().getAddressId();
        latitude = event.getmAddressModel().getLatitude();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        // Discards every message and callback still queued on the handler before the activity goes
        // away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_address_update_layout);
        context = this;
        ViewUtils.inject(this);
        // The title is set in code after injection, since titleView is only filled by
        // ViewUtils.inject.
        titleView.setText(getString(R.string.update));
        EventBusHelper.register(this);
    }

    @Override
    protected void initListeners() {
        // The adapter wraps addressList, which initAll edits in place.
        adapter = new AddressDetailAdapter(context, addressList, 0);
        addressListView.setAdapter(adapter);
        addressListView.setOnItemClickListener(new AddressUpdateItemClickListener(this));
    }

    @Override
    protected void loadData() {
        // Without extras nothing is filled and the text watcher is never attached, so typing
        // starts no lookups.
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            addrType = extras.getString("addrType");
            if ("startAddrType".equals(addrType)) {
                addressType = "1";
            } else if ("endAddrType".equals(addrType)) {
                functionView.setText("收货地区");
                functionTipView.setHint("请选择收货地区");
                addressType = "2";
            }
            LogUtils.debug("AddressUpdateActivity", addrType);
            addressModel = (AddressModel) extras.getSerializable("addressModel");
            // The area row shows the joined area names while selectedAddress holds the joined area
            // ids; submit only requires both to be non-blank.
            functionTipView.setText(TextUtils2.joinUnique(addressModel.getAreaList()));
            selectedAddress = TextUtils2.joinUnique(addressModel.getAreaIdList());
            addressDetailEdit.setText(addressModel.getDetailAddress());
            // Moves the cursor to the end of the prefilled detail text.
            addressDetailEdit.setSelection(addressDetailEdit.getText().toString().length());
            // The third area id becomes latitude, which is sent as areaId. For ids [a, b, c] it is
            // c; with two or fewer ids it stays null and submit refuses until a new area is
            // picked.
            if (addressModel.getAreaIdList() != null &&
                    addressModel.getAreaIdList().size() > 2){
                latitude = addressModel.getAreaIdList().get(2);
            }

            // The second area name becomes the city passed to Inputtips.
            if (addressModel.getAreaList() != null &&
                    addressModel.getAreaList().size() > 1)
                addressId=TextUtils2.nullToEmpty(addressModel.getAreaList().get(1));
            // The watcher is attached only after the setText above, so prefilling the detail does
            // not start a suggestion lookup.
            addressDetailEdit.addTextChangedListener(this);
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


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While offline, each edit shows a toast and no lookup runs; online, blank text clears the
        // suggestion rows.
        if (NetworkUtils2.isOnline(context)) {
            String newText = s.toString().trim();
            if (TextUtils2.isBlank(newText)) {
                addressList.clear();
                adapter.notifyDataSetChanged();
            } else {
                // 根据用户输入显示提示地区
                Inputtips inputTips = new Inputtips(this, new AddressUpdateInputtipsListener(this));
                try {
                    // addressId limits suggestions to the city from the model or from the last
                    // area event.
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
    }


    /**
     * 初始化地址列表
     */
    final void initAll() {
        // Clears and notifies, then adds one row per suggestion with the fixed id 1 and the tip as
        // its detail address.
        addressList.clear();
        adapter.notifyDataSetChanged();
        for (String tip : suggestions) {
            AddressModel model = new AddressModel();
            model.setAddressId("1");
            model.setDetailAddress(tip);
            addressList.add(model);
        }
        adapter.notifyDataSetChanged();
    }




    /**
     * 提交保存修改的地址数据
     */
    private void submit() {
        // All three values must be non-blank, so a model with fewer than three area ids cannot be
        // saved until a new area is picked. The dialog uses receiving wording for endAddrType and
        // shipping wording otherwise.
        if (TextUtils2.isBlank(selectedAddress) || TextUtils2.isBlank(latitude) || TextUtils2.isBlank(functionTipView.getText().toString())) {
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
            // The address id comes from the model passed in, not from addressId, which holds the
            // suggestion city. Values are concatenated onto an empty string, so a null is sent as
            // the text null, and unlike adding, no addressType is sent.
            jsonObject.put("addressId", "" + addressModel.getAddressId());
            jsonObject.put("areaId", "" + latitude);
            jsonObject.put("detailAddress", "" + addressDetailEdit.getText().toString());
            Log.e("AddressUpdateActivity", jsonObject.toString());
            requestParams.setJsonBody(jsonObject.toString());
            // The loading indicator appears just before the request, and its reply goes to
            // handler.
            showLoading();
            ShipperApi.getInstance().changeAddress(requestParams, handler);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
