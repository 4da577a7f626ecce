/*
 * Serializable snapshot of a user's sign-in state: a rule text, point totals and a day count as
 * Strings, plus a history list of signInDateBean entries. Every field is read and set as is, with
 * no arithmetic. Today's and tomorrow's points are therefore supplied from outside rather than
 * computed here.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: SignInBean
 * @Description:签到实体类
 * 
 */
public class SignInBean implements Serializable {
    /**
     * 积分规则
     */
    private String signInRule;

    /**
     * 总积分
     */
    private String totalPoint;

    /**
     * 签到天数
     */
    private String signInDays;

    /**
     * 今日积分
     */
    private String todayPoint;

    /**
     * 明日积分
     */
    private String tomorrowPoint;

    /**
     * 连续签到时间列表
     */
    private List<signInDateBean> signInHistory;

    public String getSignInRule() {
        return signInRule;
    }

    public void setSignInRule(String signInRule) {
        this.signInRule = signInRule;
    }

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

    /**
     * Returns the stored list reference, which is null until set; each entry holds one date
     * String.
     */
    public List<signInDateBean> getSignInHistory() {
        return signInHistory;
    }

    public void setSignInHistory(List<signInDateBean> signInHistory) {
        this.signInHistory = signInHistory;
    }

}
