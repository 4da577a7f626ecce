/*
 * Builds and submits a freight order from a form of sender and receiver addresses, goods name,
 * count, unit, price and truck length. getData seeds the form from the OrderCreateBean that launch
 * puts in the intent, and switches to driver mode when that bean carries a DriverBean. Address
 * picks and reused orders arrive later as EventBus events that update orderInfoBean and the
 * labels. btnSubmit validates with checkData, copies the form into orderInfoBean, serialises it
 * with getSubmitJsonStr and posts it through OrderCtrler. The shared handler receives that reply,
 * and the user-detail reply requested from initView, and tells them apart by bundle keys.
 */
package com.elrovo.supershiper.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.HorizontalListViewAdapter;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.EndAddressChooseEvent;
import com.elrovo.supershiper.bean.eventbean.MyOrderEvent;
import com.elrovo.supershiper.bean.eventbean.StartAddressChooseEvent;
import com.elrovo.supershiper.bean.postbean.OrderCreateBean;
import com.elrovo.supershiper.bean.querybean.QueryCreateOrderModel;
import com.elrovo.supershiper.controller.HttpPostCtrler;
import com.elrovo.supershiper.controller.OrderCtrler;
import com.elrovo.supershiper.utils.CommonUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HorizontalListView;
import com.elrovo.supershiper.widget.TruckLengthPicker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单进入页面
 */
public class OrderMainActivity extends IBaseActivity {
	/**
	 * Bundle key under which launch stores the OrderCreateBean and getData reads it back.
	 */
	public static final String ORDER_CREATE_BEAN = "orderCreateBean";
	public static final String ORDER_BEAN = "orderBean";
	private static final String TAG = "OrderMainActivity";

	private Context mContext;
	/**
	 * Set in getData only when the launch bean carries a DriverBean; after a successful driver
	 * order it is attached to the OrderBean given to the wait screen.
	 */
	private DriverBean mDriverBean;// 专车信息，专车下单传入

	@ViewInject(R.id.order_sender_address)
	private TextView order_sender_address;// 发货地址
	@ViewInject(R.id.order_recive_address)
	private TextView order_recive_address;// 目的地址
	@ViewInject(R.id.txt_goods_name)
	private EditText txt_goods_name;// 货物名称
	@ViewInject(R.id.txt_goods_count)
	private EditText txt_goods_count;// 货物数量
	@ViewInject(R.id.txt_goods_price)
	private EditText txt_goods_price;// 运价
	@ViewInject(R.id.txt_goods_tip)
	private TextView txt_goods_tip;// 编辑框提示
	@ViewInject(R.id.txt_goods_unit)
	private TextView txt_goods_unit;// 货物单位
	@ViewInject(R.id.txt_goods_unit_tip)
	private TextView txt_goods_unit_tip;// 货物单位提示
	@ViewInject(R.id.txt_price_unit)
	private TextView txt_price_unit;// 货物单位(运费单位)
	@ViewInject(R.id.txt_price_unit_tip)
	private TextView txt_price_unit_tip;// 货物单位提示(运费)
	@ViewInject(R.id.iv_truck_length)
	private TextView iv_truck_length;// 车长
	@ViewInject(R.id.sv_layout)
	ScrollView mScrollView;// 数量输入框获得焦点时滚动用
	@ViewInject(R.id.iv_edit_del)
	private ImageView iv_edit_del;// 产品编辑框取消图标
	@ViewInject(R.id.layout_unit)
	LinearLayout layout_unit;

