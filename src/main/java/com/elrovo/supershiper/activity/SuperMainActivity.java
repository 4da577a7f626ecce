/*
 * Runs the shipper home screen: a banner pager with page dots and auto-scroll, badges for on-road,
 * pending and unread counts, and shortcuts to the order, truck, friends and account screens.
 * initView injects views, starts the update check and a thread running PahoServiceStarter, and
 * registers for bus events. initListeners wires the pager, and loadData rebuilds banners from
 * image files on external storage matched to stored BannerModel rows, then requests user info,
 * unread messages and a version check. Network replies go to apiHandler, and bus events update the
 * badges. The banners list, bannerIndex and dot views are shared state that reloadBanners and
 * showBannerDots rebuild together.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.account.AccountInfoActivity;
import com.elrovo.supershiper.activity.account.InvitationRegisterActivity;
import com.elrovo.supershiper.activity.account.MessageActivity;
import com.elrovo.supershiper.activity.account.SuperMeActivity_V2;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.driver.DriverDetailActivity;
import com.elrovo.supershiper.activity.driver.FriendsActivity;
import com.elrovo.supershiper.activity.order.OrderAwaitActivity;
import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.activity.order.OrderMainActivity;
import com.elrovo.supershiper.activity.order.OrderRefuseActivity;
import com.elrovo.supershiper.activity.order.TrackActivity;
import com.elrovo.supershiper.adapter.AdvAdapter;
import com.elrovo.supershiper.api.MessageApi;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.api.ShipperApi;
import com.elrovo.supershiper.api.UserApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.GuideBean;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.TruckLengthBean;
import com.elrovo.supershiper.bean.TruckTypeBean;
import com.elrovo.supershiper.bean.UnreadBean;
import com.elrovo.supershiper.bean.UpdateVersionBean;
import com.elrovo.supershiper.bean.eventbean.MessageEvent;
import com.elrovo.supershiper.bean.eventbean.NotificationEvent;
import com.elrovo.supershiper.bean.eventbean.ReadMessageEvent;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.bean.querymodel.BannerModel;
import com.elrovo.supershiper.bean.querymodel.CommonListModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.mvp.app.Setting;
import com.elrovo.supershiper.ui.AlertRewardActivity;
import com.elrovo.supershiper.utils.FileUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.NetworkUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.utils.VersionHelper;
import com.elrovo.supershiper.utils.common.FileNameComparator;
import com.elrovo.supershiper.utils.common.StorageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields marked ViewInject are filled by ViewUtils.inject in initView. Each Handler subclass is
 * built with this activity, and onDestroy clears the queues of bannerHandler, messageCountHandler
 * and versionHandler.
 */
public class SuperMainActivity extends IBaseActivity {
	Context            context;
	@ViewInject(R.id.layout_title_bar)
	RelativeLayout     titleBar;
	@ViewInject(R.id.iv_truck_count)
	Button             truckCountButton;
	@ViewInject(R.id.home_dot_new)
	Button             homeDotButton;
	@ViewInject(R.id.home_message_new)
	Button             messageNewButton;

	@ViewInject(R.id.adv_pager)
	ViewPager          advPager;

	@ViewInject(R.id.viewGroup)
	private ViewGroup  dotContainer;
	/**
	 * Stays null until initListeners builds it, so onResume schedules auto-scroll only after that
	 * point.
	 */
	Runnable           autoScrollTask;
	UpdateResponse     updateResponse;
	/**
	 * Rebuilt by showBannerDots with one view per entry in banners; currentDot ends up as the last
	 * dot created.
	 */
	ImageView[]        dots          = null;
	private ImageView  currentDot    = null;
	/**
	 * Page index for auto-scroll; nextBannerIndex advances it and wraps it back to 0.
	 */
	AtomicInteger      bannerIndex   = new AtomicInteger(0);
	boolean            firstRun      = true;
	private AdvAdapter advAdapter;
	private Setting    setting;
	/**
	 * reloadBanners replaces this list with a new one rather than clearing it, then hands the new
	 * list to the adapter.
	 */
	private List<BannerModel>	   banners      = new ArrayList<BannerModel>();
	private List<File>	           bannerFiles  = null;
	/**
	 * Both counts come from type "1" MessageEvents; a parse failure in either one resets both to
	 * 0.
	 */
	int                trackCount            = 0;
	int                waitTransactionCount  = 0;
	boolean            hasUpdate           = false;
	/**
	 * Read from the "signInfo" setting, keyed by the stored phone followed by today's yyyy-MM-dd
	 * string, so a new key applies each calendar day.
	 */
	boolean 		   signedToday         = false;
	private String signDate;
	Handler            bannerHandler =  new MainPagerHandler(this);
	final Handler       popupHandler =  new MainHandler(this);
	private Handler    apiHandler    = new QueryResponseHandler(this);
	private Handler    messageCountHandler = new UnreadCountHandler(this);
	private RequestParams request;
	/**
	 * Starts at 0, so the first back press always shows the exit toast, because the current time
	 * minus 0 exceeds 2000.
	 */
	private long lastBackPressTime = 0;
	private Handler versionHandler = new VersionCheckHandler(this);

