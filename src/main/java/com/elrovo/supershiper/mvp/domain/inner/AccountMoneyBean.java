/*
 * Holds one serializable entry of account-money history, where every amount, date, flag and status
 * is kept as a String that nothing here parses or checks. The field comments group the data by the
 * kinds of entry listed for type: reward, bank withdrawal, rent freeze and unfreeze, deduction,
 * order payment, repayment and recharge. The code itself does not enforce which fields go with
 * which type, so fields unrelated to an entry simply stay null. Getters return stored references
 * as they are, so lists and the DriverBean are shared with callers, and toString joins every field
 * into one line for logging.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import com.elrovo.supershiper.bean.DriverBean;

import java.io.Serializable;
import java.util.List;

/**
 * 租金查询
 */
public class AccountMoneyBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps older serialized copies readable after compatible field
     * changes. Writing an instance that has a non-null driverInfo succeeds only if DriverBean is
     * itself Serializable; otherwise writeObject throws NotSerializableException, and the same
     * applies to the list objects put into the three List fields.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 类型	（1-充值，2-货币提现，3-司机扣款，4-司机奖励，5-支付租金，6-租金退回，7-租金返回，8-司机惩罚金）
     */
    private String type;
    /**
     * ====================联联支付的数据======================
     */

    /**
     * 奖惩说明
     */
    private String rewardDescription;
    /**
     * 奖惩金额
     */
    private String reward;
    /**
     * 奖惩时间
     */
    private String rewardDate;
    /**
     * 交易流水号
     */
    private String transactionId;
    /**
     * 所属银行 城市
     */
    private List<String> bankAreaList;
    /**
     * 银行卡名称
     */
    private String bank;
    /**
     * 支行
     */
    private String branch;
    /**
     * 尾号
     */
    private String tailNumber;
    /**
     * 提现金额
     */
    private String withDrawAmount;
    /**
     * 手续费
     */
    private String fee;
    /**
     * 状态：0正在提交，1提现成功，2无效提现
     */
    private String status;
    /**
     * 失败原因
     */
    private String failReason;
    /**
     * 申请时间
     */
    private String applyDate;
    /**
     * 到账时间
     */
    private String receiveDate;
    /**
     * 支付租金，冻结金额
     */
    private String freezeAmount;
    /**
     * 支付租金，冻结时间
     */
    private String freezeDate;
    /**
     * 租金返回，解冻金额
     */
    private String unfreezeAmount;
    /**
     * 租金返回，解冻时间
     */
    private String unfreezeDate;
    /**
     * 留言
     */
    private String deductDescription;
    /**
     * 扣款金额
     */
    private String deductAmount;
    /**
     * 扣款时间
     */
    private String deductDate;

    /**
     * 订单号
     */
    private String orderId;
    /**
     * 出发地 城市
     */
    private List<String> senderAreaList;
    /**
     * 目的地 城市
     */
    private List<String> receiverAreaList;
    /**
     * 租金实付
     */
    private String realPayAmount;
    /**
     * 租金应付
     */
    private String payAmount;
    /**
     * 是否使用优惠券
     */
    private String isUseCoupon;
    /**
     * 优惠券金额
     */
    private String couponAmount;
    /**
     * 支付时间
     */
    private String payTime;
    /**
     * 还款金额
     */
    private String repayAmount;
    /**
     * Pairs with repayAmount; like every other date here it is plain text with no format enforced,
     * so callers must parse it themselves.
     */
    private String repayTime;

    /**
     * 司机信息
     */
    private DriverBean driverInfo;

    /**
     * 充值金额
     */
    private String rechargeAmount;
    /**
     * 充值时间
     */
    private String rechargeTime;

    /**
     * Picture address for the entry; it has accessors and is printed by toString, but nothing here
     * reads it.
     */
    private String imageUrl;//用户图像
    /**
     * Public, unlike the other fields, so list code can read or write it directly as well as
     * through getSortLetter and setSortLetter.
     */
    public String sortLetter;//显示数据拼音的首字母
    /**
     * Kept apart from driverInfo; nothing here keeps this name in step with the name inside the
     * DriverBean.
     */
    private String driverName;

    /**
     * Returns the type code as raw text, so callers must compare it with equals, not ==; it is
     * null when the source sent no type.
     */
    public String getType() {
        return type;
    }

    /**
     * Accepts any text or null; no check is made against the codes listed on the field.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getRewardDescription() {
        return rewardDescription;
    }

    public void setRewardDescription(String rewardDescription) {
        this.rewardDescription = rewardDescription;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getRewardDate() {
        return rewardDate;
    }

    public void setRewardDate(String rewardDate) {
        this.rewardDate = rewardDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it show up in
     * this bean.
     */
    public List<String> getBankAreaList() {
        return bankAreaList;
    }

    /**
     * Keeps the caller's list by reference; later edits to that list change this bean, and null is
     * accepted.
     */
    public void setBankAreaList(List<String> bankAreaList) {
        this.bankAreaList = bankAreaList;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getTailNumber() {
        return tailNumber;
    }

    public void setTailNumber(String tailNumber) {
        this.tailNumber = tailNumber;
    }

    /**
     * Amounts come back as text; to add or compare them, the caller must first parse values such
     * as "30.00" into a number type.
     */
    public String getWithDrawAmount() {
        return withDrawAmount;
    }

    public void setWithDrawAmount(String withDrawAmount) {
        this.withDrawAmount = withDrawAmount;
    }

    /**
     * Returns the fee as stored; it is not subtracted from or checked against withDrawAmount
     * anywhere here.
     */
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Returns the status exactly as stored; unexpected codes or null pass through unchanged,
     * because nothing validates them.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    /**
     * Kept as text, like unfreezeAmount; this class does not check that a later unfreeze matches
     * the earlier freeze.
     */
    public String getFreezeAmount() {
        return freezeAmount;
    }

    public void setFreezeAmount(String freezeAmount) {
        this.freezeAmount = freezeAmount;
    }

    public String getFreezeDate() {
        return freezeDate;
    }

    public void setFreezeDate(String freezeDate) {
        this.freezeDate = freezeDate;
    }

    public String getUnfreezeAmount() {
        return unfreezeAmount;
    }

    public void setUnfreezeAmount(String unfreezeAmount) {
        this.unfreezeAmount = unfreezeAmount;
    }

    public String getUnfreezeDate() {
        return unfreezeDate;
    }

    public void setUnfreezeDate(String unfreezeDate) {
        this.unfreezeDate = unfreezeDate;
    }

    public String getDeductDescription() {
        return deductDescription;
    }

    public void setDeductDescription(String deductDescription) {
        this.deductDescription = deductDescription;
    }

    public String getDeductAmount() {
        return deductAmount;
    }

    public void setDeductAmount(String deductAmount) {
        this.deductAmount = deductAmount;
    }

    public String getDeductDate() {
        return deductDate;
    }

    public void setDeductDate(String deductDate) {
        this.deductDate = deductDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Returns the stored area list by reference; an empty or null list is passed on as it is.
     */
    public List<String> getSenderAreaList() {
        return senderAreaList;
    }

    public void setSenderAreaList(List<String> senderAreaList) {
        this.senderAreaList = senderAreaList;
    }

    public List<String> getReceiverAreaList() {
        return receiverAreaList;
    }

    public void setReceiverAreaList(List<String> receiverAreaList) {
        this.receiverAreaList = receiverAreaList;
    }

    public String getRealPayAmount() {
        return realPayAmount;
    }

    public void setRealPayAmount(String realPayAmount) {
        this.realPayAmount = realPayAmount;
    }

    /**
     * Returns payAmount as stored. No relation among payAmount, realPayAmount and couponAmount is
     * computed or checked here.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * The flag is a String rather than a boolean, so its meaning depends on the text the source
     * sends; no conversion happens here.
     */
    public String getIsUseCoupon() {
        return isUseCoupon;
    }

    public void setIsUseCoupon(String isUseCoupon) {
        this.isUseCoupon = isUseCoupon;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }

    /**
     * Returns the shared DriverBean instance, so edits made through it change this entry's driver
     * data as well.
     */
    public DriverBean getDriverInfo() {
        return driverInfo;
    }

    /**
     * Stores the reference without copying; null is allowed.
     */
    public void setDriverInfo(DriverBean driverInfo) {
        this.driverInfo = driverInfo;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    /**
     * sortLetter is public, so it can also change without this setter; the getter returns whatever
     * value it holds now.
     */
    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; lists and the DriverBean print through their
        // own toString, and null fields appear as "null".
        return "AccountMoneyBean [type=" + type + ", rewardDescription=" + rewardDescription + ", reward=" + reward + ", rewardDate=" + rewardDate + ", transactionId=" + transactionId + ", bankAreaList=" + bankAreaList + ", bank=" + bank + ", branch=" + branch + ", tailNumber=" + tailNumber + ", withDrawAmount=" + withDrawAmount + ", fee=" + fee + ", status=" + status + ", failReason=" + failReason + ", applyDate=" + applyDate + ", receiveDate=" + receiveDate + ", freezeAmount=" + freezeAmount + ", freezeDate=" + freezeDate + ", unfreezeAmount=" + unfreezeAmount + ", unfreezeDate=" + unfreezeDate + ", deductDescription=" + deductDescription + ", deductAmount=" + deductAmount + ", deductDate=" + deductDate + ", orderId=" + orderId + ", senderAreaList=" + senderAreaList + ", receiverAreaList=" + receiverAreaList + ", realPayAmount=" + realPayAmount + ", payAmount=" + payAmount + ", isUseCoupon=" + isUseCoupon + ", couponAmount=" + couponAmount + ", payTime=" + payTime + ", repayAmount=" + repayAmount + ", repayTime=" + repayTime + ", driverInfo=" + driverInfo + ", rechargeAmount=" + rechargeAmount + ", rechargeTime=" + rechargeTime + ", imageUrl=" + imageUrl + ", sortLetter=" + sortLetter + ", driverName=" + driverName + "]";
    }

    /**
     * Returns driverName as stored; it is separate from any name held in driverInfo.
     */
    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
}