	/**
	 * Written by click: 1 when the start-address chooser is opened, 2 for the end-address chooser.
	 */
	private int addressType = 0;// 用来判断返回的是是始发地址还是目的地址
	/**
	 * Truck-length id that btnSubmit copies into requireTruckTypeId; filled from the driver, from
	 * a reused order in flashUI, or from the picker's code in showWinDialog.
	 */
	private String mTruckLength;// 传递给下单接口所需车长ID
	/**
	 * Working order data read by getSubmitJsonStr and the success screens; flashUI replaces it
	 * wholesale, even with null, so the address event handlers recreate it when it is null.
	 */
	private OrderInfoBean orderInfoBean = new OrderInfoBean();// 下单时初始化公用变量
	/**
	 * The defaults from initOrderBean survive only when the intent has no extras, because getData
	 * otherwise replaces this object with the extra; its submitOrderType, driverId and mobile go
	 * into the submit JSON.
	 */
	private OrderCreateBean orderCreateBean = new OrderCreateBean();
	HorizontalListViewAdapter hListViewAdapter;
	/**
	 * Rebuilt for every request in btnSubmit and getOrderInfo.
	 */
	private RequestParams params;
	/**
	 * True when the launch bean carried a DriverBean; picks the success screen and order type, and
	 * stops flashUI from overwriting the truck length.
	 */
	private boolean isMyDriver = false;// 用来区分是否为熟车下单
	/**
	 * Cleared only when the driver has a truck length; together with isMyDriver this locks the
	 * truck-length row in click.
	 */
	private boolean isNotRegister = true;// 用来标记车型是否为注册车型
	@ViewInject(R.id.horizon_listview) HorizontalListView hListView;

	/**
	 * Used only for the delayed scroll in the count focus listener; network replies go to handler
	 * instead.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set in onDestroy so that a reply arriving afterwards is dropped by handler.
	 */
	private boolean mDestroyed = false;
	/**
	 * Set once a unit is tapped in the horizontal list; uniTextWatcher reads it when the count is
	 * emptied to choose which unit view to show.
	 */
	private boolean isUnit = false;// 为了在输入的时候 如果已经设置单位将数量设置为0不弹出横向listview
 	/**
	 * 输入产品的编辑事件
	 */
	private TextWatcher watchListenTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// A non-empty name hides the hint and shows the clear icon; an empty name reverses
			// both.
			if (txt_goods_name.getText().toString().length() > 0) {
				txt_goods_tip.setVisibility(View.GONE);
				iv_edit_del.setVisibility(View.VISIBLE);
			} else {
				txt_goods_tip.setVisibility(View.VISIBLE);
				iv_edit_del.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 输入数量的编辑事件
	 */
	private TextWatcher uniTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			LogUtils.e(TAG,"点击单位设置");
		}

