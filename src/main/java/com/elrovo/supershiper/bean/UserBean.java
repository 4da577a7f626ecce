/*
 * Holds one user's profile, account, loan, sign-in and photo values as a serializable bean that
 * only stores data. Every field has a plain getter and setter that stores or returns the value
 * unchanged, with no validation, defaults or conversion, so each field stays null until set.
 * Nearly every value is kept as a String, including counts, amounts, rates and yes/no flags, so
 * parsing them and deciding what they mean is left to callers. toString renders every field but
 * masks the three password fields.
 */
package com.elrovo.supershiper.bean;

import com.elrovo.supershiper.mvp.domain.inner.signInDateBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, writing an instance succeeds only if each field's runtime
 * value is serializable too. The String fields always are. The two List fields and signInHistory
 * depend on the list implementation and element type handed to their setters, and otherwise fail
 * with NotSerializableException.
 */
public class UserBean implements Serializable{

    /**
     * Pinned explicitly so Java does not compute a class-derived value that shifts with every
     * field edit. Changing this number makes previously serialized instances fail to read back
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String company;
    private String name;
    private String photoType;
    /**
     * The photo data and photo URL are separate fields, and this class never derives one from the
     * other, so a caller that sets only one leaves the other null.
     */
    private String licensePhotoData;
    private String licensePhotoUrl;
    private String cardPhotoData;
    private String cardPhotoUrl;
    private String mobile;
    /**
     * Kept as raw text; nothing here limits it to a fixed set of values, so any comparison against
     * status codes happens in calling code.
     */
    private String authenticateStatus;
    /**
     * This field, onRoadCount and trackCount are counts stored as text. A caller doing arithmetic
     * must parse each one, and Integer.parseInt throws NumberFormatException on null or
     * non-numeric text.
     */
    private String waitTransactionCount;
    private String onRoadCount;
    private String trackCount;
    /**
     * This amount and the reward fields below are strings, so no rounding or scaling happens here;
     * "12.50" set in comes back exactly as "12.50", trailing zero included.
     */
    private String accountAmount;
    private String authenticateReward;
    private String broadcastOrderReward;
    private String familiarOrderReward;
    /**
     * Flag stored as text; the values that count as yes or no are decided entirely by the code
     * that reads it.
     */
    private String canWithDraw;
    private String evaluateStar;
    /**
     * The three password fields are held as plain strings like every other field; only toString
     * hides their contents.
     */
    private String password;
    private String newpassword;
    private String confirmpassword;
    /**
     * A single value kept apart from companyAreaIdList; setting one never updates the other.
     */
    private String companyAreaId;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns that same
     * object, so a change made through either is visible to every holder of it.
     */
    private List<String> companyAreaIdList;
    /**
     * Kept independently of companyAreaIdList; nothing here keeps their sizes or positions in
     * step.
     */
    private List<String> companyAreaList;
    private String inviteCode;
    private String withDrawFeeDescription;
    private String bankCardCount;
    private String inviteTip;
    private String realName;
    private String rankStatisticStatus;
    private String rankChange;
    private String couponCount;
    /**
     * Another yes/no value held as text, with no conversion to boolean in this class.
     */
    private String hasSetTransactionPassword;
    /**
     * 是否显示贷款页面
     */
    private String isShowLoan;

    /**
     * 是否同意借款通知
     */
    private String isAgreeLoan;

    /**
     * 授信总金额
     */
    private String canUseAmount;

    /**
     * 总已借款
     */
    private String hasUseAmount;

    /**
     * 待还款金额
     */
    private String waitRepayAmount;

    /**
     * 还款方式
     */
    private String repayMode;

    /**
     * 日利率
     */
    private String dayRate;

    /**
     * 还款期限
     */
    private String deadLine;


    /**
     * 是否可以签到
     */
    private String canSignIn;

    /**
     * 总积分
     */
    private String totalPoint;

    /**
     * 签到天数
     */
    private String signInDays;
    /**
     * 当天得到的积分
     */
    private String todayPoint;
    /**
     * 明天得到的积分
     */
    private String tomorrowPoint;

    /**
     * 签到规则
     */
    private String signInRule;

