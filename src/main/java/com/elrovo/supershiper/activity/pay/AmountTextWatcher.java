/*
 * Recomputes the activity's total whenever the amount field changes and shows it on the total
 * button. It also drops any selected coupon, because the coupon discount was worked out from the
 * old amount.
 */
package com.elrovo.supershiper.activity.pay;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;

import com.elrovo.supershiper.utils.TextUtils2;

import java.math.BigDecimal;

class AmountTextWatcher implements TextWatcher{
	final PayMoneyActivity activity;
	
	AmountTextWatcher(PayMoneyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
								  int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String moneyInputStr = activity.moneyInput.getText().toString();

		// 重新输入支付金额时，重新选择优惠券
		activity.selectedCoupon = null;
		activity.couponView.setText("");

		double money = 0F;
		if(!TextUtils2.isBlank(moneyInputStr)){
			try{
				money = Double.parseDouble(moneyInputStr);
			}catch(NumberFormatException e){
				// A partial entry such as "." or "-" counts as 0.
				money = 0;
			}
			// Example: "12.345" becomes 12.35 under half-up rounding to two places.
			money = BigDecimal.valueOf(money).setScale(2,
					BigDecimal.ROUND_HALF_UP).doubleValue();
			// 单次支付金额须小于9999999
			if(money >= 9999999){
				// An amount of 9999999 or more returns early, so the previous total and button
				// text stay in place while the coupon is already cleared.
				return;
			}
			activity.totalAmount = money;
		}
		else{
			activity.totalAmount = 0;
		}

		// A negative entry such as "-5" parses fine, so it is caught here and shown as 0.
		if(activity.totalAmount < 0){
			activity.totalAmount = 0;
		}

		SpannableString ssp = new SpannableString("总计： "+ activity.totalAmount +"元");
		activity.totalMoneyButton.setText(ssp);
	}
}
