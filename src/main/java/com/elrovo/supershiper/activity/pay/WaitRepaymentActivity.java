/*
 * Shows the orders still awaiting repayment and lets the user pick some or all of them to pay
 * together. initView reads the stored user JSON for the outstanding amount and registers for
 * EventBus events. initListeners builds the adapter, which owns the selection, and loadData asks
 * the presenter for the list. returnWaitRepaymentList then fills the adapter or shows a no-data
 * panel. Selection changes update the select-all image and the total text from the adapter. The
 * pay button hands the selected total and order ids to RepaymentActivity, and a WXPayCloseEvent
 * closes the page.
 */
package com.elrovo.supershiper.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.activity.webkit.CommonProblemActivity;
import com.elrovo.supershiper.adapter.WaitRepaymentAdapter;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.WXPayCloseEvent;
import com.elrovo.supershiper.mvp.domain.inner.OrderWaitRepayBean;
import com.elrovo.supershiper.mvp.domain.inner.OrderWaitRepayList;
import com.elrovo.supershiper.mvp.presenter.SuperLoanPresenter;
import com.elrovo.supershiper.mvp.view.WaitRepaymentView;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 待还款
 *
 */
public class WaitRepaymentActivity extends IBaseActivity implements WaitRepaymentView {
	private Context context;
	
	@ViewInject(R.id.tv_loanmoney)
	private TextView loanAmountText;
	@ViewInject(R.id.ll_listnum)
	private LinearLayout listNumLayout;
	@ViewInject(R.id.tv_waitrepayment_num)
	private TextView waitRepaymentNumText;
	@ViewInject(R.id.lv_wait_repayment)
	private ListView listView;
	@ViewInject(R.id.rl_no_data)
	private RelativeLayout noDataLayout;
	@ViewInject(R.id.iv_no_data)
	private ImageView noDataImage;
	@ViewInject(R.id.tv_no_data)
	private TextView noDataText;
	@ViewInject(R.id.tv_total_money)
	private TextView totalMoneyText;
	@ViewInject(R.id.ll_bottom)
	private LinearLayout bottomLayout;
	@ViewInject(R.id.iv_all_choose)
	private ImageView allChooseImage;
	
	/**
	 * Null when parsing the stored JSON throws or yields nothing; in that case the loan amount
	 * text is not set.
	 */
	private UserBean user;
	
	private WaitRepaymentAdapter adapter;
	
	private List<OrderWaitRepayBean> waitRepayments = new ArrayList<OrderWaitRepayBean>();
	
	public static void start(Context context){
		Intent intent = new Intent(context, WaitRepaymentActivity.class);
		context.startActivity(intent);
	}
	
	SuperLoanPresenter presenter;
	
	@Override
	protected void initView() {
		setContentView(R.layout.wait_repayment_layout);
		context = this;
		ViewUtils.inject(this);
		
		presenter = new SuperLoanPresenter(this);
		
		try{
			String userStr = PrefsUtils.getString("userjson", "");
			user = JSON.parseObject(userStr, UserBean.class);
		}
		catch(Exception e){
		}
		
		if(user != null){
			loanAmountText.setText(user.getWaitRepayAmount());
		}
		
		// Pairs with the unregister in onDestroy, so events are received only while the page is
		// alive.
		EventBusHelper.register(this);
	}

	/**
	 * 收到微信支付关闭事件时关闭本页
	 */
	public void onEventMainThread(WXPayCloseEvent event) { 
		// A WXPayCloseEvent posted elsewhere closes this page; the onEventMainThread name follows
		// EventBus's main-thread delivery convention.
		LogUtils.debug("IBaseActivity", "Close WaitRepaymentEvent");
		finish();
	}
	
	
	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy keeps EventBus from delivering events to a
		// destroyed activity.
		EventBusHelper.unregister(this);
		super.onDestroy();
	}
	
	@Override
	protected void initListeners() {
		LogUtils.debug("IBaseActivity", "initAdapter");
		adapter = new WaitRepaymentAdapter(this.context, waitRepayments);
		// The selection starts empty, so the first total shown covers no orders.
		adapter.deselectAll();
		listView.setAdapter(adapter);
	}
	
	/**
	 * Brings the select-all image into line with the adapter's state, redraws the rows and
	 * rewrites the selected total text.
	 */
	public void initAll(){
		if(adapter.isAllSelected()){
			allChooseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.me_loan_repayment_choose_click));
		}
		else{
			allChooseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.me_loan_repayment_choose_normal));
		}
		adapter.notifyDataSetChanged();
		totalMoneyText.setText(adapter.getSelectedTotal()+"元");
	}

	@Override
	protected void loadData() {
		presenter.getWaitRepaymentList();
	}

	@OnClick({R.id.rl_left_menu,R.id.iv_loan_question,R.id.ll_bottom_left,R.id.rl_right_menu,R.id.bt_pay})
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_left_menu:
			finish();
			break;
		case R.id.iv_loan_question:
			CommonProblemActivity.start(context);
			break;
		case R.id.ll_bottom_left:
			// Toggle: when every row is selected this clears them all; otherwise it selects all,
			// so a partly selected list becomes fully selected.
			if(adapter.isAllSelected()){
				allChooseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.me_loan_repayment_choose_normal));
				adapter.deselectAll();
			}
			else{
				allChooseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.me_loan_repayment_choose_click));
				adapter.selectAll();
			}
			// The total is re-read from the adapter after the toggle; only the total text is
			// refreshed here.
			totalMoneyText.setText(adapter.getSelectedTotal()+"元");
			break;
		case R.id.rl_right_menu:
			RepaymentYetActivity.start(context);
			break;
		case R.id.bt_pay:
			// Paying needs at least one selected order; otherwise a toast asks the user to choose
			// one and nothing starts.
			if(adapter.getSelectedOrderIds().size() > 0){
				RepaymentActivity.start5(context, adapter.getSelectedTotal(), adapter.getSelectedOrderIds());
			}
			else{
				showToast("请选择需要还款的订单");
			}
			break;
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
		noDataLayout.setVisibility(View.VISIBLE);
		noDataImage.setImageResource(R.drawable.order_pic_wifi);
		noDataText.setText(R.string.no_wifi);
		noDataLayout.setOnClickListener(new WaitRepaymentRefreshClickListener(this));
	}

	@Override
	public void showFailError(String errText) {
		try {
			(new MessageDialogBuilder(context))
					.setTitle("提示")
					.setMessage(errText)
					.setPositiveButton("确认",
							new WaitRepaymentDialogDismissListener(this)).show();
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
	public void returnWaitRepaymentList(OrderWaitRepayList orderList) {
		// A list with at least one order shows the count, the bottom bar and the rows. A null
		// result, a null list or zero orders hides both and shows the no-data panel with a retry
		// listener.
		if(orderList != null && orderList.getList() != null && orderList.getList().size() > 0){
			listNumLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
			waitRepaymentNumText.setText(orderList.getList().size()+"");
			adapter.setOrders(orderList.getList());
		}
		else{
			listNumLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			noDataImage.setImageResource(R.drawable.me_account_pic_nobill);
			noDataText.setText(R.string.waitrepayment_nodata);
			noDataLayout.setOnClickListener(new WaitRepaymentRetryClickListener(this));
		}
	}
}
