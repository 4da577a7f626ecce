/*
 * Shows the result of a finished repayment. start puts a BalanceRepaymentBean into the Intent
 * extras, initView inflates the layout, injects views and sets the header, and loadData fills the
 * time and amount text from the bean.
 */
package com.elrovo.supershiper.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.mvp.domain.inner.BalanceRepaymentBean;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RepaymentSuccessActivity extends IBaseActivity {
	private Context activity2;

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;

	/**
	 * 还款时间
	 */
	@ViewInject(R.id.tv_time)
	private TextView timeText;
	
	/**
	 * 还款金额
	 */
	@ViewInject(R.id.tv_money)
	private TextView moneyText;

	/**
	 * 
	 * 打开还款成功页面
	 * 
	 * @param context
	 */
	public static void start(Context context, BalanceRepaymentBean balanceBean) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(context, RepaymentSuccessActivity.class);
		bundle.putSerializable("BalanceRepaymentBean", balanceBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.repayment_success_layout);
		activity2 = this;
		// Must follow setContentView, since header is injected from the inflated layout and used
		// just after.
		ViewUtils.inject(this);

		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		
		header.setLeftImageButton(getString(R.string.repaymenting),
				R.drawable.order_back, headerListener);
		
	}
	
	/**
	 * 监听
	 */
	@Override
	protected void initListeners() {

	}

	/**
	 * load data
	 */
	@Override
	protected void loadData() {
		// The key must match the one start uses. A null bean leaves both text views at their
		// layout defaults.
		BalanceRepaymentBean balanceBean = (BalanceRepaymentBean) getIntent().getExtras().get("BalanceRepaymentBean");
		if (balanceBean != null) {
			String repayTime = balanceBean.getRepayTime();
			String payTime = balanceBean.getPayTime();
			// The repay time is preferred and the pay time is the fallback; every hyphen becomes a
			// dot before display.
			if (!TextUtils2.isBlank(repayTime)) {
				timeText.setText(repayTime.replace("-", "."));
			} else if (!TextUtils2.isBlank(payTime)) {
				timeText.setText(payTime.replace("-", "."));
			}
			
			String repayAmount = balanceBean.getRepayAmount();
			// RepaymentActivity always sets this from its own amount string, so a blank value here
			// leaves the layout text.
			if (!TextUtils2.isBlank(repayAmount)) {
				moneyText.setText(repayAmount + "元");
			}
		}
	}

	/**
	 * Built during construction, before initView passes it to the header.
	 */
	private HeaderClickListener headerListener = new RepaymentSuccessFinishListener(RepaymentSuccessActivity.this);

}
