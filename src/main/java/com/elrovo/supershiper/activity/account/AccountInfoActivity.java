/*
 * Shows a shipper's account details and lets the user complete and submit identity verification.
 * loadData takes a UserBean from the intent extras and renders it with showUserInfo, or requests
 * the profile from the server through initAll when none was passed. The numeric auth status
 * decides which fields stay editable and how the two photo slots, licence or ID and storefront or
 * card, are shown. Edits come back through onActivityResult request codes 1 to 6 and a
 * CompanyLocationEvent, and drafts are mirrored into preferences so camera and gallery returns can
 * restore them; onDestroy clears them. submitAuth validates the fields and posts them with both
 * photos, and replies reach the shared handler under the tags "userdetail" and "shipperauth".
 */
package com.elrovo.supershiper.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.address.FilterAddressActivity;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.bean.eventbean.CompanyLocationEvent;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.ImageUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.SizedDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AccountInfoActivity extends IBaseActivity {

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout headerLayout;
	@ViewInject(R.id.remindLayout)
	private RelativeLayout remindLayout;
	@ViewInject(R.id.relationphone)
	private TextView relationPhoneText;
	@ViewInject(R.id.auth)
	private ImageView authIcon;
	@ViewInject(R.id.authtext)
	private TextView authText;
	@ViewInject(R.id.companynameText)
	private TextView companyNameText;
	@ViewInject(R.id.nameText)
	private TextView nameText;
	@ViewInject(R.id.tv_location)
	private TextView locationText;
	@ViewInject(R.id.legalize)
	private CircleImageView legalizeImage;
	@ViewInject(R.id.personal)
	private CircleImageView personalImage;
	@ViewInject(R.id.iv_legalize)
	private ImageView legalizeIcon;
	@ViewInject(R.id.iv_personal)
	private ImageView personalIcon;
	@ViewInject(R.id.companynameLayout)
	private RelativeLayout companyNameLayout;
	@ViewInject(R.id.nameLayout)
	private RelativeLayout nameLayout;
	@ViewInject(R.id.rl_location)
	private RelativeLayout locationLayout;
	@ViewInject(R.id.btn_confirmsubmit)
	Button submitButton;
	@ViewInject(R.id.companyImage)
	private ImageView companyImage;
	@ViewInject(R.id.nameImage)
	private ImageView nameImage;
	@ViewInject(R.id.iv_location)
	private ImageView locationIcon;
	@ViewInject(R.id.iv_action)
	private ImageView actionIcon;
	@ViewInject(R.id.iv_action2)
	private ImageView actionIcon2;

	/**
	 * Selected company location: getId is what submitAuth sends, while getPId and getRegion supply
	 * the displayed text. A null model, or one with a blank id, makes submitAuth ask for a
	 * location.
	 */
	private AreaModel areaModel;
	UserBean userBean;
	/**
	 * Kept as a string and compared with "1", "2" and "4" in OnClick, but parsed to an int in
	 * showUserInfo.
	 */
	private String authStatus;
	private String companyName;
	/**
	 * Local file paths picked in this screen; submitAuth requires both of them, and the server
	 * URLs below do not satisfy that check.
	 */
	private String licensePhotoPath;
	private String cardPhotoPath;
	/**
	 * Photo URLs from the server's UserBean. They are only used for display and for opening the
	 * photo viewer.
	 */
	private String licensePhotoUrl;
	private String cardPhotoUrl;

	/**
	 * Set by openCamera to the file the camera should write to. The same path is also saved under
	 * the "operation" preference.
	 */
	private String currentPhotoPath;
	private File photoFile;
	private Uri photoUri;
	/**
	 * Launch source passed to start and read back in loadData.
	 */
	String type;
	Context context;
	/**
	 * When true, pressing back posts an AccountEvent.
	 */
	boolean needRefresh = false;
	/**
	 * Receives the responses for both server requests, and onDestroy removes its pending messages.
	 */
	private Handler handler = new AccountInfoHandler(this);
	@Override
	protected void initListeners() {
	}

	@Override
	protected void loadData() {
		// Without extras the screen neither renders nor fetches anything.
		if(getIntent() == null || getIntent().getExtras() == null) {
			return;
		}
		type = getIntent().getExtras().getString("type");
		userBean = (UserBean) getIntent().getExtras().getSerializable(
				"userBean");
		// A passed-in user is shown directly, with no network call; otherwise the profile is
		// requested and the handler deals with the reply.
		if(userBean != null){
			showUserInfo(userBean);
		}else{
			initAll();
		}
	}
	
	/**
	 * Created in initView; showUserInfo and onActivityResult call display on it, so initView must
	 * have run before either of them.
	 */
	private BitmapUtils bitmapUtils;

	/**
	 * Fills the views from userBean: phone number, location text, the area model, and the
	 * status-dependent layout. Blank company, name or location values leave the views' existing
	 * text in place.
	 */
	void showUserInfo(UserBean userBean) {
		LogUtils.log("IBaseActivity", "setValue");
		relationPhoneText.setText(userBean.getMobile());
		authStatus = userBean.getAuthenticateStatus();
		String companyName = userBean.getCompany();
		String userName = userBean.getName();
		List<String> areaList = userBean.getCompanyAreaList();
		String areaString = "";
		
		if (areaList != null && areaList.size() > 0) {
			if(areaList.size() == 1 || areaList.get(0).equals(areaList.get(1))){
				areaString = TextUtils2.nullToEmpty(areaList.get(0));
			}else if(areaList.size() > 1){
				areaString = TextUtils2.nullToEmpty(areaList.get(0)) +"　"+TextUtils2.nullToEmpty(areaList.get(1));
			}
		}
		LogUtils.log("IBaseActivity", "初始化areaModel");
		areaModel =  new AreaModel();
		List<String> areaNameList = userBean.getCompanyAreaList();
		List<String> areaIdList = userBean.getCompanyAreaIdList();
		// With at least two names the second entry is taken as the selected area, so the id list
		// must also hold at least two entries. The model is saved under "templocation" so later
		// results and restarts can restore it.
		if (areaNameList != null && areaNameList.size() > 1) {
			LogUtils.log("IBaseActivity", "如果有位置信息");
			areaModel.setId(areaIdList.get(1));
			areaModel.setArea(areaNameList.get(1));
			areaModel.setRegion(areaNameList.get(1));
			areaModel.setPId(areaNameList.get(0));
			PrefsUtils.putString2("templocation", JSON.toJSONString(areaModel));
		}else{
			LogUtils.log("IBaseActivity", "用户信息没有");
			// Falls back to the last saved location. A parse failure is ignored, which leaves the
			// fresh, id-less AreaModel in place.
			String location = PrefsUtils.getString("templocation", "");
			if(!TextUtils2.isBlank(location)){
				try{
					areaModel = JSON.parseObject(location, AreaModel.class);
				}catch(Exception e){
					
				}
			}
		}
		LogUtils.log("IBaseActivity", "结束 初始化areaModel");
		licensePhotoUrl = userBean.getLicensePhotoUrl();
		cardPhotoUrl =  userBean.getCardPhotoUrl();
		// A null or non-numeric status fails to parse and stays 0, so the default branch leaves
		// every status view untouched.
		int authInt = 0;
		try {
			authInt = Integer.parseInt(authStatus);
		} catch (Exception e) {
		}
		switch (authInt) {
		case 1:// 未认证
			remindLayout.setVisibility(View.VISIBLE);
			authIcon.setImageResource(R.drawable.legalize_uncertified);
			actionIcon2.setVisibility(View.VISIBLE);
			actionIcon.setVisibility(View.VISIBLE);
			authText.setText(R.string.unauth);
			submitButton.setVisibility(View.VISIBLE);
			authText.setTextColor(getResources().getColor(R.color.font4));
			personalImage.setVisibility(View.GONE);
			legalizeImage.setVisibility(View.GONE);
			legalizeIcon.setVisibility(View.VISIBLE);
			personalIcon.setVisibility(View.VISIBLE);
			break;
		case 2:// 已认证
			// Verified and in-review states both lock the company, name and location rows: their
			// arrows are hidden and the rows are not clickable. OnClick itself only blocks status
			// "2".
			remindLayout.setVisibility(View.GONE);
			authIcon.setImageResource(R.drawable.legalize_certified);
			authText.setText(R.string.authed);
			submitButton.setVisibility(View.GONE);
			companyImage.setVisibility(View.GONE);
			nameImage.setVisibility(View.GONE);
			locationIcon.setVisibility(View.GONE);
			companyNameLayout.setClickable(false);
			locationLayout.setClickable(false);
			nameLayout.setClickable(false);
			authText.setTextColor(getResources().getColor(R.color.font5_blue));
			// Shows the server photo when a URL exists; otherwise the placeholder icon stays in
			// the slot.
			if(!TextUtils2.isBlank(licensePhotoUrl)){
			legalizeImage.setVisibility(View.VISIBLE);
			legalizeIcon.setVisibility(View.GONE);
			
				
				bitmapUtils.display(legalizeImage, licensePhotoUrl);
				styleAvatar(legalizeImage);
			}else{
				legalizeImage.setVisibility(View.GONE);
				legalizeIcon.setVisibility(View.VISIBLE);
			}
			if (!TextUtils2.isBlank(cardPhotoUrl)) {
				personalImage.setVisibility(View.VISIBLE);
				personalIcon.setVisibility(View.GONE);
				bitmapUtils.display(personalImage, cardPhotoUrl);
				styleAvatar(personalImage);

			} else {
				personalImage.setVisibility(View.GONE);
				personalIcon.setVisibility(View.VISIBLE);
			}

			break;
		case 3:// 认证中
			remindLayout.setVisibility(View.GONE);
			authIcon.setImageResource(R.drawable.legalize_legalizeing);
			authText.setText(R.string.authing);
			submitButton.setVisibility(View.GONE);
			companyImage.setVisibility(View.GONE);
			nameImage.setVisibility(View.GONE);
			locationIcon.setVisibility(View.GONE);
			companyNameLayout.setClickable(false);
			locationLayout.setClickable(false);
			nameLayout.setClickable(false);
			authText.setTextColor(getResources().getColor(R.color.color_hui));
			if(!TextUtils2.isBlank(licensePhotoUrl)){
			legalizeImage.setVisibility(View.VISIBLE);
			legalizeIcon.setVisibility(View.GONE);
				
				bitmapUtils.display(legalizeImage, licensePhotoUrl);
				styleAvatar(legalizeImage);
			}else{
				legalizeImage.setVisibility(View.GONE);
				legalizeIcon.setVisibility(View.VISIBLE);
			}
			if (!TextUtils2.isBlank(cardPhotoUrl)) {
				personalImage.setVisibility(View.VISIBLE);
				personalIcon.setVisibility(View.GONE);
				bitmapUtils.display(personalImage, cardPhotoUrl);
				styleAvatar(personalImage);

			} else {
				personalImage.setVisibility(View.GONE);
				personalIcon.setVisibility(View.VISIBLE);
			}
			break;
		case 4:// 审核失败
			// Failed state looks like the unverified one, with the submit button shown and
			// placeholders in both photo slots, but the reminder bar is hidden.
			remindLayout.setVisibility(View.GONE);
			authIcon.setImageResource(R.drawable.legalize_failed);
			authText.setText(R.string.authfail);
			submitButton.setVisibility(View.VISIBLE);
			authText.setTextColor(getResources().getColor(R.color.font4));
			personalImage.setVisibility(View.GONE);
			legalizeImage.setVisibility(View.GONE);
			legalizeIcon.setVisibility(View.VISIBLE);
			personalIcon.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		if (!TextUtils2.isBlank(companyName)) {
			companyNameText.setText(companyName);
		}
		if (!TextUtils2.isBlank(userName)) {
			nameText.setText(userName);
		}
		if (!TextUtils2.isBlank(areaString)) {
			locationText.setText(TextUtils2.nullToEmpty(areaString));
		}
	}

	private void initAll() {
		// Posts an empty UserBean as the JSON body. The "userdetail" reply is handled by the
		// handler, and this method also runs again whenever an AccountEvent arrives.
		UserBean userBean = new UserBean();
		RequestParams postRequest = new RequestParams();
		try {
			postRequest.setJsonBody(JSON.toJSONString(userBean));
		} catch (Exception e) {
			e.printStackTrace();
		}

		showLoading();
		ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/shipper/userinfo", postRequest,
				handler, "userdetail");
	}

	/**
	 * Launches the screen only for the three recognised type values, all handled the same way. Any
	 * other type, including null, starts nothing.
	 */
	public static void start(Activity context, UserBean userBean, String type) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(context, AccountInfoActivity.class);
		bundle.putSerializable("userBean", userBean);
		bundle.putString("type", type);
		intent.putExtras(bundle);
		if ("SuperMainActivity".equals(type)) {
			context.startActivity(intent);
		} else if ("MyselfActivity".equals(type)) {
			context.startActivity(intent);
		} else if ("AccountInfoActivity".equals(type)) {
			context.startActivity(intent);

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void initView() {
		// ViewUtils.inject must run after setContentView and before headerLayout is used, because
		// it fills every @ViewInject field.
		setContentView(R.layout.accountinfo_layout);
		context = this;
		ViewUtils.inject(this);
		headerLayout.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		headerLayout.setLeftImageButton(getString(R.string.accountinfo),
				R.drawable.order_back, titleClickListener);
		bitmapUtils = new BitmapUtils(context);
		// Clears the saved photo paths so request code 5 cannot restore photos from an earlier
		// session.
		PrefsUtils.putString2("legalizefilepath", "");
		PrefsUtils.putString2("personalfilepath", "");
		// Balanced by the unregister call in onDestroy.
		EventBusHelper.register(this);
		
	}

	private HeaderClickListener titleClickListener = new AccountInfoCloseListener(this);

	/**
	 * Company, name and location rows are only blocked when the status is "2". Request codes 1 and
	 * 2 match the cases in onActivityResult.
	 */
	@OnClick({ R.id.passwordLayout, R.id.passwordTextView,
			R.id.companynameLayout, R.id.rl_location, R.id.nameLayout,
			R.id.lisenceOridentitycardLayout, R.id.cardcallingLayout,
			R.id.btn_confirmsubmit })
	public void OnClick(View v) {
		String tempStr = null;
		switch (v.getId()) {
		case R.id.passwordLayout:
			PasswordSettingActivity.start(context);
			break;
		case R.id.passwordTextView:
			PasswordSettingActivity.start(context);
			break;
		case R.id.companynameLayout:
			if(!"2".equals(authStatus)){
			tempStr = companyNameText.getText().toString();
			CompanyInfoActivity.start((Activity) context, "companyname", 1,
					tempStr);
			}
			break;
		case R.id.rl_location:
			if(!"2".equals(authStatus)){
			FilterAddressActivity.start(context, "companyAddrType");
			}
			break;
		case R.id.nameLayout:
			if(!"2".equals(authStatus)){
			tempStr = nameText.getText().toString();
			CompanyInfoActivity
					.start((Activity) context, "name", 2, tempStr);
			}
			break;
		case R.id.lisenceOridentitycardLayout:
			// Records which photo slot is being worked on; cases 5 and 6 of onActivityResult read
			// it back after the camera or gallery returns.
			PrefsUtils.putString2("currentname","LicenseIdentity");
			// Only statuses "1" and "4" open the photo picker. Any other status, including null,
			// opens the viewer with request code 3, preferring the local path over the server URL.
			// This licence branch also needs a server licence URL, which the card branch below
			// does not.
			if(!"1".equals(authStatus) && !"4".equals(authStatus)){
				if (userBean != null
						&& !TextUtils2.isBlank(userBean.getLicensePhotoUrl())) {
					if(!TextUtils2.isBlank(licensePhotoPath)){
						LicenseIdentityActivity.start((Activity) context,
								"LicenseIdentity", 3, licensePhotoPath,authStatus);
					}else if(!TextUtils2.isBlank(licensePhotoUrl)){
						LicenseIdentityActivity.start((Activity) context,
								"LicenseIdentity", 3, licensePhotoUrl,authStatus);
					}
				}
			}else {
				showPhotoDialog();
			}
			break;
		case R.id.cardcallingLayout:
			PrefsUtils.putString2("currentname","CardCallng");
			if(!"1".equals(authStatus) && !"4".equals(authStatus)){
				if(!TextUtils2.isBlank(cardPhotoPath)){
					LicenseIdentityActivity.start((Activity) context,
							"CardCallng", 4, cardPhotoPath,authStatus);
				}else if (!TextUtils2.isBlank(cardPhotoUrl)){
					LicenseIdentityActivity.start((Activity) context,
							"CardCallng", 4, cardPhotoUrl,authStatus);
				}
			}else{
				showPhotoDialog();
			}
			break;
		case R.id.btn_confirmsubmit:
			//信息完整性校验
			submitAuth();
			break;
		default:
			break;
		}
	}

	//认证申请
	private void submitAuth() {
			// Checks the fields in order and shows the message for the first one missing: company,
			// name, location id, licence photo, card photo. The location is missing when areaModel
			// is null or has a blank id.
			UserBean userBean = new UserBean();
			companyName = companyNameText.getText().toString();
			String name = nameText.getText().toString();
			if(TextUtils2.isBlank(companyName)){
				showMessageDialog("请填写公司全称");
			}else if(TextUtils2.isBlank(name)){
				showMessageDialog("请填写姓名");
			}else if(areaModel == null || TextUtils2.isBlank(areaModel.getId())){
				showMessageDialog("请选择公司所在地");
			}else if(TextUtils2.isBlank(licensePhotoPath)){
				showMessageDialog("请上传营业执照或身份证");
			}else if(TextUtils2.isBlank(cardPhotoPath)){
				showMessageDialog("请上传门头或个人名片");
			}else{
				userBean.setCompanyAreaId(areaModel.getId());
				userBean.setCompany(companyName);
				userBean.setName(name);
				// Disabled before sending; nothing in this class clicks it back on.
				submitButton.setClickable(false);
				if (!TextUtils2.isBlank(licensePhotoPath)
						&& !TextUtils2.isBlank(cardPhotoPath)) {
					userBean.setPhotoType("1");
					// Both local photos are encoded to base64 and sent inline, with photo type
					// "1".
					String licensePhoto = AppUtils.bitmapToBase64(licensePhotoPath,this);
					userBean.setLicensePhotoData(licensePhoto);
					String cardPhoto = AppUtils.bitmapToBase64(cardPhotoPath,this);
					userBean.setCardPhotoData(cardPhoto);
					
				}
				// Clears the saved photo paths before sending, so case 5 will not restore them
				// afterwards.
				PrefsUtils.putString2("legalizefilepath", "");
				PrefsUtils.putString2("personalfilepath", "");
				RequestParams postRequest = new RequestParams();
				try {
					Gson gson = new Gson();
					postRequest.setJsonBody(gson.toJson(userBean));
				} catch (Exception e) {
					e.printStackTrace();
				}
				showLoading();
				// Reply goes to the handler under the "shipperauth" tag.
				ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/shipper/auth",
						postRequest, handler, "shipperauth");
			}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1 to 4 check only that data is non-null and ignore resultCode. Codes 5 and 6
		// return early unless the result is RESULT_OK.
		switch (requestCode) {
		case 1:
			if (data != null) {
				String stringExtra = data.getStringExtra("data");
				companyNameText.setText(stringExtra);
				// Saved so that cases 5 and 6 can refill the field if the views come back blank.
				PrefsUtils.putString2("tempcompany", stringExtra);
			}

			break;

		case 2:// 修改姓名返回
			if (data != null) {
				String stringExtra = data.getStringExtra("data");
				nameText.setText(stringExtra);
				PrefsUtils.putString2("tempuser", stringExtra);
			}
			break;
		case 3:// 营业执照，身份证
			if (data != null) {
				// Codes 3 and 4 come back from LicenseIdentityActivity with a "filepath" extra
				// that replaces the local path for that slot.
				licensePhotoPath = data.getStringExtra("filepath");
				bitmapUtils.display(legalizeImage, licensePhotoPath);
				legalizeImage.setVisibility(View.VISIBLE);
				legalizeIcon.setVisibility(View.GONE);
				styleAvatar(legalizeImage);
			}
			break;
		case 4:// 门头照，个人名片
			if (data != null) {
				cardPhotoPath = data.getStringExtra("filepath");
				bitmapUtils.display(personalImage, cardPhotoPath);
				personalImage.setVisibility(View.VISIBLE);
				personalIcon.setVisibility(View.GONE);
				styleAvatar(personalImage);

			}
			break;
		case 5:
			if (resultCode != RESULT_OK) {
				return;
			}
			// Camera return: the target path and slot are read from preferences rather than from
			// fields. This restore logic also covers a recreated activity whose fields are empty.
			String operation = PrefsUtils.getString("operation", "");
			String currentname = PrefsUtils.getString("currentname", "");
			if (TextUtils2.isBlank(companyNameText.getText().toString())) {
				companyNameText.setText(PrefsUtils.getString("tempcompany", ""));
			}
			if (TextUtils2.isBlank(nameText.getText().toString())) {
				nameText.setText(PrefsUtils.getString("tempuser", ""));
			}
			// A blank or invalid stored location leaves areaModel as the parser returns it, or
			// unchanged on an exception. The label is skipped when areaModel is null.
			String locationStr = PrefsUtils.getString("templocation", "");
			try{
				areaModel = JSON.parseObject(locationStr, AreaModel.class);
			}catch(Exception e){
				
			}
			if(areaModel != null){
			if(TextUtils2.nullToEmpty(areaModel.getPId()).equals(areaModel.getRegion())){
				locationText.setText(TextUtils2.nullToEmpty(areaModel.getRegion()));
			}else{
				locationText.setText(TextUtils2.nullToEmpty(areaModel.getPId()) +"　" +TextUtils2.nullToEmpty(areaModel.getRegion()));
			}
			}
			// Each slot is refilled from its saved path only when no local path is set yet.
			if (TextUtils2.isBlank(licensePhotoPath)) {
				licensePhotoPath = PrefsUtils.getString("legalizefilepath", "");
			}
			if (!TextUtils2.isBlank(licensePhotoPath)) {
				bitmapUtils.display(legalizeImage, licensePhotoPath);
				legalizeImage.setVisibility(View.VISIBLE);
				legalizeIcon.setVisibility(View.GONE);
				styleAvatar(legalizeImage);
			}
			if (TextUtils2.isBlank(cardPhotoPath)) {
				cardPhotoPath = PrefsUtils.getString("personalfilepath", "");
			}
			if (!TextUtils2.isBlank(cardPhotoPath)) {
				bitmapUtils.display(personalImage, cardPhotoPath);
				personalImage.setVisibility(View.VISIBLE);
				personalIcon.setVisibility(View.GONE);
				styleAvatar(personalImage);
			}
			// Decodes the file the camera was asked to write. On success the path is saved and
			// assigned to the slot named by "currentname".
			photoUri = Uri.fromFile(new File(operation));
			LogUtils.log("IBaseActivity", operation);
			if (photoUri != null) {
				LogUtils.log("IBaseActivity", operation);
				Bitmap bitmap = ImageUtils.getBitmap(context, photoUri);
				if (bitmap != null) {
					LogUtils.log("IBaseActivity", "bitmap != null " + currentname);
					if ("LicenseIdentity".equals(currentname)) {
						PrefsUtils.putString2("legalizefilepath", operation);
						licensePhotoPath = operation;
						LogUtils.log("IBaseActivity", "legalizefilepath:"
								+ licensePhotoPath + " " + currentPhotoPath +" "+ legalizeImage.toString());
						legalizeImage.setImageBitmap(bitmap);
						legalizeImage.setVisibility(View.VISIBLE);
						legalizeIcon.setVisibility(View.GONE);
						styleAvatar(legalizeImage);
					} else if ("CardCallng".equals(currentname)) {
						PrefsUtils.putString2("personalfilepath", operation);
						cardPhotoPath = operation;
						personalImage.setImageBitmap(bitmap);
						personalImage.setVisibility(View.VISIBLE);
						personalIcon.setVisibility(View.GONE);
						styleAvatar(personalImage);
					}

				} else {
					// No readable file, so the method falls back to the content Uri in the result
					// intent. Its stream is decoded and its real path is taken for the slot; any
					// failure shows the message asking the user to pick from the album.
					LogUtils.log("IBaseActivity", "bitmap == null");
					if(data != null){
						LogUtils.log("IBaseActivity", "data != null");
						ContentResolver resolver = getContentResolver();
						Uri originalUri = data.getData();
						try {
							InputStream in = resolver.openInputStream(originalUri);
							Bitmap bm;
							try {
								bm = BitmapFactory.decodeStream(in, null, null);
							} finally {
								if (in != null) {
									in.close();
								}
							}
							String path = ImageUtils
									.getRealPath(context, originalUri);
							if ("LicenseIdentity".equals(currentname)) {
								licensePhotoPath = path;
								legalizeImage.setImageBitmap(bm);
								legalizeImage.setVisibility(View.VISIBLE);
								legalizeIcon.setVisibility(View.GONE);
						
								styleAvatar(legalizeImage);
							} else if ("CardCallng".equals(currentname)) {
								cardPhotoPath = path;
								personalImage.setImageBitmap(bm);
								personalImage.setVisibility(View.VISIBLE);
								personalIcon.setVisibility(View.GONE);
								styleAvatar(personalImage);
							}
						} catch (Exception e) {
							showMessageDialog("由于设备不兼容，请从相册选择认证图片");
							e.printStackTrace();
						}
					}else{
						showMessageDialog("由于设备不兼容，请从相册选择认证图片");
					}
				}
			}else{
				showMessageDialog("由于设备不兼容，请从相册选择认证图片");
			}break;
		case 6:
			if (resultCode != RESULT_OK) {
				return;
			}
			if (TextUtils2.isBlank(companyNameText.getText().toString())) {
				companyNameText.setText(PrefsUtils.getString("tempcompany", ""));
			}
			if (TextUtils2.isBlank(nameText.getText().toString())) {
				nameText.setText(PrefsUtils.getString("tempuser", ""));
			}
			// Gallery return restores the drafts the same way as case 5, then resolves the picked
			// Uri to a file path. That path is displayed in the slot named by "currentname"; an
			// unknown name changes nothing.
			String location = PrefsUtils.getString("templocation", "");
			try{
				areaModel = JSON.parseObject(location, AreaModel.class);
			}catch(Exception e){
				
			}
			if(areaModel != null){
			if(TextUtils2.nullToEmpty(areaModel.getPId()).equals(areaModel.getRegion())){
				locationText.setText(TextUtils2.nullToEmpty(areaModel.getRegion()));
			}else{
				locationText.setText(TextUtils2.nullToEmpty(areaModel.getPId()) +"　" +TextUtils2.nullToEmpty(areaModel.getRegion()));
			}
			}
			currentname = PrefsUtils.getString("currentname", "");
			if (data != null) {
				Uri originalUri = data.getData();
				try {
					if (originalUri != null) {
						String path = ImageUtils
								.getRealPath(context, originalUri);
						if ("LicenseIdentity".equals(currentname)) {
							licensePhotoPath = path;
							bitmapUtils.display(legalizeImage, path);
							legalizeImage.setVisibility(View.VISIBLE);
							legalizeIcon.setVisibility(View.GONE);
							styleAvatar(legalizeImage);
						} else if ("CardCallng".equals(currentname)) {
							cardPhotoPath = path;
							personalImage.setVisibility(View.VISIBLE);
							personalIcon.setVisibility(View.GONE);
							bitmapUtils.display(personalImage, path);
							styleAvatar(personalImage);
						}

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	/**
	 * Bottom-anchored, full-width chooser dialog; y is set to the screen height to push it to the
	 * bottom edge. Its three buttons get the AccountInfoOk, AccountInfoSwitch and
	 * AccountInfoDismiss listeners, each holding this activity and the dialog.
	 */
	private void showPhotoDialog() {
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);// 填充dialog布局
		final Dialog dialog = new Dialog(context,
				R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));// 将布局设置给Dialog
		view.findViewById(R.id.btn_photo)
				.setOnClickListener(new AccountInfoOkListener(this, dialog));

		view.findViewById(R.id.btn_choice).setOnClickListener(
				new AccountInfoSwitchListener(this, dialog));

		view.findViewById(R.id.btn_cancel).setOnClickListener(
				new AccountInfoDismissListener(this, dialog));// 取消弹出
		final Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Creates an empty file in the app's internal files directory, named with a yyyyMMddHHmmss
	 * timestamp, and opens it with world-readable and world-writable modes. It then asks the
	 * camera to write there under request code 5. Any exception is only logged, and the camera is
	 * not started.
	 */
	final void openCamera() {
		final SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		final File fileRoot = context.getFilesDir();
		String fileName = "images_" + timeFormat.format(new Date()) + ".jpg";
		this.currentPhotoPath = fileRoot.getPath() + File.separator + fileName;
		this.photoFile = new File(this.currentPhotoPath);
		try {
			if (!photoFile.exists()) {
				photoFile.createNewFile();
			}
			context.openFileOutput(
					fileName, MODE_WORLD_WRITEABLE
							| Context.MODE_WORLD_READABLE).close();
			this.photoUri = Uri.fromFile(photoFile);
			// Must be saved before launching, because case 5 reads the path back from preferences.
			PrefsUtils.putString2("operation", this.currentPhotoPath);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 从相册中选择
	final void openGallery() {
		// Gallery picks return under request code 6 and are handled there.
		Intent intent = new Intent();
		// 开启Pictures画面Type设定为image
		intent.setType("image/*");
		// 使用Intent.ACTION_GET_CONTENT这个Action
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 6);
	}

	/**
	 * Sets both dimensions to the R.dimen.font40 pixel size and crops to fill. The view must
	 * already have layout params.
	 */
	private void styleAvatar(ImageView img) {
		ViewGroup.LayoutParams params = img.getLayoutParams();
		int imgWidth = getResources()
				.getDimensionPixelSize(R.dimen.font40);
		int imgHeight = getResources().getDimensionPixelSize(R.dimen.font40);
		params.width = imgWidth;
		params.height = imgHeight;
		img.setLayoutParams(params);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches defer to super; back also posts an AccountEvent first when needRefresh is
		// set.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (needRefresh) {
				EventBusHelper.post(new AccountEvent());
			}
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onDestroy() {
		// Dropping queued messages keeps handler replies from reaching a destroyed screen. The
		// draft preferences are reset so the next instance starts empty, but "operation" and
		// "currentname" are left as they are.
		handler.removeCallbacksAndMessages(null);
		EventBusHelper.unregister(this);
		PrefsUtils.putString2("tempcompany","");
		PrefsUtils.putString2("tempuser", "");
		PrefsUtils.putString2("templocation", "");
		PrefsUtils.putString2("legalizefilepath", "");
		PrefsUtils.putString2("personalfilepath", "");
		super.onDestroy();
	}
	public void onEventMainThread(CompanyLocationEvent companyLocationEvent) {
		areaModel = companyLocationEvent.getAreaModel();
		if(areaModel != null){
		LogUtils.log("IBaseActivity", "-->" + areaModel.getPId() + "　" + areaModel.getRegion());	
		locationText.setVisibility(View.VISIBLE);
		if(TextUtils2.nullToEmpty(areaModel.getPId()).equals(areaModel.getRegion())){
			locationText.setText(TextUtils2.nullToEmpty(areaModel.getRegion()));
		}else{
			locationText.setText(TextUtils2.nullToEmpty(areaModel.getPId()) +"　" +TextUtils2.nullToEmpty(areaModel.getRegion()));
		}
		PrefsUtils.putString2("templocation", JSON.toJSONString(areaModel));
		}
	}
	 
	public void onEventMainThread(AccountEvent accountEvent) {
		// Reloads the profile from the server.
		initAll();
	}
	/**
	 * 实名认证提交结果提示dialog
	 * 
	 * @param context
	 */
	void showAuthingDialog(Context context, String from) {
		// Sizes the dialog from the screen: a 1080 by 1920 display gives 810 by 460 pixels, since
		// 1920 times 0.24 is 460.8 and is truncated.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int windowsWidth = dm.widthPixels;
		int windowsHeight = dm.heightPixels;
		int mWindowsHeight = (int) (windowsHeight * 0.24);// 设置高度为屏幕高度的0.24
		int mWindowsWidth = (int) (windowsWidth * 0.75);// 设置宽度为屏幕宽度的0.75
		View view = LayoutInflater.from(context).inflate(R.layout.alertdialog,
				null);
		SizedDialog sizedDialog = new SizedDialog(context, mWindowsWidth,
				mWindowsHeight, view, R.style.dialog);
		LinearLayout title = (LinearLayout) view.findViewById(R.id.title);
		LinearLayout linearLayout = (LinearLayout) view
				.findViewById(R.id.linearLayout);
		LinearLayout bottomLayout = (LinearLayout) view
				.findViewById(R.id.bottomLayout);
		LinearLayout middleLayout = (LinearLayout) view
				.findViewById(R.id.middleLayout);
		LinearLayout linearLayout3 = (LinearLayout) view
				.findViewById(R.id.linearLayout3);
		TextView content = (TextView) view.findViewById(R.id.content);
		TextView phone = (TextView) view.findViewById(R.id.phone);
		TextView leftbtn = (TextView) view.findViewById(R.id.leftbtn);
		TextView rightbtn = (TextView) view.findViewById(R.id.rightbtn);
		ViewGroup.LayoutParams layoutParams = middleLayout.getLayoutParams();// 获取中间布局的参数设置
		// Splits the height two to one: 460 gives a 306 pixel middle area and a 153 pixel button
		// area, both using integer division.
		layoutParams.height = mWindowsHeight * 2 / 3;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		middleLayout.setLayoutParams(layoutParams);
		ViewGroup.LayoutParams layoutParams2 = bottomLayout.getLayoutParams();// 获取底部布局的参数设置
		layoutParams2.height = mWindowsHeight * 1 / 3;
		layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
		bottomLayout.setLayoutParams(layoutParams2);
		// 设置左右按钮的监听事件
		leftbtn.setOnClickListener(new AuthStatusConfirmListener(this,
				sizedDialog, from));
		rightbtn.setOnClickListener(new AuthStatusDismissListener(this,
				sizedDialog));
		// 显示信息，文字内容，手机，左右两个按钮的文字内容
		content.setText(R.string.authingremind);
		// Only the reminder text and the left button, labelled close, stay visible. The left
		// button carries the from value into AuthStatusConfirmListener.
		phone.setVisibility(View.GONE);
		rightbtn.setVisibility(View.GONE);
		linearLayout3.setVisibility(View.GONE);
		title.setVisibility(View.GONE);
		linearLayout.setVisibility(View.GONE);
		leftbtn.setText(R.string.close);
		// Touches outside do not close the dialog, and an exception thrown by show is only logged.
		if (sizedDialog != null) {
			try {
				sizedDialog.setCanceledOnTouchOutside(false);
				sizedDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	


}
