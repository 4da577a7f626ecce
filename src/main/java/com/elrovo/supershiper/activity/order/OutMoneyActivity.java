/*
 * Lets the user withdraw account money to a bank card. The activity lists bank cards with a footer
 * for the amount, the fee note and a submit button. Requests go through ResultApi with the handler
 * field as their callback, while verification-code steps are reported back through the
 * OutMoneyView methods by OutMoneyPresenter. An entered code leads to a popup, and its confirm
 * listener calls requestWithdraw with the code. A BankCardEvent, or the first load, fetches the
 * card list again.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.bank.BankCardDetailActivity;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.adapter.BankCardAdapter;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.BankCardEvent;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.presenter.OutMoneyPresenter;
import com.elrovo.supershiper.mvp.view.OutMoneyView;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <P> 提现
 */
public class OutMoneyActivity extends IBaseActivity implements OutMoneyView {
	Context context;
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout headerLayout;
	@ViewInject(R.id.comment_listView)
	private ListView listView;
	EditText amountEdit;
	TextView feeText;
	Button submitButton;
	private BitmapUtils bitmapUtils;
	/**
	 * Read by requestWithdrawCharge and requestWithdraw as the amount sent to the server; nothing
	 * in this class assigns it.
	 */
	String withdrawAmount;
	String feeDescHtml;
	String selectedUnit;
	String accountAmount;
	/**
	 * Must be set before requestWithdraw runs, because that method reads the card id from it
	 * without a null check.
	 */
	BankCardBean selectedBankCard;
	String bankCardInfo;
	BankCardAdapter bankCardAdapter;

	RelativeLayout emptyLayout;
	
	private LinearLayout moneyLayout;
	
	OutMoneyPresenter presenter;
	private List<BankCardBean> bankCardList = new ArrayList<>();
	private HeaderClickListener headerClickListener = new OutMoneyFinishListener(this);
	/**
	 * Receives the replies to all three requests; it is cleared in onDestroy so that no queued
	 * reply runs after the activity is gone.
	 */
	private Handler handler = new OutMoneyHandler(this);

	/**
	 * No extras are needed; the Bundle is empty.
	 */
	public static void start(Context context) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(context, OutMoneyActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * The layout must be set before ViewUtils.inject, because injection looks up the annotated
	 * header and list views in it.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.bankcardselection_layout);
		context = this;
		ViewUtils.inject(this);
		headerLayout.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		headerLayout.setLeftImageButton(
				getString(R.string.withdraw_cash),
				R.drawable.order_back,headerClickListener);
		presenter = new OutMoneyPresenter(this);
		View footView = LayoutInflater.from(context).inflate(
				R.layout.outmoney_layout, null);
		// The amount entry, fee note and submit button live in a list footer, so they scroll below
		// the cards.
		listView.addFooterView(footView);

