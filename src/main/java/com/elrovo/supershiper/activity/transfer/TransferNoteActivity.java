/*
 * Shows a paged, pull-to-refresh list of transfer records. loadData and the pull gestures ask
 * FriendsPresenter for page `page` of `pageSize` records, and the presenter answers through the
 * TransferNoteView callbacks. returnTransferNote sets each record's sortLetter to its formatted
 * pay month, sorts the page and either replaces or appends the adapter items. page is shared
 * state: pull-down resets it to 1, pull-up increments it, and the error callbacks undo that
 * increment.
 */
package com.elrovo.supershiper.activity.transfer;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.adapter.TransferNoteAdapter;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.mvp.domain.inner.TransformNotList;
import com.elrovo.supershiper.mvp.domain.inner.TransformNoteBean;
import com.elrovo.supershiper.mvp.presenter.FriendsPresenter;
import com.elrovo.supershiper.mvp.view.TransferNoteView;
import com.elrovo.supershiper.sort.TransformNoteLetterComparator;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 转账记录列表
 * 
 */
public class TransferNoteActivity extends IBaseActivity implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>, TransferNoteView {

	private Context context;

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;

	@ViewInject(R.id.account_detail_listView)
	private LinksPullToRefreshListView listView;

	private TransferNoteAdapter adapter;

	public static void start(Context context) {
		Intent intent = new Intent(context, TransferNoteActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.account_detail_list_layout);
		context = this;
		ViewUtils.inject(this);
		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setLeftImageButton(getString(R.string.transfer_note_title),
				R.drawable.order_back, titleListener);

		presenter = new FriendsPresenter(this);

		letterComparator = new TransformNoteLetterComparator();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void initListeners() {
		// The adapter starts with the empty notes list; rows are later set through replaceItems
		// and appendItems.
		adapter = new TransferNoteAdapter(context, notes);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);

		setEmptyView(listView, R.drawable.me_account_pic_account,
				R.string.nonote);

		setEmptyListener(new TransferNoteReloadListener(this));
	}

	@Override
	protected void loadData() {
		// Page and size are sent as strings, "1" and "15" on the first load.
		presenter.transferNote(page + "", pageSize + "");
	}

	/**
	 * 标头返回点击监听
	 */
	private HeaderClickListener titleListener = new TransferNoteClickListener(
			this);

	FriendsPresenter presenter;
	int page = 1;
	int pageSize = 15;

	private List<TransformNoteBean> notes = new ArrayList<TransformNoteBean>();

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		presenter.transferNote(page + "", pageSize + "");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request; if the request fails, the error callbacks step
		// it back.
		page++;
		presenter.transferNote(page + "", pageSize + "");
	}

	@Override
	public void showProgress() {
		showLoading();
	}

	@Override
	public void closeProgress() {
		hideLoading();
	}

	@Override
	public void returnFriendDetail(DriverBean bean) {

	}

	@Override
	public void showNetworkError() {
		// The step back applies only above 1, so page never drops below 1. A failed request for
		// page 3 returns to 2, and the next pull-up asks for 3 again.
		if (page > 1) {
			page--;
		}
		// The empty view switches to the no-network text and icon, and the refresh spinner is
		// ended.
		setEmptyText(getResources().getString(R.string.no_wifi));
		setEmptyIcon(R.drawable.order_pic_wifi);
		listView.onRefreshComplete();
	}

	@Override
	public void showFailError(String errorMsg) {
		if (page > 1) {
			page--;
		}
		try {
			new MessageDialogBuilder(context).setTitle("提示")
					.setMessage(errorMsg)
					.setPositiveButton("确认", new TransferNoteDialogListener(this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void returnToLogin() {
		// Clears the stored token, opens the login screen and then calls exitApp on the activity
		// stack.
		PrefsUtils.putString2("token", "");
		LoginActivity.start(context);
		ActivityStack.getInstance().exitApp(context);
	}

	private TransformNoteLetterComparator letterComparator;

	/**
	 * A blank pay time gives "0", so such records get the sortLetter "0"; any other value goes
	 * through DateUtils2.formatYearMonth.
	 */
	private String formatPayTime(TransformNoteBean item) {
		String payTimeStr = item.getPayTime();
		String ret = "";

		if (!TextUtils2.isBlank(payTimeStr))
			ret = DateUtils2.formatYearMonth(payTimeStr);
		else
			ret = "0";
		return ret;
	}

	@Override
	public void returnTransferNote(TransformNotList list) {
		// A missing response or list changes nothing except ending the refresh.
		if (null == list || null == list.getList()) {
			listView.onRefreshComplete();
			return;
		}
		List<TransformNoteBean> lst = list.getList();
		List<TransformNoteBean> dealedLst = new ArrayList<TransformNoteBean>();
		// A short page marks the end of the list: 9 of 15 records gives end(true). A full page of
		// exactly 15 gives end(false), even when no more records exist.
		if (lst.size() < pageSize) {
			listView.end(true);
		} else {
			listView.end(false);
		}

		for (TransformNoteBean item : lst) {
			String transStr = formatPayTime(item);
			item.sortLetter = transStr;
			dealedLst.add(item);
		}
		// Sorting covers only this page; appended pages are not merged into the order of earlier
		// ones.
		Collections.sort(dealedLst, letterComparator);
		// Page 1 replaces all rows. An empty first page allows only pull-down, which turns off
		// loading more; otherwise both pull directions are enabled.
		if (page == 1) {
			adapter.replaceItems(dealedLst);
			if (lst.size() == 0) {
				setEmptyText(getResources().getString(R.string.nonote));
				setEmptyIcon(R.drawable.me_account_pic_account);
				listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
			}
		} else {
			adapter.appendItems(dealedLst);
		}
		listView.onRefreshComplete();
	}

}
