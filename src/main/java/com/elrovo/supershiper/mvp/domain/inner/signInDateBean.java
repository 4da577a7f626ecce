/*
 * Serializable wrapper for one sign-in date, kept as a String with no parsing; SignInBean holds a
 * list of these.
 */
package com.elrovo.supershiper.mvp.domain.inner;

import java.io.Serializable;

/**
 * @ClassName: signInDateBean
 * @Description:连续签到时间实体类
 * 
 * 
 */
public class signInDateBean implements Serializable {
	/**
	 * 签到时间
	 */
	private String signInDate;

	public String getSignInDate() {
		return signInDate;
	}

	public void setSignInDate(String signInDate) {
		this.signInDate = signInDate;
	}

}
