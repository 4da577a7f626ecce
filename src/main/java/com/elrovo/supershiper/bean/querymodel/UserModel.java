/*
 * Holds one user's profile, order counters, reward and balance values, password-change fields and
 * company area as plain properties, each with a getter and setter and no validation. Every value
 * except the two area lists is a String, so counts, amounts, statuses and star ratings go in and
 * come out as text, and any parsing or comparison is left to callers. No setter touches another
 * field, so related groups such as the area ID and name lists or the three password fields stay
 * consistent only if callers set them together. toString renders every field.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable without a serialVersionUID lets the runtime derive one from the class
 * shape, so adding, removing or retyping a field changes it, and copies serialized before the
 * change no longer deserialize.
 */
public class UserModel implements Serializable {

    /**
     * 公司/个人
     */
    private String company;
    /**
     * 真实姓名
     */
    private String name;
    /**
     * 照片类型
     */
    private String photoType;
    /**
     * 车辆营运证
     */
    private String licensePhotoData;
    /**
     * No setter ties this to licensePhotoData; either can be null while the other is set.
     */
    private String licensePhotoUrl;
    /**
     * 身份证照片
     */
    private String cardPhotoData;
    /**
     * Set on its own, like licensePhotoUrl; nothing here derives it from cardPhotoData or clears
     * one when the other changes.
     */
    private String cardPhotoUrl;
    /**
     * 注册手机号
     */
    private String mobile;
    /**
     * 认证状态
     */
    private String authenticateStatus;
    /**
     * 货单数量
     */
    private String waitTransactionCount;
    /**
     *配送中数量
     */
    private String onRoadCount;
    /**
     * 个人累计完成的金额
     */
    private String accountAmount;

    /**
     * Reward value held as text like the other amounts; no total of the three rewards is computed
     * here.
     */
    private String authenticateReward;

    /**
     * Independent of authenticateReward and familiarOrderReward; each is read and written
     * separately.
     */
    private String broadcastOrderReward;

    /**
     * Not added into accountAmount or canWithDraw by this class; those fields hold whatever the
     * caller sets.
     */
    private String familiarOrderReward;
    /**
     * 可提现金额
     */
    private String canWithDraw;
    /**
     * 评价星级数量
     */
    private String evaluateStar;

    /**
     * 当前密码（修改时使用）
     */
    private String password;
    /**
     * 新密码
     */
    private String newpassword;
    /**
     * 确认密码（修改时使用）
     */
    private String confirmpassword;
    /**
     * 企业的地址id
     */
    private String companyAreaId;
    /**
     * Kept apart from companyAreaId and companyAreaList; nothing checks that the two lists have
     * equal length or that companyAreaId matches an entry, and the list is stored by reference, so
     * later changes by the caller show through the getter.
     */
    private List<String> companyAreaIdList;
    /**
     * 企业的地址list
     */
    private List<String> companyAreaList;
    /**
     * 邀请码
     */
    private String inviteCode;
    /**
     * 提现说明
     */
    private String withDrawFeeDescription;
    /**
     * 银行卡数量
     */
    private String bankCardCount;
    /**
     * 排行榜开关
     */
    private String rankStatisticStatus;
    /**
     * 排名变化
     */
    private String rankChange;
    /**
     * 轨迹数量
     */
    private String trackCount;
    /**
     * Returns the raw text; which exact strings stand for company or individual is not fixed in
     * this class.
     */
    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Free text with no allowed set of values enforced here.
     */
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

    /**
     * Returned as stored, with no mapping to an enum; comparisons must use equals on the exact
     * text, and the value is null until set.
     */
    public String getAuthenticateStatus() {
        return authenticateStatus;
    }

    public void setAuthenticateStatus(String authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }

    /**
     * Count held as a String; Integer.parseInt throws NumberFormatException for null or for
     * non-numeric text such as an empty string, so callers must guard before parsing.
     */
    public String getWaitTransactionCount() {
        return waitTransactionCount;
    }

    public void setWaitTransactionCount(String waitTransactionCount) {
        this.waitTransactionCount = waitTransactionCount;
    }

