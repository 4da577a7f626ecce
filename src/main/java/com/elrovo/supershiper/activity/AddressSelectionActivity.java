/*
 * Picks a start or end address from an area and a detail text. The screen shows the user's saved
 * addresses as a paged list, and while the user types a detail, it shows map input tips in a
 * second list in place of the saved list. loadData reads addrType and an optional initial address,
 * then requests the first page. The choice is held in selectedAddress, which a saved-list tap, an
 * initial address or a SeachAddressEvent can set. On save, a non-empty detail is first submitted
 * to the server, and the Start/EndAddressChooseEvent is posted only when ADDRESS_SUBMIT_SUCCESS
 * arrives. With an empty detail the event is posted at once. addressType "1" or "2" selects which
 * event is posted.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.AddressAdapter;
import com.elrovo.supershiper.app.BusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.ResponseModel;
import com.elrovo.supershiper.bean.eventbean.EndAddressChooseEvent;
import com.elrovo.supershiper.bean.eventbean.SeachAddressEvent;
import com.elrovo.supershiper.bean.eventbean.StartAddressChooseEvent;
import com.elrovo.supershiper.http.AddressApi;
import com.elrovo.supershiper.http.HTTPConfig;
import com.elrovo.supershiper.utils.AddressUtils;
import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.NetworkUtils;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.utils.common.ToastUtils;
import com.lidroid.xutils.ViewUtils;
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
 * Implements TextWatcher so typing in the detail field drives the tip lookup, and
 * OnRefreshListener2 so the saved list can be refreshed and paged.
 */
