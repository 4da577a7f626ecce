/*
 * Click handler for the WeChat choice in the repayment-type popup. It shows only the WeChat check
 * icon, saves the choice, switches the activity's type image and label, and then dismisses the
 * popup.
 */
package com.elrovo.supershiper.activity.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.PrefsUtils;

class WechatRepaymentTypeSelectListener implements View.OnClickListener {

	final RepaymentActivity activity;
	
	private final ImageView wechatIcon;
	private final ImageView alipayIcon;
	private final ImageView balanceIcon;
	private final PopupWindow popupWindow;
	
	WechatRepaymentTypeSelectListener(RepaymentActivity activity, ImageView wechatIcon, ImageView alipayIcon,
			ImageView balanceIcon, PopupWindow popupWindow){
		this.activity = activity;
		this.wechatIcon = wechatIcon;
		this.alipayIcon = alipayIcon;
		this.balanceIcon = balanceIcon;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
		wechatIcon.setVisibility(View.VISIBLE);
		alipayIcon.setVisibility(View.GONE);
		balanceIcon.setVisibility(View.GONE);
		// WeChat is saved as "2" under repayment_type, next to balance "1" and Alipay "3" from the
		// sibling listeners, so the last row clicked decides the stored value.
		PrefsUtils.putString("repayment_type", "2");
		activity.typeImage.setImageResource(R.drawable.me_account_icon_wechat);
		activity.typeText.setText(R.string.wechat_recharge_type);
		popupWindow.dismiss();
	}

}
