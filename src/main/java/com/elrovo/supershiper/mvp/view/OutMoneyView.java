/*
 * Sends a verification-code result to the withdrawal screen and lets the presenter read code type,
 * mobile and role.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.mvp.domain.QueryBean;

public interface OutMoneyView extends BaseView {

	void returnVerifyCode(QueryBean bean);
	
	String getVerifyCodeType();
	String getMobile();
	String getRole();

}