		@Override
		public void afterTextChanged(Editable s) {
			// With a count the field shrinks to wrap its content so the unit label sits right
			// after the number; without one it stretches to full width.
			if (txt_goods_count.getText().toString().length() > 0) {// 输入了内容
				txt_goods_unit.setVisibility(View.VISIBLE);
				txt_goods_unit_tip.setVisibility(View.GONE);
				ViewGroup.LayoutParams lp = txt_goods_count.getLayoutParams();
				lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				txt_goods_count.setLayoutParams(lp);
			} else {// 未输入内容
				ViewGroup.LayoutParams lp = txt_goods_count.getLayoutParams();
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				txt_goods_count.setLayoutParams(lp);

				// Once a unit is chosen the tip view is shown, which initAdapter gave the same
				// text as txt_goods_unit; before that txt_goods_unit stays visible.
				if (isUnit){
					txt_goods_unit.setVisibility(View.GONE);
					txt_goods_unit_tip.setVisibility(View.VISIBLE);
				} else {
					txt_goods_unit.setVisibility(View.VISIBLE);
					txt_goods_unit_tip.setVisibility(View.GONE);
				}
			}
		}
	};


	/**
	 * 输入运价的编辑事件
	 */
	private TextWatcher priceTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Toggles the unit label as each character changes; afterTextChanged repeats this with
			// a trimmed check and also resizes the field.
			if (txt_goods_price.getText().toString().length() > 0) {
				txt_price_unit.setVisibility(View.VISIBLE);
				txt_price_unit_tip.setVisibility(View.GONE);
			} else {
				txt_price_unit.setVisibility(View.GONE);
				txt_price_unit_tip.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Uses the trimmed text, so a price of only spaces gets the full-width layout and the
			// hint.
			if (txt_goods_price.getText().toString().trim().length() > 0) {
				ViewGroup.LayoutParams lp = txt_goods_price.getLayoutParams();
				lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				txt_goods_price.setLayoutParams(lp);
				txt_price_unit.setVisibility(View.VISIBLE);
				txt_price_unit_tip.setVisibility(View.GONE);
			} else {
				ViewGroup.LayoutParams lp = txt_goods_price.getLayoutParams();
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				txt_goods_price.setLayoutParams(lp);
				txt_price_unit.setVisibility(View.GONE);
				txt_price_unit_tip.setVisibility(View.VISIBLE);

			}
			// Second check with StringUtils.isEmpty on the untrimmed text; when it reports empty,
			// the unit label is hidden whatever the branch above did.
			if (StringUtils.isEmpty(txt_goods_price.getText().toString())) {
				txt_price_unit.setVisibility(View.GONE);
				txt_price_unit_tip.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Receives replies from OrderCtrler and HttpPostCtrler: what -1 shows the network toast, and
	 * what 0 is routed by "querytype" equal to AppConfig.ORDER_CREATE for order creation or by
	 * "keyflag" equal to "userdetail" for the user-detail request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Replies that arrive after onDestroy are ignored before any view or toast is touched.
			if (mDestroyed) {
				return;
			}
			// 停止加载圈
			stopProgressDialog();

			Bundle mBundle = msg.getData();
			switch (msg.what) {
				case -1:
					showShortToastMessage(getResources().getString(R.string.networktip));
					break;
				case 0:
					Bundle bundle = msg.getData();
					String type = bundle.getString("keyflag");
					String queryType = (String) mBundle.get("querytype");
					if (!StringUtils.isEmpty(queryType) && queryType.equals(AppConfig.ORDER_CREATE)) {
						QueryCreateOrderModel queryResult = (QueryCreateOrderModel) mBundle.getSerializable("querydetail");
						if (queryResult != null) {
							// 设置订单实体
							OrderBean orderBean = new OrderBean();
							// On "success" the OrderBean gets the returned orderId and the current
							// orderInfoBean, and the order type decides the next screen: "2" opens
							// the wait screen for a driver order and "1" opens the submit screen
							// for a broadcast order.
							if (queryResult.getStatus().equals("success")) {
								orderBean.setOrderId(queryResult.getResult().getOrderId());
								if (isMyDriver) {
									// 熟车下单成功界面
									showShortMessage("熟车下单成功！");
									DriverBean driverBean = new DriverBean();
									driverBean.setDriverId(orderCreateBean.getDriverId());
									orderBean.setDriverInfo(mDriverBean);
									orderBean.setOrderType("2");// 1 广播下单 2 熟车下单
									orderBean.setOrderInfo(orderInfoBean);
									OrderWaitActivity.launch(mContext, orderBean);// 专车下单成功页面
								} else {
									// 广播下单提交成功界面
									showShortMessage("广播下单成功！");
									orderBean.setOrderType("1");// 1 广播下单 2熟车下单
									orderBean.setOrderInfo(orderInfoBean);
									OrderSubmitActivity.launch(mContext, orderBean, queryResult.getResult());// 订单下单成功界面
								}
								// Finishing after the launch takes the filled form off the back
								// stack.
								finish();
							} else {
								// A failCode of "1001" clears the stored token, opens login and
								// calls AppExit; any other failure shows the server's message.
								if (StringUtils.get(queryResult.getFailCode()).equals("1001")) {
									MySharedPreferencesMgr.setString("token", "");
									LoginActivity.launch(mContext);
									ActivityStack.create().AppExit(mContext);
								} else {
									showShortToastMessage(queryResult.getFailMessage());
								}
							}
						}
					} else if (!StringUtils.isEmpty(type) && "userdetail".equals(type)) {
						// The result string is parsed with fastjson into a UserBean, and its
						// authenticate status is cached under "authstatus" so that initView skips
						// this request once the status is "2".
						ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
						if ("success".equals(resultBean.getStatus())) {
							String result = resultBean.getResult();
							UserBean userBean = JSON.parseObject(result, UserBean.class);
							String status = userBean.getAuthenticateStatus();
							MySharedPreferencesMgr.setString("authstatus", status);
							// Any status other than "2", including null, shows the reminder
							// dialog.
							if (!"2".equals(status)) {
								showDialogs(mContext, R.string.remind, R.string.remind, R.string.goauth, R.string.waitminute, false, true);
							}
						} else if (StringUtils.get(resultBean.getFailCode()).equals("1001")) {
							MySharedPreferencesMgr.setString("token", "");
							LoginActivity.launch(mContext);
							ActivityStack.create().AppExit(mContext);
						} else {
							showShortToastMessage(resultBean.getFailMessage());
						}
					}
					break;

			}
		};
	};

	/*
	 * 跳转接口
	 */
	public static void launch(Context context, OrderCreateBean orderCreateBean) {
		// Callers must pass the bean here; getData reads it back under the same key.
		Bundle bundle = new Bundle();
		bundle.putSerializable(ORDER_CREATE_BEAN, orderCreateBean);
		Intent intent = new Intent(context, OrderMainActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		// The layout must be set before ViewUtils.inject, which resolves the @ViewInject fields by
		// id from it; the watchers below rely on those fields being filled.
		setContentView(R.layout.super_order_layout);
		mContext = this;
		ViewUtils.inject(this);// 注解工具类初始化
		txt_goods_name.addTextChangedListener(watchListenTextWatcher);
		txt_goods_count.addTextChangedListener(uniTextWatcher);
		// Focus on the count field reveals the unit list and, after 100 ms, scrolls the ScrollView
		// down by 100 px; losing focus hides the list.
		txt_goods_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					layout_unit.setVisibility(View.VISIBLE);
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mScrollView.scrollBy(0, 100);
						}
					}, 100);
				} else {
					layout_unit.setVisibility(View.GONE);
				}
			}
		});
		txt_goods_price.addTextChangedListener(priceTextWatcher);
		// Paired with the unregister in onDestroy; the onEventMainThread methods receive the
		// address and order events.
		EventBusManager.register(this);
		// Requests user details unless the cached status is "2"; an empty cache also triggers the
		// request.
		String authstatus = MySharedPreferencesMgr.getString("authstatus", "");
		if (StringUtils.isEmpty(authstatus) || !"2".equals(authstatus)) {
			loadData();
		}
	}

	@Override
	protected void initAdapter() {
		// Unit choices shown in the horizontal list; a tap copies the chosen text into the unit
		// views.
		String[] letters = new String[]{"件", "吨", "方", "桶", "袋","箱"};
		hListViewAdapter = new HorizontalListViewAdapter(getApplicationContext(), letters);
		hListView.setAdapter(hListViewAdapter);
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Writes the unit to both label and tip, so either one shows the same text when
				// uniTextWatcher swaps them.
				txt_goods_unit.setText(parent.getAdapter().getItem(position).toString());
				txt_goods_unit_tip.setText(parent.getAdapter().getItem(position).toString());
				hListViewAdapter.setSelectIndex(position);
				layout_unit.setVisibility(View.GONE);
				isUnit = true;
			}
		});
	}

	/**
	 * Broadcast-order defaults: no driver, no mobile, submitOrderType "1".
	 */
	private void initOrderBean() {
		orderCreateBean.setDriverId("");
		orderCreateBean.setMobile("");
		orderCreateBean.setSubmitOrderType("1");
	}

	/**
	 * Copies an OrderInfoBean into the form; the field is assigned before the null check, so a
	 * null argument leaves orderInfoBean null and the views unchanged.
	 */
	private void flashUI(OrderInfoBean orderBean) {
		LogUtils.e(TAG,"flashUI");
		orderInfoBean = orderBean;
		if (orderInfoBean != null) {
			if(orderInfoBean.getSender()!=null){
				// The label is StringUtils.getSequense of the area list followed by the detail
				// address.
				order_sender_address.setText(StringUtils.getSequense(orderInfoBean.getSender().getAreaList()) + orderInfoBean.getSender().getDetailAddress());
			}
			if(orderInfoBean.getReceiver()!=null){
				order_recive_address.setText(StringUtils.getSequense(orderInfoBean.getReceiver().getAreaList()) + StringUtils.get(orderInfoBean.getReceiver().getDetailAddress()));
			}
			txt_goods_name.setText(StringUtils.get(orderInfoBean.getProductName()));
			// Moves the cursor to the end of the filled text.
			txt_goods_name.setSelection(StringUtils.get(orderInfoBean.getProductName()).toString().length());
			txt_goods_count.setText(StringUtils.get(orderInfoBean.getCount()));
			txt_goods_count.setSelection(StringUtils.get(orderInfoBean.getCount()).toString().length());
			// A stored price of "0" is shown as an empty field, so priceTextWatcher shows the hint
			// instead.
			if ("0".equals(orderInfoBean.getOrderPrice())) {
				txt_goods_price.setText("");
			} else {
				txt_goods_price.setText(StringUtils.get(orderInfoBean.getOrderPrice()));
				txt_goods_price.setSelection(StringUtils.get(orderInfoBean.getOrderPrice()).toString().length());
			}
			txt_price_unit_tip.setVisibility(View.GONE);
			txt_goods_unit.setText(StringUtils.get(orderInfoBean.getUnit()));
			txt_goods_unit_tip.setVisibility(View.GONE);
			// In driver mode the truck length set by getData from the DriverBean is kept.
			if (!isMyDriver) {// 设置车型数据
				LogUtils.e(TAG,"-->非熟车才带入订单车型数据");
				iv_truck_length.setText(StringUtils.get(orderInfoBean.getRequireTruckType()) + "米");
				mTruckLength = StringUtils.get(orderInfoBean.getRequireTruckTypeId());
			}
			layout_unit.setVisibility(View.GONE);
		}
	}

	@Override
	protected void getData() {
		// Defaults are set first and may then be replaced by the intent extra below.
		initOrderBean();
		if (getIntent() != null && getIntent().getExtras() != null) {
			orderCreateBean = (OrderCreateBean) getIntent().getExtras().get(ORDER_CREATE_BEAN);
			if (orderCreateBean != null && orderCreateBean.getDriverBean() != null) {// 熟车下单
				mDriverBean = orderCreateBean.getDriverBean();
				LogUtils.e(TAG,"-->熟车下单");
				isMyDriver = true;
				// 根据是否注册车型，设置显示效果
				LogUtils.e(TAG,"-->带入熟车车型数据");
				// A driver with a truck length, for example "4.2", shows "4.2米" and locks the
				// picker; without one the label is left blank so checkData forces a pick.
				if (!StringUtils.isEmpty(mDriverBean.getTruckLength())) {// 有车长
					LogUtils.e(TAG,"-->注册车型");
					isNotRegister = false;
					iv_truck_length.setText(StringUtils.get(mDriverBean.getTruckLength()) + "米");
					mTruckLength = StringUtils.get(mDriverBean.getTruckLengthId());
				} else {
					LogUtils.e(TAG,"-->没有注册车型");
					isNotRegister = true;
					iv_truck_length.setText("");
					mTruckLength = StringUtils.get(mDriverBean.getTruckLengthId());
				}
				// Called after isMyDriver is set, so flashUI leaves the driver's truck length
				// untouched.
				flashUI(orderCreateBean.getOrderInfoBean());
			} else {// 广播下单
				LogUtils.e(TAG,"-->广播下单");
				isMyDriver = false;
				// Broadcast mode fills the form only when the extra carries earlier order data.
				if (orderCreateBean.getOrderInfoBean() != null) {
					flashUI(orderCreateBean.getOrderInfoBean());
				}
			}
		}
	}

	/**
	 * Shows a bottom dialog with a TruckLengthPicker; confirm stores the label and id, and cancel
	 * or an outside tap closes it unchanged.
	 */
	private void showWinDialog() {
		// 转盘选择器
		View popupview = getLayoutInflater().inflate(R.layout.wheelpopuplength, null);
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);
		dialog.setContentView(popupview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		final TruckLengthPicker cityPicker = (TruckLengthPicker) popupview.findViewById(R.id.citypicker);
		TextView btn_city_canle = (TextView) popupview.findViewById(R.id.pickcitycancle);
		TextView pickcityconfirm = (TextView) popupview.findViewById(R.id.pickcityconfirm);
		pickcityconfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A code string containing "null" counts as no selection: a toast is shown and the
				// dialog stays open.
				if (cityPicker.getCity_code_string().contains("null")) {
					showLongToastMessage("请选择车长");
				} else {
					iv_truck_length.setText(cityPicker.getCity_string());
					mTruckLength = cityPicker.getCity_code() + "";
					dialog.dismiss();
				}
			}
		});
		btn_city_canle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 设置窗口的具体信息
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		// 窗口的位置和大小
		WindowManager.LayoutParams windowParams = window.getAttributes();
		windowParams.x = 0; // 左右偏移量，比如x=60，则向右边移动60个像素
		// A y offset of the full display height pushes the dialog down as far as the window
		// allows.
		windowParams.y = getWindowManager().getDefaultDisplay().getHeight(); // 上下偏移量，比如y=40，则向下移动40个像素
		windowParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 窗口宽度
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 窗口高度
		// Applies the changed position and size to the dialog window before it is shown.
		dialog.onWindowAttributesChanged(windowParams);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 校验数据
	 * 
	 * @return
	 */
	private boolean checkData() {
		// Fields are checked in screen order and only the first failure is toasted; true is
		// returned only when every check passes.
		boolean valid = false;
		if (StringUtils.isEmpty(order_sender_address.getText().toString())) {
			showShortToastMessage("亲，始发地不能为空！");
		} else if (StringUtils.isEmpty(order_recive_address.getText().toString())) {
			showShortToastMessage("亲，目的地不能为空！");
		} else if (StringUtils.isEmpty(txt_goods_name.getText().toString())) {
			showShortToastMessage("亲，货品名称不能为空！");
		} else {
			String goods_count = txt_goods_count.getText().toString();
			if (StringUtils.isEmpty(goods_count)) {
				showShortToastMessage("亲，货品数量不能为空！");
			} else if (!goods_count.matches("^(0|([1-9][0-9]{0,9}))|((0|([1-9][0-9]{0,9}))\\.[0-9]{1,6})$")) {
				showShortToastMessage("亲，货品数量输入有误！");
			} else {
				// The pattern already allows "0" and "0.000", which parse to 0 and are rejected
				// here.
				float goods_count_float = 0;
				try {
					goods_count_float = Float.parseFloat(goods_count);
				} catch (Exception e) {
				}
				if (goods_count_float == 0) {
					showShortToastMessage("亲，货品数量不能为0！");
				} else {
					if (StringUtils.isEmpty(txt_goods_unit.getText().toString())) {
						showShortToastMessage("亲，请选择数量单位！");
					} else {
						String goods_price = txt_goods_price.getText().toString();
						// The price is optional: an empty value skips the format check.
						if (!StringUtils.isEmpty(goods_price) && !goods_price.matches("^(0|([1-9][0-9]{0,9}))|((0|([1-9][0-9]{0,9}))\\.[0-9]{1,6})$")) {
							showShortToastMessage("亲，运价输入有误！");
						} else {
							// An empty price makes parseFloat throw, and the catch lets it
							// through; a price that parses to 0 returns false early.
							try {
								float goods_price_float = Float.parseFloat(goods_price);
								if (goods_price_float == 0) {
									showShortToastMessage("亲，运价不能为0");
									return valid;
								}
							} catch (Exception e) {
							}
							if (StringUtils.isEmpty(iv_truck_length.getText().toString())) {
								showShortToastMessage("亲，车型要求不能为空！");
							} else {
								valid = true;
							}
						}
					}
				}
			}
		}
		return valid;
	}

	/**
	 * Builds the create-order body from orderCreateBean and orderInfoBean, never from the views,
	 * so btnSubmit must copy the form first. Sender and receiver stay empty objects when the
	 * address or its area id list is missing, and a JSONException yields "".
	 */
	public String getSubmitJsonStr() {
		String json = "";
		try {
			JSONObject submit = new JSONObject();
			submit.put("submitOrderType", orderCreateBean.getSubmitOrderType());
			submit.put("driverId", orderCreateBean.getDriverId());
			submit.put("mobile", orderCreateBean.getMobile());

			JSONObject sender = new JSONObject();
			if(orderInfoBean.getSender()!=null&&orderInfoBean.getSender().getAreaIdList()!=null){
				// The areaId is the value CommonUtils.getLastString returns for the area id list.
				sender.put("areaId", CommonUtils.getLastString(orderInfoBean.getSender().getAreaIdList()));
				sender.put("addressId", orderInfoBean.getSender().getAddressId());
				sender.put("detailAddress", orderInfoBean.getSender().getDetailAddress());
			}
			submit.put("sender", sender);

			JSONObject receiver = new JSONObject();
			if(orderInfoBean.getReceiver()!=null&&orderInfoBean.getReceiver().getAreaIdList()!=null){
				receiver.put("areaId", CommonUtils.getLastString(orderInfoBean.getReceiver().getAreaIdList()));
				receiver.put("addressId", orderInfoBean.getReceiver().getAddressId());
				receiver.put("detailAddress", orderInfoBean.getReceiver().getDetailAddress());
			}
			submit.put("receiver", receiver);

			submit.put("productName", orderInfoBean.getProductName());
			submit.put("count", orderInfoBean.getCount());
			submit.put("unit", orderInfoBean.getUnit());
			submit.put("orderPrice", orderInfoBean.getOrderPrice());
			submit.put("requireTruckTypeId", orderInfoBean.getRequireTruckTypeId());
			submit.put("channel", "2");
			Log.e(TAG, submit.toString());
			json = submit.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Wraps a single orderId in a JSON object; a JSONException yields "".
	 */
	private String getOrderInfoJsonStr(String orderId) {
		String json = "";
		try {

			JSONObject submit = new JSONObject();
			submit.put("orderId", orderId);
			Log.e(TAG, submit.toString());
			json = submit.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * Posts an order-detail request whose reply arrives in the same handler; the progress dialog
	 * is stopped there.
	 */
	private void getOrderInfo(String orderInfo) {
		params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(getOrderInfoJsonStr(orderInfo), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// 启动进度圈
		startProgressDialog();
		OrderCtrler.getInstance().postOrderDetail(params, handler);

	}

	private void btnSubmit() {
		if (checkData()) {
			// 传递给下单接口修改后的数据
			orderInfoBean.setCount(txt_goods_count.getText().toString());
			orderInfoBean.setProductName(txt_goods_name.getText().toString());
			orderInfoBean.setOrderPrice(txt_goods_price.getText().toString());
			orderInfoBean.setRequireTruckTypeId(mTruckLength);
			orderInfoBean.setRequireTruckType(iv_truck_length.getText().toString());
			orderInfoBean.setUnit(txt_goods_unit.getText().toString());

			params = new RequestParams();
			try {
				params.setBodyEntity(new StringEntity(getSubmitJsonStr(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// 启动进度圈
			startProgressDialog();
			// The reply reaches handler, which stops the progress dialog and routes it as an
			// order-creation result.
			OrderCtrler.getInstance().postCreateOrder(params, handler);
		}
	}

	/**
	 * An empty JSONObject serialises to "{}".
	 */
	public String getBannerJsonStr() {
		String json = "";

		JSONObject normalLogin = new JSONObject();

		json = normalLogin.toString();
		return json;
	}

	/**
	 * xUtils binds every listed id to this method, so each id needs a case below to do anything.
	 */
	@OnClick({ R.id.layout_left_menu, R.id.layout_address, R.id.layout_recive_address, R.id.btn_submit, R.id.btn_myorder, R.id.iv_edit_del,R.id.layout_trucklength,R.id.ll_goodsname,R.id.ll_goodscount,R.id.ll_goodsprice,R.id.txt_goods_unit_tip })
	void click(View view) {
		switch (view.getId()) {
			case R.id.layout_left_menu:
				finish();
				break;
			case R.id.btn_submit:
				btnSubmit();
				break;
			case R.id.btn_myorder:
				MyOrderActivity.launch(mContext, "2");// 1 广播订单 2 熟车订单
				break;
			case R.id.layout_address:
				// The chosen address comes back as a StartAddressChooseEvent handled in
				// onEventMainThread.
				OrderAddressMainActivity.launch(mContext, "startAddrType", false);
				addressType = 1;
				break;
			case R.id.layout_recive_address:
				OrderAddressMainActivity.launch(mContext, "endAddrType", false);
				addressType = 2;
				break;
			case R.id.iv_edit_del:
				txt_goods_name.setText("");
				txt_goods_tip.setVisibility(View.VISIBLE);
				iv_edit_del.setVisibility(View.GONE);
				break;
			case R.id.layout_trucklength:
				// Locked for a driver with a registered truck length; everyone else gets the
				// picker.
				if (isMyDriver && !isNotRegister){
					break;
				}else{
					showWinDialog();
				}
				break;
			case R.id.ll_goodsname:
				LogUtils.e(TAG,"产品名称");
				txt_goods_name.requestFocus();
				break;
			case R.id.ll_goodscount:
				LogUtils.e(TAG,"产品数量");
				txt_goods_count.requestFocus();
				// The unit list is shown here as well, because the focus listener reacts only when
				// focus actually changes.
				layout_unit.setVisibility(View.VISIBLE);
				break;
			case R.id.txt_goods_unit_tip:
				txt_goods_count.requestFocus();
				layout_unit.setVisibility(View.VISIBLE);
				break;
			case R.id.ll_goodsprice:
				LogUtils.e(TAG,"产品价格");
				txt_goods_price.requestFocus();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from EventBus, marks the activity destroyed and drops queued replies before
		// super.onDestroy.
		Log.e(TAG, "onStop");
		EventBusManager.unregister(this);
		mDestroyed = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void onEventMainThread(StartAddressChooseEvent event) {
		Log.e(TAG, "---->始发地事件获取");
		AddressModel startAddressModel = event.getAddressModel();
		// Recreated because flashUI can leave it null.
		if (orderInfoBean == null) {
			orderInfoBean = new OrderInfoBean();
		}
		orderInfoBean.setSender(startAddressModel);
		// Same label format as flashUI: area sequence followed by the detail address.
		order_sender_address.setText(StringUtils.getSequense(startAddressModel.getAreaList()) + startAddressModel.getDetailAddress());
	}

	public void onEventMainThread(EndAddressChooseEvent event) {
		Log.e(TAG, "---->目的地事件获取");
		AddressModel endAddressModel = event.getAddressModel();
		if (orderInfoBean == null) {
			orderInfoBean = new OrderInfoBean();
		}
		orderInfoBean.setReceiver(endAddressModel);
		order_recive_address.setText(StringUtils.getSequense(endAddressModel.getAreaList()) + endAddressModel.getDetailAddress());
	}

	/**
	 * Replaces the whole order info with the one from the order list and refills the form through
	 * flashUI.
	 */
	public void onEventMainThread(MyOrderEvent event) {
		Log.e(TAG, "---->我的订单返回信息");
		orderInfoBean = event.getmOrderInfoBean();
		flashUI(orderInfoBean);
	}

    /**
     * Posts a freshly built UserBean as JSON to AppConfig.USER_DETAIL tagged "userdetail", which
     * handler reads back as "keyflag".
     */
    private void loadData() {
		UserBean userBean = new UserBean();
		RequestParams requestParams = new RequestParams();
		try {
			String jsonString = JSON.toJSONString(userBean);
			requestParams.setBodyEntity(new StringEntity(jsonString, "utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 启动进度圈
		startProgressDialog();
		HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.USER_DETAIL, requestParams, handler, "userdetail");
	}
	
}