public class AddressSelectionActivity extends IBaseActivity implements TextWatcher,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	Context context;
	@ViewInject(R.id.tv_function)
	private TextView functionText;
	@ViewInject(R.id.title)
	private TextView titleView;
	@ViewInject(R.id.tv_function_tip)
	private TextView tipView;
	@ViewInject(R.id.txt_address_detail)
	EditText detailInput;
	@ViewInject(R.id.address_listView)
	LinksPullToRefreshListView addressListView;
	@ViewInject(R.id.listtitle)
	TextView listTitle;
	@ViewInject(R.id.list_address)
	private ListView suggestView;
	private AddressAdapter suggestAdapter;
	/**
	 * City passed to the tip lookup. It is filled from the second area name of the initial address
	 * or from a SeachAddressEvent's addressId.
	 */
	private String cityId;
	/**
	 * Holds the third entry of an area id list, or a SeachAddressEvent's latitude. submitAddress
	 * sends it as areaId.
	 */
	private String latitude;
	private List<String> areaNames;
	private List<String> areaIds;
	private String detailText;
	private Bundle extras;
	private AddressModel initialAddress;
	private String addrType;
	/**
	 * One-shot flag: set before code changes the detail text, then consumed by the next
	 * onTextChanged.
	 */
	private boolean ignoreNextChange;
	/**
	 * Tip rows shown in suggestView, rebuilt from keywords by showSuggestions.
	 */
	private List<AddressModel> suggestions = new ArrayList<AddressModel>();
	/**
	 * Saved addresses shown in addressListView and filled page by page by the handler.
	 */
	private List<AddressModel> addressList = new ArrayList<AddressModel>();

	public static void start(Context context, String addrType,
			AddressModel addressModel) {
		Intent intent = new Intent(context, AddressSelectionActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("addrType", addrType);
		bundle.putSerializable("addressModel", addressModel);

		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.address_selection);
		context = this;
		ViewUtils.inject(this);
		BusHelper.register(this);
	}

	@Override
	protected void onDestroy() {

		// Unregisters from the bus and drops queued replies, so no event or late response reaches
		// views after destroy.
		BusHelper.unregister(this);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initData() {
		suggestAdapter = new AddressAdapter(context, suggestions, 0);
		suggestView.setAdapter(suggestAdapter);
		suggestView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears only the tip keywords; suggestions keeps its rows until the next rebuild.
				keywords.clear();
				suggestAdapter.notifyDataSetChanged();
				// the text set below must not start a new suggestion lookup
				ignoreNextChange = true;
				TextView textview = (TextView) view
						.findViewById(R.id.textlocation);
				detailInput.setText(textview.getText().toString());
				detailInput.setSelection(detailInput.getText().toString()
						.length());
			}
		});

		addressAdapter = new AddressAdapter(context, addressList, 1);
		addressListView.setAdapter(addressAdapter);
		addressListView.setOnRefreshListener(this);
		addressListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the pull-to-refresh header
				if (position == 0) {
					return;
				}
				// An item is used only if AddressUtils.isValid accepts it. In every case the
				// detail field gets focus and the keyboard opens.
				AddressModel am = (AddressModel) parent.getItemAtPosition(position);
				if (am == null) {
					return;
				}
				if (AddressUtils.isValid(am)) {
					tipView.setText(AddressUtils.joinList(am.getAreaList()));
					detailText = AddressUtils.joinList(am.getAreaIdList());
					// The size check guards index 2. A list with only province and city ids leaves
					// latitude unchanged.
					if (am.getAreaIdList() != null && am.getAreaIdList().size() > 2) {
						latitude = am.getAreaIdList().get(2);
					}
					// the text set below must not start a new suggestion lookup
					ignoreNextChange = true;
					detailInput.setText(StringUtils
							.nullToEmpty(am.getDetailAddress()));
					selectedAddress = am;
					detailInput.setSelection(detailInput.getText().toString()
									.length());
				}
				detailInput.requestFocus();
				KeyboardUtils.showKeyboard(detailInput, context);

			}
		});

		this.setupEmptyView(addressListView, R.drawable.order_pic_address,
				R.string.no_address);
		this.setOnRefreshClickListener(new RefreshClickClickListener() {

			@Override
			public void onRefreshClick() {
				requestData(true, true);
			}
		});
		detailInput.addTextChangedListener(this);

	}

	@Override
	protected void loadData() {

		extras = getIntent().getExtras();
		if (extras != null) {
			addrType = extras.getString("addrType");
			initialAddress = (AddressModel) extras.getSerializable("addressModel");
			// An addrType other than these two leaves addressType null. A save then posts no event
			// but still finishes.
			if ("startAddrType".equals(addrType)) {
				addressType = "1";
			} else if ("endAddrType".equals(addrType)) {
				this.titleView.setText(R.string.arrive_to);
				functionText.setText("收货地区");
				listTitle.setText(R.string.oftentoaddr);
				addressType = "2";
			}
			// Prefills from the passed address, so saving without further changes returns it with
			// its own detail text.
			if (initialAddress != null) {
				selectedAddress = initialAddress;
				tipView.setText(AddressUtils.joinList(initialAddress.getAreaList()));
				detailText = AddressUtils.joinList(initialAddress.getAreaIdList());
				detailInput.setText(StringUtils.nullToEmpty(initialAddress
						.getDetailAddress()));

				if (initialAddress.getAreaIdList() != null
						&& initialAddress.getAreaIdList().size() > 2) {
					latitude = initialAddress.getAreaIdList().get(2);
				}
				// The size check guards index 1; with fewer than two area names, cityId stays
				// null.
				if (initialAddress.getAreaList() != null
						&& initialAddress.getAreaList().size() > 1) {
					cityId = StringUtils.nullToEmpty(initialAddress
							.getAreaList().get(1));
				}
			}

		}

		// Always loads the first page with the loading dialog, whether or not extras were present.
		requestData(true, true);
	}

	/**
	 * Current choice returned on save. The save button expects it to be set, either from the
	 * intent, a saved-list tap or a SeachAddressEvent.
	 */
	AddressModel selectedAddress;

	@OnClick(value = { R.id.area_layout, R.id.btnclose, R.id.btnsave,
			R.id.detail_layout })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.area_layout:
			FilterAddressActivity.start(context, addrType);
			break;
		case R.id.btnclose:
			this.finish();
			break;
		case R.id.btnsave:
			// The area label must be filled before saving; its text is the check, not
			// selectedAddress.
			if (StringUtils.isEmpty(tipView.getText().toString())) {
				showMessage("请选择发货地区");
				return;
			}
			if (!StringUtils.isEmpty(detailInput.getText().toString()))// 手工输入的地址
			{
				submitAddress();
			} else {
				// The detail field is empty in this branch, so the returned model carries an empty
				// detail address.
				selectedAddress.setDetailAddress(detailInput.getText()
						.toString());
				if ("1".equals(addressType)) {
					BusHelper.post(new StartAddressChooseEvent(
							selectedAddress));
				} else if ("2".equals(addressType)) {
					Log.e("AddressSelectionActivity", "---> two");
					BusHelper.post(new EndAddressChooseEvent(selectedAddress));
				}
				finish();
			}
			break;
		case R.id.detail_layout:
			detailInput.requestFocus();
			KeyboardUtils.showKeyboard(detailInput, context);
			break;
		}
	}

	AddressAdapter addressAdapter;

	/**
	 * Replaces the area state with the searched address and clears its detail, so an immediate
	 * save returns it with no detail.
	 */
	public void onEventMainThread(SeachAddressEvent event) {
		LogUtils.debug("AddressSelectionActivity",
				"---->添加搜索本地获取");

		tipView.setText(event.getmAddressModel().getDetailAddress());
		detailText = event.getmAddressModel().getDetailAddress();
		cityId = event.getmAddressModel().getAddressId();
		latitude = event.getmAddressModel().getLatitude();
		areaNames = event.getmAddressModel().getAreaList();
		areaIds = event.getmAddressModel().getAreaIdList();

		selectedAddress = event.getmAddressModel();
		selectedAddress.setDetailAddress("");
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Tip names from the latest map lookup. The listener clears the list on every callback.
	 */
	List<String> keywords = new ArrayList<String>();

	/**
	 * Rebuilds the suggestion rows from keywords. Each row is a new AddressModel with addressId
	 * "1" and the tip name as its detail.
	 */
	final void showSuggestions() {
		suggestions.clear();
		suggestAdapter.notifyDataSetChanged();
		for (String key : keywords) {
			AddressModel addr = new AddressModel();
			addr.setAddressId("1");
			addr.setDetailAddress(key);
			suggestions.add(addr);
			LogUtils.debug("AddressSelectionActivity","-->联想地址:" + key);
		}
		suggestAdapter.notifyDataSetChanged();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With no area chosen, typing only shows a prompt. The return happens before
		// ignoreNextChange is read, so a pending flag stays set.
		if (StringUtils.isEmpty(tipView.getText().toString())) {
			ToastUtils.show(context, "endAddrType".equals(addrType) ? "请选择收货地区" : "请选择发货地区");
			return;
		}
		if (ignoreNextChange) {
			ignoreNextChange = false;
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtils.show(context,
					getString(R.string.networktip));
			return;
		}
		String newText = s.toString().trim();
		// Clearing the field hides the tips and shows the saved list again, without a new request.
		if (StringUtils.isEmpty(newText)) {
			suggestions.clear();
			suggestAdapter.notifyDataSetChanged();
			suggestView.setVisibility(View.GONE);
			addressListView.setVisibility(View.VISIBLE);
			this.listTitle.setVisibility(View.VISIBLE);
			addressAdapter.notifyDataSetChanged();
		} else {
			suggestView.setVisibility(View.VISIBLE);
			addressListView.setVisibility(View.GONE);
			this.listTitle.setVisibility(View.GONE);
			// The lookup is limited to cityId. When the callback gets a null list, keywords are
			// cleared but the rows already on screen stay until the next callback.
			Inputtips nls = new Inputtips(this,
					new Inputtips.InputtipsListener() {
						@Override
						public void onGetInputtips(List<Tip> list, int i) {
							keywords.clear();
							if (list == null) {
								return;
							}
							for (Tip tip : list)
							{
								keywords.add(tip.getName());
							}
							showSuggestions();
						}
					});
			try {
				LogUtils.debug("AddressSelectionActivity","city:" + cityId);
				nls.requestInputtips(newText, cityId);
			} catch (AMapException e) {
				e.printStackTrace();
			}
		}
	}

	int page = 1;
	int pageSize = 15;
	String addressType;

	/**
	 * Changes page as a side effect: true resets it to 1, false advances it, so each call is one
	 * page step. On a JSONException it returns null.
	 */
	public String buildRequestJson(boolean isRefresh) {

		if (isRefresh) {
			page = 1;
		} else {
			page++;
		}
		JSONObject mJsonObject = null;
		String reqstr = null;
		try {
			mJsonObject = new JSONObject();
			mJsonObject.put("addressType", addressType);
			mJsonObject.put("page", page);
			mJsonObject.put("pageSize", pageSize);

			Log.e("AddressSelectionActivity",mJsonObject.toString());
			reqstr = mJsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqstr;
	}

	/**
	 * Keeps the params in the request field, then sends them through AddressApi; the reply comes
	 * back to the shared handler.
	 */
	private void requestData(boolean isRefresh, boolean showLoading) {

		request = new RequestParams();

		try {
			StringEntity stringEntity = new StringEntity(buildRequestJson(isRefresh), "utf-8");
			request.setBodyEntity(stringEntity);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (showLoading) {
			showLoadingDialog();
		}
		AddressApi.getInstance().requestAddressList(request, handler);

	}

	/**
	 * One handler serves both the list and the submit replies, told apart by msg.what.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			addressListView.onRefreshComplete();
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			try {

				if (msg.what == HTTPConfig.ADDRESS_LIST_SUCCESS) {
					hideLoadingDialog();
					if (msg.obj == null) {
						return;
					}
					// This local list shadows the field of the same name, which is why the field
					// is reached through AddressSelectionActivity.this.
					List<AddressModel> addressList = gson.fromJson(
							(String) msg.obj,
							new TypeToken<List<AddressModel>>() {
							}.getType());
					if (page == 1) {
						AddressSelectionActivity.this.addressList.clear();
					}
					AddressSelectionActivity.this.addressList.addAll(addressList);
					addressAdapter.notifyDataSetChanged();
					if (AddressSelectionActivity.this.addressList.size() <= 0) {
						showEmptyView();
					} else {
						showContentView();
					}
				} else if (msg.what == HTTPConfig.ADDRESS_LIST_FAILED) {
					hideLoadingDialog();
					// Rolls back the page increment so the next pull-up retries the same page, for
					// example 3 back to 2.
					if (page > 1) {
						page--;
					}
					if (AddressSelectionActivity.this.addressList.size() <= 0) {
						showErrorView();
					}
				} else if (msg.what == HTTPConfig.ADDRESS_SUBMIT_SUCCESS) {
					if (msg.obj == null) {
						return;
					}
					ResponseModel mResponseModel = gson.fromJson(
							(String) msg.obj, ResponseModel.class);
					// The event carries the detail text as it reads when the reply arrives, not
					// when save was pressed.
					selectedAddress.setDetailAddress(detailInput.getText()
							.toString());
					if ("1".equals(addressType)) {
						BusHelper.post(new StartAddressChooseEvent(
								selectedAddress));
					} else if ("2".equals(addressType)) {
						Log.e("AddressSelectionActivity", "---> two");
						BusHelper.post(new EndAddressChooseEvent(selectedAddress));
					}
					finish();
				}

				else if (msg.what == HTTPConfig.ADDRESS_SUBMIT_FALURE) {
					if (msg.obj == null) {
						return;
					}
					ResponseModel mResponseModel = gson.fromJson(
							(String) msg.obj, ResponseModel.class);
					if (mResponseModel != null)
						showMessage(mResponseModel.getDesc().toString());
				}

			} catch (Exception er) {
				// The catch block refers to the field list, since the local list exists only
				// inside the success branch. What gets reset depends on which list is visible.
				hideLoadingDialog();

				if (addressListView.getVisibility() == View.VISIBLE) {
					if (addressList.size() <= 0) {
						showErrorView();
					}
				} else {
					suggestions.clear();
					suggestAdapter.notifyDataSetChanged();
				}

				showMessage(getResources()
						.getString(R.string.network_failure));
			}
		}
	};
	private RequestParams request;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(true, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(false, false);
	}

	/**
	 * Posts the chosen area id and typed detail. Only ADDRESS_SUBMIT_SUCCESS or
	 * ADDRESS_SUBMIT_FALURE replies continue the save.
	 */
	private void submitAddress() {

		RequestParams objectParams = new RequestParams();

		JSONObject mJsonObject = null;
		try {
			mJsonObject = new JSONObject();
			mJsonObject.put("addressType", "" + addressType);
			// String concatenation turns a null latitude into the text null in the body.
			mJsonObject.put("areaId", "" + latitude);
			mJsonObject.put("detailAddress", ""
					+ detailInput.getText().toString());
			StringEntity stringEntity = new StringEntity(mJsonObject.toString(), "utf-8");
			objectParams.setBodyEntity(stringEntity);
			AddressApi.getInstance().addAddress(objectParams, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
