package com.elrovo.supershiper.mvp.view;

/**
 * View通用接口
 */
public interface BaseView {

	/**
	 * 显示进度指示器
	 */
	void showProgress();
	/**
	 * 关闭进度指示器 
	 */
	void closeProgress();
	
    /**
     *  返回导航至登录界面  
     */
    void returnToLogin();
    /**
     * 失败错误
     */
    void showFailError(String errCode);
  
    /**
     *  显示网络错误信息
     */
    void showNetworkError();
    
    
}
