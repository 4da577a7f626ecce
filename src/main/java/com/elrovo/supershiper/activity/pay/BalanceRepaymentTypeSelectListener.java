/*
 * Click handler for the balance choice in the repayment-type popup. It shows only the balance
 * check icon, saves the choice, sets the activity's type image and label, and then dismisses the
 * popup.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.PrefsUtils;

class BalanceRepaymentTypeSelectListener implements View.OnClickListener {

	final RepaymentActivity activity;
	
	private final ImageView wechatIcon;
	private final ImageView alipayIcon;
	private final ImageView balanceIcon;
	private final PopupWindow popupWindow;
	
	BalanceRepaymentTypeSelectListener(RepaymentActivity activity, ImageView wechatIcon, ImageView alipayIcon,
			ImageView balanceIcon, PopupWindow popupWindow){
		this.activity = activity;
		this.wechatIcon = wechatIcon;
		this.alipayIcon = alipayIcon;
		this.balanceIcon = balanceIcon;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		wechatIcon.setVisibility(View.GONE);
		alipayIcon.setVisibility(View.GONE);
		balanceIcon.setVisibility(View.VISIBLE);
		// Balance is saved as "1" under repayment_type, the same key the Alipay ("3") and WeChat
		// ("2") listeners overwrite, so the most recent click is what gets stored.
		PrefsUtils.putString("repayment_type", "1");
		activity.typeImage.setImageResource(R.drawable.me_loan_icon_money);
		activity.typeText.setText(R.string.account_repayment_type);
		popupWindow.dismiss();
	}

}
