/*
 * Drives the order-entry screen: it collects sender and receiver addresses, goods name, count,
 * unit, freight price and the truck requirement, then posts the order as a JSON body through
 * OrderApi. loadData first restores any form cached in preferences, then applies the
 * OrderCreateBean carried by the intent, which marks the order as either tied to a chosen driver
 * or broadcast. Address, truck and my-order results come back as EventBus events and are merged
 * into the shared orderInfo bean, and showOrderInfo repaints the form from it. submitOrder
 * validates the fields, copies them into orderInfo and hands the request to messageHandler. onStop
 * writes orderInfo back to preferences unless skipSave is set.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.address.AddressSelectionActivity;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.driver.TruckLengthActivity;
import com.elrovo.supershiper.adapter.HorizontalListAdapter;
import com.elrovo.supershiper.api.OrderApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.TruckLengthBean;
import com.elrovo.supershiper.bean.TruckLengthModel;
import com.elrovo.supershiper.bean.TruckTypeBean;
import com.elrovo.supershiper.bean.eventbean.EndAddressChooseEvent;
import com.elrovo.supershiper.bean.eventbean.MyOrderEvent;
import com.elrovo.supershiper.bean.eventbean.StartAddressChooseEvent;
import com.elrovo.supershiper.bean.eventbean.TruckTypeEvent;
import com.elrovo.supershiper.bean.postbean.OrderCreateBean;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.bean.querymodel.CommonListModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.HorizontalListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单主界面
 * 
 */
public class OrderMainActivity extends IBaseActivity {

    @ViewInject(R.id.order_sender_address)
    private EditText senderAddressEdit;
    @ViewInject(R.id.order_recive_address)
    private EditText receiverAddressEdit;
    @ViewInject(R.id.txt_goods_name)
    EditText goodsNameEdit;
    @ViewInject(R.id.iv_edit_del)
    ImageView editDelImage;
    @ViewInject(R.id.txt_goods_count)
    EditText goodsCountEdit;
    @ViewInject(R.id.txt_goods_unit)
    TextView goodsUnitText;
    @ViewInject(R.id.txt_goods_unit_tip)
    TextView goodsUnitTipText;
    @ViewInject(R.id.txt_goods_price)
    EditText goodsPriceEdit;
    @ViewInject(R.id.txt_price_unit)
    TextView priceUnitText;
    @ViewInject(R.id.txt_price_unit_tip)
    TextView priceUnitTipText;
    /**
     * Shows the truck length and truck type joined by a full-width space; validateInput only
     * checks that this text is non-blank, and the ids that are actually submitted come from
     * orderInfo.
     */
    @ViewInject(R.id.iv_truck_length)
    private EditText truckLengthEdit;
    @ViewInject(R.id.ordermain_header)
    private HeaderLayout headerLayout;
    @ViewInject(R.id.btn_submit)
    Button submitButton;
    DriverBean driverBean;

    /**
     * 接口请求的一些初始化
     */
    private com.lidroid.xutils.http.RequestParams requestEntity;
    /**
     * Shared model behind the form: the address events, TruckTypeEvent, showOrderInfo and
     * saveInformation all write into it, and initAll reads it to build the request. Several paths
     * can set it to null, so writers recreate it first when it is null.
     */
    OrderInfoBean orderInfo = new OrderInfoBean();

    /**
     * Replaced wholesale by the intent extra in loadData; its submit type, driver id and mobile
     * are copied verbatim into the request by initAll.
     */
    OrderCreateBean orderCreateBean = new OrderCreateBean();
    boolean fromDriverOrder = false;// 是否熟车下单

    /**
     * Cleared only when the intent carries a driver with a registered truck length; click() then
     * refuses to open the truck picker while the truck field is filled.
     */
    private boolean truckLengthChangeable = true;
    /**
     * Recomputed on every truck-field click from whether truckLengthEdit is blank, so a driver
     * order with an empty truck field can still open the picker.
     */
    private boolean truckLengthEmpty = false;
    Handler handler = new Handler();

    boolean saveEnabled = true;
    /**
     * When true, onStop skips saveInformation, so the cached form is left as it was.
     */
    boolean skipSave = false;

    /**
     * Both models are TruckLengthModel instances; the type model keeps its display name in the
     * truck_length property as well, which is why every reader of the type calls
     * getTruck_length().
     */
    private TruckLengthModel truckLengthModel = new TruckLengthModel();
    private TruckLengthModel truckTypeModel = new TruckLengthModel();

    /***************** 监听器 */
    private HeaderClickListener headerListener = new OrderMainFinishListener(this);
    private TextWatcher goodsNameWatcher = new OrderClearTextWatcher(this);
    private TextWatcher goodsCountWatcher = new UnitTextWatcher(this);
    private TextWatcher goodsPriceWatcher = new PriceTextWatcher(this);
    /**
     * Receives the createOrder result; onDestroy removes its queued messages.
     */
    private Handler messageHandler = new OrderMainHandler(this);
    /**
     * Set only in onDestroy, after the EventBus registration has been removed.
     */
    boolean destroyed = false;

