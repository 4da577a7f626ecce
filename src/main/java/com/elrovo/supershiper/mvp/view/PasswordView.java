/*
 * Password screens get verify-code and check results through these callbacks and supply phone,
 * passwords, code and code type. AlertPasswordActivity returns null for every getter except
 * getPassword.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.inner.CorrectBean;

public interface PasswordView extends BaseView{

	void returnVerifyCode();
	void returnCorrectVerifyCode(CorrectBean correctBean) ;
	void returnModifyOK(QueryBean queryBean);
	/**
	 * Delivers the outcome of a password check. isCorrect equal to "1" means it passed.
	 */
	void returnCorrentBean(CorrectBean correctBean);
	String getPhone();
	String getNewPassword(); 
	String getPassword(); 
	String getVerifycode(); 
	String getVerifyType();
}