    /**
     * Same text form as waitTransactionCount; for example "3" parses to 3, while null must be
     * handled before parsing.
     */
    public String getOnRoadCount() {
        return onRoadCount;
    }

    public void setOnRoadCount(String onRoadCount) {
        this.onRoadCount = onRoadCount;
    }

    /**
     * Kept as text, so nothing is rounded here; "12.50" comes back exactly as "12.50", whereas
     * parsing it to double and printing it gives 12.5.
     */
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
     * Not derived from accountAmount or the rewards; the class stores whatever value the caller
     * sets.
     */
    public String getCanWithDraw() {
        return canWithDraw;
    }

    public void setCanWithDraw(String canWithDraw) {
        this.canWithDraw = canWithDraw;
    }

    /**
     * Star count as text; a caller needing a number must parse it, for example
     * Float.parseFloat("4.5") gives 4.5f.
     */
    public String getEvaluateStar() {
        return evaluateStar;
    }

    public void setEvaluateStar(String evaluateStar) {
        this.evaluateStar = evaluateStar;
    }

    /**
     * The three password fields are independent; this class does not compare newpassword with
     * confirmpassword, so any mismatch must be caught by the caller.
     */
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

    /**
     * Single ID stored beside companyAreaIdList; no setter updates one from the other.
     */
    public String getCompanyAreaId() {
        return companyAreaId;
    }

    public void setCompanyAreaId(String companyAreaId) {
        this.companyAreaId = companyAreaId;
    }

    public List<String> getCompanyAreaIdList() {
        return companyAreaIdList;
    }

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

    /**
     * Text count, not tied to any list of cards held in this class.
     */
    public String getBankCardCount() {
        return bankCardCount;
    }

    public void setBankCardCount(String bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    /**
     * Switch held as text; which values mean on or off is not fixed here.
     */
    public String getRankStatisticStatus() {
        return rankStatisticStatus;
    }

    public void setRankStatisticStatus(String rankStatisticStatus) {
        this.rankStatisticStatus = rankStatisticStatus;
    }

    /**
     * Stored as text; any sign in it, for example "-3", is kept as is, and no direction is derived
     * here.
     */
    public String getRankChange() {
        return rankChange;
    }

    public void setRankChange(String rankChange) {
        this.rankChange = rankChange;
    }

    /**
     * Returned as stored; like the other counts it needs a null check before parsing.
     */
    public String getTrackCount() {
        return trackCount;
    }

    public void setTrackCount(String trackCount) {
        this.trackCount = trackCount;
    }

    /**
     * Every field appears in the output in declaration order, except trackCount, which follows
     * onRoadCount; a field added later must also be added here by hand.
     */
    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, and the lists appear through
        // their own toString, for example [a, b].
        return "UserModel [company=" + company + ", name=" + name
                + ", photoType=" + photoType + ", licensePhotoData="
                + licensePhotoData + ", licensePhotoUrl=" + licensePhotoUrl
                + ", cardPhotoData=" + cardPhotoData + ", cardPhotoUrl="
                + cardPhotoUrl + ", mobile=" + mobile + ", authenticateStatus="
                + authenticateStatus + ", waitTransactionCount="
                + waitTransactionCount + ", onRoadCount=" + onRoadCount
                + ", trackCount=" + trackCount
                + ", accountAmount=" + accountAmount + ", authenticateReward="
                + authenticateReward + ", broadcastOrderReward="
                + broadcastOrderReward + ", familiarOrderReward="
                + familiarOrderReward + ", canWithDraw=" + canWithDraw
                + ", evaluateStar=" + evaluateStar + ", password=" + password
                + ", newpassword=" + newpassword + ", confirmpassword="
                + confirmpassword + ", companyAreaId=" + companyAreaId
                + ", companyAreaIdList=" + companyAreaIdList
                + ", companyAreaList=" + companyAreaList + ", inviteCode="
                + inviteCode + ", withDrawFeeDescription="
                + withDrawFeeDescription + ", bankCardCount=" + bankCardCount
                + ", rankStatisticStatus=" + rankStatisticStatus
                + ", rankChange=" + rankChange + "]";
    }

}
