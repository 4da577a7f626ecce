/*
 * Records one invitation as three strings: the invitee's mobile, their authentication status and
 * the reward, all exposed through plain getters and setters.
 */
package com.elrovo.supershiper.bean;

import java.io.Serializable;

/**
 * 邀请类
 * 
 *
 */
public class InvitationBean implements Serializable {
	/**
	 * Reward is text; callers parse it before any arithmetic.
	 */
	private String mobile;
	private String authenticateStatus;
	private String reward;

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

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}
}
