/*
 * Fetches the user profile, posts local status information and uploads a new head image through a
 * UserInfoModelImp, with this presenter as the callback for all three. None of the request methods
 * shows progress; onTaskFinished closes it, after checking that a view is bound. A null result is
 * ignored, and other replies are dispatched by URL. The profile reply goes to the view, the
 * status-post reply is only logged, and a successful head-image change posts an AccountEvent
 * through EventBusHelper instead of calling the view.
 */
package com.elrovo.supershiper.mvp.presenter;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.bean.querybean.QueryUserModel;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.model.UserInfoModel;
import com.elrovo.supershiper.mvp.model.impl.UserInfoModelImp;
import com.elrovo.supershiper.mvp.view.UserInfoView;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * 用户信息模块
 */

public class UserInfoPresenter implements ITaskFinishListener {
    private static final String TAG = "UserInfoPresenter";
    private UserInfoView userInfoView;
    private UserInfoModel userInfoModel;

    public UserInfoPresenter(UserInfoView userInfoView) {
        this.userInfoView = userInfoView;
        userInfoModel = new UserInfoModelImp();
    }

    /**
     * Leaves userInfoView null; the progress-closing steps in onTaskFinished check for that before
     * calling it.
     */
    public UserInfoPresenter() {
        userInfoModel = new UserInfoModelImp();
    }

    public void getUserInfo() {
        userInfoModel.getUserInfo(this);
    }

    public void postUserInfo() {
        userInfoModel.postUserInfo(this);
    }

    public void postUserHead(String token, String body) {
        LogUtils.log(TAG, "提交用户头像：" + token + " data:" + body);
        // The token and body are handed to the model unchanged; the reply is handled in the
        // head-image branch.
        userInfoModel.postUserHead(token, body, this);
    }

    @Override
    public void onTaskFinished(TaskResult result) {
        // A null result is dropped with no error shown to the view.
        if (result != null) {
            if ("http://api.freight.example:86/v011/shipper/userinfo".equals(result.getUrl())) {

                // closeProgress runs inside a try that discards any exception, so handling of the
                // reply goes on even if closing fails.
                try {
                    if (userInfoView != null) {
                        userInfoView.closeProgress();
                    }
                } catch (Exception e) {

                }

                QueryUserModel retObj = (QueryUserModel) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        // On success the profile from getResult goes to returnUserInfo; fail code
                        // "1001" leads to login, and other failures show the fail message.
                        userInfoView.returnUserInfo(retObj.getResult());
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            userInfoView.returnToLogin();
                        } else {
                            userInfoView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            } else if ("http://api.freight.example:86/v011/auth/callback".equals(result.getUrl())) {
                // The status-post reply is only logged; its payload is not read.
                LogUtils.log(TAG, "提交本地状态信息");
            } else if ("http://api.freight.example:86/v011/shipper/headimg/change".equals(result.getUrl())) {
                LogUtils.log(TAG, "提交头像");
                try {
                    if (userInfoView != null) {
                        userInfoView.closeProgress();
                    }
                } catch (Exception e) {

                }

                QueryBean retObj = (QueryBean) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        //刷新个人信息
                        LogUtils.log(TAG, "修改头像，刷新个人信息");
                        // On success no view callback runs; the only effect is posting a new
                        // AccountEvent through EventBusHelper.
                        EventBusHelper.post(new AccountEvent());
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            userInfoView.returnToLogin();
                        } else {
                            userInfoView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            } else {
                // Any other URL only closes progress, if a view is bound.
                try {
                    if (userInfoView != null) {
                        userInfoView.closeProgress();
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
