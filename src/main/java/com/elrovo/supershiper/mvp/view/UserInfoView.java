/*
 * Delivers the current user's details to a screen.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.bean.UserBean;

public interface UserInfoView extends BaseView {

   void   returnUserInfo(UserBean userBean);
}
