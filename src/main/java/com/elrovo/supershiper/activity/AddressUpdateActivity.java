/*
 * Edits one saved address and posts the change to the server. launch passes an address type and an
 * AddressModel; getData fills the region label, region codes and detail text from that model. The
 * region can then be replaced from a picker dialog or a SeachAddressEvent, while each edit of the
 * detail field asks the AMap Inputtips service for suggestions shown in the list. SaveData sends
 * the address id, county area id and detail text as JSON, and handler reacts to the reply.
 * mCityCode, mCountyCodeString and mCityString are shared by all these paths, and the last one to
 * write them decides what is saved and searched.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.AddressDetailAdapter;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.eventbean.SeachAddressEvent;
import com.elrovo.supershiper.bean.eventbean.UpdateAddressEvent;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.controller.CommonCtrler;
import com.elrovo.supershiper.db.DBUtils;
import com.elrovo.supershiper.utils.CommonUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.NetWorkUtils;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.utils.common.CityPicker;
import com.elrovo.supershiper.utils.common.CommonToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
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
 * The activity is its own TextWatcher; getData attaches it to the detail field, so each edit of
 * that field runs onTextChanged.
 */
public class AddressUpdateActivity extends IBaseActivity implements TextWatcher {

	/**
	 * 地址编辑类型，其的地址编辑结果根据该类型来
	 */
	public static final String ADDRTYPE = "addrType";
	/**
	 * Value of the ADDRTYPE extra for a sending address; getData maps it to mAddressType "1".
	 */
	public static final String STARTADDRTYPE = "startAddrType";
	/**
	 * Value of the ADDRTYPE extra for a receiving address; getData maps it to "2" and also
	 * relabels the region row and its hint.
	 */
	public static final String ENDADDRTYPE = "endAddrType";
	protected static final String TAG = "AddressUpdateActivity";
	/**
	 * Extra key for the serialized AddressModel; launch writes it and getData reads it back.
	 */
	private static final String ADDRESSMODEL = "addressModel";
	private Context mContext;
	@ViewInject(R.id.tv_function)
	private TextView txt_send;
	@ViewInject(R.id.list_address)
	private ListView list_address;
	@ViewInject(R.id.tv_function_tip)
	private TextView mFunctionTipTextView;
	/**
	 * Rows shown by mAdapter; the adapter is built on this same list, so formatAddress refills it
	 * in place instead of replacing it.
	 */
	private List<AddressModel> list = new ArrayList<AddressModel>();
	private AddressDetailAdapter mAdapter;
	@ViewInject(R.id.txt_address_detail)
	private EditText txt_address_detail;
	/**
	 * Raw suggestion names from the latest successful Inputtips reply, turned into rows by
	 * formatAddress.
	 */
	private List<String> mThinkList = new ArrayList<String>();
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.btnclose)
	private Button btnclose;
	@ViewInject(R.id.btnsave)
	private Button btnsave;
	/**
	 * Region value that SaveData checks for emptiness before sending; it is not itself put into
	 * the request.
	 */
	private String mCityCode;
	/**
	 * Sent as areaId. It comes from the third area id of the passed model, the picker's county
	 * code, or a search event.
	 */
	private String mCountyCodeString;
	private RequestParams params;
	private Bundle mBundle;
	private AddressModel mAddressModel;
	private String mAddressType;
	/**
	 * City passed to requestInputtips to narrow suggestions; it is set from the second area name
	 * in getData or from a search event.
	 */
	private String mCityString;
	private String addressType;

	/**
	 * Entry point for callers. The type should be STARTADDRTYPE or ENDADDRTYPE, and the model must
	 * not be null, because getData reads it without a check.
	 */
	public static void launch(Context mContext, String type, AddressModel addressModel) {
		Intent intent = new Intent(mContext, AddressUpdateActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString(ADDRTYPE, type);
		mBundle.putSerializable(ADDRESSMODEL, addressModel);
		intent.putExtras(mBundle);
		mContext.startActivity(intent);
	}

	/**
	 * Overwrites the region label and all three region fields from the event's model, so a later
	 * save sends whatever this event supplied.
	 */
	@SuppressWarnings("unused")
	public void onEventMainThread(SeachAddressEvent event) {// 事件处理
		LogUtils.e(TAG, "---->添加搜索本地获取");
		mFunctionTipTextView.setText(event.getmAddressModel().getDetailAddress());
		mCityCode = event.getmAddressModel().getDetailAddress();
		mCityString = event.getmAddressModel().getAddressId();
		mCountyCodeString = event.getmAddressModel().getLatitude();

	}

	@Override
	protected void onDestroy() {
		// Undoes the register in initView so the event bus stops delivering to a destroyed
		// activity.
		EventBusManager.unregister(this);
		// Drops queued replies so a late network result does not touch the finished screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initView() {

		setContentView(R.layout.super_address_update_layout);
		mContext = AddressUpdateActivity.this;

		// The @ViewInject fields stay null until this runs, so it must come before title and any
		// other view is used.
		ViewUtils.inject(this);

		title.setText(getString(R.string.update));

		EventBusManager.register(this);

	}

	@Override
	protected void initAdapter() {
		mAdapter = new AddressDetailAdapter(mContext, list);
		list_address.setAdapter(mAdapter);

		list_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Takes the row from the list's own adapter. Setting the text fires onTextChanged,
				// which starts a new suggestion request for the chosen text; the cursor is then
				// moved to the end.
				AddressModel mAddressModel = (AddressModel) parent.getAdapter().getItem(position);
				if (mAddressModel != null) {
					txt_address_detail.setText(mAddressModel.getDetailAddress());
					txt_address_detail.setSelection(txt_address_detail.getText().toString().length());
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void getData() {
		// With no intent extras nothing is filled in and mAddressModel stays null.
		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				mBundle = getIntent().getExtras();
				addressType = mBundle.getString(ADDRTYPE);
				// Any other type leaves mAddressType null and keeps the layout's own labels.
				if (STARTADDRTYPE.equals(addressType)) {
					mAddressType = "1";
				} else if (ENDADDRTYPE.equals(addressType)) {
					txt_send.setText("收货地区");
					mFunctionTipTextView.setHint("请选择收货地区");
					mAddressType = "2";
				}
				mAddressModel = (AddressModel) mBundle.getSerializable(ADDRESSMODEL);
				mFunctionTipTextView.setText(CommonUtils.getListString(mAddressModel.getAreaList()));
				mCityCode = CommonUtils.getListString(mAddressModel.getAreaIdList());
				txt_address_detail.setText(mAddressModel.getDetailAddress());
				// Only when there are at least three area ids, for example three entries, is the
				// third (index 2) taken as the county code.
				if (mAddressModel.getAreaIdList() != null) {
					if (mAddressModel.getAreaIdList().size() > 2) {
						mCountyCodeString = mAddressModel.getAreaIdList().get(2);
					}
				}
				if (mAddressModel.getAreaList() != null) {
					// With two or more area names, the second becomes the city used to narrow
					// suggestions.
					if (mAddressModel.getAreaList().size() > 1) {
						mCityString = StringUtils.get(mAddressModel.getAreaList().get(1));
					}
				}
				// Added after the initial setText so that loading the saved address does not
				// trigger a suggestion request.
				txt_address_detail.addTextChangedListener(this);
			}
		}
	}

	@OnClick({ R.id.btnclose, R.id.btnsave, R.id.tv_function_tip })
	void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnclose:
			this.finish();
			break;
		case R.id.btnsave:
			SaveData();
			break;
		case R.id.tv_function_tip:
			getLocalDataThread();
			break;
		default:
			break;
		}
	}

	// 自定义输入城市控件
	private void getLocalDataThread() {

		// Counts stored AreaModel rows whose pId is "0". If the table is missing or the query
		// throws, the count stays 0 and the user gets a toast instead of the picker.
		long messagecount = 0;
		try {
			boolean istableexists = DBUtils.dbUtils.tableIsExist(AreaModel.class);
			if (istableexists) {
				messagecount = DBUtils.dbUtils.count(Selector.from(AreaModel.class).where("pId", "=", "0"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		LogUtils.e(TAG, "--->messagecount：" + messagecount);
		if (messagecount == 0) {
			showShortToastMessage("由于网络原因,地区信息更新失败,请重新启动超级货主!");
		} else {
			try {
				// Any exception while building the dialog is swallowed, so the tap then has no
				// visible effect.
				showWinDialog();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Shows the region picker as a bottom dialog. The search row opens CityQueryActivity and
	 * closes the dialog; confirm copies the picked codes; cancel only closes it.
	 */
	private void showWinDialog() {
		View popupview = getLayoutInflater().inflate(R.layout.wheelpopupcity, null);
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);// 自定义主题及样式
		dialog.setContentView(popupview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		final CityPicker cityPicker = (CityPicker) popupview.findViewById(R.id.citymainpicker);
		LinearLayout Search_search = (LinearLayout) popupview.findViewById(R.id.Search_search);
		TextView btn_city_canle = (TextView) popupview.findViewById(R.id.pickcitycancle);
		TextView pickcityconfirm = (TextView) popupview.findViewById(R.id.pickcityconfirm);
		Search_search.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, CityQueryActivity.class));
				dialog.dismiss();
			}
		});
		pickcityconfirm.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A code string that contains the text "null" is treated as no full selection, and
				// the dialog stays open.
				if (cityPicker.getCity_code_string().contains("null")) {
					showShortToastMessage("请选择城市");
				} else {
					mFunctionTipTextView.setText(cityPicker.getCity_code_string());
					// mCityString is not changed here, so suggestions keep using the previous city
					// after a pick.
					mCityCode = cityPicker.getCity_code_string();
					mCountyCodeString = cityPicker.getCountyCode();
					dialog.dismiss();
				}

			}
		});
		btn_city_canle.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 设置显示位置
		wl.x = 0;
		// Setting y to the display height, with full width and wrapped height, places the dialog
		// at the bottom edge.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 设置宽高
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, int start, int before, int count) {
		// Checked on every keystroke, so typing while offline shows a toast for each change.
		if (!(NetWorkUtils.isAvaliable(mContext))) {// 判断网络连接
			CommonToast.showShortToastMessage(mContext, getString(R.string.networktip));
		} else {
			final String newText = s.toString().trim();
			Inputtips inputTips = new Inputtips(this, new Inputtips.InputtipsListener() {
				@Override
				public void onGetInputtips(List<Tip> tipList, int rCode) {
					// Only result code 0 is handled. A null or empty tip list returns early and
					// leaves the current rows on screen.
					if (rCode == 0) {// 正确返回
						if (tipList == null || tipList.size() <= 0) {
							return;
						} else {
							// The old names are cleared only once new ones arrived, so the list is
							// replaced as a whole.
							mThinkList.clear();
							List<String> listString = new ArrayList<String>();
							for (int i = 0; i < tipList.size(); i++) {
								mThinkList.add(tipList.get(i).getName());
							}
							formatAddress();
						}
					}
				}

			});
			try {
				// Searches with the trimmed text within mCityString; a failed request is only
				// logged.
				inputTips.requestInputtips(newText, mCityString);// 第一个参数表示提示关键字，第二个参数默认代表全国，也可以为城市区号
			} catch (AMapException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Wraps each suggestion name in an AddressModel with address id "1" and the name as detail,
	 * then refreshes the list. Only getDetailAddress is read back when a row is tapped.
	 */
	private void formatAddress() {
		list.clear();
		for (String address : mThinkList) {
			AddressModel mAddressModel = new AddressModel();
			mAddressModel.setAddressId("1");
			mAddressModel.setDetailAddress(address);
			list.add(mAddressModel);
		}
		mAdapter.notifyDataSetChanged();
	}

	private void SaveData() {
		// Both the region value and the visible label must be non-empty; the warning names the
		// receiving or sending region according to addressType.
		if (StringUtils.isEmpty(mCityCode) || StringUtils.isEmpty(mFunctionTipTextView.getText().toString())) {
			if (ENDADDRTYPE.equals(addressType)) {
				showShortToastMessage("亲，收货地区不能为空！");
			} else {
				showShortToastMessage("亲，发货地区不能为空！");
			}
		} else {

			params = new RequestParams();
			try {
				JSONObject jsonObject = new JSONObject();
				// 地址变更Id
				jsonObject.put("addressId", "" + mAddressModel.getAddressId());
				jsonObject.put("areaId", "" + mCountyCodeString);
				jsonObject.put("detailAddress", "" + txt_address_detail.getText().toString());
				Log.e(TAG, jsonObject.toString());

				params.setBodyEntity(new StringEntity(jsonObject.toString(), "utf-8"));
				// The progress dialog stays up until handler receives a message, which stops it
				// first for every reply code.
				startProgressDialog();
				CommonCtrler.getInstance().postAddressModify(params, handler);

			} catch (JSONException | UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Receives the result of postAddressModify: what -1 for a network failure, -2 for a server
	 * error, 0 with a Bundle holding querytype and querydetail.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			Bundle mBundle = msg.getData();
			switch (msg.what) {
			case -1:// 网络异常
				showShortToastMessage(getResources().getString(R.string.networktip));
				break;
			case -2:// 服务器异常
				showShortToastMessage("亲，服务返回错误");
				break;
			case 0:
				// Replies are acted on only when querytype is COMMON_ADDRESS_MODIFY and a result
				// object is present.
				String mQueryType = (String) mBundle.get("querytype");
				if (mQueryType != null) {
					if (mQueryType.equals(AppConfig.COMMON_ADDRESS_MODIFY)) {
						QueryBaseBlankModel queryResult = (QueryBaseBlankModel) mBundle
								.getSerializable("querydetail");
						if (queryResult != null) {
							if (queryResult.getStatus().equals("success")) {
								showShortMessage("修改成功");
								// Posts UpdateAddressEvent so subscribers can reload addresses,
								// then closes this screen.
								EventBusManager.post(new UpdateAddressEvent());
								AddressUpdateActivity.this.finish();
							} else {
								// For fail code "1001" the stored token is cleared, the login
								// screen is opened and the app's activities are exited; any other
								// code shows the server's fail message.
								if (StringUtils.get(queryResult.getFailCode()).equals("1001")) {
									MySharedPreferencesMgr.setString("token", "");
									LoginActivity.launch(AddressUpdateActivity.this.mContext);
									ActivityStack.create().AppExit(mContext);
								} else {
									showShortToastMessage(queryResult.getFailMessage());
								}
							}
						}
					}
				}
				break;
			}

		}
	};

}
