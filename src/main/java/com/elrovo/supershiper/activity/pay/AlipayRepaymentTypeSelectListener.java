/*
 * Click handler for the Alipay choice in the repayment-type popup. It shows only the Alipay check
 * icon, saves the choice, updates the activity's type image and label, and then closes the popup.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.PrefsUtils;

class AlipayRepaymentTypeSelectListener implements View.OnClickListener {

	final RepaymentActivity activity;
	
	private final ImageView wechatIcon;
	private final ImageView alipayIcon;
	private final ImageView balanceIcon;
	private final PopupWindow popupWindow;
	
	AlipayRepaymentTypeSelectListener(RepaymentActivity activity, ImageView wechatIcon, ImageView alipayIcon,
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
		alipayIcon.setVisibility(View.VISIBLE);
		balanceIcon.setVisibility(View.GONE);
		// Alipay is saved as "3" under repayment_type; the balance and WeChat listeners write "1"
		// and "2" to the same key, so whichever row was clicked last decides the stored type.
		PrefsUtils.putString("repayment_type", "3");
		activity.typeImage.setImageResource(R.drawable.me_account_icon_pay);
		activity.typeText.setText(R.string.alipay_recharge_type);
		popupWindow.dismiss();
	}

}
