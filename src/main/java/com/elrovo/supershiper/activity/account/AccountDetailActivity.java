/*
 * Shows a paged, pull-to-refresh list of account records in one of two modes chosen by the "flag"
 * extra. "AccountDetail" fetches pages through SuperAccountPresenter.getAccountMoney, and
 * "AccountBill" through getAccountBill. The presenter answers through the AccountMoneyView
 * callbacks. There each record gets a date key from resolveDisplayDate, and the page is sorted
 * with AccountMoneyComparator, then replaces the adapter's items on page 1 or is appended after
 * them. pageIndex is state shared by the refresh handlers and the callbacks: pull-down resets it,
 * pull-up advances it, and the callbacks read it to choose replace or append. initView must run
 * before initListeners and loadData, which use the views, presenter and flag it sets up.
 */
package com.elrovo.supershiper.activity.account;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.adapter.AccountMoneyAdapter;
import com.elrovo.supershiper.sort.AccountMoneyComparator;
import com.elrovo.supershiper.mvp.domain.inner.AccountMoneyBean;
import com.elrovo.supershiper.mvp.domain.inner.AccountMoneyList;
import com.elrovo.supershiper.mvp.presenter.SuperAccountPresenter;
import com.elrovo.supershiper.mvp.view.AccountMoneyView;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.LogUtils;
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

public class AccountDetailActivity extends IBaseActivity implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView>, AccountMoneyView {

	/**
	 * Set to this activity in initView; the adapter and the error dialog are built with it, so it
	 * is null until initView has run.
	 */
	private Context context;
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout headerLayout;
	@ViewInject(R.id.account_detail_listView)
	private LinksPullToRefreshListView listView;

	private AccountMoneyAdapter adapter;
	SuperAccountPresenter presenter;
	private AccountMoneyComparator comparator;
	/**
	 * Holds "AccountDetail" or "AccountBill" from the start intent. Any other value, including
	 * null from a missing extra, adds no header button, and loadData and both refresh handlers
	 * then request nothing.
	 */
	String flag;
	/**
	 * Backing list handed to the adapter in initListeners. The callbacks build a separate local
	 * list per page and pass it to replaceItems or appendItems instead of adding to this field.
	 */
	private List<AccountMoneyBean> accountList = new ArrayList<AccountMoneyBean>();

	/**
	 * Page number sent to the presenter, starting at 1. pageSize is both the requested page length
	 * and the threshold used to detect the last page.
	 */
	int pageIndex = 1;
	int pageSize = 15;

	public static void start(Context context, String flag) {
		Intent intent = new Intent(context, AccountDetailActivity.class);
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}

	private HeaderClickListener headerListener = new AccountDetailFinishListener(this);

	@Override
	protected void initView() {
		setContentView(R.layout.account_detail_list_layout);
		context = AccountDetailActivity.this;

		ViewUtils.inject(this);

		// A missing extra gives null here; because every comparison calls equals on the literal,
		// null simply matches neither branch.
		flag = this.getIntent().getStringExtra("flag");

		headerLayout.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);

		if ("AccountDetail".equals(flag)) {
			headerLayout.setLeftImageButton(
					this.getString(R.string.accountdetail),
					R.drawable.order_back, headerListener);

		} else if ("AccountBill".equals(flag)) {
			headerLayout.setLeftImageButton(getString(R.string.account_bill),
					R.drawable.order_back, headerListener);
		}

		presenter = new SuperAccountPresenter(this);
		comparator = new AccountMoneyComparator();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initListeners() {
		// The adapter also receives flag, so it sees the same mode as the request and date logic.
		adapter = new AccountMoneyAdapter(context, accountList, flag);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);

