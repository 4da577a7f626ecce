/*
 * Mutable holder for the payment figures of one order: two balances, a default coupon and a
 * password-set flag. Each value is stored exactly as it is set, with no parsing or validation. The
 * amounts and the flag are all Strings, so callers must parse them or compare them as text
 * themselves.
 */
package com.elrovo.supershiper.mvp.domain.inner;

/**
 * @ClassName: OrderPayInfoBean
 * @Description:订单支付信息
 * 
 * 
 */
public class OrderPayInfoBean {
	/**
	 * 当前用户超人贷余额
	 */
	private String creditAmount;
	/**
	 * 当前用户超人币余额
	 */
	private String accountAmount;
	/**
	 * 当前用户默认最优优惠券
	 */
	private CouponBean defaultCoupon;
	/**
	 * 当前用户是否设置交易密码 
	 * 1已设置 0未设置
	 */
	private String hasSetTransactionPassword;
	public String getCreditAmount() {
		return creditAmount;
	}
	public void setCreditAmount(String creditAmount) {
		this.creditAmount = creditAmount;
	}
	public String getAccountAmount() {
		return accountAmount;
	}
	public void setAccountAmount(String accountAmount) {
		this.accountAmount = accountAmount;
	}
	/**
	 * Returns the stored CouponBean reference, which is null if setDefaultCoupon was never called.
	 */
	public CouponBean getDefaultCoupon() {
		return defaultCoupon;
	}
	public void setDefaultCoupon(CouponBean defaultCoupon) {
		this.defaultCoupon = defaultCoupon;
	}
	public String getHasSetTransactionPassword() {
		return hasSetTransactionPassword;
	}
	public void setHasSetTransactionPassword(String hasSetTransactionPassword) {
		this.hasSetTransactionPassword = hasSetTransactionPassword;
	}
	@Override
	public String toString() {
		return "OrderPayInfoBean [creditAmount=" + creditAmount
				+ ", accountAmount=" + accountAmount + ", defaultCoupon="
				+ defaultCoupon + ", hasSetTransactionPassword="
				+ hasSetTransactionPassword + "]";
	}
	
}
