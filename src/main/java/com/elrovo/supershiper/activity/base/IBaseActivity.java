/*
 * Base for the app's screens. On creation it hides the title bar, records the activity in
 * ActivityStack, runs the subclass hooks initView, loadData and initListeners in that order, and
 * then shows a one-time guide chosen by screen type. It also provides shared helpers: a message
 * dialog, toasts, activity starts, an empty-list view with icon, text and OK button, a loading
 * dialog that onDestroy tears down, and a sized two-button alert dialog wired to
 * DialogDismissClickListener and DialogButtonClickListener. onResume and onPause report to the
 * analytics agent.
 */
package com.elrovo.supershiper.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.activity.account.AccountDetailActivity;
import com.elrovo.supershiper.activity.account.AccountInfoActivity;
import com.elrovo.supershiper.activity.account.InvitationRegisterActivity;
import com.elrovo.supershiper.activity.account.MessageActivity;
import com.elrovo.supershiper.activity.account.RewardActivity;
import com.elrovo.supershiper.activity.account.SettingActivity;
import com.elrovo.supershiper.activity.account.SuperMeActivity_V2;
import com.elrovo.supershiper.activity.address.OrderAddressMainActivity;
import com.elrovo.supershiper.activity.bank.BankCardDetailActivity;
import com.elrovo.supershiper.activity.bank.BankCardSelectionActivity;
import com.elrovo.supershiper.activity.contact.AddContactActivity;
import com.elrovo.supershiper.activity.contact.AddDriverSelectionActivity;
import com.elrovo.supershiper.activity.driver.DriverSearchActivity;
import com.elrovo.supershiper.activity.driver.MyDriverActivity;
import com.elrovo.supershiper.activity.order.MyContactActivity;
import com.elrovo.supershiper.activity.order.MyOrderActivity;
import com.elrovo.supershiper.activity.order.OrderAwaitActivity;
import com.elrovo.supershiper.activity.order.OrderGenerateActivity;
import com.elrovo.supershiper.activity.order.OrderMainActivity;
import com.elrovo.supershiper.activity.order.OrderMapActivity;
import com.elrovo.supershiper.activity.order.OrderSubmitActivity;
import com.elrovo.supershiper.activity.order.OrderWaitActivity;
import com.elrovo.supershiper.activity.order.OutMoneyActivity;
import com.elrovo.supershiper.activity.order.TrackActivity;
import com.elrovo.supershiper.bean.GuideBean;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.ui.AlertGuideActivity;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.LoadingDialog;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.SizedDialog;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public abstract class IBaseActivity extends Activity {
	/**
	 * Nothing in this class assigns it after this default.
	 */
	public LifecycleState lifecycleState = LifecycleState.DESTROY;

	// 无参的初始化;
	protected abstract void initView();

	protected abstract void initListeners();

	protected abstract void loadData();

	HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * Set to this in onCreate; setEmptyView inflates with it, so it is null until creation has
	 * begun.
	 */
	public Activity activity ;
	private LoadingDialog loadingDialog;
	/**
	 * These three flags choose between paired guides in showGuideForPage, which runs inside
	 * onCreate after the hooks. A subclass must therefore set them from initView, loadData or
	 * initListeners for the choice to take effect.
	 */
	private boolean broadcastMode;
	private boolean destinationMode;//true为常用目的地，false为常用始发地
	private boolean addMode;//true为添加银行卡，false为银行卡详情
	/**
	 * Looks up the guide row with the given id in the shared database manager; a DbException is
	 * printed and treated as no guide, returning null.
	 */
	private GuideBean loadGuide(String guideId) {
		GuideBean guide = null;
		try {
			guide = AddressDbHelper.dbManager.findFirst(Selector.from(GuideBean.class).where("id", "=", guideId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return guide;
	}

	private void showGuide(GuideBean guide) {
		// A guide is shown only when the row exists and its hasSeen field is the string "0"; a
		// null row is skipped silently.
		if (guide != null && "0".equals(guide.getHasSeen())) {
			AlertGuideActivity.start(this, guide);
		}
	}

	/**
	 * Branches are tested top to bottom and the first match wins, so each screen shows at most one
	 * guide. The home screen uses the saved authstatus itself as the guide id. The me and account
	 * screens each map authstatus 1 to 4 onto four ids; any other non-blank status leaves guide
	 * null, so nothing shows.
	 */
	protected void showGuideForPage() {
		if (this instanceof SuperMainActivity) {
			// 首页
			LogUtils.debug("IBaseActivity", "首页");
			String authstatus = PrefsUtils.getString("authstatus", "");
			// A blank or missing authstatus shows no guide on the home screen.
			if (!TextUtils2.isBlank(authstatus)) {
				showGuide(loadGuide(authstatus));
			}
		}else
		if (this instanceof OrderMainActivity&&broadcastMode==false) {
			// 广播下单
			LogUtils.debug("IBaseActivity", "广播下单");
			showGuide(loadGuide("5"));
		}  else if (this instanceof OrderSubmitActivity) {
			// 广播下单结果
			LogUtils.debug("IBaseActivity", "广播下单结果");
			showGuide(loadGuide("6"));
		}  else if (this instanceof MyDriverActivity) {
			// 我的熟车列表
			LogUtils.debug("IBaseActivity", "我的熟车列表");
			showGuide(loadGuide("7"));
		} else if (this instanceof AddDriverSelectionActivity) {
			// 添加熟车
			LogUtils.debug("IBaseActivity", "添加熟车");
			showGuide(loadGuide("8"));
		}  else if (this instanceof DriverSearchActivity) {
			// 查找司机结果
			LogUtils.debug("IBaseActivity", "查找司机结果");
			showGuide(loadGuide("9"));
		} else if (this instanceof AddContactActivity) {
			// 通讯录
			LogUtils.debug("IBaseActivity", "通讯录");
			showGuide(loadGuide("10"));
		} else if (this instanceof OrderMainActivity&&broadcastMode==true) {
			// 熟车下单
			LogUtils.debug("IBaseActivity", "熟车下单");
			showGuide(loadGuide("11"));
		}  else if (this instanceof OrderWaitActivity) {
			// 熟车下单结果
			LogUtils.debug("IBaseActivity", "熟车下单结果");
			showGuide(loadGuide("12"));
		} else if (this instanceof OrderAwaitActivity) {
			// 待成交订单列表
			LogUtils.debug("IBaseActivity", "待成交订单列表");
			showGuide(loadGuide("13"));
		}  else if (this instanceof MyContactActivity) {
			// 选择抢单司机
			LogUtils.debug("IBaseActivity", "选择抢单司机");
			showGuide(loadGuide("14"));
		}  else if (this instanceof OrderGenerateActivity) {
			// 确认与他成交
			LogUtils.debug("IBaseActivity", "确认与他成交");
			showGuide(loadGuide("15"));
		}  else if (this instanceof TrackActivity) {
			// 用车订单列表
			LogUtils.debug("IBaseActivity", "正在用车订单列表");
			showGuide(loadGuide("16"));
		}  else if (this instanceof OrderMapActivity) {
			// 地图跟踪
			LogUtils.debug("IBaseActivity", "地图跟踪");
			showGuide(loadGuide("17"));
		}  else if (this instanceof SuperMeActivity_V2) {
			// 我
			LogUtils.debug("IBaseActivity", "我");
			String authstatus = PrefsUtils.getString("authstatus", "");
			if (!TextUtils2.isBlank(authstatus)) {
				GuideBean guide = null;
				if ("1".equals(authstatus)) {
					guide = loadGuide("18");
				} else if ("2".equals(authstatus)) {
					guide = loadGuide("19");
				} else if ("3".equals(authstatus)) {
					guide = loadGuide("20");
				} else if ("4".equals(authstatus)) {
					guide = loadGuide("21");
				}
				showGuide(guide);
			}
		}  else if (this instanceof AccountInfoActivity) {
			// 账号
			LogUtils.debug("IBaseActivity", "账号");
			String authstatus = PrefsUtils.getString("authstatus", "");
			if (!TextUtils2.isBlank(authstatus)) {
				GuideBean guide = null;
				if ("1".equals(authstatus)) {
					guide = loadGuide("22");
				} else if ("2".equals(authstatus)) {
					guide = loadGuide("23");
				} else if ("3".equals(authstatus)) {
					guide = loadGuide("24");
				} else if ("4".equals(authstatus)) {
					guide = loadGuide("25");
				}
				showGuide(guide);
			}
		} else if (this instanceof RewardActivity) {
			// 账户
			LogUtils.debug("IBaseActivity", "账户");
			showGuide(loadGuide("26"));
		} else if (this instanceof AccountDetailActivity) {
			// 账户明细
			LogUtils.debug("IBaseActivity", "账户明细");
			showGuide(loadGuide("27"));
		} else if (this instanceof OutMoneyActivity) {
			// 余额转出
			LogUtils.debug("IBaseActivity", "余额转出");
			showGuide(loadGuide("28"));
		}  else if (this instanceof BankCardSelectionActivity) {
			// 银行卡列表
			LogUtils.debug("IBaseActivity", "银行卡列表");
			showGuide(loadGuide("29"));
		}  else if (this instanceof BankCardDetailActivity && addMode) {
			// 添加银行卡
			LogUtils.debug("IBaseActivity", "添加银行卡");
			showGuide(loadGuide("30"));
		}else if (this instanceof BankCardDetailActivity && addMode==false) {
			// 银行卡详情
			LogUtils.debug("IBaseActivity", "银行卡详情");
			showGuide(loadGuide("31"));
		}else if (this instanceof InvitationRegisterActivity ) {
			// 邀请注册
			LogUtils.debug("IBaseActivity", "邀请注册");
			showGuide(loadGuide("32"));
		}else if (this instanceof MessageActivity ) {
			// 消息
			LogUtils.debug("IBaseActivity", "消息");
			showGuide(loadGuide("33"));
		}else if (this instanceof MyOrderActivity ) {
			// 我的订单
			LogUtils.debug("IBaseActivity", "我的订单");
			showGuide(loadGuide("34"));
		}else if (this instanceof OrderAddressMainActivity &&destinationMode==false) {
			// 常用始发地
			LogUtils.debug("IBaseActivity", "常用始发地");
			showGuide(loadGuide("35"));
		}else if (this instanceof OrderAddressMainActivity&&destinationMode==true ) {
			// 常用目的地
			LogUtils.debug("IBaseActivity", "常用目的地");
			showGuide(loadGuide("36"));
		}else if (this instanceof SettingActivity ) {
			// 设置
			LogUtils.debug("IBaseActivity", "设置");
			showGuide(loadGuide("37"));
		} else {
			// 其他页面
			LogUtils.debug("IBaseActivity", "其他页面");
		}
	}

	public void setBroadcastMode(boolean broadcastMode) {
		this.broadcastMode = broadcastMode;
	}

	public void setDestinationMode(boolean destinationMode) {
		this.destinationMode = destinationMode;
	}

	public void setAddMode(boolean addMode) {
		this.addMode = addMode;
	}

	/**
	 * Order matters here. The no-title feature is requested first because Android accepts window
	 * features only before content is set, and subclasses set content in initView. The guide comes
	 * after the hooks so that the mode flags they set are already in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏设置。
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
		// Pushing the home screen here finishes every other tracked activity.
		ActivityStack.getInstance().push(activity);
		initAll();
		showGuideForPage();
		super.onCreate(savedInstanceState);
	}

	/**
	 * loadData runs before initListeners, so loading code cannot rely on listeners that
	 * initListeners installs.
	 */
	private void initAll() {
		initView();
		loadData();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent can time each visible session of this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Dismisses any open loading dialog before the activity is torn down.
		hideLoading();
		super.onDestroy();
	}

	/**
	 * 显示消息对话框
	 */
	public void showMessageDialog(String msg) {
		// The network-tip message, matched by text against the networktip string, gets style 3 and
		// its own dismiss listener; any other message gets the default style. Any exception,
		// including the one a null msg raises, is swallowed and no dialog appears.
		try {
			if (msg.equals(getResources().getString(R.string.networktip))) {
				new MessageDialogBuilder(this)
						.setTitle("提示")
						.setMessage(msg)
						.setStyle(3)
						.addButton("确认",
								new NetworkTipDismissListener(this)).show();
			} else {
				new MessageDialogBuilder(this)
						.setTitle("提示")
						.setMessage(msg)
						.addButton("确认",
								new TipDismissListener(this)).show();
			}
		} catch (Exception e) {
		}
	}

	/** 布局中的空提示View */
	private View emptyView;

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Starts the target from the given activity rather than from this one, using a plain explicit
	 * intent.
	 */
	public void openActivity(Activity activity, Class<?> to_activity) {
		Intent intent = new Intent();
		intent.setClass(activity, to_activity);
		activity.startActivity(intent);
	}

	/**
	 * Builds the empty-list view from the listview_empty layout, sets its icon and text resources,
	 * attaches it to the list and hides it. The view is kept in emptyView, which every empty-view
	 * helper below dereferences, so this must be called before them.
	 */
	public void setEmptyView(LinksPullToRefreshListView mLinksPullToRefreshListView, int icon, int word) {
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View v = layoutInflater.inflate(R.layout.listview_empty, null);
		ImageView imgView = (ImageView) v.findViewById(R.id.iv_icon);
		TextView tv = (TextView) v.findViewById(R.id.tv_tips);
		imgView.setImageResource(icon);
		tv.setText(word);
		mLinksPullToRefreshListView.setEmptyView(v);
		v.setVisibility(View.GONE);
		emptyView = v;
	}

	/**
	 * Replaces the text with a plain string and makes the view visible again, undoing the GONE set
	 * when it was built.
	 */
	public void setEmptyText(String word) {
		TextView tv = (TextView) emptyView.findViewById(R.id.tv_tips);
		tv.setText(word);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * The same listener goes on both the OK layout and its button, so a click on either fires it,
	 * and the layout is made visible.
	 */
	public void setOkListener(View.OnClickListener listener) {
		RelativeLayout button = (RelativeLayout) emptyView.findViewById(R.id.layout_ok);
		Button button2 = (Button) emptyView.findViewById(R.id.btn_submit);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(listener);
		button2.setOnClickListener(listener);
	}

	public void setOkVisibility(int visibility) {
		RelativeLayout button = (RelativeLayout) emptyView.findViewById(R.id.layout_ok);
		button.setVisibility(visibility);
	}

	public void setEmptyListener(View.OnClickListener listener) {
		LogUtils.debug("IBaseActivity", "设置点击事件");
		emptyView.setOnClickListener(listener);
	}

	public void setEmptyIcon(int icon) {
		ImageView imgView = (ImageView) emptyView.findViewById(R.id.iv_icon);
		imgView.setImageResource(icon);
	}

	/**
	 * The dialog is created once and reused, and the isShowing check keeps repeated calls from
	 * showing it twice. setKeepVisible(true) is reversed by hideLoading before it dismisses.
	 */
	public void showLoading() {
		try {
			if (loadingDialog == null) {
				loadingDialog = LoadingDialog.create(this);
				loadingDialog.setKeepVisible(true);
			}

			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Clearing the field makes the next showLoading build a fresh dialog; with no dialog open, the
	 * call does nothing.
	 */
	public void hideLoading() {
		try {
			if (loadingDialog != null) {
				loadingDialog.setKeepVisible(false);
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a dialog three quarters of the screen wide and a quarter high: a 1080 by 1920 pixel
	 * screen gives 810 by 480. The middle area gets two thirds of that height (320) and the button
	 * bar one third (160). buttonText is both the content text and the id that
	 * DialogButtonClickListener switches on; title labels the right button and hint the left.
	 * Exceptions are swallowed.
	 */
	public void showAlertDialog(Context context, int buttonText, int buttonText2, int title, int hint, boolean show, boolean show2) {
		try {
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);

			int width = metric.widthPixels; // 宽度（PX）
			int height = metric.heightPixels; // 高度（PX）
			float density = metric.density; // 密度（0.75 / 1.0 / 1.5）
			int densityDpi = metric.densityDpi; // 密度DPI（120 / 160 / 240）

			// 运算结果大于0时+0.5
			int screenWidth = (int) (metric.widthPixels * density + 0.5f);
			int screenHeight = (int) (metric.heightPixels * density + 0.5f);
			float xdpi = metric.xdpi;
			float ydpi = metric.ydpi;

			View view = LayoutInflater.from(context).inflate(R.layout.alertdialog,null);

			int ht = (int) (height * 0.25);
			int wd = (int) (width * 0.75);
			// 定义Dialog布局和参数
			SizedDialog Dialog = new SizedDialog(context, wd, ht,view, R.style.dialog);
			// 获取布局控件
			LinearLayout oneLayout = (LinearLayout) view.findViewById(R.id.title);
			LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.linearLayout);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.linearLayout2);
			LinearLayout bottomlayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
			LinearLayout middlelayout = (LinearLayout) view.findViewById(R.id.middleLayout);
			LinearLayout fourLayout = (LinearLayout) view.findViewById(R.id.linearLayout3);
			TextView tv = (TextView) view.findViewById(R.id.content);
			TextView tvPhone = (TextView) view.findViewById(R.id.phone);
			TextView left = (TextView) view.findViewById(R.id.leftbtn);
			TextView right = (TextView) view.findViewById(R.id.rightbtn);

			ViewGroup.LayoutParams params = middlelayout.getLayoutParams();
			params.height = ht * 2 / 3;
			params.width = ViewGroup.LayoutParams.FILL_PARENT;

			middlelayout.setLayoutParams(params);
			ViewGroup.LayoutParams param2 = bottomlayout.getLayoutParams();
			param2.height = ht / 3;
			param2.width =ViewGroup.LayoutParams.FILL_PARENT;

			bottomlayout.setLayoutParams(param2);
			left.setOnClickListener(new DialogDismissClickListener(this,Dialog));
			right.setOnClickListener(new DialogButtonClickListener(this, buttonText, context, Dialog));

			tv.setText(buttonText);
			tvPhone.setText(buttonText2);
			// show controls the phone line, and show2 controls the left button together with
			// linearLayout3.
			if (show) {
				tvPhone.setVisibility(View.VISIBLE);
			} else {
				tvPhone.setVisibility(View.GONE);
			}
			if (show2) {
				left.setVisibility(View.VISIBLE);
				fourLayout.setVisibility(View.VISIBLE);

			} else {
				left.setVisibility(View.GONE);
				fourLayout.setVisibility(View.GONE);

			}
			// The title and first layouts are hidden in every call.
			oneLayout.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);

			right.setText(title);
			left.setText(hint);
			if (Dialog != null) {
				// Touches outside the dialog do not close it.
				Dialog.setCanceledOnTouchOutside(false);
				Dialog.show();
			}
		} catch (Exception e) {
		}
	}
}
