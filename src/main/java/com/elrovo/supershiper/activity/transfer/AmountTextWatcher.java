/*
 * Keeps payAmount and the total label in step with every edit of the amount field, rounding to two
 * decimals and refusing out-of-range input.
 */
package com.elrovo.supershiper.activity.transfer;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;

import com.elrovo.supershiper.utils.TextUtils2;

import java.math.BigDecimal;

class AmountTextWatcher implements TextWatcher {
	final TransferActivity activity;

	AmountTextWatcher(TransferActivity tTransferActivity) {
		activity = tTransferActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String moneyStr = activity.moneyInput.getText().toString();

		if (!TextUtils2.isBlank(moneyStr)) {
			BigDecimal big;
			try {
				// BigDecimal.valueOf goes through the double's decimal string, so "12.345" rounds
				// half-up to 12.35. Text such as "." or "-" throws and counts as zero.
				big = BigDecimal.valueOf(Double.parseDouble(moneyStr));
			} catch (NumberFormatException e) {
				big = BigDecimal.ZERO;
			}
			double price = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(); // set the
																					// decimal
																					// count
			if (price >= 9999999) {
				// At or above the cap the method returns early, so payAmount and the label keep
				// their last accepted values.
				return;
			}
			activity.payAmount = price;
		} else {
			activity.payAmount = 0;
		}

		// Catches negative entries such as "-5", which parse without error and are stored as 0.
		if (activity.payAmount < 0) {
			activity.payAmount = 0;
		}

		SpannableString sp = new SpannableString("总计： " + activity.payAmount + "元");

		activity.totalMoneyButton.setText(sp);
	}

}