	/**
	 * Launches this screen with the given extras; a "targetClass" extra is routed by routeToTarget
	 * in loadData and onResume.
	 */
	public static void start2(Context context,Bundle bundle){
		Intent intent = new Intent(context, SuperMainActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
		
	}

	@Override 
	protected void onResume() { 
		// onStop removes every bannerHandler callback, so each resume re-arms auto-scroll with a 5
		// second delay.
		if(autoScrollTask != null && bannerHandler != null)		
			bannerHandler.postDelayed(autoScrollTask, 5000);
		long lastTime = PrefsUtils.getLong("last_query_banner", 0);
		long currentTime = System.currentTimeMillis();
		
		// Throttles banner and guide fetches to once a minute across resumes, because the
		// timestamp is kept in prefs; with the last query at 0 ms, a resume at 30 000 ms skips and
		// one at 61 000 ms fetches.
		if(currentTime - lastTime > 1 * 60 * 1000) {
			PrefsUtils.putLong2("last_query_banner", currentTime);
			requestBanners();
			requestGuides();
		}
		
		LogUtils.debug("SuperMainActivity", "onResume:"+currentTime+"  "+lastTime);
		
		// Once a target is handled, routeToTarget calls setIntent(null), so the same screen does
		// not open again on the next resume.
		if(getIntent() != null && getIntent().getExtras() != null) {			
			routeToTarget(getIntent().getExtras());
		}
		super.onResume(); 
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.super_main_layout);
		context = this;
		ViewUtils.inject(this);
		PrefsUtils.putString2("information_order","");
		PrefsUtils.putBoolean2("information",false);
		// Auto-popup is off, so UpdateListener decides what to do with a found update, and the
		// check runs on any network type.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
		UmengUpdateAgent.update(this);
		EventBusHelper.register(this);
        new Thread(new PahoServiceStarter(this)).start();
		NetworkUtils.getWifiIpAddress(context);
	}

	@Override
	protected void initListeners() {
		// The dots and the adapter both read the current banners list, so their counts match.
		showBannerDots();
		advAdapter = new AdvAdapter(context, banners);
		advPager.setAdapter(advAdapter);
		advPager.setOnPageChangeListener(new BannerPageListener(this));
		advPager.setOnTouchListener(new TouchStateListener(this));
		// The scroller is only created here; its first post happens in onResume.
		autoScrollTask = new BannerAutoScroller(this);
		new Thread(new MainRefreshTask(this)).start();
	}

	/**
	 * Returns "{}", an empty JSON object used as the user-info request body.
	 */
	public String initAll() {
		JSONObject json = new JSONObject();
		return json.toString();
	}

