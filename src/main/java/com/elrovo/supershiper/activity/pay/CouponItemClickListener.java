/*
 * Applies a coupon picked from the popup list. It records the choice on the adapter and the
 * activity, shows the coupon's label, sets the total to the typed amount minus the coupon amount,
 * and closes the popup. AmountTextWatcher clears this choice on the next amount edit.
 */
package com.elrovo.supershiper.activity.pay;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.elrovo.supershiper.adapter.CouponAdapter;
import com.elrovo.supershiper.mvp.domain.inner.CouponBean;
import com.elrovo.supershiper.mvp.domain.inner.CouponListBean;
import com.elrovo.supershiper.utils.TextUtils2;

import java.math.BigDecimal;
import java.util.List;

class CouponItemClickListener implements AdapterView.OnItemClickListener{
	final PayMoneyActivity activity;
	/**
	 * Raw list whose items are cast to CouponListBean each time; position indexes it directly.
	 */
	private final List coupons;
	private final CouponAdapter couponAdapter;
	private final PopupWindow popupWindow;
	
	CouponItemClickListener(PayMoneyActivity activity, List coupons, CouponAdapter couponAdapter, PopupWindow popupWindow){
		this.activity = activity;
		this.coupons = coupons;
		this.couponAdapter = couponAdapter;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The stored coupon carries only the id of the clicked item.
		CouponBean coupon = new CouponBean();
		coupon.setCouponId(((CouponListBean)coupons.get(position)).getCouponId());
		couponAdapter.setSelectedCoupon(coupon);
		activity.selectedCoupon = coupon;
		// Id "0" shows only the type text; any other id shows the amount, 元 and the type.
		if("0".equals(((CouponListBean)coupons.get(position)).getCouponId())){
			activity.couponView.setText(((CouponListBean)coupons.get(position)).getCouponType());
		}
		else{
			activity.couponView.setText(((CouponListBean)coupons.get(position)).getCouponAmount()+
					"元"+((CouponListBean)coupons.get(position)).getCouponType());
		}
		
		String couponAmountStr =((CouponListBean)coupons.get(position)).getCouponAmount();
		double couponAmount = 0F;
		String amountStr = activity.moneyInput.getText().toString();
		double amount = 0;
		// If the typed amount fails to parse, the coupon amount is never parsed, so both stay 0
		// and the total becomes 0.
		try {
			if (!TextUtils2.isBlank(amountStr)) {
				amount = Double.parseDouble(amountStr);
			}
			if (!TextUtils2.isBlank(couponAmountStr)) {
				couponAmount = Double.parseDouble(couponAmountStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		activity.totalAmount = amount - couponAmount;
		// Example: 10 - 3.3 is held as 6.6999… and rounds half-up to 6.7; 5 - 10 = -5 is clamped
		// to 0 below.
		activity.totalAmount = new BigDecimal(activity.totalAmount).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
		if(activity.totalAmount < 0){
			activity.totalAmount = 0;
		}
		SpannableString ssp = new SpannableString("总计： "+ activity.totalAmount +"元");
		activity.totalMoneyButton.setText(ssp);
		
		popupWindow.dismiss();
	}
}
