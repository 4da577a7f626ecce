package com.elrovo.supershiper.activity.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.address.OrderAddressMainActivity;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.driver.DriverCommentActivity;
import com.elrovo.supershiper.activity.order.MyOrderActivity;
import com.elrovo.supershiper.activity.webkit.MoreInfoActivity;
import com.elrovo.supershiper.api.MessageApi;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.bean.eventbean.OutMoneyEvent;
import com.elrovo.supershiper.bean.eventbean.ReadMessageEvent;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.js.HtmlBridge;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MyScrollView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyselfActivity extends IBaseActivity{

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;

	@ViewInject(R.id.myselfImage)
	private CircleImageView avatarImage;

	@ViewInject(R.id.companyname)
	private TextView companyName;

	@ViewInject(R.id.starLinearLayout)
	private LinearLayout starLayout;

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

	@ViewInject(R.id.auth)
	private ImageView authIcon;

	@ViewInject(R.id.authtext)
	private TextView authText;

	@ViewInject(R.id.messagecount)
	private TextView messageCount;

	@ViewInject(R.id.rewardcount)
	private TextView rewardCount;

	@ViewInject(R.id.myselfinfoLayout)
	private RelativeLayout infoLayout;
	
	@ViewInject(R.id.accountdemindLayout)
	private RelativeLayout accountDemandLayout;
	
	@ViewInject(R.id.sign)
	private ImageView signIcon;

	@ViewInject(R.id.wb_content)
	private WebView webView;
	@ViewInject(R.id.sv_content)
	private MyScrollView scrollView;
	/*
	 * 升级排行显示控件
	 */
	@ViewInject(R.id.rankChangeImage)
	private ImageView rankChangeImage;

	@ViewInject(R.id.rankChangeText)
	private TextView rankChangeText;
	Context hostContext;
	private long unreadCount = 0;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig displayConfig;
	private String rankStatus;

	UserBean user;

	@Override
	protected void initView() {
		setContentView(R.layout.myself_layout);
		hostContext = this;
		ViewUtils.inject(this);
		if(HtmlBridge.isHtml){
		initAll();
		}
		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setLeftImageButton(getString(R.string.myself), R.drawable.order_back, titleListener);

		infoLayout.setClickable(false);
		bitmapUtils = new BitmapUtils(hostContext);
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(hostContext.getResources().getDrawable(R.drawable.me_icon11));
		displayConfig.setLoadFailedDrawable(hostContext.getResources().getDrawable(R.drawable.me_icon11));

		EventBusHelper.register(this);
	}

	@Override
	protected void onDestroy() {
		EventBusHelper.unregister(this);
		requestHandler.removeCallbacksAndMessages(null);
		readHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void loadData() {
		try {
			refreshUnreadCount();
			String authStatus = PrefsUtils.getString("authstatus", "");
			String userjson = PrefsUtils.getString("userjson", "");
			user = JSON.parseObject(userjson, UserBean.class);
			rankStatus=user != null ? user.getRankStatisticStatus() : null;
			if (user != null && !TextUtils2.isBlank(authStatus) && "2".equals(authStatus)) {
				updateAuthStatusView(authStatus, user);
				requestUserInfo();
			} else {
				requestUserInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initListeners() {

	}

	@OnClick({R.id.myselfinfoLayout, R.id.rewardLayout,
			R.id.rl_rank, R.id.invitationLayout,
			R.id.messageLayout, R.id.myorderLayout, R.id.startaddrLayout, R.id.endaddrLayout
			, R.id.rl_comment, R.id.rl_help, R.id.settingLayout })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.myselfinfoLayout:
			AccountInfoActivity.start((Activity) hostContext, user, "MyselfActivity");
			break;

		case R.id.rewardLayout:
			signIcon.setVisibility(View.GONE);
			PrefsUtils.putString2("redstatus", "0");
			RewardActivity.start(hostContext);
			break;
		case R.id.rl_rank:
			if ("2".equals(user.getAuthenticateStatus())) {
				String url = "http://api.freight.example:8080/ranklist.html#!page=awardList"+"&token="+PrefsUtils.getString("token","");
				MoreInfoActivity.start(hostContext,url,getResources().getString(R.string.ranklist_title));
			} else {
				showMessageDialog("您还没有认证,请前去认证");
			}
			break;
		case R.id.invitationLayout:
			if ("2".equals(user.getAuthenticateStatus())) {
				InvitationRegisterActivity.launch(hostContext);
			} else {
				showMessageDialog("您还没有认证,请前去认证");
			}
			break;
		case R.id.messageLayout:
			MessageActivity.start(hostContext);
			break;
		case R.id.myorderLayout:
			MyOrderActivity.start(hostContext, "1");
			break;
		case R.id.startaddrLayout:
			OrderAddressMainActivity.start(hostContext, "startAddrType", true);
			break;
		case R.id.endaddrLayout:
			OrderAddressMainActivity.start(hostContext, "endAddrType", true);
			break;

		case R.id.rl_comment:
			DriverCommentActivity.start(hostContext, "myself", "");
			break;
		case R.id.rl_help:
			UserGuideActivity.start(hostContext);
			break;
		case R.id.settingLayout:
			SettingActivity.start(hostContext);
			break;

		}
	}

	public void onEventMainThread(ReadMessageEvent event) {
		LogUtils.info("MyselfActivity","Myself update message");
		refreshUnreadCount();

		if (event.getmReadList() != null && event.getmReadList().size() > 0) {
			markMessagesRead(event.getmReadList());
		}
	}

	public void onEventMainThread(AccountEvent event) {
		requestUserInfo();
	}
	
	public void onEventMainThread(OutMoneyEvent event){
		requestUserInfo();
	}
	
	private void refreshUnreadCount() {
		try {
			if (AddressDbHelper.dbManager.tableIsExist(MessageBean.class)) {
				unreadCount = AddressDbHelper.dbManager.count(Selector.from(MessageBean.class).where("messageType", ">", "1")
						.and(WhereBuilder.b("accountId", "=", PrefsUtils.getString("accountId", ""))).and(WhereBuilder.b("messageType", "<", "5"))
						.and(WhereBuilder.b("isRead", "=", null)));
			}
		} catch (DbException dbException) {
			dbException.printStackTrace();
		}
		if (unreadCount == 0) {
			messageCount.setVisibility(View.GONE);
		} else {
			messageCount.setVisibility(View.VISIBLE);
			messageCount.setText(unreadCount + "");
		}
	}

	private void requestUserInfo() {
		String url = "http://api.freight.example:86/v011/shipper/userinfo";
		// 联网获取用户信息
		UserBean userBean = new UserBean();
		RequestParams params = new RequestParams();
		try {
			params.setJsonBody(JSON.toJSONString(userBean));
		} catch (Exception e) {
			e.printStackTrace();
		}
		showLoading();
		ResultApi.getInstance().sendRequest(url, params, requestHandler, "userdetail");
	}
	
	//HTML网页loadUrl
	private void loadGuide(String num){
		String url;
		if(HtmlBridge.isHtml){
		url = "javascript:checkRedPoint("+num+")"; 
		webView.loadUrl(url);
		}
	}

	void updateAuthStatusView(String authStatus, UserBean userBean) {
		String cardPhotoUrl = userBean.getCardPhotoUrl();
		String company = userBean.getCompany();
		String evaluateStar = userBean.getEvaluateStar(); // 评星
		
		if(!"0".equals(PrefsUtils.getString("redstatus", ""))){
			PrefsUtils.putString2("redstatus", "1");
			signIcon.setVisibility(View.VISIBLE);
			loadGuide("1");
		}else{
			signIcon.setVisibility(View.GONE);
			loadGuide("0");
		}
		
		infoLayout.setClickable(true);

		if ("1".equals(authStatus)) {
			accountDemandLayout.setVisibility(View.VISIBLE);
			companyName.setVisibility(View.GONE);
			starLayout.setVisibility(View.GONE);
			if (TextUtils2.isBlank(userBean.getAccountAmount())) {
				rewardCount.setText("0元");
			} else {
				rewardCount.setText(userBean.getAccountAmount() + "元");
			}
			authIcon.setVisibility(View.VISIBLE);
			authText.setVisibility(View.VISIBLE);
			authIcon.setImageResource(R.drawable.legalize_uncertified);
			authText.setText(R.string.unauth);
			rankChangeImage.setVisibility(View.GONE);
			rankChangeText.setVisibility(View.GONE);
		} else if ("2".equals(authStatus)) {
			accountDemandLayout.setVisibility(View.GONE);
			bitmapUtils.display(avatarImage, cardPhotoUrl, displayConfig);
			companyName.setVisibility(View.VISIBLE);
			companyName.setText(company);
			starLayout.setVisibility(View.VISIBLE);
			try {
				if (TextUtils2.isBlank(evaluateStar))
					showStars(0);
				else
					showStars(Integer.parseInt(TextUtils2.nullToEmpty(evaluateStar)));
			} catch (Exception exception) {}
			if (TextUtils2.isBlank(userBean.getAccountAmount())) {
				rewardCount.setText("0元");
			} else {
				rewardCount.setText(userBean.getAccountAmount() + "元");
			}
			authIcon.setVisibility(View.VISIBLE);
			authText.setVisibility(View.VISIBLE);
			authIcon.setImageResource(R.drawable.legalize_certified);
			authText.setText(R.string.authed);
			if (!TextUtils2.isBlank(rankStatus)) {
				if (!TextUtils2.isBlank(userBean.getRankStatisticStatus())&& "3".equals(userBean.getRankStatisticStatus())) {
					String rankChange = userBean.getRankChange();
					if (!TextUtils2.isBlank(rankChange) && "1".equals(rankChange)) {
						rankChangeImage.setVisibility(View.VISIBLE);
						rankChangeText.setVisibility(View.VISIBLE);
						rankChangeImage.setImageResource(R.drawable.me_sign_leaderboard_up);
						rankChangeText.setText(R.string.rankup);
					} else if (!TextUtils2.isBlank(rankChange) && "2".equals(rankChange)) {
						rankChangeImage.setVisibility(View.VISIBLE);
						rankChangeText.setVisibility(View.VISIBLE);
						rankChangeImage.setImageResource(R.drawable.me_sign_leaderboard_down);
						rankChangeText.setText(R.string.rankdown);
					} else if (!TextUtils2.isBlank(rankChange) && "3".equals(rankChange)) {
						rankChangeImage.setVisibility(View.GONE);
						rankChangeText.setVisibility(View.GONE);
					}
				} else {
					rankChangeImage.setVisibility(View.GONE);
					rankChangeText.setVisibility(View.GONE);
				}
			} else {
				rankChangeImage.setVisibility(View.GONE);
				rankChangeText.setVisibility(View.GONE);
			}
		} else if ("3".equals(authStatus)) {
			accountDemandLayout.setVisibility(View.GONE);
			bitmapUtils.display(avatarImage, cardPhotoUrl, displayConfig);
			companyName.setVisibility(View.VISIBLE);
			companyName.setText(company);
			starLayout.setVisibility(View.VISIBLE);
			try {
				if (TextUtils2.isBlank(evaluateStar))
					showStars(0);
				else
					showStars(Integer.parseInt(TextUtils2.nullToEmpty(evaluateStar)));
			} catch (Exception exception) {}
			if (TextUtils2.isBlank(userBean.getAccountAmount())) {
				rewardCount.setText("0元");
			} else {
				rewardCount.setText(userBean.getAccountAmount() + "元");
			}
			authIcon.setVisibility(View.VISIBLE);
			authText.setVisibility(View.VISIBLE);
			authIcon.setImageResource(R.drawable.legalize_legalizeing);
			authText.setText(R.string.authing);
			rankChangeImage.setVisibility(View.GONE);
			rankChangeText.setVisibility(View.GONE);
		} else if ("4".equals(authStatus)) {
			accountDemandLayout.setVisibility(View.GONE);
			bitmapUtils.display(avatarImage, cardPhotoUrl, displayConfig);
			starLayout.setVisibility(View.VISIBLE);
			try {
				if (TextUtils2.isBlank(evaluateStar))
					showStars(0);
				else
					showStars(Integer.parseInt(TextUtils2.nullToEmpty(evaluateStar)));
			} catch (Exception exception) {}
			if (TextUtils2.isBlank(userBean.getAccountAmount())) {
				rewardCount.setText("0元");
			} else {
				rewardCount.setText(userBean.getAccountAmount() + "元");
			}
			companyName.setVisibility(View.VISIBLE);
			companyName.setText(company);
			authIcon.setVisibility(View.VISIBLE);
			authText.setVisibility(View.VISIBLE);
			authIcon.setImageResource(R.drawable.legalize_failed);
			authText.setText(R.string.authfail);
			rankChangeImage.setVisibility(View.GONE);
			rankChangeText.setVisibility(View.GONE);
		}
	}

	public String buildReadMessageJson(List<String> messageList) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("messageIdList", new JSONArray(messageList));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.debug("MyselfActivity", jsonObject.toString());
		return jsonObject.toString();
	}

	private void markMessagesRead(List<String> mReadList) {
		params = new RequestParams();
		params.setJsonBody(buildReadMessageJson(mReadList));
		MessageApi.getInstance().markMessageRead(params, readHandler);
	}

	private HeaderClickListener titleListener = new HeaderClickListener() {

		@Override
		public void onClose() {
			MyselfActivity.this.finish();
		}

		public void onLeftTextClick() {

		}

		public void onRightImageButtonClick() {

		}

	};

	private void showStars(int star) {
		if (star == 0) {
			star1.setImageResource(R.drawable.driver_icon_star_normal);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (star == 1) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (star == 2) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (star == 3) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (star == 4) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (star == 5) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_click);
		}
	}

	private RequestParams params;
	private Handler requestHandler = new MyselfUserDetailHandler(this);
	private Handler readHandler = new MyselfMessageReadHandler(this);

	private void initAll() {
		webView.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// 最关键在此，addJavascriptInterface（）方法可以对WebView添加一个JS接口类，
		// 第一个参数是JS接口类的对象，第二个参数是JS接口类对象在页面js的别名，两者可以不同。
		// 这里解释一下为什么要添加一个js接口类，当我们加载的html页面有某些onclick之类的事件时候，点击后触发的动作写在js接口类中
		// 所以js接口类的设置就是为了方便交互用的
		webView.addJavascriptInterface(new HtmlBridge(this), "HtmlBridge");
		webView.loadUrl("http://api.freight.example:8081/#!page=me");
	}
	
}