    /**
     * Declared as ArrayList rather than List, so its setter accepts only an ArrayList; a List of
     * another type, such as one from Arrays.asList, must be copied into an ArrayList first.
     */
    private ArrayList<signInDateBean> signInHistory;
    /**
     * 头像
     */
    private String headUrl;

    /**
     * Like the license and card photos, the image data sits beside headUrl and neither is filled
     * in from the other.
     */
    private String headPhotoData;
    /**
     * 显示签到提示框
     */
    private String showSignInPop;

    /**
     * 显示邀请码提示框
     */
    private String showInviteCodePop;

    /**
     * Like every accessor in this class, returns the stored value as is, or null if it was never
     * set.
     */
    public String getCompany() {
        return company;
    }
    /**
     * Like every setter here, accepts any value, null or empty text included, and overwrites the
     * previous one without checks.
     */
    public void setCompany(String company) {
        this.company = company;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPhotoType() {
        return photoType;
    }
    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }
    public String getLicensePhotoData() {
        return licensePhotoData;
    }
    public void setLicensePhotoData(String licensePhotoData) {
        this.licensePhotoData = licensePhotoData;
    }
    public String getLicensePhotoUrl() {
        return licensePhotoUrl;
    }
    public void setLicensePhotoUrl(String licensePhotoUrl) {
        this.licensePhotoUrl = licensePhotoUrl;
    }
    public String getCardPhotoData() {
        return cardPhotoData;
    }
    public void setCardPhotoData(String cardPhotoData) {
        this.cardPhotoData = cardPhotoData;
    }
    public String getCardPhotoUrl() {
        return cardPhotoUrl;
    }
    public void setCardPhotoUrl(String cardPhotoUrl) {
        this.cardPhotoUrl = cardPhotoUrl;
    }
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getAuthenticateStatus() {
        return authenticateStatus;
    }
    public void setAuthenticateStatus(String authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }
    public String getWaitTransactionCount() {
        return waitTransactionCount;
    }
    public void setWaitTransactionCount(String waitTransactionCount) {
        this.waitTransactionCount = waitTransactionCount;
    }
    public String getOnRoadCount() {
        return onRoadCount;
    }
    public void setOnRoadCount(String onRoadCount) {
        this.onRoadCount = onRoadCount;
    }
    public String getAccountAmount() {
        return accountAmount;
    }
    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }
    public String getAuthenticateReward() {
        return authenticateReward;
    }
    public void setAuthenticateReward(String authenticateReward) {
        this.authenticateReward = authenticateReward;
    }
    public String getBroadcastOrderReward() {
        return broadcastOrderReward;
    }
    public void setBroadcastOrderReward(String broadcastOrderReward) {
        this.broadcastOrderReward = broadcastOrderReward;
    }
    public String getFamiliarOrderReward() {
        return familiarOrderReward;
    }
    public void setFamiliarOrderReward(String familiarOrderReward) {
        this.familiarOrderReward = familiarOrderReward;
    }
    /**
     * Returns the raw flag text; callers must compare it themselves rather than read a boolean.
     */
    public String getCanWithDraw() {
        return canWithDraw;
    }

    public void setCanWithDraw(String canWithDraw) {
        this.canWithDraw = canWithDraw;
    }

    public String getPassword() {
        return password;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public String getNewpassword() {
        return newpassword;
    }
    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }
    public String getConfirmpassword() {
        return confirmpassword;
    }

    public void setConfirmpassword(String confirmpassword) {
        this.confirmpassword = confirmpassword;
    }

    public String getEvaluateStar() {
        return evaluateStar;
    }
    public void setEvaluateStar(String evaluateStar) {
        this.evaluateStar = evaluateStar;
    }

    public String getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(String trackCount) {
        this.trackCount = trackCount;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through it changes this
     * bean's state.
     */
    public List<String> getCompanyAreaIdList() {
        return companyAreaIdList;
    }

    /**
     * Keeps the given list itself; later changes the caller makes to that list show up in this
     * bean.
     */
    public void setCompanyAreaIdList(List<String> companyAreaIdList) {
        this.companyAreaIdList = companyAreaIdList;
    }

    public List<String> getCompanyAreaList() {
        return companyAreaList;
    }

    public void setCompanyAreaList(List<String> companyAreaList) {
        this.companyAreaList = companyAreaList;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getWithDrawFeeDescription() {
        return withDrawFeeDescription;
    }

    public void setWithDrawFeeDescription(String withDrawFeeDescription) {
        this.withDrawFeeDescription = withDrawFeeDescription;
    }

    public String getBankCardCount() {
        return bankCardCount;
    }

    public void setBankCardCount(String bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    public String getCompanyAreaId() {
        return companyAreaId;
    }

    public void setCompanyAreaId(String companyAreaId) {
        this.companyAreaId = companyAreaId;
    }

    public String getInviteTip() {
        return inviteTip;
    }

    public void setInviteTip(String inviteTip) {
        this.inviteTip = inviteTip;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRankStatisticStatus() {
        return rankStatisticStatus;
    }

    public void setRankStatisticStatus(String rankStatisticStatus) {
        this.rankStatisticStatus = rankStatisticStatus;
    }

    public String getRankChange() {
        return rankChange;
    }

    public void setRankChange(String rankChange) {
        this.rankChange = rankChange;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public String getHasSetTransactionPassword() {
        return hasSetTransactionPassword;
    }

    public void setHasSetTransactionPassword(String hasSetTransactionPassword) {
        this.hasSetTransactionPassword = hasSetTransactionPassword;
    }

    /**
     * The "is" stays in the method name, so JavaBeans introspection reads the property as
     * "isShowLoan", matching the field name.
     */
    public String getIsShowLoan() {
        return isShowLoan;
    }

    public void setIsShowLoan(String isShowLoan) {
        this.isShowLoan = isShowLoan;
    }

    /**
     * Same naming pattern as getIsShowLoan, giving a property named "isAgreeLoan".
     */
    public String getIsAgreeLoan() {
        return isAgreeLoan;
    }

    public void setIsAgreeLoan(String isAgreeLoan) {
        this.isAgreeLoan = isAgreeLoan;
    }

    /**
     * Returned as text, so comparing it with hasUseAmount or waitRepayAmount requires the caller
     * to parse all of them; nothing here keeps them consistent.
     */
    public String getCanUseAmount() {
        return canUseAmount;
    }

    public void setCanUseAmount(String canUseAmount) {
        this.canUseAmount = canUseAmount;
    }

    public String getWaitRepayAmount() {
        return waitRepayAmount;
    }

    public void setWaitRepayAmount(String waitRepayAmount) {
        this.waitRepayAmount = waitRepayAmount;
    }

    public String getRepayMode() {
        return repayMode;
    }

    public void setRepayMode(String repayMode) {
        this.repayMode = repayMode;
    }

    /**
     * The rate comes back exactly as stored, with no scaling to a percentage or fraction.
     */
    public String getDayRate() {
        return dayRate;
    }

    public void setDayRate(String dayRate) {
        this.dayRate = dayRate;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getHasUseAmount() {
        return hasUseAmount;
    }

    public void setHasUseAmount(String hasUseAmount) {
        this.hasUseAmount = hasUseAmount;
    }

    /**
     * Raw text flag; whether sign-in is shown as available is decided by the caller's reading of
     * it.
     */
    public String getCanSignIn() {
        return canSignIn;
    }

    public void setCanSignIn(String canSignIn) {
        this.canSignIn = canSignIn;
    }

    /**
     * Point totals are text, so adding todayPoint to totalPoint means parsing both, and this class
     * never updates one from the other.
     */
    public String getTotalPoint() {
        return totalPoint;
    }

    public void setTotalPoint(String totalPoint) {
        this.totalPoint = totalPoint;
    }

    public String getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(String signInDays) {
        this.signInDays = signInDays;
    }

    public String getTodayPoint() {
        return todayPoint;
    }

    public void setTodayPoint(String todayPoint) {
        this.todayPoint = todayPoint;
    }

    public String getTomorrowPoint() {
        return tomorrowPoint;
    }

    public void setTomorrowPoint(String tomorrowPoint) {
        this.tomorrowPoint = tomorrowPoint;
    }

    public String getSignInRule() {
        return signInRule;
    }

    public void setSignInRule(String signInRule) {
        this.signInRule = signInRule;
    }

    /**
     * Returns the same ArrayList that was set, not a copy, or null if none was set.
     */
    public ArrayList<signInDateBean> getSignInHistory() {
        return signInHistory;
    }

    /**
     * Stores the list by reference; an empty list and null are both accepted and are kept
     * distinct.
     */
    public void setSignInHistory(ArrayList<signInDateBean> signInHistory) {
        this.signInHistory = signInHistory;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getHeadPhotoData() {
        return headPhotoData;
    }

    public void setHeadPhotoData(String headPhotoData) {
        this.headPhotoData = headPhotoData;
    }

    /**
     * Pop-up flags are stored as text only; showing or hiding anything happens in code that reads
     * them.
     */
    public String getShowSignInPop() {
        return showSignInPop;
    }

    public void setShowSignInPop(String showSignInPop) {
        this.showSignInPop = showSignInPop;
    }

    public String getShowInviteCodePop() {
        return showInviteCodePop;
    }

    public void setShowInviteCodePop(String showInviteCodePop) {
        this.showInviteCodePop = showInviteCodePop;
    }

    /**
     * Builds one long string by concatenation. A null field prints as "null", and the lists print
     * through their own toString, so how signInHistory looks depends on its element type.
     */
    @Override
    public String toString() {
        // Each password field prints as *** when set and as null when unset, so output shows
        // whether a value was entered but not its text; password "abc" appears as password=***.
        // All other fields are printed as stored.
        return "UserBean [company=" + company + ", name=" + name
                + ", photoType=" + photoType + ", licensePhotoData="
                + licensePhotoData + ", licensePhotoUrl=" + licensePhotoUrl
                + ", cardPhotoData=" + cardPhotoData + ", cardPhotoUrl="
                + cardPhotoUrl + ", mobile=" + mobile + ", authenticateStatus="
                + authenticateStatus + ", waitTransactionCount="
                + waitTransactionCount + ", onRoadCount=" + onRoadCount
                + ", trackCount=" + trackCount + ", accountAmount=" + accountAmount
                + ", authenticateReward=" + authenticateReward
                + ", broadcastOrderReward=" + broadcastOrderReward
                + ", familiarOrderReward=" + familiarOrderReward
                + ", canWithDraw=" + canWithDraw
                + ", evaluateStar=" + evaluateStar + ", password=" + (password == null ? null : "***")
                + ", newpassword=" + (newpassword == null ? null : "***") + ", confirmpassword="
                + (confirmpassword == null ? null : "***")
                + ", companyAreaId=" + companyAreaId + ", companyAreaIdList="
                + companyAreaIdList + ", companyAreaList=" + companyAreaList
                + ", inviteCode=" + inviteCode + ", withDrawFeeDescription=" + withDrawFeeDescription
                + ", bankCardCount=" + bankCardCount + ", inviteTip=" + inviteTip
                + ", realName=" + realName + ", rankStatisticStatus=" + rankStatisticStatus
                + ", rankChange=" + rankChange+ ", couponCount=" + couponCount
                + ", hasSetTransactionPassword=" + hasSetTransactionPassword
                + ", isShowLoan=" + isShowLoan + ", isAgreeLoan=" + isAgreeLoan
                + ", canUseAmount=" + canUseAmount + ", hasUseAmount=" + hasUseAmount
                + ", waitRepayAmount=" + waitRepayAmount + ", repayMode="
                + repayMode + ", dayRate=" + dayRate + ", deadLine=" + deadLine
                + ", canSignIn=" + canSignIn + ", totalPoint=" + totalPoint
                + ", signInDays=" + signInDays + ", todayPoint=" + todayPoint
                + ", tomorrowPoint=" + tomorrowPoint + ", signInRule=" + signInRule
                + ", signInHistory=" + signInHistory + ", headUrl=" + headUrl
                + ", headPhotoData=" + headPhotoData + ", showSignInPop=" + showSignInPop
                + ", showInviteCodePop=" + showInviteCodePop + "]";
    }

}
