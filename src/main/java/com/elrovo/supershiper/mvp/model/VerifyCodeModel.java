package com.elrovo.supershiper.mvp.model;

import com.elrovo.supershiper.mvp.ITaskFinishListener;

/**
 * @ClassName: VerifyCodeModel
 * @Description:获取验证码
 * 
 * 
 */
public interface VerifyCodeModel {
	/**
	 * 获取验证码
	 * @param codeType  desc=验证码类型 回显_codeType 1为修改支付密码 2为注册 4为登录密码找回 6为验证身份 9为修改手机号码
	 * @param phone
	 * @param userId
	 * @param listener
	 */
	public void getVerifyCode(String codeType,String phone,String userId,ITaskFinishListener listener);
	
	/**
	 * 验证码的校验      
	 * @param verifyCode 验证码
	 * @param phone  手机号
	 * @param codeType  类型
	 * @param listener
	 */
	public void judgeVerifyCode(String verifyCode, String phone, String codeType, ITaskFinishListener listener);
	/**
	 * 修改支付密码    
	 * @param verifyCode  验证码
	 * @param password
	 * @param newPassword 新密码
	 * @param userId
	 * @param listener
	 */
	public void modifyChargePassword(String verifyCode,String password,String newPassword,String userId, ITaskFinishListener listener);
	
	/**
	 * 校验支付密码    
	 * @param code
	 * @param userId
	 * @param listener
	 */
	public void judgeChargePassword(String code,String userId, ITaskFinishListener listener);
}
