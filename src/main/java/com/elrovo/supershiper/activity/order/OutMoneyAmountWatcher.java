/*
 * Re-validates the withdrawal amount after every edit of amountEdit and stores the normalised text
 * in activity.withdrawAmount. A usable amount enables submit and requests the fee. An empty field
 * disables submit and restores the default fee text. Amounts of 9999999 or more disable the button
 * and return before any fee request.
 */
package com.elrovo.supershiper.activity.order;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.math.BigDecimal;

class OutMoneyAmountWatcher implements TextWatcher {
	final OutMoneyActivity activity;

	OutMoneyAmountWatcher(OutMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		activity.withdrawAmount = activity.amountEdit.getText().toString().trim();
		BigDecimal b = null;
		double dValue = 0;
		if (!TextUtils2.isBlank(activity.withdrawAmount)) {
			try {
				// Unparseable text clears withdrawAmount and leaves dValue at 0, so the field is
				// handled as empty below.
				dValue = Double.parseDouble(activity.withdrawAmount);
			} catch (NumberFormatException e) {
				activity.withdrawAmount = "";
			}
			b = BigDecimal.valueOf(dValue);
			// Rounds half-up to two decimals, so "12.345" becomes 12.35 and "3.1" stays 3.1.
			dValue = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			if (dValue >= 9999999.0) {
				activity.submitButton.setClickable(false);
				activity.submitButton.setBackgroundResource(R.drawable.button_gray_status);
				return;
			}
		}
		// A negative entry such as "-5" is clamped to 0, so withdrawAmount ends up as "0.0" and
		// still counts as non-blank.
		if (dValue < 0.00) {
			dValue = 0;
		}
		// withdrawAmount now holds a Double string: "50" becomes "50.0", and an empty field
		// stays empty.
		if (!TextUtils2.isBlank(activity.withdrawAmount)) {
			activity.withdrawAmount = Double.toString(dValue);
		}
		if (!TextUtils2.isBlank(activity.withdrawAmount)) {
			activity.submitButton.setClickable(true);
			activity.submitButton.setBackgroundResource(R.drawable.btn_green_selector);
			LogUtils.debug("OutMoneyActivity", "outmoney:" + activity.withdrawAmount);
			// The fee reply handled in OutMoneyHandler then compares amount, fee and balance and
			// may disable the button again.
			activity.requestWithdrawCharge();
		} else {
			activity.submitButton.setClickable(false);
			activity.submitButton.setBackgroundResource(R.drawable.button_gray_status);
			activity.feeText.setText(Html.fromHtml(activity.feeDescHtml));
		}
	}
}
