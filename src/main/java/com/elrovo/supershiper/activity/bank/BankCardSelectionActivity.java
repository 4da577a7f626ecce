/*
 * Lists the user's bank cards and offers a way to add one. initView injects views, sets the header
 * and a footer row, and registers with EventBus. initListeners binds a BankCardAdapter over
 * bankCards and sets an empty view. loadData and every BankCardEvent call initAll, which sends a
 * list request whose reply goes to BankCardSelectionHandler. The add entry opens the detail screen
 * in add mode only when the stored auth status is "2"; otherwise a dialog asks the user to get
 * verified first.
 */
package com.elrovo.supershiper.activity.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.BankCardAdapter;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.bean.eventbean.BankCardEvent;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class BankCardSelectionActivity extends IBaseActivity
{
	Context context;
	// 头部
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	@ViewInject(R.id.comment_listView)
	private ListView listView;

	// 适配器
	BankCardAdapter adapter;
	/**
	 * Launch extra passed unchanged to the adapter; it is null when the intent has no such extra.
	 */
	private String type;

	// 空布局
	RelativeLayout emptyLayout;
	/**
	 * Backing list given to the adapter. It starts empty, so the adapter has a list before the
	 * first reply.
	 */
	private List<BankCardBean> bankCards = new ArrayList<BankCardBean>();

	private Handler handler = new BankCardSelectionHandler(this);
	//设置事件监听
	private HeaderClickListener headerListener = new BankCardSelectionCloseListener(this);


	public static void launch(Context context, String type)
	{
		Intent intent = new Intent(context, BankCardSelectionActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}


	@Override
	protected void initView()
	{
		setContentView(R.layout.bankcardselection_layout);

		context = this;

		// 绑定注解功能
		ViewUtils.inject(this);
		// 设置头部标题显示
		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setLeftImageButton(getString(R.string.selectbankcard), R.drawable.order_back, headerListener);

		type = getIntent().getStringExtra("type");

		// 设置listView Footer
		View view = LayoutInflater.from(context).inflate(R.layout.bankcardselection_list_footer, null);
		// Footer row whose taps go to AddBankCardClickListener.
		listView.addFooterView(view);
		// 设置点击事件
		view.setOnClickListener(new AddBankCardClickListener(this));

		// 注册
		EventBusHelper.register(this);
	}

	@Override
	protected void onDestroy()
	{
		// Pending messages are removed first so no late list reply reaches the handler after
		// destruction; then the EventBus registration made in initView is dropped.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		// 注销
		EventBusHelper.unregister(this);
		super.onDestroy();
	}

	/**
	 * 重新加载银行卡列表
	 */
	public void onEventMainThread(BankCardEvent event)
	{
		initAll();
	}

	@Override
	protected void initListeners()
	{
		adapter = new BankCardAdapter(context, bankCards, type, "BankCardSelectionActivity");
		listView.setAdapter(adapter);

		// 设置空布局
		emptyLayout = (RelativeLayout) findViewById(R.id.topLayout);
		// setEmptyView shows the empty layout at once for the still-empty adapter; hiding it here
		// keeps it out of view until the list changes.
		listView.setEmptyView(emptyLayout);
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	protected void loadData()
	{
		initAll();
	}

	/**
	 * 加载银行卡列表
	 */
	private void initAll()
	{
		// 查询列表
		BankCardBean bankCard = new BankCardBean();
		RequestParams params = new RequestParams();
		try
		{
			params.setJsonBody(JSON.toJSONString(bankCard));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		this.showLoading();
		// The endpoint is also passed as the query type, so the handler can match replies by it.
		ResultApi.getInstance().sendRequest("http://api.service.example:86/v011/bank/list", params, handler,
				"http://api.service.example:86/v011/bank/list");
	}


	@OnClick(R.id.middleLayout)
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.middleLayout:
				// Adding needs auth status "2" in preferences; any other stored value, or none,
				// shows the dialog instead.
				if ("2".equals(PrefsUtils.getString("authstatus", "")))
				{
					BankCardDetailActivity.launch(context, "addbankcard", null);
				}
				else
				{
					showMessageDialog("您还没有认证,请前去认证");
				}
				break;
		}
	}
}
