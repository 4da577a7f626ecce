/*
 * Focus listener for the amount field. On gaining focus it left-aligns the text, puts the cursor
 * at the end and refreshes payAmount and the total label; on losing focus it right-aligns the
 * text.
 */
package com.elrovo.supershiper.activity.transfer;

import android.view.Gravity;
import android.view.View;

import com.elrovo.supershiper.utils.TextUtils2;

class AmountFocusChangeListener implements View.OnFocusChangeListener {
	final TransferActivity activity;

	AmountFocusChangeListener(TransferActivity tTransferActivity) {
		activity = tTransferActivity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.moneyInput.setGravity(Gravity.LEFT);
			activity.moneyInput.setSelection(activity.moneyInput.getText().toString().length());

			String moneyStr = activity.moneyInput.getText().toString();

			// Blank or unparsable text leaves 0.0, so "abc" shows 总计： 0.0元. Unlike the text
			// watcher, this path applies no rounding, no cap and no negative clamp.
			double amount = 0.0;
			try {
				if (!TextUtils2.isBlank(moneyStr)) {
					amount = Double.parseDouble(moneyStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.payAmount = amount;

			activity.totalMoneyButton.setText("总计： " + activity.payAmount + "元");
		} else {
			activity.moneyInput.setGravity(Gravity.RIGHT);
		}
	}

}