    Context context;

    @ViewInject(R.id.layout_unit)
    LinearLayout unitLayout;
    HorizontalListAdapter adapter;
    @ViewInject(R.id.horizon_listview)
    HorizontalListView horizonListView;
    @ViewInject(R.id.sv_layout)
    ScrollView scrollView;

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 界面跳转
     * 
     * @param context
     */
    public static void start(Context context, OrderCreateBean orderCreateBean) {
        // Puts the bean into the extras under the key "orderCreateBean", the same key loadData
        // reads back, so the bean must be Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderCreateBean", orderCreateBean);
        Intent intent = new Intent(context, OrderMainActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    @Override
    protected void initView() {
        // The layout must be set before ViewUtils.inject binds the @ViewInject fields; every
        // listener wired below would hit null views otherwise.
        setContentView(R.layout.super_order_layout);
        context = this;
        ViewUtils.inject(this);

        headerLayout.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        headerLayout.setLeftImageButton(getString(R.string.order1), R.drawable.order_back, headerListener);
        goodsNameEdit.addTextChangedListener(goodsNameWatcher);
        goodsCountEdit.addTextChangedListener(goodsCountWatcher);
        goodsCountEdit.setOnFocusChangeListener(new OrderFocusChangeListener(this));
        goodsPriceEdit.addTextChangedListener(goodsPriceWatcher);

        // Registration is needed for the onEventMainThread handlers to receive address, truck and
        // order events; onDestroy unregisters it.
        EventBusHelper.register(this);

        // A missing or blank "authstatus", or any value other than "2", opens the reminder dialog;
        // the form is still built and usable.
        String authstatus = PrefsUtils.getString("authstatus", "");
        if (TextUtils2.isBlank(authstatus) || !"2".equals(authstatus)) {
            showAlertDialog(context, R.string.remind, R.string.remind, R.string.goauth, R.string.waitminute, false,
                    true);
        }
    }

    @Override
    protected void initListeners() {
        // These labels are the unit choices in the horizontal list; UnitItemClickListener handles
        // the item chosen.
        String[] timesArr = { "件", "吨", "方", "桶", "袋", "箱" };
        adapter = new HorizontalListAdapter(getApplicationContext(), timesArr);
        horizonListView.setAdapter(adapter);
        horizonListView.setOnItemClickListener(new UnitItemClickListener(this));
    }

    /**
     * Submit type "1" with an empty driver id and mobile are the defaults that initAll sends
     * unless the bean taken from the intent carries other values.
     */
    private void resetOrderCreateDefaults() {
        orderCreateBean.setDriverId("");
        orderCreateBean.setMobile("");
        orderCreateBean.setSubmitOrderType("1");
    }

    /**
     * @param orderInfoBean
     */
    private void showOrderInfo(OrderInfoBean orderInfoBean) {
        // The field is replaced even when the argument is null, in which case nothing is repainted
        // and later writers recreate the bean.
        orderInfo = orderInfoBean;

        if (orderInfo != null) {
            AddressModel sender = orderInfo.getSender();
            if (sender != null) {
                senderAddressEdit
                        .setText(TextUtils2.joinUnique(orderInfo.getSender().getAreaList())
                                + TextUtils2.nullToEmpty(orderInfo.getSender().getDetailAddress()));
            }
            AddressModel receiver = orderInfo.getReceiver();
            if (receiver != null) {
                receiverAddressEdit.setText(TextUtils2.joinUnique(orderInfo.getReceiver().getAreaList())
                        + TextUtils2.nullToEmpty(orderInfo.getReceiver().getDetailAddress()));
            }
            goodsNameEdit.setText(TextUtils2.nullToEmpty(orderInfo.getProductName()));
            // The cursor is moved to the end of the restored text; the same pattern is repeated
            // for count and price.
            goodsNameEdit.setSelection(TextUtils2.nullToEmpty(orderInfo.getProductName()).toString().length());
            goodsCountEdit.setText(TextUtils2.nullToEmpty(orderInfo.getCount()));
            goodsCountEdit.setSelection(TextUtils2.nullToEmpty(orderInfo.getCount()).toString().length());
            // A stored price of "0" is shown as an empty field, so the price hint appears instead
            // of a zero.
            if ("0".equals(orderInfo.getOrderPrice())) {
                goodsPriceEdit.setText("");
            } else {
                goodsPriceEdit.setText(TextUtils2.nullToEmpty(orderInfo.getOrderPrice()));
                goodsPriceEdit.setSelection(TextUtils2.nullToEmpty(orderInfo.getOrderPrice()).toString().length());
            }

            // 设置单位
            if (!TextUtils2.isBlank(orderInfo.getUnit())) {
                LogUtils.debug("OrderMainActivity", "单位不为空");
                goodsUnitText.setText(TextUtils2.nullToEmpty(orderInfo.getUnit()));
                goodsUnitText.setVisibility(View.VISIBLE);
                goodsUnitTipText.setVisibility(View.GONE);
                LogUtils.debug("OrderMainActivity", "flashUI unit visible " + goodsUnitText.getText().toString());

            } else {
                LogUtils.debug("OrderMainActivity", "flashUI unit gone");
                goodsUnitText.setVisibility(View.GONE);
                LogUtils.debug("OrderMainActivity", "单位为空");

                goodsUnitTipText.setVisibility(View.VISIBLE);
            }

            // 运费的展现控制
            if (TextUtils2.isBlank(goodsPriceEdit.getText().toString())) {
                priceUnitText.setVisibility(View.GONE);
                priceUnitTipText.setVisibility(View.VISIBLE);
            }
            LogUtils.debug("OrderMainActivity", "-->非熟车才带入订单车型数据");
            // The truck models are overwritten only when the bean has a non-blank id, so values
            // loaded earlier (for example from a driver) survive a bean that lacks them.
            if (truckLengthModel != null && !TextUtils2.isBlank(orderInfo.getRequireTruckLengthId())) {
                truckLengthModel.setId(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLengthId()));
                truckLengthModel.setTruck_length(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()));
            }
            if (truckTypeModel != null && !TextUtils2.isBlank(orderInfo.getRequireTruckTypeId())) {
                truckTypeModel.setId(TextUtils2.nullToEmpty(orderInfo.getRequireTruckTypeId()));
                truckTypeModel.setTruck_length(TextUtils2.nullToEmpty(orderInfo.getRequireTruckType()));
            }

            // 车型显示由车长和车型组合而成
            String requireTruckLength = "";
            if (truckLengthModel != null && !TextUtils2.isBlank(truckLengthModel.getTruck_length())) {
                requireTruckLength = truckLengthModel.getTruck_length();
            }
            // Length text gets the metre suffix only if it has a digit and no suffix yet: "9.6"
            // becomes "9.6米", while "9.6米" or a non-numeric label stays as is.
            if (!TextUtils2.isBlank(requireTruckLength) && !requireTruckLength.contains("米")
                    && AppUtils.containsDigit(requireTruckLength)) {
                requireTruckLength = requireTruckLength + "米";
            }
            String temp_truck_length = requireTruckLength;
            if (truckTypeModel != null && !TextUtils2.isBlank(truckTypeModel.getTruck_length())
                    && !"不限".equals(truckTypeModel.getTruck_length())) {
                temp_truck_length += "　" + truckTypeModel.getTruck_length();
            }
            truckLengthEdit.setText(temp_truck_length);
            // The unit picker is collapsed after a repaint. The final check below overrides the
            // earlier unit visibility: the unit label stays visible only when both count and unit
            // are non-blank.
            unitLayout.setVisibility(View.GONE);
            // 设置底部数量单位的语义显示，不选到单位的情况，不出现数量单位文字，不选定前先给提示
            if (TextUtils2.isBlank(goodsCountEdit.getText().toString())
                    || TextUtils2.isBlank(goodsUnitText.getText().toString())) {
                LogUtils.debug("OrderMainActivity", "flashUI bottom unit gone");
                goodsUnitText.setVisibility(View.GONE);
                goodsUnitTipText.setVisibility(View.VISIBLE);
            } else {
                LogUtils.debug("OrderMainActivity", "flashUI bottom unit visible " + orderInfo.getUnit());
                goodsUnitText.setVisibility(View.VISIBLE);
                goodsUnitTipText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        // Repeats the unit-label rule from showOrderInfo on each resume, so returning from another
        // screen never shows a unit beside an empty count.
        if (TextUtils2.isBlank(goodsCountEdit.getText().toString())
                || TextUtils2.isBlank(goodsUnitText.getText().toString())) {
            LogUtils.debug("OrderMainActivity", "onResume-->unit gone");
            goodsUnitText.setVisibility(View.GONE);
            goodsUnitTipText.setVisibility(View.VISIBLE);
        } else {
            LogUtils.debug("OrderMainActivity", "onResume-->unit visible " + goodsUnitText.getText().toString());
            goodsUnitText.setVisibility(View.VISIBLE);
            goodsUnitTipText.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected void loadData() {
        // 每次都重置下单类型、司机和手机号
        resetOrderCreateDefaults();
        // The cached form is restored before the intent is read, so intent data that reaches
        // showOrderInfo overwrites the restored fields.
        if (PrefsUtils.getBoolean("information", false)) {
            showInformation();
        }
        // The defaults set just above apply to the bean held before this line; once the extra is
        // read, the intent's bean is used as it arrived.
        if (getIntent() != null && getIntent().getExtras() != null) {
            orderCreateBean = (OrderCreateBean) getIntent().getExtras().get("orderCreateBean");
            // 有熟车数据传入
            if (orderCreateBean != null && orderCreateBean.getDriverBean() != null) {
                driverBean = orderCreateBean.getDriverBean();
                LogUtils.debug("OrderMainActivity", "-->熟车下单");
                // A bean with a driver means a driver order and turns broadcast mode off in the
                // base class; any other bean turns it on.
                super.setBroadcastMode(true);

                fromDriverOrder = true;
                LogUtils.debug("OrderMainActivity", "-->带入熟车车型数据");
                if (driverBean != null && !TextUtils2.isBlank(driverBean.getTruckLength())) {
                    LogUtils.debug("OrderMainActivity", "-->注册车型");
                    // The driver's registered truck is forced into both models and into the order
                    // bean, and the truck picker is locked; it reuses the intent's order info when
                    // present.
                    truckLengthChangeable = false;
                    truckLengthModel.setTruck_length(driverBean.getTruckLength());
                    truckLengthModel.setId(driverBean.getTruckLengthId());

                    truckTypeModel.setTruck_length(driverBean.getTruckType());
                    truckTypeModel.setId(driverBean.getTruckTypeId());

                    if (orderCreateBean.getOrderInfoBean() != null) {
                        orderInfo = orderCreateBean.getOrderInfoBean();
                    }
                    // Guards against orderInfo having been nulled, for example by a cache that
                    // parsed to nothing.
                    OrderInfoBean orderInfoBean = orderInfo == null ? new OrderInfoBean() : orderInfo;

                    orderInfoBean.setRequireTruckLength(driverBean.getTruckLength());
                    orderInfoBean.setRequireTruckLengthId(driverBean.getTruckLengthId());
                    orderInfoBean.setRequireTruckType(driverBean.getTruckType());
                    orderInfoBean.setRequireTruckTypeId(driverBean.getTruckTypeId());
                    orderCreateBean.setOrderInfoBean(orderInfoBean);
                } else {
                    LogUtils.debug("OrderMainActivity", "-->没有注册车型");
                    // This branch fills the truck models from the order info carried by the intent
                    // bean when present, otherwise from the current orderInfo field.
                    if (orderCreateBean.getOrderInfoBean() != null) {
                        orderInfo = orderCreateBean.getOrderInfoBean();
                    }
                    if (!TextUtils2.isBlank(orderInfo.getRequireTruckLength())) {
                        truckLengthModel.setTruck_length(orderInfo.getRequireTruckLength());
                        truckLengthModel.setId(orderInfo.getRequireTruckLengthId());
                    }
                    if (!TextUtils2.isBlank(orderInfo.getRequireTruckType())) {
                        truckTypeModel.setTruck_length(orderInfo.getRequireTruckType());
                        truckTypeModel.setId(orderInfo.getRequireTruckTypeId());
                    }
                    orderCreateBean.setOrderInfoBean(orderInfo);
                    truckLengthChangeable = true;
                }
                // 带入相关订单数据
                showOrderInfo(orderCreateBean.getOrderInfoBean());
            } else {
                // A broadcast order only repaints when the intent bean carries order info;
                // otherwise the restored cache, if any, stays on screen.
                LogUtils.debug("OrderMainActivity", "-->广播下单");
                super.setBroadcastMode(false);
                fromDriverOrder = false;

                if (orderCreateBean.getOrderInfoBean() != null) {
                    showOrderInfo(orderCreateBean.getOrderInfoBean());
                }
            }
        }
    }

    // 交互下单按钮全流程验证
    private boolean validateInput() {
        // Checks the fields in screen order and stops at the first failure, showing one dialog;
        // true is returned only from the innermost branch, after every check has passed.
        if (TextUtils2.isBlank(senderAddressEdit.getText().toString())) {
            showMessageDialog("亲，始发地不能为空！");
        } else if (TextUtils2.isBlank(receiverAddressEdit.getText().toString())) {
            showMessageDialog("亲，目的地不能为空！");
        } else {
            // 货品名称去空格
            String goodsName = goodsNameEdit.getText().toString().replace(" ", "");
            // Spaces are removed from the goods name and written back into the field before it is
            // validated, so the user sees the cleaned text.
            goodsNameEdit.setText(goodsName);
            if (TextUtils2.isBlank(goodsNameEdit.getText().toString())) {
                showMessageDialog("亲，货品名称不能为空！");

            } else if (TextUtils2.isBlank(goodsNameEdit.getText().toString())) {
                showMessageDialog("亲，货品名称不能为空！");

            } else if (!TextUtils2.isChinese(goodsNameEdit.getText().toString())) {
                showMessageDialog("亲，货品名称只能为中文！");

            } else if (!TextUtils2.isChinese(goodsNameEdit.getText().toString())) {
                showMessageDialog("亲，货品名称只能为中文！");

            } else {
                String goodsCount = goodsCountEdit.getText().toString().replace(" ", "");
                // Count and price are also stripped of spaces and written back; submitOrder later
                // reads these cleaned field values.
                goodsCountEdit.setText(goodsCount);
                if (TextUtils2.isBlank(goodsCount)) {
                    showMessageDialog("亲，货品数量不能为空！");

                } else if (!goodsCount.matches("^(0|([1-9][0-9]{0,9}))|((0|([1-9][0-9]{0,9}))\\.[0-9]{1,6})$")) {
                    showMessageDialog("亲，货品数量输入有误！");

                } else {
                    // The pattern allows up to ten integer digits with no leading zero, plus one
                    // to six decimals: "12.5" and "0" pass, "012" and "1.1234567" fail, and "0" is
                    // then rejected by the zero test below.
                    float count = 0.0F;
                    try {
                        count = Float.parseFloat(goodsCount);
                    } catch (Exception e) {
                        // 解析失败按0处理
                    }
                    // "0.000" passes the pattern but parses to zero and is rejected here.
                    if (count == 0.0F) {
                        showMessageDialog("亲，货品数量不能为0！");

                    }
                    // 点了默认单位，或者选定了默认确定单位
                    else if (TextUtils2.isBlank(goodsUnitText.getText().toString())) {
                        showMessageDialog("亲，请选择数量单位！");
                    } else {
                        // Price is optional: a blank price skips the pattern check, and parsing ""
                        // throws, which the catch swallows, so the zero check is skipped too.
                        String goodsPrice = goodsPriceEdit.getText().toString().replaceAll(" ", "");
                        goodsPriceEdit.setText(goodsPrice);
                        if (!TextUtils2.isBlank(goodsPrice)
                                && !goodsPrice
                                        .matches("^(0|([1-9][0-9]{0,9}))|((0|([1-9][0-9]{0,9}))\\.[0-9]{1,6})$")) {
                            showMessageDialog("亲，运价输入有误！");

                        } else {
                            // A price such as "0.00" that passes the pattern but parses to zero is
                            // rejected, and the method returns false at once.
                            try {
                                if (Float.parseFloat(goodsPrice) == 0.0F) {
                                    showMessageDialog("亲，运价不能为0");
                                    return false;
                                }
                            } catch (Exception e) {
                                // 运价为空时不做为0的校验
                            }
                            // Only the displayed truck text is checked here, not whether the truck
                            // ids in orderInfo are set.
                            if (TextUtils2.isBlank(truckLengthEdit.getText().toString())) {
                                showMessageDialog("亲，车型要求不能为空！");

                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 组装提交数据
     * 
     * 
     * @return
     */
    public String initAll() {
        // Builds the request body from orderCreateBean and orderInfo; because submitOrder calls it
        // after copying the form into orderInfo, the body reflects the fields as validated.
        JSONObject jsonObjectRequest = new JSONObject();
        String strJson = "";

        try {
            jsonObjectRequest.put("submitOrderType", orderCreateBean.getSubmitOrderType());
            jsonObjectRequest.put("driverId", orderCreateBean.getDriverId());

            jsonObjectRequest.put("mobile", orderCreateBean.getMobile());

            // 发货地信息

            JSONObject sender = new JSONObject();

            if (orderInfo.getSender() != null && orderInfo.getSender().getAreaIdList() != null) {

                // areaId and addressId both take the value AppUtils.getLast returns for the same
                // area-id list; latitude and longitude come from the local area table or
                // geocoding.
                sender.put("areaId", AppUtils.getLast(orderInfo.getSender().getAreaIdList()));
                sender.put("addressId", AppUtils.getLast(orderInfo.getSender().getAreaIdList()));
                sender.put("detailAddress", orderInfo.getSender().getDetailAddress());
                sender.put("latitude", orderInfo.getSender().getLatitude());
                sender.put("longitude", orderInfo.getSender().getLongitude());

            }

            // Without a sender, or with no area-id list, an empty object is still sent under
            // "sender"; "receiver" follows the same rule.
            jsonObjectRequest.put("sender", sender);

            // 目的地信息
            JSONObject receiver = new JSONObject();
            if (orderInfo.getReceiver() != null && orderInfo.getReceiver().getAreaIdList() != null) {
                receiver.put("areaId", AppUtils.getLast(orderInfo.getReceiver().getAreaIdList()));
                receiver.put("addressId", AppUtils.getLast(orderInfo.getReceiver().getAreaIdList()));
                receiver.put("detailAddress", orderInfo.getReceiver().getDetailAddress());
                receiver.put("latitude", orderInfo.getReceiver().getLatitude());
                receiver.put("longitude", orderInfo.getReceiver().getLongitude());

            }

            jsonObjectRequest.put("receiver", receiver);

            // 产品信息
            jsonObjectRequest.put("productName", orderInfo.getProductName());
            jsonObjectRequest.put("count", orderInfo.getCount());
            jsonObjectRequest.put("unit", orderInfo.getUnit());
            jsonObjectRequest.put("orderPrice", orderInfo.getOrderPrice());

            // 车型信息
            jsonObjectRequest.put("requireTruckTypeId", orderInfo.getRequireTruckTypeId());
            jsonObjectRequest.put("requireTruckLengthId", orderInfo.getRequireTruckLengthId());
            // The channel is fixed at "2" for every request built here.
            jsonObjectRequest.put("channel", "2");

            Log.e("OrderMainActivity", "submit:" + jsonObjectRequest.toString());
            strJson = jsonObjectRequest.toString();

        } catch (JSONException e) {
            e.printStackTrace();
            // If any put throws, strJson keeps its initial value and that is returned and sent as
            // the body.
            return strJson;
        }
        return strJson;

    }

    /**
     * 
     * 缓存订单数据以免建单页面释放不展示数据
     */
    private void saveInformation() {
        // Mirrors the form into orderInfo and stores it as JSON; the "information" flag set at the
        // end is what makes loadData call showInformation on the next launch.
        LogUtils.debug("OrderMainActivity", "saveInformation");
        if (orderInfo == null) {
            LogUtils.debug("OrderMainActivity", "orderInfoBean是空的");
            orderInfo = new OrderInfoBean();
        }
        // Only the count is stripped of spaces here; name and price are stored exactly as typed.
        String goodsCount = goodsCountEdit.getText().toString().replaceAll(" ", "");
        orderInfo.setCount(goodsCount);
        orderInfo.setProductName(goodsNameEdit.getText().toString());
        orderInfo.setOrderPrice(goodsPriceEdit.getText().toString());
        if (truckTypeModel != null) {
            orderInfo.setRequireTruckTypeId(TextUtils2.nullToEmpty(truckTypeModel.getId()));
            orderInfo.setRequireTruckType(TextUtils2.nullToEmpty(truckTypeModel.getTruck_length()));
        }
        if (truckLengthModel != null) {
            orderInfo.setRequireTruckLength(TextUtils2.nullToEmpty(truckLengthModel.getTruck_length()));
            orderInfo.setRequireTruckLengthId(TextUtils2.nullToEmpty(truckLengthModel.getId()));
        }
        // The unit is read from the label text, so a unit the user chose is kept even when the
        // label is hidden.
        orderInfo.setUnit(goodsUnitText.getText().toString());
        String jsonString = JSON.toJSONString(orderInfo);
        LogUtils.debug("OrderMainActivity", "order:" + jsonString);
        PrefsUtils.putString2("information_order", jsonString);
        PrefsUtils.putBoolean2("information", true);
    }

    /**
     * 清除缓存
     */
    final void clearInformation() {
        // Clearing both keys stops loadData from restoring a stale form on the next launch.
        LogUtils.debug("OrderMainActivity", "clearInformation");
        PrefsUtils.putString2("information_order", "");
        PrefsUtils.putBoolean2("information", false);
    }

    /**
     * 展示缓存信息，显示缓存数据的时候，数据模型和数量单位都要显示出来
     */
    private void showInformation() {
        LogUtils.debug("OrderMainActivity", "showInformation");
        try {
            // Parses the cached JSON back into orderInfo; any parse or display error is caught and
            // logged, and the form is left as it was.
            String strOrder = PrefsUtils.getString("information_order", "");

            orderInfo = JSON.parseObject(strOrder, OrderInfoBean.class);
            showOrderInfo(orderInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug("OrderMainActivity", "显示车型失败");
        }
    }

    /**
     * 开始请求提交，需要验证数据
     */
    private void submitOrder() {
        // The four copies below have to happen before initAll runs, or the body would carry the
        // values from the last save or event.
        if (validateInput()) {
            orderInfo.setCount(goodsCountEdit.getText().toString());
            orderInfo.setProductName(goodsNameEdit.getText().toString());
            orderInfo.setOrderPrice(goodsPriceEdit.getText().toString());
            orderInfo.setUnit(goodsUnitText.getText().toString());
            requestEntity = new com.lidroid.xutils.http.RequestParams();
            requestEntity.setJsonBody(initAll());
            showLoading();
            OrderApi.getInstance().createOrder(requestEntity, messageHandler);
            // The button is greyed and made unclickable once the request is sent, which blocks a
            // second submit while the first is pending.
            submitButton.setBackgroundResource(R.drawable.button_gray_status);
            submitButton.setClickable(false);
        }
    }

    /**
     * 页面的点击处理
     * 
     * @param v
     */
    @OnClick({ R.id.btn_submit, R.id.layout_address, R.id.order_sender_address, R.id.layout_recive_address,
            R.id.order_recive_address, R.id.iv_edit_del, R.id.layout_trucklength, R.id.iv_truck_length,
            R.id.ll_trucklength, R.id.ll_goodsname, R.id.ll_goodscount, R.id.txt_goods_unit_tip, R.id.ll_goodsprice })
    public void click(View v) {

        // One handler for every @OnClick id above; the row layouts and their inner views share
        // cases, so a tap anywhere on a row acts the same.
        switch (v.getId()) {
        // 下单按钮
        case R.id.btn_submit:
            submitOrder();
            break;
        // 始发地点击
        case R.id.order_sender_address:
        case R.id.layout_address:
            LogUtils.debug("OrderMainActivity", "发货地点击");
            // The current sender is passed to the picker only when the field shows text; otherwise
            // the picker opens with null.
            if (!TextUtils2.isBlank(senderAddressEdit.getText().toString())) {
                AddressSelectionActivity.start(context, "startAddrType", orderInfo.getSender());
            } else {
                AddressSelectionActivity.start(context, "startAddrType", null);
            }
            break;
        // 目的地点击
        case R.id.order_recive_address:
        case R.id.layout_recive_address:
            LogUtils.debug("OrderMainActivity", "目的地点击");
            if (!TextUtils2.isBlank(receiverAddressEdit.getText().toString())) {
                AddressSelectionActivity.start(context, "endAddrType", orderInfo.getReceiver());
            } else {
                AddressSelectionActivity.start(context, "endAddrType", null);
            }
            break;
        case R.id.ll_goodsname:
            LogUtils.debug("OrderMainActivity", "产品名称");
            goodsNameEdit.requestFocus();
            KeyboardUtils.showKeyboard(goodsNameEdit, context);
            break;
        // 左侧修订数量单位
        case R.id.ll_goodscount:
            LogUtils.debug("OrderMainActivity", "产品数量");

            goodsCountEdit.requestFocus();
            // Tapping the count row or the unit hint opens the unit list; showOrderInfo hides it
            // again.
            unitLayout.setVisibility(View.VISIBLE);
            KeyboardUtils.showKeyboard(goodsCountEdit, context);

            break;
        case R.id.txt_goods_unit_tip:
            goodsCountEdit.requestFocus();
            unitLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.ll_goodsprice:// 产品价格
            LogUtils.debug("OrderMainActivity", "产品价格");

            goodsPriceEdit.requestFocus();
            KeyboardUtils.showKeyboard(goodsPriceEdit, context);
            break;
        case R.id.iv_edit_del:// 叉叉删除商品名称
            goodsNameEdit.setText("");
            editDelImage.setVisibility(View.GONE);
            break;
        // 车型修订
        case R.id.layout_trucklength:
        case R.id.iv_truck_length:
        case R.id.ll_trucklength:
            // Only a driver order whose truck is locked and whose truck field is filled is
            // blocked; an empty field lets the user pick a truck.
            if (!TextUtils2.isBlank(this.truckLengthEdit.getText().toString())) {
                truckLengthEmpty = false;
            } else {
                truckLengthEmpty = true;
            }

            if (fromDriverOrder && !truckLengthChangeable && !truckLengthEmpty) {
                showMessageDialog("车型要求不能修改");

                return;
            }

            // The keyboard is hidden through goodsNameEdit before the picker opens; the current
            // models are passed so the picker starts from the present choice.
            KeyboardUtils.hideKeyboard(goodsNameEdit, context);// 为了打开车型页面将软键盘收起来
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            if (truckLengthModel != null) {
                LogUtils.debug("OrderMainActivity", "length:" + truckLengthModel.getTruck_length());
            }
            if (truckTypeModel != null) {
                LogUtils.debug("OrderMainActivity", "type:" + truckTypeModel.getTruck_length());
            }
            TruckLengthActivity.start(context, truckLengthModel, truckTypeModel);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onStop() {
        // Saving on every stop keeps the form if the system releases the page while an order is
        // being entered.
        if (!skipSave) {
            // 释放页面及finish时做一次缓存，防止下单过程页面，被系统回收的情况
            saveInformation();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.e("OrderMainActivity", "onStop");

        // removeCallbacksAndMessages(null) drops every message already queued for messageHandler,
        // so a pending createOrder result is not handled after destroy.
        EventBusHelper.unregister(this);
        destroyed = true;
        messageHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * 地址选择回调
     * 
     * @param event
     */
    public void onEventMainThread(StartAddressChooseEvent event) {
        Log.e("OrderMainActivity", "---->始发地事件获取");
        // The coordinates come from the local area table, looked up by the third area id. If the
        // list is shorter, or no row matches, the exception is caught and the model keeps its old
        // latitude and longitude.
        AddressModel addr = event.getAddressModel();
        if (orderInfo == null) {
            orderInfo = new OrderInfoBean();
        }
        // 更新经纬度信息
        try {
            AreaModel area = (AreaModel) AddressDbHelper.dbManager.findFirst(Selector.from(AreaModel.class).where("id", "=",
                    event.getAddressModel().getAreaIdList().get(2)));
            addr.setLatitude(area.getLatitude());
            addr.setLongitude(area.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sender is stored and shown even when the lookup failed; geocoding runs only when a
        // detailed address is present, with the second area name as the city.
        orderInfo.setSender(addr);
        senderAddressEdit.setText(TextUtils2.joinUnique(addr.getAreaList()) + TextUtils2.nullToEmpty(addr.getDetailAddress()));
        if (!TextUtils2.isBlank(addr.getDetailAddress())) {
            // 城市名取地区列表的第二个域
            geocodeAddress(addr.getDetailAddress(), event.getAddressModel().getAreaList().get(1), "start");
        }
    }

    /**
     * 地址选择回调
     * 
     * @param event
     */
    public void onEventMainThread(EndAddressChooseEvent event) {
        Log.e("OrderMainActivity", "---->目的地事件获取");
        AddressModel addr = event.getAddressModel();
        if (orderInfo == null) {
            orderInfo = new OrderInfoBean();
        }
        // 更新经纬度信息
        try {
            // Same lookup as the sender handler; the result goes to the receiver, and geocoding is
            // tagged "end" instead of "start".
            AreaModel area = (AreaModel) AddressDbHelper.dbManager.findFirst(Selector.from(AreaModel.class).where("id", "=",
                    event.getAddressModel().getAreaIdList().get(2)));
            addr.setLatitude(area.getLatitude());
            addr.setLongitude(area.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderInfo.setReceiver(addr);
        receiverAddressEdit.setText(TextUtils2.joinUnique(addr.getAreaList()) + TextUtils2.nullToEmpty(addr.getDetailAddress()));
        if (!TextUtils2.isBlank(addr.getDetailAddress())) {
            // 城市名取地区列表的第二个域
            geocodeAddress(addr.getDetailAddress(), event.getAddressModel().getAreaList().get(1), "end");
        }
    }

    /**
     * The query runs asynchronously; GeocodeListener gets the address type so it can tell a sender
     * result from a receiver result.
     */
    private void geocodeAddress(String addressStr, String cityName, String addressType) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeListener(this, addressType));
        GeocodeQuery geocodequery = new GeocodeQuery(addressStr, cityName);
        geocodeSearch.getFromLocationNameAsyn(geocodequery);

    }

    /**
     * 我的订单返回的订单信息回调
     * 
     * @param event
     */
    public void onEventMainThread(MyOrderEvent event) {
        Log.e("OrderMainActivity", "---->我的订单返回信息");
        // The event's bean replaces the whole form model, including addresses and truck fields,
        // before it is repainted.
        orderInfo = event.getmOrderInfoBean();

        showOrderInfo(orderInfo);
    }

    /**
     * 车型订单回调
     * 
     * @param event
     */
    public void onEventMainThread(TruckTypeEvent event) {
        Log.e("OrderMainActivity", "---->车型返回信息");
        // Both models are replaced by the event's objects, either of which may be null.
        truckLengthModel = event.getTruckLengthModel();
        truckTypeModel = event.getTruckTypeModel();
        String requireTruckLength = "";
        if (truckLengthModel != null) {
            requireTruckLength = TextUtils2.nullToEmpty(truckLengthModel.getTruck_length());
        }
        if (truckTypeModel != null) {
            requireTruckLength += "　" + TextUtils2.nullToEmpty(truckTypeModel.getTruck_length());
        }
        truckLengthEdit.setText(requireTruckLength);
        // orderInfo is updated only for models with a non-blank name; a blank choice leaves the
        // previous ids in the request.
        if (orderInfo != null) {
            if (truckLengthModel != null && !TextUtils2.isBlank(truckLengthModel.getTruck_length())) {
                orderInfo.setRequireTruckLength(truckLengthModel.getTruck_length());
                orderInfo.setRequireTruckLengthId(truckLengthModel.getId());
            }
            if (truckTypeModel != null && !TextUtils2.isBlank(truckTypeModel.getTruck_length())) {
                orderInfo.setRequireTruckType(truckTypeModel.getTruck_length());
                orderInfo.setRequireTruckTypeId(truckTypeModel.getId());
            }
        }
    }

    void cacheCommonList(CommonListModel model) {
        LogUtils.debug("OrderMainActivity", "开始时间：" + System.currentTimeMillis());
        try {
            // Each table is replaced only when the model carries a non-empty list, so a null or
            // empty list keeps the rows already stored.
            if (model.getRegion() != null && model.getRegion().size() > 0) {
                LogUtils.debug("OrderMainActivity", "地区数量:" + model.getRegion().size());
                // The delete runs before the save, so if saveAll throws, the exception is caught
                // and that table may stay empty, while tables replaced earlier keep their new
                // rows.
                AddressDbHelper.dbManager.deleteAll(AreaModel.class);
                AddressDbHelper.dbManager.saveAll(model.getRegion());
            }
            if (model.getTruckLength() != null && model.getTruckLength().size() > 0) {
                LogUtils.debug("OrderMainActivity", "地区数量:" + model.getTruckLength().size());
                AddressDbHelper.dbManager.deleteAll(TruckLengthBean.class);
                AddressDbHelper.dbManager.saveAll(model.getTruckLength());
            }
            if (model.getTruckType() != null && model.getTruckType().size() > 0) {
                LogUtils.debug("OrderMainActivity", "地区数量:" + model.getTruckType().size());
                AddressDbHelper.dbManager.deleteAll(TruckTypeBean.class);
                AddressDbHelper.dbManager.saveAll(model.getTruckType());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.debug("OrderMainActivity", "结束时间:" + System.currentTimeMillis());
    }

}
