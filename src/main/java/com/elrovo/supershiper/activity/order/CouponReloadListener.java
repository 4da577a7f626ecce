/*
 * Click handler that reloads coupons by calling initCouponList on the coupon screen's presenter;
 * the clicked view is ignored.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.view.View.OnClickListener;

class CouponReloadListener implements OnClickListener {

	final CouponActivity activity;

	CouponReloadListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.presenter.initCouponList();
	}

}
