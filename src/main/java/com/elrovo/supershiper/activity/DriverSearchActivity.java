/*
 * Searches for a driver by mobile number and lets the user add the result as a contact. An
 * optional ContactModel passed through launch pre-fills the search box. The search button runs
 * onSearch, which validates the number and posts a JSON body through DriverCtrler. The shared
 * handler receives both the search reply and the add reply and tells them apart by "querytype". A
 * search reply is stored in mDriverSearchModel and drawn as either a registered-driver card or an
 * invitation card. Each card's button calls addDriverReq, which reads that stored model to choose
 * the request body; a successful add posts an AddContactEvent and closes the screen.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.eventbean.AddContactEvent;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryDriverSearchModel;
import com.elrovo.supershiper.bean.querymodel.ContactModel;
import com.elrovo.supershiper.bean.querymodel.DriverSearchModel;
import com.elrovo.supershiper.controller.DriverCtrler;
import com.elrovo.supershiper.utils.CommonUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.MessageBox;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverSearchActivity extends IBaseActivity {
	public static final String TAG = "DriverSearchActivity";
	/**
	 * Extra key under which launch stores the ContactModel and getData reads it back.
	 */
	public static final String DRIVERMODEL = "driverModel";
	public static final String SEARCHNUMBER = "searchBumber";
	public static final Integer REQ_CODE = 1;

	@ViewInject(R.id.ll_result_content)
	private LinearLayout mContentLayout;

	@ViewInject(R.id.et_searchbar)
	private EditText mSearchEditText;

	private View mView;

	/**
	 * Starts as an empty model and is replaced by each successful search result, which may be
	 * null. addDriverReq reads it when a card button is clicked, and reloadInvitationData
	 * recreates it if it is null.
	 */
	private DriverSearchModel mDriverSearchModel = new DriverSearchModel();

	private Context mContext;

	/**
	 * Created in initView and used only by reloadData; config supplies the same placeholder
	 * drawable while the head image loads and when it fails.
	 */
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;

	/**
	 * Set only in getData from the launching intent; it is read there and nowhere else.
	 */
	private ContactModel mContactModel;

	/**
	 * Rebuilt on every valid search, so a retry never reuses an old body.
	 */
	private RequestParams params;

	/**
	 * Wraps the model as a serializable extra. A null model or one without a phone number just
	 * opens an empty search screen.
	 */
	public static void launch(Context mContext, ContactModel model) {
		Intent intent = new Intent(mContext, DriverSearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(DRIVERMODEL, model);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	@Override
	protected void initView() {
		// The content view must be set before ViewUtils.inject, because injection looks up the
		// annotated views in this layout.
		setContentView(R.layout.super_driver_search_layout);
		mContext = this;

		// Fills the @ViewInject fields and binds the @OnClick method; mSearchEditText and
		// mContentLayout stay null without it, so getData depends on initView having run first.
		ViewUtils.inject(this);

		bitmapUtils = new BitmapUtils(mContext);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(mContext.getResources().getDrawable(
				R.drawable.me_icon11));
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(
				R.drawable.me_icon11));
	}

	@Override
	protected void initAdapter() {

	}

	@Override
	protected void getData() {
		// Pre-fills the search box only; no search is sent until the user presses the search
		// button.
		if (this.getIntent() != null && this.getIntent().getExtras() != null) {
			mContactModel = (ContactModel) this.getIntent().getExtras()
					.get(DRIVERMODEL);
			if (mContactModel != null
					&& !StringUtils.isEmpty(mContactModel.getPhoneNumber())) {
				mSearchEditText.setText(mContactModel.getPhoneNumber());
				formatPhone();
			}
		}

	}

	/**
	 * Builds the search body {"mobile": trimmed box text}; returns null if the JSON put throws.
	 */
	public String getContactJsonStr() {
		String json = null;
		try {
			JSONObject jsobj = new JSONObject();
			jsobj.put("mobile", mSearchEditText.getText().toString().trim());
			json = jsobj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Rejects the input in order: empty text or text that CommonUtils.isMobileNO does not accept
	 * shows the invalid-number dialog, then a number equal to the stored "userPhone" shows the
	 * cannot-add-yourself dialog. Only input that passes both checks is sent.
	 */
	private void onSearch() {
		if (StringUtils.isEmpty(mSearchEditText.getText().toString())
				|| !CommonUtils.isMobileNO(StringUtils.get(mSearchEditText
						.getText().toString()))) {
			new MessageBox(mContext).setMessage("您输入的手机号码不正确")
					.setButton1("确认", new MessageBox.onClickListener() {

						@Override
						public void onClick(MessageBox msgbox) {
							msgbox.dismiss();
						}
					}).show();
		} else if (mSearchEditText.getText().toString()
				.equals(MySharedPreferencesMgr.getString("userPhone", ""))) {
			new MessageBox(mContext).setMessage("您不能添加自己为熟车")
					.setButton1("确认", new MessageBox.onClickListener() {

						@Override
						public void onClick(MessageBox msgbox) {
							msgbox.dismiss();
						}
					}).show();
		} else {
			// The body is sent as a UTF-8 JSON entity built by getContactJsonStr.
			params = new RequestParams();

			try {
				StringEntity mStringEntity = new StringEntity(
						getContactJsonStr(), "utf-8");
				params.setBodyEntity(mStringEntity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The dialog opened here is closed by the handler's first statement, whatever the
			// reply is.
			startProgressDialog();
			DriverCtrler.getInstance().postDriverSearch(params, handler);
		}
	}

	/**
	 * Serves both postDriverSearch and postDriverAdd. It expects what 0 with "querytype" and
	 * "querydetail" in the message bundle, and what -1 for a network failure; any other code only
	 * closes the progress dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Stopped first so the dialog never stays open, even on the -1 and unknown branches.
			DriverSearchActivity.this.stopProgressDialog();
			Bundle mBundle = msg.getData();
			switch (msg.what) {
			case 0:

				// Both requests share one handler, so this string decides whether the detail is
				// cast to QueryDriverSearchModel or QueryBaseBlankModel.
				String querytype = (String) mBundle
						.get("querytype");
				if (querytype != null) {
					if (querytype.equals(AppConfig.DRIVER_SEARCH)) {
						QueryDriverSearchModel queryResult = (QueryDriverSearchModel) mBundle
								.getSerializable("querydetail");
						if (queryResult != null) {
							if (queryResult.getStatus().equals("success")) {
								mDriverSearchModel = queryResult.getResult();
								// A hasRegister of "1" draws the registered card. Any other value,
								// a missing driverInfo or a null result draws the invitation card
								// built from the typed number.
								if (mDriverSearchModel != null
										&& mDriverSearchModel.getDriverInfo() != null
										&& !StringUtils
												.isEmpty(mDriverSearchModel
														.getDriverInfo()
														.getHasRegister())) {
									if (mDriverSearchModel.getDriverInfo()
											.getHasRegister().equals("1")) {// 已注册
										reloadData();
									} else {
										reloadInvitationData();// 未注册
									}
								} else {
									reloadInvitationData(); // 未查询到相关联系人
								}

							} else {
								// Fail code "1001" clears the stored token, opens LoginActivity
								// and exits the activity stack; any other failure only shows the
								// server's message.
								if (StringUtils
										.get(queryResult.getFailCode())
										.equals("1001")) {
									MySharedPreferencesMgr.setString(
											"token", "");
									LoginActivity.launch(mContext);
									ActivityStack.create().AppExit(mContext);
								} else {
									showShortToastMessage(queryResult
											.getFailMessage());
								}

							}
						}
					} else if (querytype.equals(AppConfig.DRIVER_ADD)) {
						QueryBaseBlankModel queryResult = (QueryBaseBlankModel) mBundle
								.getSerializable("querydetail");
						if (queryResult != null) {
							if (queryResult.getStatus().equals("success")) {
								// Subscribers on the event bus get an AddContactEvent(true) before
								// this screen finishes.
								AddContactEvent event = new AddContactEvent(true);
								EventBusManager.post(event);


								finish();
							} else {
								if (StringUtils
										.get(queryResult.getFailCode())
										.equals("1001")) {
									MySharedPreferencesMgr.setString(
											"token", "");
									LoginActivity.launch(mContext);
									ActivityStack.create().AppExit(mContext);
								} else {
									showShortToastMessage(queryResult
											.getFailMessage());
								}

							}
						}
					}

				}

				break;
			case -1:
				showShortToastMessage(getResources().getString(
						R.string.networktip));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds the registered-driver card from mDriverSearchModel's driverInfo. It is inflated with
	 * a null root, so the card takes its size from the container it is added to below.
	 */
	private void reloadData() {
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.vm_driver_search_layout, null, false);
		ViewRegisterHolder mViewRegisterHolder = new ViewRegisterHolder(mView);
		if (mDriverSearchModel != null
				&& mDriverSearchModel.getDriverInfo() != null) {

			mViewRegisterHolder.mUserNameTextView.setText(mDriverSearchModel
					.getDriverInfo().getDriverName()); // 用户姓名

			if (StringUtils.isEmpty(mDriverSearchModel.getDriverInfo()
					.getDriverHeadUrl())) {
				// With no head URL the bundled asset image is shown. Otherwise the remote URL is
				// loaded with config, which shows the placeholder while loading and on failure.
				bitmapUtils.display(mViewRegisterHolder.mDriverHeader,
						"assets/me_icon11.png");
			} else {
				bitmapUtils.display(
						mViewRegisterHolder.mDriverHeader,
						mDriverSearchModel.getDriverInfo()
								.getDriverHeadUrl(), config);
			}

			// The date row is shown only when the current location has a non-empty time; otherwise
			// it is GONE and takes no space.
			if (mDriverSearchModel.getDriverInfo().getCurrentLocation() != null
					&& !StringUtils.isEmpty(mDriverSearchModel.getDriverInfo()
							.getCurrentLocation().getTime())) {
				mViewRegisterHolder.mDriverDateTextView.setVisibility(View.VISIBLE);
				mViewRegisterHolder.mDriverDateTextView.setText(StringUtils
						.get(mDriverSearchModel.getDriverInfo()
								.getCurrentLocation().getTime()));
			} else {
				mViewRegisterHolder.mDriverDateTextView.setVisibility(View.GONE);
			}

			// Only latitude is checked here; geocode checks both values itself and writes its own
			// fallback text.
			if (mDriverSearchModel.getDriverInfo().getCurrentLocation() != null
					&& !StringUtils.isEmpty(mDriverSearchModel.getDriverInfo()
							.getCurrentLocation().getLatitude())) {
				geocode(mDriverSearchModel.getDriverInfo()
						.getCurrentLocation().getLongitude(),
						mDriverSearchModel.getDriverInfo()
								.getCurrentLocation().getLatitude(),
						mViewRegisterHolder.mLocationTextView);
			} else {
				mViewRegisterHolder.mLocationTextView.setText("暂时无法获取司机位置");
			}

			// Integer.parseInt throws for a null or non-numeric star value; the exception is
			// swallowed and the stars keep their layout default.
			try {
				setStar(Integer.parseInt(mDriverSearchModel.getDriverInfo()
						.getEvaluateStar()), mViewRegisterHolder);
			} catch (Exception e) {

			}

			if (!StringUtils.isEmpty(mDriverSearchModel.getDriverInfo()
					.getTruckLength())) {
				// The truck length gets the metre unit appended, so "9.6" is shown as "9.6米"; with
				// no length the field keeps its layout text.
				mViewRegisterHolder.mCarHeightTextView.setText(StringUtils
						.get(mDriverSearchModel.getDriverInfo()
								.getTruckLength()) + "米"); // 车长
			}

			mViewRegisterHolder.mCarInfoTextView.setText(mDriverSearchModel
					.getDriverInfo().getTruckNumber()); // 熟车车辆信息

			try {
				setStar(Integer.parseInt(mDriverSearchModel.getDriverInfo()
						.getEvaluateStar()), mViewRegisterHolder);
			} catch (Exception e) {

			}

			// addDriverReq reads mDriverSearchModel at click time, not at the time the card was
			// drawn.
			mViewRegisterHolder.mAddContactButton
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							addDriverReq();

						}
					});

			// setOnClickListener above makes the button clickable, so this setClickable(false) has
			// to come after it or the already-added button would still respond.
			if ("1".equals(mDriverSearchModel.getDriverInfo().getIsFamiliar())) {
				mViewRegisterHolder.mAddContactButton.setText(mContext
						.getText(R.string.mydriver_status_already));
				mViewRegisterHolder.mAddContactButton
						.setBackgroundResource(R.drawable.button_gray_middle);
				mViewRegisterHolder.mAddContactButton.setClickable(false);
			}
			// Clearing first keeps exactly one result card on screen across repeated searches.
			mContentLayout.removeAllViews();
			mContentLayout.addView(mView);
		}
	}

	/**
	 * Makes sure a driverInfo exists and writes the trimmed typed number into it. This is only
	 * called when hasRegister is not "1", so addDriverReq later takes its mobile branch. Example:
	 * a search for "13800138000" with no driverInfo creates a new DriverBean with that mobile, and
	 * the add request is sent with addType "2".
	 */
	private void reloadInvitationData() {
		if (mDriverSearchModel == null) {
			mDriverSearchModel = new DriverSearchModel();
		}
		DriverBean driverModel = new DriverBean();
		if (mDriverSearchModel.getDriverInfo() != null) {
			driverModel = mDriverSearchModel.getDriverInfo();
		}
		driverModel.setDriverMobile(mSearchEditText.getText().toString().trim());
		mDriverSearchModel.setDriverInfo(driverModel);
		mView = LayoutInflater.from(mContext).inflate(
				R.layout.vm_driver_search_noregister_layout, null, false);
		ViewNotRegisterHolder mViewNotRegisterHolder = new ViewNotRegisterHolder(
				mView);
		// The invitation card always shows five empty stars.
		setStar0(mViewNotRegisterHolder);
		mViewNotRegisterHolder.mUserPhoneTextView.setText(mSearchEditText
				.getText().toString().trim());

		mViewNotRegisterHolder.mInvitationButton
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						addDriverReq();
					}
				});

		// Same already-added handling as the registered card; the disable again follows the
		// listener assignment.
		if (mDriverSearchModel.getDriverInfo() != null
				&& !StringUtils.isEmpty(mDriverSearchModel.getDriverInfo()
						.getIsFamiliar())
				&& mDriverSearchModel.getDriverInfo().getIsFamiliar()
						.equals("1")) {
			mViewNotRegisterHolder.mInvitationButton.setText(mContext
					.getText(R.string.mydriver_status_already));
			mViewNotRegisterHolder.mInvitationButton
					.setBackgroundResource(R.drawable.button_gray_middle);
			mViewNotRegisterHolder.mInvitationButton.setClickable(false);
		}
		mContentLayout.removeAllViews();
		mContentLayout.addView(mView);
	}

	/**
	 * Binds the registered card's views through ViewUtils.inject(this, view), so the ids are
	 * resolved inside the inflated card and not in the activity layout.
	 */
	class ViewRegisterHolder {

		@ViewInject(R.id.driver_header)
		private CircleImageView mDriverHeader;
		
		@ViewInject(R.id.tv_username)
		private TextView mUserNameTextView;
		
		@ViewInject(R.id.mydriver_date)
		private TextView mDriverDateTextView;

		@ViewInject(R.id.star1)
		private ImageView star1;

		@ViewInject(R.id.star2)
		private ImageView star2;

		@ViewInject(R.id.star3)
		private ImageView star3;

		@ViewInject(R.id.star4)
		private ImageView star4;

		@ViewInject(R.id.star5)
		private ImageView star5;

		@ViewInject(R.id.tv_mydriver_location)
		private TextView mLocationTextView;

		@ViewInject(R.id.tv_car_height)
		private TextView mCarHeightTextView;

		@ViewInject(R.id.tv_car_info)
		private TextView mCarInfoTextView;

		@ViewInject(R.id.btn_addcontact)
		private Button mAddContactButton;

		public ViewRegisterHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}

	/**
	 * Same pattern for the invitation card. Its star ids repeat those of the registered card,
	 * which works because each holder searches only its own inflated view.
	 */
	class ViewNotRegisterHolder {

		@ViewInject(R.id.tv_contact_phone)
		private TextView mUserPhoneTextView;

		@ViewInject(R.id.btn_invitation)
		private Button mInvitationButton;

		@ViewInject(R.id.star1)
		private ImageView star1;

		@ViewInject(R.id.star2)
		private ImageView star2;

		@ViewInject(R.id.star3)
		private ImageView star3;

		@ViewInject(R.id.star4)
		private ImageView star4;

		@ViewInject(R.id.star5)
		private ImageView star5;

		public ViewNotRegisterHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}

	/**
	 * @param driverId
	 *            普通添加熟车
	 * @return
	 */
	public String getAddDriverJsonStr(String driverId) {
		// Body for adding a registered driver: addType "1", driverId as text and an empty mobile.
		// The "" + concatenation turns a null id into the text "null".
		String json = null;
		try {
			JSONObject jsobj = new JSONObject();
			jsobj.put("addType", "1"); // 添加类型 1:搜索添加(driverId必填，mobile不需填)
			// 2:非注册司机添加
			jsobj.put("driverId", "" + driverId);
			jsobj.put("mobile", "");
			json = jsobj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * @param mobile
	 *            非注册添加
	 * @return
	 */
	public String getAddPhoneJsonStr(String mobile) {
		// Body for inviting an unregistered number: addType "2", the mobile and an empty driverId.
		String json = null;
		try {
			JSONObject jsobj = new JSONObject();
			jsobj.put("addType", "2"); // 添加类型 1:搜索添加(driverId必填，mobile不需填)
			// 2:非注册司机添加
			jsobj.put("mobile", "" + mobile);
			jsobj.put("driverId", "");
			json = jsobj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Sends driverId when the stored driverInfo has hasRegister "1", and the stored mobile
	 * otherwise. The else branch dereferences driverInfo without a check; both card builders leave
	 * it non-null before their buttons can be clicked.
	 */
	private void addDriverReq() {
		RequestParams params = new RequestParams();
		String driverId = "";
		String phoneString = "";
		try {
			if (mDriverSearchModel.getDriverInfo() != null
					&& !StringUtils.isEmpty(mDriverSearchModel.getDriverInfo()
							.getHasRegister())
					&& mDriverSearchModel.getDriverInfo().getHasRegister()
							.equals("1")) {
				driverId = mDriverSearchModel.getDriverInfo().getDriverId();
				LogUtils.d(TAG, "-->has register " + driverId);
				StringEntity mStringEntity = new StringEntity(
						getAddDriverJsonStr(driverId), "utf-8");
				params.setBodyEntity(mStringEntity);
			} else {
				phoneString = StringUtils.get(mDriverSearchModel.getDriverInfo().getDriverMobile());
				LogUtils.d(TAG, "-->mobile "+phoneString);
				StringEntity mStringEntity = new StringEntity(
						getAddPhoneJsonStr(phoneString), "utf-8");
				params.setBodyEntity(mStringEntity);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The reply arrives in handler with querytype DRIVER_ADD.
		startProgressDialog();
		DriverCtrler.getInstance().postDriverAdd(params, handler);
	}

	/**
	 * Bound by ViewUtils.inject: the left menu layout closes the screen and the search button
	 * starts onSearch.
	 */
	@OnClick({ R.id.layout_left_menu, R.id.btn_search })
	void OnClick(View view) {
		switch (view.getId()) {
		case R.id.layout_left_menu:
			finish();
			break;
		case R.id.btn_search:
			onSearch();
			break;
		default:
			break;
		}
	}

	/**
	 * 去掉手机号码中的空格和横线
	 */
	private void formatPhone() {
		// Strips spaces and hyphens, then puts the cursor at the end, so "138 0013-8000" becomes
		// "13800138000" with the cursor after the last digit.
		String phone = mSearchEditText.getText().toString().replaceAll(" ", "")
				.replaceAll("-", "");
		mSearchEditText.setText(phone);
		mSearchEditText.setSelection(StringUtils.get(phone).length());
	}

	@Override
	protected void onDestroy() {
		// Drops any queued search or add reply so none is handled after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 逆地理编码
	 */
	private void geocode(String longitude, String latitude, final TextView addrText) {
		// The AMap reverse lookup runs only when both coordinates are non-empty; otherwise the
		// fallback text is written at once.
		if (!StringUtils.isEmpty(longitude)
				&& !StringUtils.isEmpty(latitude)) {
			GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);

			double dlongitude = 0;
			double dlatitude = 0;

			// If either string fails to parse, that coordinate stays at 0 and the lookup still
			// runs.
			try {
				dlongitude = Double.parseDouble(longitude);
				dlatitude = Double.parseDouble(latitude);
			} catch (Exception e) {

			}

			// LatLonPoint takes latitude first, the reverse of this method's argument order.
			final LatLonPoint latLonPoint = new LatLonPoint(dlatitude,
					dlongitude);

			geocoderSearch
					.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

						@Override
						public void onRegeocodeSearched(RegeocodeResult result,
								int rCode) {
							// Only result code 0 updates the text. Any other code leaves the field
							// with its layout text.
							if (rCode == 0) {
								if (result != null
										&& result.getRegeocodeAddress() != null
										&& result.getRegeocodeAddress()
												.getFormatAddress() != null) {
									String addressName = result
											.getRegeocodeAddress()
											.getFormatAddress();
									System.out.println("addressName-------"
											+ addressName);
									if (StringUtils.isEmpty(addressName)) {
										addrText.setText("暂无司机的位置信息");
									} else {
										addrText.setText(addressName);
									}

								} else {
									addrText.setText("暂无司机的位置信息");
								}
							}
						}

						@Override
						public void onGeocodeSearched(GeocodeResult geocodeResult,
								int resultCode) {
						}

					});
			// The reverse lookup uses a radius of 200 and the "autonavi" coordinate type. It runs
			// asynchronously and reports back through onRegeocodeSearched above.
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
					"autonavi");
			geocoderSearch.getFromLocationAsyn(query);
		} else {
			addrText.setText("暂无司机的位置信息");

		}

	}
	
	/**
	 * Fills the first evaluatestar stars with the "click" drawable and the rest with "normal"; a
	 * value of 3, for example, fills stars 1 to 3 and empties 4 and 5. Values outside 0 to 5 match
	 * no branch and change nothing.
	 */
	private void setStar(int evaluatestar,ViewRegisterHolder viewHolder){
		if (evaluatestar == 0) {
			viewHolder.star1
					.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star2
					.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star3
					.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star4
					.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star5
					.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 1) {
			viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star2
					.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star3
					.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star4
					.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star5
					.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 2) {
			viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star3
					.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star4
					.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star5
					.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 3) {
			viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star3.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star4
					.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star5
					.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 4) {
			viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star3.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star4.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star5
					.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 5) {
			viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star3.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star4.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star5.setImageResource(R.drawable.driver_icon_star_click);
		}
	}
	
	/**
	 * Resets all five invitation-card stars to the empty drawable.
	 */
	private void setStar0(ViewNotRegisterHolder viewHolder){
		viewHolder.star1.setImageResource(R.drawable.driver_icon_star_normal);
		viewHolder.star2.setImageResource(R.drawable.driver_icon_star_normal);
		viewHolder.star3.setImageResource(R.drawable.driver_icon_star_normal);
		viewHolder.star4.setImageResource(R.drawable.driver_icon_star_normal);
		viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
	}
}
