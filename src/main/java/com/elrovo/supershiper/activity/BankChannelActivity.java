/*
 * Lets the user pick a bank from a list the server sends. loadData sends one request with the
 * loading dialog shown, and the handler replaces the whole banks list with the reply and refreshes
 * the adapter. Tapping a row returns that BankCardBean to the caller as the bankchannel extra with
 * result code 99, then closes. There is no paging or refresh, so the list is loaded once per
 * screen.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.BankChannelAdapter;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.bean.ResponseModel;
import com.elrovo.supershiper.http.HTTPConfig;
import com.elrovo.supershiper.http.RequestManager;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class BankChannelActivity extends IBaseActivity{
	@ViewInject(R.id.lv_bankchannel)
	private ListView listView;
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	BankChannelAdapter adapter;
	Context context;
	/**
	 * Backing list shared with BankChannelAdapter and replaced in full by each successful reply.
	 */
	List<BankCardBean> banks = new ArrayList<BankCardBean>();

	public static void start(Context activity) {
		activity.startActivity(new Intent(activity,
				BankChannelActivity.class));
	}

	@Override
	protected void initView() {
		setContentView(R.layout.super_bankchannel_layout);
		context = this;
		ViewUtils.inject(this);
		header.initStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setTitleWithLeftImage(
				getString(R.string.bankchannel),
				R.drawable.order_back, headerListener);
	}

	private void requestBankList() {
		RequestParams mRequestParams = new RequestParams();
		// An error while building the body is only logged; the dialog is still shown and the
		// request is still sent.
		try {
			String reqstr = new com.google.gson.w().toString();
			StringEntity stringEntity = new StringEntity(
					reqstr, "utf-8");
			mRequestParams.setBodyEntity(stringEntity);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		showLoadingDialog();
		RequestManager.getInstance().sendRequest("http://api.service.example:86/v011/base/bank/list", mRequestParams, handler,
				"http://api.service.example:86/v011/base/bank/list");
	}

	private HeaderClickListener headerListener = new HeaderClickListener() {
		@Override
		public void onClickLeft() {
			finish();
		}

	};

	@Override
	protected void initData() {
		adapter = new BankChannelAdapter(context, banks);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A null item is ignored, so the screen stays open. Callers must check for code 99
				// and read the bankchannel extra.
				BankCardBean card = (BankCardBean) parent.getItemAtPosition(position);
				if(card!=null)
				{
					Intent intent = new Intent();
					intent.putExtra("bankchannel", card);
					setResult(99, intent);
					finish();
				}
			}
			
		});
	}

	@Override
	protected void onDestroy() {
		// Removing pending messages stops a late reply from updating the adapter or showing a
		// message after destroy.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	protected void loadData() {
		requestBankList();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is hidden before the message kind is checked, so every reply hides it,
			// including a success with a null body.
			hideLoadingDialog();
			GsonBuilder gsonb = new GsonBuilder();
			Gson mGson = gsonb.create();
			try {
				switch (msg.what) {
				case HTTPConfig.BANK_LIST_SUCCESS:
					if (msg.obj == null) {
						return;
					}
					List<BankCardBean> bdlist = mGson.fromJson(
							(String) msg.obj,
							new TypeToken<List<BankCardBean>>() {
							}.getType());
					// A clear followed by addAll keeps the same list object the adapter already
					// holds.
					banks.clear();
					banks.addAll(bdlist);

					adapter.notifyDataSetChanged();

					break;
				case HTTPConfig.BANK_LIST_FALURE:
					if (msg.obj == null) {
						return;
					}
					// A null body or desc throws here and ends in the generic network-failure
					// message below.
					ResponseModel rm = mGson.fromJson(
							(String) msg.obj, ResponseModel.class);
					showMessage(rm.getDesc()
							.toString());
					break;

				}
			} catch (Exception er) {
				hideLoadingDialog();
				showMessage(getResources()
						.getString(R.string.network_failure));
			}
		}
	};

}
