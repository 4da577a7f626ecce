/*
 * Click handler that asks the coupon screen's presenter to reload the coupon list through
 * initCouponList, whichever view was clicked.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.view.View.OnClickListener;

class CouponRefreshListener implements OnClickListener {

	final CouponActivity activity;

	CouponRefreshListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.presenter.initCouponList();
	}

}
