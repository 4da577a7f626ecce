/*
 * Screen that either collects the details of a new bank card ("addbankcard") or shows an existing
 * card with the option to remove it ("bankcarddetail"), chosen by the type extra written in
 * launch. initView and initListeners branch on that type. The chosen area and bank arrive through
 * EventBus callbacks. Submit builds a BankCardBean, serializes it with fastjson as the JSON body
 * and sends it through ResultApi, and the reply comes back to BankCardDetailHandler tagged
 * "bankcardadd" or "bankcarddelete". EventBus registration happens in initView and is dropped in
 * onDestroy.
 */
package com.elrovo.supershiper.activity.bank;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.address.FilterAddressActivity;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.BankChannelEvent;
import com.elrovo.supershiper.bean.eventbean.SeachAddressEvent;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class BankCardDetailActivity extends IBaseActivity
{
	/**
	 * Set to this activity in initView and used for launches and inflation afterwards; it is null
	 * before initView runs.
	 */
	Context context;
	// 头部
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	@ViewInject(R.id.accountnameLayout)
	private LinearLayout accountNameLayout;
	@ViewInject(R.id.accountbankLayout)
	private LinearLayout accountBankLayout;
	@ViewInject(R.id.accountcityLayout)
	private LinearLayout accountCityLayout;
	@ViewInject(R.id.bankbranchLayout)
	private LinearLayout bankBranchLayout;
	@ViewInject(R.id.banknumLayout)
	private LinearLayout bankNumLayout;

	@ViewInject(R.id.accountnameEditText)
	private TextView accountNameText;
	@ViewInject(R.id.accountnameImage)
	private ImageView accountNameImage;
	@ViewInject(R.id.accountbankEditText)
	EditText accountBankEdit;
	@ViewInject(R.id.accountcityEditText)
	TextView accountCityText;
	@ViewInject(R.id.bankbranchEditText)
	EditText bankBranchEdit;
	@ViewInject(R.id.banknumEditText)
	EditText bankNumEdit;
	// 提交按钮
	@ViewInject(R.id.btn_submit)
	Button submitButton;

	/**
	 * Holds "addbankcard" or "bankcarddetail"; any other value leaves every type branch in
	 * initView, initListeners and OnClick unapplied.
	 */
	String type;
	/**
	 * Bank picked on the channel screen, set by the BankChannelEvent callback and sent by
	 * submitAddCard; null until a bank is picked.
	 */
	String bankName;
	String accountCity;
	/**
	 * 银行支行
	 */
	String branch;
	/**
	 * 银行卡号
	 */
	String bankCardNumber;
	/**
	 * Area id taken from index 1 of the picked address's id list by the SeachAddressEvent
	 * callback; it is null until an area is picked and is sent as it stands.
	 */
	private String bankAreaId;
	/**
	 * Card passed to launch. It is null when adding, and in detail mode it fills the fields and
	 * supplies the id for removal.
	 */
	BankCardBean bankCard;
	//设置事件监听
	private HeaderClickListener headerListener = new BankCardDetailFinishListener(this);

	/**
	 * Receives the add and remove replies. It is created as a field, so it is bound to the looper
	 * of the thread that builds the activity.
	 */
	private Handler handler = new BankCardDetailHandler(this);

	/**
	 * Passes type and card as extras; the card may be null, as the selection screen passes for a
	 * new card.
	 */
	public static void launch(Context context, String type, BankCardBean bankCard)
	{
		Bundle bundle = new Bundle();
		Intent intent = new Intent(context, BankCardDetailActivity.class);
		bundle.putString("type", type);
		bundle.putSerializable("bankCardBean", bankCard);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView()
	{
		setContentView(R.layout.bankcarddetail_layout);
		context = this;
		ViewUtils.inject(this);
		// Reads the extras written by launch; an intent started without extras would make
		// getExtras() return null and throw here.
		type = getIntent().getExtras().getString("type");
		bankCard = (BankCardBean) getIntent().getExtras().getSerializable("bankCardBean");
		// 设置头部返回按钮
		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);

		// Add mode attaches click listeners to the bank, city, branch and number rows. Detail mode
		// instead disables the branch and number fields so the stored card can only be viewed.
		if ("addbankcard".equals(type))
		{
			header.setLeftImageButton(getString(R.string.addbank), R.drawable.order_back, headerListener);

			// 设置点击事件
			accountBankLayout.setOnClickListener(new BankChannelClickListener(this));
			accountCityLayout.setOnClickListener(new FilterAddressClickListener(this));
			bankBranchLayout.setOnClickListener(new AccountNumberFocusClickListener(this));
			bankNumLayout.setOnClickListener(new SecondFieldFocusClickListener(this));

			//设置界面显示
			super.setAddMode(true);
		}
		else if ("bankcarddetail".equals(type))
		{
			header.setLeftImageButton(getString(R.string.bankdetail), R.drawable.order_back, headerListener);
			bankBranchEdit.setEnabled(false);
			bankBranchEdit.setFocusable(false);
			bankNumEdit.setEnabled(false);
			bankNumEdit.setFocusable(false);

			super.setAddMode(false);
		}
		// Registered after the views are injected, so the picker callbacks below can write to the
		// fields; onDestroy unregisters.
		EventBusHelper.register(this);
	}

	public void onEventMainThread(SeachAddressEvent event)
	{
		String tag = "IBaseActivity";
		LogUtils.debug(tag, "---->添加搜索本地获取");
		AddressModel addressModel = event.getmAddressModel();
		// Both lists are read by position and need at least two entries: index 1 gives the area id
		// and the second name.
		List<String> addressIds = addressModel.getAreaIdList();
		List<String> address = addressModel.getAreaList();
		bankAreaId = addressIds.get(1);
		String filterAddress = "";
		// Equal first and second names are shown once, e.g. names ["A","A"] show "A" while
		// ["A","B"] show "A B".
		if (address.get(0).equals(address.get(1)))
		{
			filterAddress = address.get(0);
		}
		else
		{
			filterAddress = address.get(0) + " " + address.get(1);
		}
		accountCityText.setText(filterAddress);
	}

	public void onEventMainThread(BankChannelEvent event)
	{
		String tag = "IBaseActivity";
		LogUtils.debug(tag, "---->添加开户银行");
		BankCardBean bankCardBean = event.getBankCardBean();
		// A null bean leaves both the bank field and bankName as they were.
		if (bankCardBean != null)
		{
			accountBankEdit.setText(bankCardBean.getBank());
			bankName = bankCardBean.getBank();
		}
	}

	@Override
	protected void onDestroy()
	{
		EventBusHelper.unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initListeners()
	{
		// One watcher instance is shared by all four input fields in add mode, where the submit
		// button starts grey and unclickable.
		BankCardInputWatcher inputWatcher = new BankCardInputWatcher(this);
		if ("addbankcard".equals(type))
		{
			accountNameImage.setVisibility(View.VISIBLE);
			// 初始化提交按钮
			submitButton.setBackgroundResource(R.drawable.button_gray_status);
			submitButton.setText(R.string.confirmsubmit);
			submitButton.setTextColor(getResources().getColor(R.color.white));

			accountNameLayout.setOnClickListener(new BankCardSubmitClickListener(this));

			accountBankEdit.addTextChangedListener(inputWatcher);
			accountCityText.addTextChangedListener(inputWatcher);
			bankBranchEdit.addTextChangedListener(inputWatcher);
			bankNumEdit.addTextChangedListener(inputWatcher);
			// 设置按钮属性
			submitButton.setClickable(false);
		}
		else if ("bankcarddetail".equals(type))
		{
			accountNameImage.setVisibility(View.GONE);
			// 初始化提交按钮
			submitButton.setBackgroundResource(R.drawable.btn_white_selector);
			submitButton.setText(R.string.clearbank);
			submitButton.setTextColor(getResources().getColor(R.color.text_data_fontcolor));
			// 设置参数
			if (bankCard != null)
			{
				accountBankEdit.setText(TextUtils2.nullToEmpty(bankCard.getBank()));
				List<String> areaList = bankCard.getBankAreaList();
				// The city is shown only when the card has at least two area names; matching names
				// are shown once, the same as in the area event callback.
				if (areaList != null && areaList.size() > 1)
				{
					if (areaList.get(0).equals(areaList.get(1)))
					{
						accountCityText.setText(TextUtils2.nullToEmpty(areaList.get(0)));
					}
					else
					{
						accountCityText.setText(
								TextUtils2.nullToEmpty(areaList.get(0)) + " " + TextUtils2.nullToEmpty(areaList.get(1)));
					}
				}
				bankBranchEdit.setText(TextUtils2.nullToEmpty(bankCard.getBranch()));
				// Only the stored tail number is shown, behind four asterisks.
				bankNumEdit.setText("****" + TextUtils2.nullToEmpty(bankCard.getTailNumber()));
			}
			accountCityText.setClickable(false);
		}
		try
		{
			// The holder name comes from the user JSON saved in preferences; a parse error or a
			// null bean throws inside the try, is only printed, and leaves the name field unset.
			UserBean userBean = JSON.parseObject(PrefsUtils.getString("userjson", ""), UserBean.class);
			accountNameText.setText(userBean.getRealName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Nothing is fetched at start; detail mode shows only the card passed to launch.
	 */
	@Override
	protected void loadData()
	{
	}

	@OnClick({ R.id.btn_submit, R.id.accountbankEditText, R.id.accountcityEditText })
	public void OnClick(View view)
	{
		// Submit adds or removes depending on type. The bank and city fields open their pickers
		// only in add mode, and in detail mode the city field does nothing.
		switch (view.getId())
		{
			case R.id.btn_submit: // 提交或者删除
				if ("addbankcard".equals(type))
				{
					// 添加银行卡
					submitAddCard();
				}
				else if ("bankcarddetail".equals(type))
				{
					// 删除银行卡
					deleteBankCard();
				}

				break;
			case R.id.accountbankEditText: // 选择银行渠道
				if ("addbankcard".equals(type))
				{
					BankChannelActivity.launch(context);
				}
				break;
			case R.id.accountcityEditText: // 开户城市
				if ("addbankcard".equals(type))
				{
					FilterAddressActivity.start(context, "bankAddrType");
				}
				else if ("bankcarddetail".equals(type))
				{
				}
				break;
		}
	}

	/**
	 * Shows a focusable full-screen popup inflated from bankcardpopwindow over a translucent black
	 * background. The bottom area and the close image each get a listener holding this window, and
	 * touches outside the popup are not reported as outside touches.
	 */
	final void initAll()
	{
		// 弹出提示框
		View view = LayoutInflater.from(context).inflate(R.layout.bankcardpopwindow, null);
		final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		RelativeLayout bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomLayout);
		ImageView buttonClose = (ImageView) view.findViewById(R.id.pop_button_close);

		bottomLayout.setOnClickListener(new PopupDismissClickListener(this, window));
		buttonClose.setOnClickListener(new BankCardPopupCloseListener(this, window));

		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		window.setOutsideTouchable(false);
		window.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 添加银行卡
	 */
	private void submitAddCard()
	{
		// Fields not yet chosen go out as null, e.g. bankAreaId before an area event and bankName
		// before a bank event.
		String name = accountNameText.getText().toString().trim();
		BankCardBean bankCard = new BankCardBean();
		bankCard.setName(name);
		bankCard.setBankAreaId(bankAreaId);
		bankCard.setBank(bankName);
		bankCard.setBranch(branch);
		bankCard.setBankCardNumber(bankCardNumber);

		RequestParams params = new RequestParams();
		// A serialization error is only printed, and the request is still sent without the JSON
		// body.
		try
		{
			params.setJsonBody(JSON.toJSONString(bankCard));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		this.showLoading();
		// The final argument is the tag the handler receives to tell this reply from a removal.
		ResultApi.getInstance().sendRequest("http://api.service.example:86/v011/bank/card/info", params, handler,
				"bankcardadd");
	}

	/**
	 * 删除银行卡
	 */
	private void deleteBankCard()
	{
		BankCardBean bankCardBean = new BankCardBean();
		// Only the card id is sent. bankCard comes from the launch extras and must be non-null in
		// detail mode, otherwise this line throws NullPointerException.
		bankCardBean.setBankCardId(bankCard.getBankCardId());

		RequestParams params = new RequestParams();
		try
		{
			params.setJsonBody(JSON.toJSONString(bankCardBean));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		this.showLoading();
		ResultApi.getInstance().sendRequest("http://api.service.example:86/v011/bank/card/remove", params, handler,
				"bankcarddelete");
	}
}
