/*
 * Confirm button of the withdrawal code popup: it reads the typed code and, if the code is blank,
 * shows a toast and keeps the popup open. Otherwise it passes the code to requestWithdraw and then
 * dismisses the popup.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elrovo.supershiper.utils.TextUtils2;

class OutMoneyCodeConfirmListener implements OnClickListener {

	final OutMoneyActivity activity;

	private final EditText codeInput;
	private final PopupWindow popup;

	OutMoneyCodeConfirmListener(OutMoneyActivity activity, EditText codeInput, PopupWindow popup) {
		this.activity = activity;
		this.codeInput = codeInput;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		String code = codeInput.getText().toString();

		if (TextUtils2.isBlank(code)) {
			activity.showToast("请输入验证码！");
		} else {
			activity.requestWithdraw(code);
			popup.dismiss();
		}
	}

}
