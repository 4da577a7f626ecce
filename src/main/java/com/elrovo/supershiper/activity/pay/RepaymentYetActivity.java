/*
 * Lists repayments already made, fetched page by page from SuperLoanPresenter into a
 * pull-to-refresh list. initView builds the header and presenter, initListeners wires the adapter
 * and refresh callbacks, and loadData requests page 1; the presenter answers through the
 * RepaymentOrderListView methods. pageIndex is shared state: pulling down resets it to 1, pulling
 * up advances it, and returnRepaymentOrderList steps it back when a later page comes back empty.
 * Network and server errors show a no-data panel or a message dialog.
 */
package com.elrovo.supershiper.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.adapter.RepaymentOrderAdapter;
import com.elrovo.supershiper.mvp.domain.inner.RepaymentOrderBean;
import com.elrovo.supershiper.mvp.domain.inner.RepaymentOrderList;
import com.elrovo.supershiper.mvp.presenter.SuperLoanPresenter;
import com.elrovo.supershiper.mvp.view.RepaymentOrderListView;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class RepaymentYetActivity extends IBaseActivity implements OnRefreshListener2<ListView>,RepaymentOrderListView{

	private Context context;
	
    @ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout headerLayout;
    @ViewInject(R.id.listView)
	private LinksPullToRefreshListView pullRefreshListView;
	@ViewInject(R.id.rl_no_data)
	private RelativeLayout noDataLayout;
	@ViewInject(R.id.iv_no_data)
	private ImageView noDataImage;
	@ViewInject(R.id.tv_no_data)
	private TextView noDataText;
	private RepaymentOrderAdapter adapter;
	
	SuperLoanPresenter presenter;
	
	/**
	 * Current page, counted from 1; each request sends it and pageSize as strings.
	 */
	int pageIndex = 1;
	/**
	 * A returned page shorter than this is treated as the last page.
	 */
	int pageSize = 15;
	
	private List<RepaymentOrderBean> repaymentOrders = new ArrayList<RepaymentOrderBean>();
	
	public static void start(Context context){
		Intent intent = new Intent(context, RepaymentYetActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Built at construction time with this activity, so it exists before initView hands it to the
	 * header.
	 */
	private HeaderClickListener backListener = new RepaymentYetFinishListener(this);
	
	@Override
    protected void initView() {
        setContentView(R.layout.repayment_yet_layout);
        context = this;
        ViewUtils.inject(this);
        
        headerLayout.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		headerLayout.setLeftImageButton(getString(R.string.repaymentyet), R.drawable.order_back, backListener);
		
		presenter = new SuperLoanPresenter(this);
    }
	
	@Override
	protected void initListeners() {
		// The adapter wraps repaymentOrders; returnRepaymentOrderList calls the adapter, so it
		// depends on this method having run.
		adapter = new RepaymentOrderAdapter(this.context, repaymentOrders);
		pullRefreshListView.setAdapter(adapter);
		pullRefreshListView.setOnRefreshListener(this);
	}

	@Override
	protected void loadData() {
		presenter.getRepaymentOrderList(pageIndex+"", pageSize+"");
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
		noDataLayout.setVisibility(View.VISIBLE);
		noDataImage.setImageResource(R.drawable.order_pic_wifi);
		noDataText.setText(R.string.no_wifi);
		noDataLayout.setOnClickListener(new RepaymentYetRefreshClickListener(this));
	}

	@Override
	public void showFailError(String errText) {
		try {
			(new MessageDialogBuilder(context))
					.setTitle("提示")
					.setMessage(errText)
					.setPositiveButton("确认",
							new RepaymentYetDialogDismissListener(this)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void returnToLogin() {
		// The stored token is blanked before the login screen opens and the activity stack is
		// exited.
		PrefsUtils.putString2("token", "");
		LoginActivity.start(context);
		ActivityStack.getInstance().exitApp(context);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageIndex=1;
		presenter.getRepaymentOrderList(pageIndex+"", pageSize+"");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request; if that page comes back empty,
		// returnRepaymentOrderList undoes the step.
		pageIndex +=1;
		presenter.getRepaymentOrderList(pageIndex+"", pageSize+"");
	}

	@Override
	public void returnRepaymentOrderList(RepaymentOrderList orderList) {
		if(orderList != null){
			List<RepaymentOrderBean> list = orderList.getList();
			if(list != null){
				int size = list.size();
				if(size > 0){
					noDataLayout.setVisibility(View.GONE);
					// With pageSize 15, a page of 7 rows calls end(true) and a full page of 15
					// rows calls end(false).
					if(size < pageSize){
						pullRefreshListView.end(true);
					}
					else{
						pullRefreshListView.end(false);
					}
					// Page 1 replaces the adapter's rows and turns on both pull directions; later
					// pages are appended.
					if(pageIndex==1){
						adapter.setOrders(list);
						
						if(size == 0){
							pullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
						}
						else{
							pullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
						}
					}
					else{
						adapter.appendOrders(list);
					}
				}
				// 没有数据时
				else{
					// An empty first page disables pulling and shows the no-data panel with a
					// retry listener; an empty later page changes nothing here.
					if(pageIndex==1){
						pullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
						noDataLayout.setVisibility(View.VISIBLE);
						noDataImage.setImageResource(R.drawable.me_account_pic_nobill);
						noDataText.setText(R.string.repaymentyet_nodata);
						noDataLayout.setOnClickListener(new RepaymentYetRetryClickListener(this));
					}
				}
			}
		}
		// Example: on page 2 a pull-up asks for page 3; if it returns null or no rows, pageIndex
		// drops back to 2, so the next pull-up asks for page 3 again.
		if(pageIndex > 1 && (orderList == null || orderList.getList() == null || orderList.getList().isEmpty())){
			pageIndex -= 1;
		}
		// Reached on every path through this method, including null input, so the refresh
		// indicator is stopped.
		pullRefreshListView.onRefreshComplete();
	}
}
