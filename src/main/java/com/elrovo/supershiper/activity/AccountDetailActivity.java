/*
 * Shows the user's records as a paged list that supports pull-down refresh and pull-up loading.
 * loadData and both pull gestures call requestData, which sets the page number, posts a JSON body
 * holding page and pageSize, and sends it through RequestManager with the shared handler. The
 * handler parses the reply into the cards list, which the adapter displays. It then chooses the
 * empty, content or error view. The page counter is shared between request and reply, and it is
 * rolled back when a reply fails.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.BankCardAdapter;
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

public class AccountDetailActivity extends IBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.account_detail_listView)
	LinksPullToRefreshListView listView;
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	BankCardAdapter adapter;
	/**
	 * Backing list owned by this activity and handed to BankCardAdapter; the handler clears and
	 * appends to it in place, so the adapter must be notified after each change.
	 */
	private List<BankCardBean> cards = new ArrayList<BankCardBean>();
	Context context;

	/**
	 * Plain launch with no extras; the list content comes only from the server request made in
	 * loadData.
	 */
	public static void start(Context activity) {
		activity.startActivity(new Intent(activity, AccountDetailActivity.class));

	}

	@Override
	protected void initView() {
		setContentView(R.layout.account_detail_list_layout);
		context = this;
		// Injection must run after setContentView so the @ViewInject fields exist; header is used
		// on the next line.
		ViewUtils.inject(this);
		header.initStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setTitleWithLeftImage(getString(R.string.accountdetail), R.drawable.order_back, headerListener);

	}

	private HeaderClickListener headerListener = new HeaderClickListener() {
		@Override
		public void onClickLeft() {
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		// Dropping queued messages keeps a late reply from touching the list view or dialogs after
		// the activity is gone.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	protected void initData() {
		adapter = new BankCardAdapter(context, cards);

		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		// The empty view and the refresh-click callback come from IBaseActivity; tapping refresh
		// reruns the first-page load with the loading dialog.
		this.setupEmptyView(listView, R.drawable.me_account_pic_account, R.string.nonote);
		this.setOnRefreshClickListener(new RefreshClickClickListener() {

			@Override
			public void onRefreshClick() {
				loadData();

			}
		});
	}

	@Override
	protected void loadData() {
		requestData(true, true);
	}

	/**
	 * Page of the most recent request, starting at 1; the handler reads it to decide whether a
	 * reply replaces or extends the list.
	 */
	int page = 1;
	int pageSize = 15;

	/**
	 * isRefresh picks the page: true resets to 1, false moves to the next page. For example, two
	 * pull-ups after a refresh request pages 2 and then 3.
	 */
	private void requestData(boolean isRefresh, boolean showLoading) {

		if (isRefresh) {
			page = 1;
		} else {
			page++;
		}
		// Page values are set as strings before fastjson turns the bean into the body.
		BankCardBean bank = new BankCardBean();
		bank.setPage(page + "");
		bank.setPageSize(pageSize + "");
		RequestParams mRequestParams = new RequestParams();
		try {
			String reqstr = JSON.toJSONString(bank);
			StringEntity stringEntity = new StringEntity(reqstr, "utf-8");
			mRequestParams.setBodyEntity(stringEntity);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (showLoading) {
			showLoadingDialog();
		}
		RequestManager.getInstance().sendRequest("http://api.service.example:86/v011/reward/list/v2", mRequestParams, handler, "rewardlist");

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			// Stops the pull indicator for every reply, success or not, before the message kind is
			// checked.
			listView.onRefreshComplete();
			try {
				switch (msg.what) {
				case HTTPConfig.BANK_REQUEST_SUCCESS:
					hideLoadingDialog();
					if (msg.obj == null) {
						return;
					}
					List<BankCardBean> bankList = gson.fromJson((String) msg.obj, new TypeToken<List<BankCardBean>>() {
					}.getType());
					// A first-page reply replaces the list and later pages append. After a
					// refresh, page 1 clears any older rows.
					if (page == 1) {
						cards.clear();
					}
					cards.addAll(bankList);
					adapter.notifyDataSetChanged();
					if (cards.size() <= 0) {
						showEmptyView();
					} else {
						showContentView();
					}
					break;
				// Failure replies carry a ResponseModel whose desc is shown. If the parse or desc
				// is null, the exception falls through to the catch branch below.
				case HTTPConfig.BANK_REQUEST_FALURE:
					hideLoadingDialog();
					ResponseModel rm = gson.fromJson((String) msg.obj, ResponseModel.class);
					showMessage(rm.getDesc().toString());
					// Undoes the increment from requestData so the next pull-up asks for the same
					// page again. Page 4 failing sets the counter back to 3, and the next pull-up
					// asks for 4.
					if (page > 1) {
						page--;
					}
					if (cards.size() <= 0) {
						showErrorView();
					}
					break;

				}
			}

			catch (Exception er) {
				// Any parse or cast error is handled like a failed request: same page rollback,
				// error view only if nothing is shown yet, and a generic network message.
				hideLoadingDialog();
				if (page > 1) {
					page--;
				}
				if (cards.size() <= 0) {
					showErrorView();
				}
				showMessage(getResources().getString(R.string.network_failure));
			}
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(true, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(false, false);
	}

}
