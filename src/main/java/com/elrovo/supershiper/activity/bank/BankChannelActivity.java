/*
 * Shows the list of banks that a card's issuing bank can be picked from. initView injects the
 * views and sets the header with a close listener. initListeners binds a BankChannelAdapter to
 * bankCards and attaches BankChannelItemClickListener. loadData sends the list request, and
 * BankChannelHandler handles its reply. onDestroy clears the handler's queued messages.
 */
package com.elrovo.supershiper.activity.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.BankChannelAdapter;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class BankChannelActivity extends IBaseActivity
{
	Context context;
	// 头部
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	@ViewInject(R.id.lv_bankchannel)
	private ListView listView;

	// 适配器
	BankChannelAdapter adapter;
	/**
	 * Starts empty and is handed to the adapter in initListeners.
	 */
	List<BankCardBean> bankCards = new ArrayList<BankCardBean>();

	private HeaderClickListener headerListener = new BankChannelCloseListener(this);

	private Handler handler = new BankChannelHandler(this);

	public static void launch(Context context)
	{
		Intent intent = new Intent(context, BankChannelActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initView()
	{
		setContentView(R.layout.super_bankchannel_layout);

		context = this;

		// 绑定注解功能
		ViewUtils.inject(this);

		// 设置头部标题显示
		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setLeftImageButton(getString(R.string.bankchannel), R.drawable.order_back, headerListener);
	}

	/**
	 * 加载银行渠道列表
	 */
	private void initAll()
	{
		// 查询列表
		RequestParams params = new RequestParams();
		try
		{
			// The request body is an empty JSON object, "{}".
			params.setJsonBody(new JsonObject().toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		this.showLoading();
		// The endpoint doubles as the query type tag passed to the handler.
		ResultApi.getInstance().sendRequest("http://api.service.example:86/v011/base/bank/list", params, handler,
				"http://api.service.example:86/v011/base/bank/list");
	}

	@Override
	protected void initListeners()
	{
		adapter = new BankChannelAdapter(context, bankCards);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BankChannelItemClickListener(this));
	}

	@Override
	protected void onDestroy()
	{
		// Removing queued messages keeps a late reply from reaching this screen after it is
		// destroyed.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void loadData()
	{
		initAll();
	}

}