		// Empty view shown while the list has no items; tapping it is handled by
		// AccountDetailQueryClickListener.
		setEmptyView(listView, R.drawable.me_account_pic_account,
				R.string.nonote);
		setEmptyListener(new AccountDetailQueryClickListener(this));
	}

	@Override
	protected void loadData() {
		// Requests whatever page pageIndex names, which is 1 on first load, with both numbers sent
		// as decimal strings such as "1" and "15".
		if ("AccountDetail".equals(flag)) {
			presenter
					.getAccountMoney("", pageIndex + "", pageSize + "");
		} else if ("AccountBill".equals(flag)) {
			presenter.getAccountBill(pageIndex + "", pageSize + "");
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Back to 1 so the response callback replaces the adapter contents instead of appending to
		// them.
		this.pageIndex = 1;
		if ("AccountDetail".equals(flag)) {
			presenter
					.getAccountMoney("", pageIndex + "", pageSize + "");
		} else if ("AccountBill".equals(flag)) {
			presenter.getAccountBill(pageIndex + "", pageSize + "");
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advanced before the request, so the response takes the append branch; after the first
		// page, a pull-up asks for page 2 with size 15.
		this.pageIndex++;
		if ("AccountDetail".equals(flag)) {
			presenter
					.getAccountMoney("", pageIndex + "", pageSize + "");
		} else if ("AccountBill".equals(flag)) {
			presenter.getAccountBill(pageIndex + "", pageSize + "");
		}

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
	public void showNetworkError() {
		// Only the empty view's text and icon change; items already in the list stay as they were.
		setEmptyText(getResources().getString(R.string.no_wifi));
		setEmptyIcon(R.drawable.order_pic_wifi);
	}

	@Override
	public void showFailError(String errorString) {
		// Any exception while building or showing the dialog is printed and swallowed, so this
		// callback never throws back into the presenter.
		try {
			MessageDialogBuilder builder = new MessageDialogBuilder(context);
			builder.setTitle("提示")
					.setMessage(errorString)
					.setPositiveButton("确认", new AccountDetailDialogListener(this))
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void returnToLogin() {
		// The stored token is cleared before the login screen starts; exitApp on ActivityStack is
		// called only after LoginActivity.start.
		PrefsUtils.putString2("token", "");
		LoginActivity.start(context);
		ActivityStack.getInstance().exitApp(context);
	}

	@Override
	public void returnAccountMoney(AccountMoneyList accountMoneyList) {
		// A null response or a null list skips every list update, but still reaches
		// onRefreshComplete below, so the refresh indicator is stopped either way.
		if (accountMoneyList != null) {
			if (accountMoneyList.getList() != null) {
				LogUtils.info("AccountDetailActivity", "returnAccountMoney:" + accountMoneyList.getList().size());
				List<AccountMoneyBean> tmp = accountMoneyList.getList();
				List<AccountMoneyBean> accountList = new ArrayList<AccountMoneyBean>();
				// A short page marks the end of data: 9 records is less than 15 and calls
				// end(true), while a full page of 15 calls end(false).
				if (tmp.size() < pageSize) {
					listView.end(true);
				} else {
					listView.end(false);
				}
				LogUtils.info("AccountDetailActivity", "获取数据");
				// Each bean is changed in place, with its sortLetter overwritten by the date key
				// that the comparator then sorts on.
				for (AccountMoneyBean recordBean : tmp) {
					recordBean.sortLetter = resolveDisplayDate(recordBean);
					accountList.add(recordBean);
				}
				// Only this page is sorted, so each appended page is ordered on its own and never
				// merged with earlier pages.
				Collections.sort(accountList, comparator);

				if (pageIndex == 1) {
					adapter.replaceItems(accountList);

					if (tmp.size() == 0) {
						setEmptyText(getResources().getString(R.string.nonote));
						setEmptyIcon(R.drawable.me_account_pic_account);
						// An empty first page resets the empty view to the "no records" text and
						// icon, and limits refresh to PULL_FROM_START so pull-up is disabled. Any
						// non-empty first page restores BOTH.
						listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
					}

				} else {
					adapter.appendItems(accountList);
				}
			}

		}
		// Called on every path, including null responses, so the pull-to-refresh widget never
		// stays in its refreshing state.
		listView.onRefreshComplete();

	}

	@Override
	public void returnAccountBill(AccountMoneyList accountMoneyList) {
		// Performs the same steps as returnAccountMoney, differing only in its log line, so a
		// change to one usually belongs in both.
		if (accountMoneyList != null) {
			if (accountMoneyList.getList() != null) {
				LogUtils.info("AccountDetailActivity", "returnAccountBill:" + accountMoneyList.getList().size());
				List<AccountMoneyBean> tmp = accountMoneyList.getList();
				List<AccountMoneyBean> accountList = new ArrayList<AccountMoneyBean>();
				if (tmp.size() < pageSize) {
					listView.end(true);
				} else {
					listView.end(false);
				}
				for (AccountMoneyBean recordBean : tmp) {
					recordBean.sortLetter = resolveDisplayDate(recordBean);
					accountList.add(recordBean);
				}
				Collections.sort(accountList, comparator);

				if (pageIndex == 1) {
					adapter.replaceItems(accountList);

					if (tmp.size() == 0) {
						setEmptyText(getResources().getString(R.string.nonote));
						setEmptyIcon(R.drawable.me_account_pic_account);
						listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
					}

				} else {
					adapter.appendItems(accountList);
				}
			}
		}
		listView.onRefreshComplete();
	}

	/**
	 * Picks which date field of the bean to pass to DateUtils2.formatYearMonth according to its
	 * type code. Type "2" also depends on status, and type "10" on flag. Returns "0" if the type
	 * matches no branch, the chosen field is blank, or a type "2" status matches none of its three
	 * values. For example, type "3" with a non-blank freezeDate yields
	 * formatYearMonth(freezeDate), while type "3" with a blank freezeDate yields "0".
	 */
	private String resolveDisplayDate(AccountMoneyBean bean) {
		String displayDate = "0";
		String type = bean.getType();

		if ("1".equals(type)) {
			String rewardDate = bean.getRewardDate();
			if (!TextUtils2.isBlank(rewardDate)) {
				displayDate = DateUtils2.formatYearMonth(rewardDate);
			}
		} else if ("2".equals(type)) {
			// Type "2" takes applyDate for the pending and transfer-failed statuses and
			// receiveDate for transfer-succeeded; a blank or unlisted status keeps "0".
			String status = bean.getStatus();
			if (!TextUtils2.isBlank(status)) {
				if ("待处理".equals(status)) {
					String applyDate = bean.getApplyDate();
					if (!TextUtils2.isBlank(applyDate)) {
						displayDate = DateUtils2.formatYearMonth(applyDate);
					}
				} else if ("转账成功".equals(status)) {
					String receiveDate = bean
							.getReceiveDate();
					if (!TextUtils2.isBlank(receiveDate)) {
						displayDate = DateUtils2
								.formatYearMonth(receiveDate);
					}
				} else if ("转账失败".equals(status)) {
					String applyDate = bean.getApplyDate();
					if (!TextUtils2.isBlank(applyDate)) {
						displayDate = DateUtils2.formatYearMonth(applyDate);
					}
				}
			}
		} else if ("3".equals(type)) {
			String freezeDate = bean.getFreezeDate();
			if (!TextUtils2.isBlank(freezeDate)) {
				displayDate = DateUtils2.formatYearMonth(freezeDate);
			}
		} else if ("4".equals(type)) {
			String unfreezeDate = bean.getUnfreezeDate();
			if (!TextUtils2.isBlank(unfreezeDate)) {
				displayDate = DateUtils2.formatYearMonth(unfreezeDate);
			}
		} else if ("5".equals(type)) {
			String deductDate = bean.getDeductDate();
			if (!TextUtils2.isBlank(deductDate)) {
				displayDate = DateUtils2.formatYearMonth(deductDate);
			}
		} else if ("6".equals(type)) {
			String payTime = bean.getPayTime();
			if (!TextUtils2.isBlank(payTime)) {
				displayDate = DateUtils2.formatYearMonth(payTime);
			}
		} else if ("7".equals(type)) {
			String repayTime = bean.getRepayTime();
			if (!TextUtils2.isBlank(repayTime)) {
				displayDate = DateUtils2.formatYearMonth(repayTime);
			}
		} else if ("8".equals(type)) {
			String payTime = bean.getPayTime();
			if (!TextUtils2.isBlank(payTime)) {
				displayDate = DateUtils2.formatYearMonth(payTime);
			}
		} else if ("9".equals(type)) {
			String rechargeTime = bean.getRechargeTime();
			if (!TextUtils2.isBlank(rechargeTime)) {
				displayDate = DateUtils2.formatYearMonth(rechargeTime);
			}
		} else if ("10".equals(type)) {

			// Type "10" is the only code whose field depends on the screen mode: rechargeTime in
			// AccountDetail and repayTime in AccountBill, with any other flag keeping "0".
			if ("AccountDetail".equals(flag)) {
				String rechargeTime = bean.getRechargeTime();
				if (!TextUtils2.isBlank(rechargeTime)) {
					displayDate = DateUtils2.formatYearMonth(rechargeTime);
				}

			} else if ("AccountBill".equals(flag)) {
				String repayTime = bean.getRepayTime();
				if (!TextUtils2.isBlank(repayTime)) {
					displayDate = DateUtils2.formatYearMonth(repayTime);
				}
			}

		} else if ("11".equals(type)) {
			String payTime = bean.getPayTime();
			if (!TextUtils2.isBlank(payTime)) {
				displayDate = DateUtils2.formatYearMonth(payTime);
			}
		} else if ("12".equals(type)) {
			String payTime = bean.getPayTime();
			if (!TextUtils2.isBlank(payTime)) {
				displayDate = DateUtils2.formatYearMonth(payTime);
			}
		} else if ("13".equals(type)) {
			String rechargeTime = bean.getRechargeTime();
			if (!TextUtils2.isBlank(rechargeTime)) {
				displayDate = DateUtils2.formatYearMonth(rechargeTime);
			}
		} else if ("14".equals(type)) {
			String repayTime = bean.getRepayTime();
			if (!TextUtils2.isBlank(repayTime)) {
				displayDate = DateUtils2.formatYearMonth(repayTime);
			}
		} else if ("15".equals(type)) {
			String payTime = bean.getPayTime();
			if (!TextUtils2.isBlank(payTime)) {
				displayDate = DateUtils2.formatYearMonth(payTime);
			}
		} else if ("16".equals(type)) {
			String payTime = bean.getPayTime();
			if (!TextUtils2.isBlank(payTime)) {
				displayDate = DateUtils2.formatYearMonth(payTime);
			}
		} else if ("17".equals(type)) {
			String payTime = bean.getPayTime();
			if (!TextUtils2.isBlank(payTime)) {
				displayDate = DateUtils2.formatYearMonth(payTime);
			}
		} else if ("18".equals(type)) {
			String payTime = bean.getPayTime();
			if (!TextUtils2.isBlank(payTime)) {
				displayDate = DateUtils2.formatYearMonth(payTime);
			}
		}
		// Stored by the callbacks into sortLetter, where this value becomes the key that
		// AccountMoneyComparator sorts on.
		return displayDate;
	}

}
