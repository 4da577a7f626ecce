/*
 * Lets the user build a sender or receiver address: pick an area, type a detail line with live
 * place suggestions, then post both to the server. The area comes from a wheel picker dialog or
 * from a SeachAddressEvent, and fills the fields that SaveData later checks and sends. Each text
 * change asks the map service's Inputtips for suggestions, and these refill the list under the
 * edit box. The server reply reaches the Handler, which on success posts an AddAddressEvent plus a
 * start or end choose event and then closes the screen.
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
import android.view.LayoutInflater;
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
import com.elrovo.supershiper.bean.eventbean.AddAddressEvent;
import com.elrovo.supershiper.bean.eventbean.EndAddressChooseEvent;
import com.elrovo.supershiper.bean.eventbean.SeachAddressEvent;
import com.elrovo.supershiper.bean.eventbean.StartAddressChooseEvent;
import com.elrovo.supershiper.bean.querybean.QueryAdddressAddModel;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.controller.CommonCtrler;
import com.elrovo.supershiper.db.DBUtils;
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

public class AddressAddActivity extends IBaseActivity implements TextWatcher{
	private static final String TAG = "AddressAddActivity";
	/**
	 * The values of ADDRTYPE that getData recognises; any other value leaves mAddressType null and
	 * keeps the default labels.
	 */
	public static final String STARTADDRTYPE = "startAddrType";
    public static final String ENDADDRTYPE = "endAddrType";
    public static final String ADDRTYPE = "addrType";
	public static final String FROM = "addrFrom";
	@ViewInject(R.id.btnclose)
	private Button btnclose;
	@ViewInject(R.id.btnsave)
	private Button btnsave;
	@ViewInject(R.id.tv_function)
	private TextView txt_send;
	@ViewInject(R.id.tv_function_tip)
	private TextView mFunctionTipTextView;
	@ViewInject(R.id.txt_address_detail)
	private EditText txt_address_detail;
	@ViewInject(R.id.list_address)
	private ListView list_address;
	
	private Context mContext;
	private String mAddressType;
	/**
	 * City passed to Inputtips as the search city; it stays null until an area is chosen.
	 */
	private String mCityString;
	/**
	 * Sent to the server as areaId in SaveData.
	 */
	private String mCountyCodeString;
	/**
	 * Must be non-empty before SaveData will post, so an area has to be chosen first.
	 */
	private String mCityCode;
	private List<String> mAddressList;
	private List<String> mAddressIdList;
	private AddressDetailAdapter mAdapter;
	/**
	 * Backs mAdapter; formatAddress rebuilds it from mThinkList, so it holds only the latest
	 * suggestions.
	 */
	private List<AddressModel> list = new ArrayList<>();
	private List<String> mThinkList = new ArrayList<>();
	private String addressType;
	private Bundle mBundle;
	private boolean isFromMe = false;
	private RequestParams params;
	
	/**
	 * Packs the address kind and the from-me flag into extras that getData reads back under the
	 * same keys.
	 */
	public static void launch(Context context, String addrType, boolean isFromMe) {
        Intent intent = new Intent(context, AddressAddActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString(ADDRTYPE, addrType);
        mBundle.putBoolean(FROM, isFromMe);
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }
	
	@Override
	protected void initView() {
		setContentView(R.layout.super_address_add_layout);
		mContext = this;
		ViewUtils.inject(this);
		EventBusManager.register(this);
		txt_address_detail.addTextChangedListener(this);
	}

	@Override
	protected void onDestroy() {
		EventBusManager.unregister(this);
		// Drops any pending server reply so the Handler does not touch views after the screen is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	protected void initAdapter() {
		mAdapter = new AddressDetailAdapter(mContext,list);
		list_address.setAdapter(mAdapter);
		list_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reading through the adapter rather than list yields the row the user actually
				// tapped.
				AddressModel mAddressModel = (AddressModel) parent.getAdapter().getItem(position);
				if (mAddressModel != null) {
					// Setting the text fires onTextChanged again, so a new suggestion request goes
					// out for the chosen text.
					txt_address_detail.setText(mAddressModel.getDetailAddress());
					// Moves the cursor to the end of the inserted text.
					txt_address_detail.setSelection(txt_address_detail.getText().toString().length());
				}
			}
		});
	}

	@Override
	protected void getData() {
		// The address kind decides both the labels and the value of mAddressType: start gives "1",
		// end gives "2" and relabels the screen for the receiving area.
		mBundle = getIntent().getExtras();
		if (mBundle != null) {
        	addressType = mBundle.getString(ADDRTYPE);
        	if (STARTADDRTYPE.equals(addressType)) {
        		mAddressType = "1";
			} else if (ENDADDRTYPE.equals(addressType)) {
				txt_send.setText("收货地区");
				mFunctionTipTextView.setHint("请选择收货地区");
				mAddressType = "2";
			}
        	// When true, a success toast is shown after saving.
        	isFromMe = mBundle.getBoolean(FROM);
        }
	}
	@OnClick({R.id.btnclose, R.id.btnsave, R.id.tv_function_tip})
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnclose:
			finish();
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
	
	/**
	 * Opens the picker only if the local area table holds top-level rows (pId "0"); a missing
	 * table or a DbException leaves the count at 0, so the user gets a restart toast instead.
	 */
	private void getLocalDataThread() {
    	long messagecount = 0;
    	try {
     //获取省级地区数量
			if (DBUtils.dbUtils.tableIsExist(AreaModel.class)) {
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
            	// Any exception while building the dialog is swallowed, so a failure just shows
            	// nothing.
            	showWinDialog();
			} catch (Exception e) {
			}
    	}
	}
	
	private void showWinDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View popupview = inflater.inflate(R.layout.wheelpopupcity, null);
        final Dialog dialog = new Dialog(this,R.style.DialogStyle);//设置dialog的样式
        dialog.setContentView(popupview,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        final CityPicker cityPicker = (CityPicker)popupview.findViewById(R.id.citymainpicker);//地区滚动控件
        LinearLayout Search_search = (LinearLayout)popupview.findViewById(R.id.Search_search);
        TextView btn_city_canle = (TextView)popupview.findViewById(R.id.pickcitycancle);
        TextView pickcityconfirm = (TextView)popupview.findViewById(R.id.pickcityconfirm);//确定按钮
        
        // Search opens CityQueryActivity and closes the dialog; the choice there is expected to
        // arrive back as a SeachAddressEvent.
        Search_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, CityQueryActivity.class));
				dialog.dismiss();
			}
		});
        
        pickcityconfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// A code string containing "null" means no city level has been picked yet, so the
            	// dialog stays open.
            	if(cityPicker.getCity_code_string().contains("null"))
            	{
            		showShortToastMessage("请选择城市");
            	}else{
                    // Copies every picker output into the fields that SaveData and the success
                    // handler read.
                    mFunctionTipTextView.setText(cityPicker.getCity_code_string());
                    mCityCode = cityPicker.getCity_code_string();
                    mCityString = cityPicker.getCity_string();
                    mCountyCodeString = cityPicker.getCountyCode();
                    mAddressList = cityPicker.getAddressList();
                    mAddressIdList = cityPicker.getAddressIdList();
                    dialog.dismiss();
            	}
            }
        });

        btn_city_canle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 设置window属性
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);    // 添加动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the screen height pushes the dialog to the bottom edge.
        wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围消散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
	}
	
	/**
	 * Fills the same fields the picker's confirm button fills, but from the event's AddressModel,
	 * so SaveData works after either route.
	 */
	public void onEventMainThread(SeachAddressEvent event) {
		LogUtils.e(TAG, "---->添加搜索本地获取");
		mFunctionTipTextView.setText(event.getmAddressModel().getDetailAddress());
        mCityCode = event.getmAddressModel().getDetailAddress();
        mCityString = event.getmAddressModel().getAddressId();
        mCountyCodeString = event.getmAddressModel().getLatitude();
        mAddressList = event.getmAddressModel().getAreaList();
        mAddressIdList = event.getmAddressModel().getAreaIdList();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Refreshes the list after each edit; new content only appears once formatAddress runs on
		// a suggestion reply.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	/**
	 * Wraps each suggestion name in an AddressModel with a fixed id of "1", replacing the previous
	 * rows.
	 */
	private void formatAddress() {
		list.clear();
		for (String think : mThinkList) {
			AddressModel addressModel = new AddressModel();
			addressModel.setAddressId("1");
			addressModel.setDetailAddress(think);
			list.add(addressModel);
			LogUtils.e(TAG, "-->联想地址:" + think);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With no network a toast is shown on every keystroke and no request is made.
		if (!NetWorkUtils.isAvaliable(mContext)) {
			CommonToast.showShortToastMessage(mContext,
					getString(R.string.networktip));
		} else {
			String newText = s.toString().trim();
			Inputtips.InputtipsListener listener = new Inputtips.InputtipsListener() {

				@Override
				public void onGetInputtips(List<Tip> tipList, int rCode) {
					 // Only a result code of 0 with a non-empty list replaces the suggestions;
					 // errors or empty replies keep the old rows shown.
					 if (rCode == 0) {// 正确返回
						if (tipList != null) {
							if (tipList.size() > 0) {
								mThinkList.clear();
								List<String> listString = new ArrayList<String>();  
								for(int i=0;i<tipList.size();i++){  
									listString.add(tipList.get(i).getName());
								}  
								mThinkList.addAll(listString);
								formatAddress();
							}
						}
					}
				}
			};
			// A new Inputtips object and listener are made per keystroke, so replies can arrive
			// out of order and the last one to arrive wins.
			Inputtips inputTips = new Inputtips(this, listener);
			try {
				inputTips.requestInputtips(newText, mCityString);// 第一个参数为提示关键字，第二个参数为城市
			} catch (AMapException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void SaveData() {
		// Requires both a chosen area code and non-empty tip text; otherwise a toast names the
		// missing sending or receiving area.
		if (!StringUtils.isEmpty(mCityCode) && !StringUtils.isEmpty(mFunctionTipTextView.getText().toString())) {
			params = new RequestParams();
			JSONObject e1;
			try {
				e1 = new JSONObject();
				// Appending "" turns a null value into the text "null" instead of throwing.
				e1.put("addressType", mAddressType+"");
				e1.put("areaId", mCountyCodeString+"");
				e1.put("detailAddress", txt_address_detail.getText().toString()+"");
				// The JSON body is sent as UTF-8 so the Chinese address text is encoded the same
				// way on every device.
				StringEntity e2 = new StringEntity(
						e1.toString(), "utf-8");
				params.setBodyEntity(e2);
				// The progress dialog stays up until the Handler's first line stops it, whatever
				// the reply is.
				startProgressDialog();
				CommonCtrler.getInstance().postAddressAdd(params, handler);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			if (ENDADDRTYPE.equals(addressType)) {
				showShortToastMessage("亲，收货地区不能为空！");
			} else {
				showShortToastMessage("亲，发货地区不能为空！");
			}
		}
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any message first closes the progress dialog, so no outcome leaves it spinning.
			stopProgressDialog();
			Bundle mBundle = msg.getData();
			switch (msg.what) {
			// 0 carries a parsed reply under "querytype" and "querydetail"; -1 and -2 mean a
			// network failure or a server error.
			case 0:
				String queryname = (String) mBundle.get("querytype");
				// Replies from other query types are ignored.
				if (queryname != null && queryname.equals(AppConfig.COMMON_ADDRESS_ADD)) {
					QueryAdddressAddModel queryResult = (QueryAdddressAddModel) mBundle.getSerializable("querydetail");
					if (queryResult != null) {
						if (queryResult.getStatus().equals("success")) {
							String addressId = queryResult.getResult().getAddressId();
							if (isFromMe) {
								showShortMessage("添加常用地址成功");
							}
							LogUtils.e(TAG, "-->addressId:" + addressId);
							// AddAddressEvent is posted first, then the address is handed to
							// whichever screen waits for a start or end choice.
							EventBusManager.post(new AddAddressEvent());
							AddressModel addressModel = new AddressModel();
							addressModel.setAddressId(addressId);
							// The detail text is read again at this point, so any edits made
							// during the request are what gets posted.
							addressModel.setDetailAddress(txt_address_detail.getText().toString());
							addressModel.setAreaList(mAddressList);
							addressModel.setAreaIdList(mAddressIdList);
							// mAddressType "1" (start) goes out as a StartAddressChooseEvent; any
							// other value goes out as an EndAddressChooseEvent.
							if (mAddressType.equals("1")) {
								StartAddressChooseEvent startAddressChooseEvent = new StartAddressChooseEvent(addressModel);
			                    EventBusManager.post(startAddressChooseEvent);
							} else {
								EndAddressChooseEvent endAddressChooseEvent = new EndAddressChooseEvent(addressModel);
			                    EventBusManager.post(endAddressChooseEvent);
							}
							finish();
						} else {
							// Fail code "1001" clears the stored token, opens the login screen and
							// exits the app's activities; other codes just show the server's
							// message.
							if (StringUtils.get(queryResult.getFailCode()).equals("1001")) {
								MySharedPreferencesMgr.setString("token", "");
								LoginActivity.launch(mContext);
								ActivityStack.create().AppExit(mContext);
							} else {
								showShortToastMessage(queryResult.getFailMessage());
							}
						}
					}
				}
				break;
			case -1:
				showShortToastMessage(getResources().getString(
						R.string.networktip));
				break;
			case -2:
				showShortToastMessage("亲，服务返回错误");
				break;
			}
		}
	};
}