		moneyLayout = (LinearLayout) footView.findViewById(R.id.moneyLayout);
		amountEdit = (EditText) footView.findViewById(R.id.outmoneyEditText);
		feeText = (TextView) footView.findViewById(R.id.time);
		submitButton = (Button) footView.findViewById(R.id.btn_submit);
		moneyLayout.setOnClickListener(new OutMoneyFocusClickListener(this));
		submitButton.setOnClickListener(new OutMoneyVerifyClickListener(this));
		bitmapUtils = new BitmapUtils(context);
		// Registration pairs with the unregister in onDestroy; it lets onEventMainThread receive
		// BankCardEvent.
		EventBusHelper.register(this);
	}

	@Override
	protected void onDestroy() {
		if(handler!=null) {
			handler.removeCallbacksAndMessages(null);
		}
		EventBusHelper.unregister(this);
		super.onDestroy();
	}

	/**
	 * Any bank-card change reloads the whole card list from the server.
	 */
	public void onEventMainThread(BankCardEvent event) {
		requestBankCardList();
	}

	@Override
	protected void initListeners() {
		bankCardAdapter = new BankCardAdapter(context, bankCardList, "show", "OutMoneyActivity");
		listView.setAdapter(bankCardAdapter);

		emptyLayout = (RelativeLayout) findViewById(R.id.topLayout);

		// The empty view is hidden at first.
		listView.setEmptyView(emptyLayout);

		emptyLayout.setVisibility(View.GONE);

		try {
			// The user is parsed from the cached "userjson". If the parse fails or returns null,
			// the catch below swallows the error and the amount watcher is never attached.
			UserBean mUserBean = JSON.parseObject(PrefsUtils.getString("userjson", ""),
					UserBean.class);
			accountAmount = mUserBean.getAccountAmount();
			String str = mUserBean.getWithDrawFeeDescription();
			if (!TextUtils2.isBlank(accountAmount)) {
				amountEdit.setHint("可转金额" + accountAmount + "元");
			} else {
				amountEdit.setHint("可转金额0元");
			}
			if (!TextUtils2.isBlank(str)) {
				// 将说明中的数字部分高亮显示
				Pattern p = Pattern.compile("[^0-9]");
				Matcher m = p.matcher(str);
				String ps = m.replaceAll("").trim();
				String[] ss = str.split(ps);
				feeDescHtml = ss[0] + "<font color='#1faba8'>" + ps + "</font>" + ss[1];
				feeText.setText(Html.fromHtml(feeDescHtml));
			} else {
				feeText.setText("0");
			}
			
			OutMoneyAmountWatcher watcher = new OutMoneyAmountWatcher(this);
			amountEdit.addTextChangedListener(watcher);
			
			// Submit starts out not clickable.
			submitButton.setClickable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void loadData() {
		requestBankCardList();
	}

	@OnClick({ R.id.middleLayout })
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.middleLayout:
			// Adding a card is allowed only when the stored auth status is "2"; otherwise the user
			// is told to complete verification first.
			if ("2".equals(PrefsUtils.getString("authstatus", ""))) {
				BankCardDetailActivity.launch(context, "addbankcard", null);
			} else {
				showMessageDialog("您还没有认证,请前去认证");
			}
			break;
		}
	}

	private void requestBankCardList() {
		// An empty bean is sent as the JSON body; the list is fetched with no filter fields.
		BankCardBean bean = new BankCardBean();
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.setJsonBody(JSON.toJSONString(bean));
		showLoading();
		ResultApi.getInstance().sendRequest("http://api.freight-service.example:86/v011/bank/list",
				params, handler, "http://api.freight-service.example:86/v011/bank/list");
	}

	/**
	 * Unlike the other two requests, this one shows no loading indicator; the handler still hides
	 * loading when the reply arrives.
	 */
	final void requestWithdrawCharge() {
		BankCardBean bean = new BankCardBean();
		bean.setWithDrawAmount(withdrawAmount);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		try {
			params.setJsonBody(JSON.toJSONString(bean));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ResultApi.getInstance().sendRequest("http://api.freight-service.example:86/v011/reward/out/charge",
				params, handler, "http://api.freight-service.example:86/v011/reward/out/charge");
	}

	/**
	 * Sends the final withdrawal with the chosen card, the amount and the code typed into the
	 * verify popup.
	 */
	void requestWithdraw(String verifyCode) {
		BankCardBean bean = new BankCardBean();
		bean.setBankCardId(selectedBankCard.getBankCardId());
		bean.setWithdrawAmount(withdrawAmount);
		bean.setVerifyCode(verifyCode);
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		try {
			params.setJsonBody(JSON.toJSONString(bean));
		} catch (Exception e) {
			e.printStackTrace();
		}
		showLoading();
		ResultApi.getInstance().sendRequest("http://api.freight-service.example:86/v011/reward/out/auth",
				params, handler, "http://api.freight-service.example:86/v011/reward/out/auth");

	}

	/**
	 * The popup is built fresh on every call and covers the whole screen. Its confirm and close
	 * listeners get the popup so that they can dismiss it.
	 */
	private void showVerifyCodePopup() {// 弹出验证码输入界面
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.outmoneypopwindow, null);
		PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		TextView tv = (TextView) contentView
				.findViewById(R.id.tv_verifycode_remind);
		EditText et = (EditText) contentView.findViewById(R.id.et_verifycode);
		RelativeLayout rl = (RelativeLayout) contentView
				.findViewById(R.id.rl_bottomLayout);
		ImageView iv = (ImageView) contentView
				.findViewById(R.id.iv_pop_button_close);
		String mobile = PrefsUtils.getString("userPhone", "");
		//如果号码不为空
		if (!TextUtils2.isBlank(mobile)) {
			// The phone number is masked to its first three and last four digits, for example
			// "13800001234" becomes "138***1234". A stored number shorter than four characters
			// makes substring throw.
			String info = "请输入您手机" + mobile.substring(0, 3) + "***"
					+ mobile.substring(mobile.length() - 4, mobile.length())
					+ "收到的校验码";
			//设置校验码提示信息
			tv.setText(info);
		}
		rl.setOnClickListener(new OutMoneyCodeConfirmListener(this, et,popupWindow));
		iv.setOnClickListener(new OutMoneyPopupDismissListener(this, popupWindow));
		// A background drawable is set, here a translucent black; the popup was created focusable
		// so that its EditText can take keyboard input.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		//点击外部不消失
		popupWindow.setOutsideTouchable(false);
		//在中间显示
		popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void showProgress() {
		showLoading();
	}

	@Override
	public void closeProgress() {
		hideLoading();
	}

	/**
	 * Used by the presenter when a request fails at the network level.
	 */
	@Override
	public void showNetworkError() {
		try {
			new MessageDialogBuilder(context)
			.setTitle("提示")
			.setMessage("网络不稳定")
			.setPositiveButton("确认",
					new OutMoneyDialogCloseListener(this)).show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void showFailError(String msg) {
		try {
			new MessageDialogBuilder(context)
			.setTitle("提示")
			.setMessage(msg)
			.setPositiveButton("确认",
					new OutMoneyDialogOkListener(this)).show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void returnToLogin() {
		PrefsUtils.putString("token", "");
		LoginActivity.start(context);
		ActivityStack.getInstance().exitApp(context);
	}

	/**
	 * The code popup opens only when the code request returns status "success"; any other outcome
	 * opens nothing from here.
	 */
	@Override
	public void returnVerifyCode(QueryBean qBean) {
		//如果信息不为空，并且获取验证码status为'success'
		if(null!=qBean && "success".equals(qBean.getStatus())) {
			showVerifyCodePopup();
		}
	}

	@Override
	public String getMobile() {
		return PrefsUtils.getString("userPhone", "");
	}

	@Override
	public String getVerifyCodeType() {
		return "6";
	}
	
	@Override
	public String getRole() {
		return "1";
	}

}