	@Override
	protected void loadData() {
		// Shows banners from local storage before any network reply arrives.
		reloadBanners();
		request = new RequestParams();
		request.setJsonBody(initAll());		
		// One apiHandler receives every API reply; the request field is later overwritten by
		// saveModify.
		UserApi.getInstance().getUserInfo(request, apiHandler);
		RequestParams messageParams = new RequestParams();
		messageParams.setJsonBody(buildUnreadParams());
		MessageApi.getInstance().queryMessageList(messageParams, apiHandler);
		// Both loadData and onResume call routeToTarget; the first call that handles a target
		// nulls the intent, so the later call finds no extras.
		if (getIntent() != null && getIntent().getExtras() != null) {
			
			routeToTarget(getIntent().getExtras());
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		signDate = sdf.format(new Date());
		setting = new Setting(this, "signInfo");
		// With no stored phone the key is just the date string.
		signedToday = setting.loadBoolean(PrefsUtils.getString("userPhone", "")+signDate);
		requestVersionCheck();
	}
	

	

	/**
	 * Maps the "targetClass" extra to a screen. Every branch except "invitation" starts a
	 * SINGLE_TOP intent carrying the whole bundle; "invitation" calls
	 * InvitationRegisterActivity.launch without the bundle. A null or unknown targetClass matches
	 * nothing, because each comparison calls equals on the literal.
	 */
	private void routeToTarget(Bundle b) {
		LogUtils.debug("SuperMainActivity", "重新来一把getData");
		boolean handled = false;
		final String targetClass = b.getString("targetClass");
		if ("invitation".equals(targetClass)) {
			LogUtils.debug("SuperMainActivity", "invitation");
			InvitationRegisterActivity.launch(context);
			handled = true;
		} else if ("driverDetail".equals(targetClass)) {
			LogUtils.debug("SuperMainActivity", "driverDetail");
			Intent orderDetailIntent = new Intent(this, DriverDetailActivity.class);
			orderDetailIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			orderDetailIntent.putExtras(b);
			startActivity(orderDetailIntent);
			handled = true;
		} else if ("orderRefuse".equals(targetClass)) {
			LogUtils.debug("SuperMainActivity", "orderRefuse");
			Intent orderRefuse = new Intent(this, OrderRefuseActivity.class);
			orderRefuse.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			orderRefuse.putExtras(b);
			startActivity(orderRefuse);
			handled = true;
		} else if ("truckTransport".equals(targetClass)) {
			LogUtils.debug("SuperMainActivity", "truckTransport");
			Intent truckTransport = new Intent(this, TrackActivity.class);
			truckTransport.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			truckTransport.putExtras(b);
			startActivity(truckTransport);
			handled = true;
		} else if ("accountInfo".equals(targetClass)) {
			LogUtils.debug("SuperMainActivity", "accountInfo");
			Intent accountInfo = new Intent(this, AccountInfoActivity.class);
			accountInfo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			accountInfo.putExtras(b);
			startActivity(accountInfo);
			handled = true;
		} else if ("myself".equals(targetClass)) {
			LogUtils.debug("SuperMainActivity", "myself");
			Intent mySelf = new Intent(this, SuperMeActivity_V2.class);
			mySelf.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mySelf.putExtras(b);
			startActivity(mySelf);
			handled = true;
		} else if ("orderDetail".equals(targetClass)) {
			LogUtils.debug("SuperMainActivity", "orderDetail");
			Intent orderDetailIntent = new Intent(this, OrderDetailActivity.class);
			orderDetailIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			orderDetailIntent.putExtras(b);
			startActivity(orderDetailIntent);
			handled = true;
		}else if("messages".equals(targetClass)){
			LogUtils.debug("SuperMainActivity", "messages");	
			Intent orderMessageIntent = new Intent(this,MessageActivity.class);
			orderMessageIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			orderMessageIntent.putExtras(b);
			startActivity(orderMessageIntent);
			handled = true;
		}

		// An unhandled bundle stays on the intent, so it is checked again on each resume.
		if (handled) {
			setIntent(null);
		}
	}

	/**
	 * Rebuilds the pager from disk first, then asks for the banner list with an empty JSON body;
	 * the reply goes to apiHandler.
	 */
	private void requestBanners() {
        LogUtils.debug("SuperMainActivity", "splashBanner");	
		reloadBanners();
			LogUtils.debug("SuperMainActivity", "获取banner信息");
			RequestParams bannerParams = new RequestParams();
			bannerParams.setJsonBody(new JsonObject().toString());
			ShipperApi.getInstance().getBanner(bannerParams, apiHandler);	
	}

	/**
	 * Also rebuilds banners from disk, then requests guide pages for the app version put into the
	 * body.
	 */
	private void requestGuides() {
		LogUtils.debug("SuperMainActivity", "splashGuide");		
		reloadBanners();
		JSONObject json = new JSONObject();
		try {
			LogUtils.debug("SuperMainActivity", "获取splashGuide信息");	
			RequestParams bannerParams = new RequestParams();
			json.put("appVersion","3.1.0");
			bannerParams.setJsonBody(json.toString());
			ShipperApi.getInstance().getGuideShipper(bannerParams, apiHandler);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when a row with this id has isOk set to true; a missing table or a failed query
	 * gives false.
	 */
	boolean isBannerSaved(String id) {	
		long bannerExist = 0;
		try {
			if(AddressDbHelper.dbManager.tableIsExist(BannerModel.class))
			{
				bannerExist = AddressDbHelper.dbManager.count(Selector.from(BannerModel.class).where("id", "=", id).and("isOk","=", true));
			}
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		
		LogUtils.debug("SuperMainActivity", "--->bannerExist："+bannerExist);
		return (bannerExist != 0);
	}

	/**
	 * Returns the text after the last '/', so "a/b/c.jpg" gives "c.jpg". With no slash lastIndexOf
	 * is -1 and the whole string is returned; a null url throws inside the try and yields "".
	 */
	public String loadGuide(String url) {
		String fileName = "";
		int cutPoint = 0;
		try {
			cutPoint = url.lastIndexOf('/');
			fileName = url.substring(cutPoint + 1);
		} catch (Exception e) {
			fileName = "";
		}
		return TextUtils2.nullToEmpty(fileName);
	}

	/**
	 * Checks each stored banner against the fetched list on image URL, canClick, clickUrl and
	 * pageTitle, and the stored row must have isOk set. Any stored row without a match is deleted
	 * by its image URL and makes the result false.
	 */
	boolean isBannerListUnchanged(List<BannerModel> list) {
		boolean same = true;
		int count = 0;
		List<BannerModel> lists = null;
		
		try {
			lists = AddressDbHelper.dbManager.findAll(BannerModel.class);
			if (lists != null && lists.size() > 0) {
				count = lists.size();
				// every stored banner without a matching fetched one is removed
				for (BannerModel model : lists) {
					boolean found = false;
					for (BannerModel l : list) {				
						if (TextUtils2.nullToEmpty(l.getImageUrl())
								.equals(model.getImageUrl())
								&& TextUtils2.nullToEmpty(l.getCanClick()).equals(
										model.getCanClick())
								&& TextUtils2.nullToEmpty(l.getClickUrl()).equals(
										model.getClickUrl())
								&& TextUtils2.nullToEmpty(l.getPageTitle()).equals(
										model.getPageTitle())
								&& model.isOk()) {
							found = true;
							break;
						}					
					}
					if (false == found) {
						AddressDbHelper.dbManager.deleteById(BannerModel.class, model.getImageUrl());
						same = false;
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The loop only walks stored rows, so added banners are caught here; 2 matching stored
		// rows against 3 fetched gives false. If findAll fails, count stays 0 and any non-empty
		// fetched list counts as changed.
		if (list.size() != count) {
			same = false;
		}

		return same;
	}

	/**
	 * One dot per banner, with only the first given the selected drawable. Any exception, such as
	 * a null container, is swallowed and leaves the dots partly built.
	 */
	private void showBannerDots() {
	
		try {
			dotContainer.removeAllViews();
			dots = new ImageView[banners.size()];
			for (int i = 0; i < banners.size(); i++) {
				currentDot = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 20;
				currentDot.setLayoutParams(params);
				currentDot.setPadding(5, 5, 5, 5);
				dots[i] = currentDot;
				if (i == 0) {
					dots[i].setBackgroundResource(R.drawable.home_banner_dot_normal);
				} else
					dots[i].setBackgroundResource(R.drawable.home_banner_dot_abnormal);
				dotContainer.addView(dots[i]);
			}
		} catch (Exception e) {
			
		}
	}

	/**
	 * Looks up each guide by its page value in the id column. New pages, and pages whose image URL
	 * changed, are stored with hasSeen "0" so they show again; unchanged pages keep their seen
	 * state. showGuideForPage runs even if saving failed.
	 */
	void saveGuides(List<GuideBean> list) {
		try {
			for (GuideBean bean : list) {
				if (bean != null) {
					GuideBean guideBean = AddressDbHelper.dbManager.findFirst(Selector
							.from(GuideBean.class).where("id", "=", bean.getPage()));
					if (guideBean == null) {
						bean.setHasSeen("0");
						AddressDbHelper.dbManager.replace(bean);
						continue;
					}
					if (!TextUtils2.nullToEmpty(bean.getImageUrl()).equals(guideBean.getImageUrl())) {
						bean.setHasSeen("0");
						AddressDbHelper.dbManager.replace(bean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.showGuideForPage();
	}


	/**
	 * Runs only when the banner table has rows. Each image file with no isOk row whose id contains
	 * the file name is deleted from storage. If no image files exist at all, the whole table is
	 * cleared so no rows point at missing images.
	 */
	private void cleanStaleBanners() {
		try {
			if(AddressDbHelper.dbManager.count(BannerModel.class)!=0){//有banner才删除，无banner不删除
			bannerFiles = StorageUtil.listImageFiles(StorageUtil.getDirectory(26));
			if (bannerFiles != null && bannerFiles.size() > 0) {
				LogUtils.debug("SuperMainActivity", "sd卡中存在banner的数量:" + bannerFiles.size());
				for (File file : bannerFiles) {			
					List<BannerModel> list = AddressDbHelper.dbManager.findAll(Selector.from(BannerModel.class).where("id", "like", "%" + file.getName() + "%")
							.and("isOk", "=", true));
					if (null != list && list.size() > 0) {
						continue;
					} else {
						boolean removed = FileUtils.deletePath(file.getAbsolutePath());
						LogUtils.debug("SuperMainActivity", "是否删除本地多余图片:" + removed);
					}

				}

			} else {			
				LogUtils.debug("SuperMainActivity", "删除banner数据表中的数据");
				AddressDbHelper.dbManager.deleteAll(BannerModel.class);
			}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Sends a mark-read request for the given message ids and replaces the shared request field.
	 */
	void saveModify(List<String> messageIdlist) {
		LogUtils.debug("SuperMainActivity", "saveModify:"+messageIdlist.size());
		request = new RequestParams();	
		request.setJsonBody(buildReadParams(messageIdlist));
		MessageApi.getInstance().markMessageRead(request, apiHandler);	
	}

	/**
	 * Sets "redstatus" to "1", then opens AlertRewardActivity with the packet amount, packet id,
	 * message id and title. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start
	 * it.
	 */
	void showRedPacket(Context context, MessageBean message) {
		PrefsUtils.putString2("redstatus", "1");
		Intent rewardIntent = new Intent(context, AlertRewardActivity.class);
		Bundle data = new Bundle();
		data.putString("redPacketAmount", message.getRedPacketAmount());
		LogUtils.debug("SuperMainActivity", "红包金额："+message.getRedPacketAmount());
		data.putString("redPacketId", message.getRedPacketId());
		data.putString("messageId", message.getMessageId());
		data.putString("redPacketTitle", message.getRedPacketTitle());
		rewardIntent.putExtras(data);
		rewardIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		rewardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(rewardIntent);
	}
	
	/**
	 * Builds the unread-message query body: status "2" and message types "2" to "6", serialized by
	 * fastjson.
	 */
	public String buildUnreadParams() {
		UnreadBean model = new UnreadBean();
		model.setStatus("2");
		List<String> list = new ArrayList<String>();
		list.add("2");
		list.add("3");
		list.add("4");
		list.add("5");
		list.add("6");
		model.setMessageTypeList(list);
		String params = JSON.toJSONString(model);
		LogUtils.debug("SuperMainActivity", params);
		return params;
	}
	/**
	 * Returns null if the put throws, so setJsonBody would then receive null.
	 */
	public String buildVersionParams() {
		String json = null;
		try {
			JSONObject versionU = new JSONObject();
			versionU.put("version", "3.1.0");
			LogUtils.debug("SuperMainActivity", versionU.toString()); 
			json = versionU.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private void requestVersionCheck() {
		RequestParams params = new RequestParams();
		params.setJsonBody(buildVersionParams());
		ShipperApi.getInstance().getVersion(params, apiHandler);
	}

	private void syncVersion() {
		LogUtils.debug("SuperMainActivity", "syncVersion ");

			ShipperApi.getInstance().getBaseInfoVersion(new RequestParams(), apiHandler);
		
	}

	/**
	 * Replaces the region, truck-length and truck-type tables, each only when its incoming list is
	 * non-empty, so a null or empty list keeps the old rows. info_version is then copied from
	 * pre_info_version outside the try, even if a save failed.
	 */
	void saveCommonList(CommonListModel model) {
		LogUtils.debug("SuperMainActivity", "开始时间："+System.currentTimeMillis());
		try {
			// 保存地区信息
			if (model.getRegion() != null && model.getRegion().size() > 0) {
				LogUtils.debug("SuperMainActivity", "地区数量:" + model.getRegion().size());
				AddressDbHelper.dbManager.deleteAll(AreaModel.class);
				AddressDbHelper.dbManager.saveAll(model.getRegion());
			}
			if (model.getTruckLength() != null && model.getTruckLength().size() > 0) {
				LogUtils.debug("SuperMainActivity", "地区数量:" + model.getTruckLength().size());
				AddressDbHelper.dbManager.deleteAll(TruckLengthBean.class);
				AddressDbHelper.dbManager.saveAll(model.getTruckLength());
			}
			if (model.getTruckType() != null && model.getTruckType().size() > 0) {
				LogUtils.debug("SuperMainActivity", "地区数量:" + model.getTruckType().size());
				AddressDbHelper.dbManager.deleteAll(TruckTypeBean.class);
				AddressDbHelper.dbManager.saveAll(model.getTruckType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		PrefsUtils.putString2("info_version", PrefsUtils.getString("pre_info_version", ""));
		
		LogUtils.debug("SuperMainActivity", "结束时间:" + System.currentTimeMillis());
	}

	void downloadImage(String url, String localFile) {

		// Downloads asynchronously to localFile; BannerLoadCallback gets the activity and the
		// source url.
		com.elrovo.supershiper.mvp.net.OkHttpClientManager.getInstance().downloadAsyn(url, localFile, new BannerLoadCallback(this,url));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Clears queued auto-scroll and banner messages so the pager does not advance while
		// hidden; onResume posts the task again.
		if(bannerHandler != null)
			bannerHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onDestroy() {
		LogUtils.debug("SuperMainActivity", "onDestroy");
		// Unregisters from the bus before the handler queues are cleared, so no event handler runs
		// against a torn-down screen.
		EventBusHelper.unregister(this);
		if(bannerHandler != null)
			bannerHandler.removeCallbacksAndMessages(null);
		if (messageCountHandler != null)
			messageCountHandler.removeCallbacksAndMessages(null);
		if (versionHandler != null)
			versionHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Wraps the ids as {"messageIdList":[...]}; ids "a" and "b" give {"messageIdList":["a","b"]}.
	 */
	public String buildReadParams(List<String> messageIdlist) {
		JSONObject json = new JSONObject();
		try {
			JSONArray array = new JSONArray(messageIdlist);
			json.put("messageIdList", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.info("SuperMainActivity", json.toString());
		return json.toString();
	}


	public void onEventMainThread(ReadMessageEvent msg) {
		LogUtils.debug("SuperMainActivity", "Myself update message");
		refreshMessageCount();
	}


	/**
	 * Shows the pushed text in a dialog and at once marks that single message as read on the
	 * server.
	 */
	public void onEventMainThread(NotificationEvent evt) {
		LogUtils.debug("SuperMainActivity", "NotificationEvent获取");
		String message = evt.getMessageBean().getMessage();
		LogUtils.debug("SuperMainActivity", "-->" + message);
		showMessageDialog(message);
		List<String> messageIdlist = new ArrayList<String>();
		messageIdlist.add(evt.getMessageBean().getMessageId());

		saveModify(messageIdlist);
	}

	/**
	 * Every event refreshes the unread badge, but only type "1" carries counts. For example,
	 * trackCount "3" with waitTransactionCount "0" shows 3 on the truck badge and hides the home
	 * dot. Prefs are written only for positive counts, so a stored count is never set to zero
	 * here.
	 */
	public void onEventMainThread(MessageEvent evt) {
		LogUtils.debug("SuperMainActivity", "receive message");

		refreshMessageCount();
		MessageBean message = evt.getmMesssageBean();
		if ("1".equals(message.getMessageType())) {
			String road = message.getTrackCount();
			String wts = message.getWaitTransactionCount();
			LogUtils.debug("SuperMainActivity", "onRoadCount:"+road+"  waitTransactionCount:"+wts);
			try {
				trackCount = Integer.parseInt(road);
				waitTransactionCount = Integer.parseInt(wts);
			} catch (Exception e) {
				e.printStackTrace();
				trackCount = 0;
				waitTransactionCount = 0;
			}
			if (trackCount <= 0) {
				truckCountButton.setVisibility(View.GONE);
			} else {
				truckCountButton.setVisibility(View.VISIBLE);
				truckCountButton.setText(road);	
				PrefsUtils.putString2("onRoadCount", message.getTrackCount());
			}
			if (waitTransactionCount <= 0) {
				homeDotButton.setVisibility(View.GONE);
			} else {
				homeDotButton.setVisibility(View.VISIBLE);
				homeDotButton.setText(wts);
				PrefsUtils.putString2("waitTransactionCount", message.getWaitTransactionCount());
			}
		}

	}

	/**
	 * ViewUtils binds these ids to this method; the right menu opens a confirm dialog for calling
	 * the service phone instead of opening a screen.
	 */
	@OnClick(value = { R.id.layout_left_menu, R.id.layout_right_menu, R.id.home_button_await, R.id.home_button_transport, R.id.home_button_familiar, R.id.btn_findtruck })
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.layout_left_menu:
			SuperMeActivity_V2.start(context);
			break;

		case R.id.layout_right_menu:
			showAlertDialog(context, R.string.iscalling, R.string.callingservicephone, R.string.filter_ok, R.string.dialog_cancel, true, true);
			break;

		case R.id.home_button_await: 
			startActivity(new Intent(context, OrderAwaitActivity.class));
			break;
			
		case R.id.home_button_transport:
			startActivity(new Intent(context, TrackActivity.class));
			break;
			
		case R.id.home_button_familiar:
			startActivity(new Intent(context, FriendsActivity.class));
			break;
			
		case R.id.btn_findtruck:
			startActivity(new Intent(context, OrderMainActivity.class));
			break;
		}

	}

	/**
	 * Counts unread messages for the current account: types above 1 and below 5, plus type 9. The
	 * badge view is touched only on the main thread. Other threads pass the count as
	 * "messagecount" in a message with what = -3. A count of 0 or less hides the badge.
	 */
	final void updateMessageBadge() {
		// Sums two counts for the current accountId, where a null isRead means unread; if the
		// table is missing the count stays 0.
		long unreadMessageCount = 0;
		try {
			if(AddressDbHelper.dbManager.tableIsExist(MessageBean.class)){
			 unreadMessageCount = AddressDbHelper.dbManager.count(Selector.from(MessageBean.class)
					.where("messageType", ">", "1").and(WhereBuilder.b("messageType", "<", "5")).and(WhereBuilder.b("isRead", "=", null)).and(WhereBuilder.b("accountId", "=", PrefsUtils.getString("accountId", ""))));
			  unreadMessageCount += AddressDbHelper.dbManager.count(Selector.from(MessageBean.class)
						.where(WhereBuilder.b("messageType", "=", "9")).and(WhereBuilder.b("isRead", "=", null)).and(WhereBuilder.b("accountId", "=", PrefsUtils.getString("accountId", ""))));
			}
		
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		LogUtils.debug("SuperMainActivity", "--->messagecount："+unreadMessageCount);
		if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
			// Skipped while the view is null, so a call made before injection changes nothing.
			if(messageNewButton != null) {
				if (unreadMessageCount <= 0) {
					messageNewButton.setVisibility(View.GONE);
					return;
				} else {
					messageNewButton.setVisibility(View.VISIBLE);
					messageNewButton.setText(unreadMessageCount + "");				
				}
			}
		} else {
			// off the main thread the badge is updated through the handler
			if(messageCountHandler != null) {
				Message msg = Message.obtain();
				msg.what = -3;
				Bundle data = new Bundle();
				data.putLong("messagecount", unreadMessageCount);
				msg.setData(data);
				messageCountHandler.sendMessage(msg);
			}
		}
		
	}

	 /**
	  * Only ACTION_DOWN is checked, so each press counts once. A press shows the toast and stores
	  * the time; a second press within 2000 ms finishes and exits the process. With a toast at t,
	  * a press at t+1500 exits and one at t+2500 shows the toast again.
	  */
	 @Override
     public boolean dispatchKeyEvent(KeyEvent event) {
         if(event.getAction() == KeyEvent.ACTION_DOWN) { 
             
         switch (event.getKeyCode()) { 
             case KeyEvent.KEYCODE_BACK: 
                 if(System.currentTimeMillis()-lastBackPressTime > 2000) { 
                     Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show(); 
                     lastBackPressTime = System.currentTimeMillis(); 
                     return true; 
             } else { 
                 finish(); 
                 System.exit(0);
                 return true; 
             }      
         } 
         }        
         return super.dispatchKeyEvent(event); 
     }

	/**
	 * Runs cleanStaleBanners, then builds a new list from the sorted image files. Each file is
	 * matched to the first row whose id ends with its name; a file with no match gets a blank
	 * model. The image URL is always replaced with the local path. With no files, a single
	 * fallback banner_1.jpg is used, from the storage directory if it exists or else from the
	 * assets path. The adapter and dots are refreshed only once advAdapter exists.
	 */
	final void reloadBanners() {
		LogUtils.debug("SuperMainActivity", "initData删除banner");

		try {

		    cleanStaleBanners();
			banners = new ArrayList<BannerModel>();
			bannerFiles = StorageUtil.listImageFiles(StorageUtil.getDirectory(26));
			//if sd has banner files
			//从图片查找对应数据
			if (bannerFiles != null && bannerFiles.size() > 0) {
				// Sorting with FileNameComparator fixes the page order by file name instead of
				// directory listing order.
				Collections.sort(bannerFiles, new FileNameComparator());
				for (File file : bannerFiles) {
					BannerModel model = new BannerModel();
					String fileName = file.getName();
					try {
						model = AddressDbHelper.dbManager.findFirst(Selector.from(BannerModel.class).where("id", "like", "%"+fileName));
						if (model == null) {
							model = new BannerModel();
						}
					
					} catch (DbException e) {
						e.printStackTrace();
					}
					model.setImageUrl( file.getAbsolutePath());
					banners.add(model);
				}
				
			}  else {//load default banner if sd is ready or ornot 
				BannerModel model = new BannerModel();
				BannerModel model2 = new BannerModel();
				if(StorageUtil.isExternalStorageReady()&&StorageUtil.isExternalStorageMounted()) {
					LogUtils.debug("SuperMainActivity", "sd卡加载banner数据");
					// load local banner files
					String path = StorageUtil.getDirectory(26) + File.separator + "banner_1.jpg";
					if (new File(path).exists()) {
						LogUtils.debug("SuperMainActivity", path);
						model.setImageUrl(path);
					} else {
						model.setImageUrl("assets/banner_1.jpg");
					}
					banners.add(model);
				} else {					
					model.setImageUrl("assets/banner_1.jpg");
					banners.add(model);
				}
				
			}
			if (advAdapter != null) {
				advAdapter.setData(banners);
				showBannerDots();
			}
		} catch (Exception e) {
			
		}

	}
	/**
	 * With 3 banners the index goes 0, 1, 2, then 3 exceeds 2 and is reset to 0. With no banners,
	 * 0 becomes 1, which is not above 1, but it is above -1, so it resets to 0.
	 */
	final void nextBannerIndex(){
		bannerIndex.incrementAndGet();
		if(banners.size()==0&&bannerIndex.get()>1){
			bannerIndex.getAndAdd(-2);
		} else if (bannerIndex.get() > banners.size() - 1) {
			bannerIndex.set(0);
		}
	}
	final void requestAdvert(){
		// Requests base info; the reply is handled by apiHandler.
		ShipperApi.getInstance().getBaseInfo(new RequestParams(), apiHandler);
	}
	final void refreshMessageCount(){
		updateMessageBadge();
	}
	final void refreshVersion(){
		LogUtils.debug("SuperMainActivity", "syncVersion ");
		syncVersion();
	}
	/**
	 * Posts the installed version name, serialized by fastjson, to the version-check endpoint; the
	 * reply goes to versionHandler, not apiHandler.
	 */
	final void checkUpdate(){
		try {
			RequestParams req = new RequestParams();
			UpdateVersionBean model = new UpdateVersionBean();
			model.setVersion(VersionHelper.getInstance().getVersionName(context));
			String params = JSON.toJSONString(model);
			req.setJsonBody(params);
			ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/version/check", req, versionHandler, "http://api.freight.example:86/v011/version/check");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sets "userFirst" in prefs, then builds a full-screen, focusable popup. One image opens the
	 * account flow through AccountClickListener and the other dismisses the popup. The popup is
	 * shown through a PopupShowTask posted to popupHandler rather than directly.
	 */
	final void showAuthPopup() {
		PrefsUtils.putBoolean2("userFirst", true);
		View popupView = LayoutInflater.from(context).inflate(R.layout.popwindow, null);
		PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		ImageView goAuth = (ImageView) popupView.findViewById(R.id.goauth);
		ImageView read = (ImageView) popupView.findViewById(R.id.read);
		goAuth.setOnClickListener(new AccountClickListener(this, popupWindow));
		read.setOnClickListener(new DismissClickListener(this, popupWindow));
		// A translucent dark background dims the screen behind the popup, and outside touches are
		// not allowed to dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		popupWindow.setOutsideTouchable(false);
		PopupShowTask showTask = new PopupShowTask(this, popupWindow);
		popupHandler.post(showTask);
	}
}
