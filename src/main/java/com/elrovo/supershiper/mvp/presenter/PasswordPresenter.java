/*
 * Drives the transaction-password screens: requesting SMS codes, checking the account password or
 * an SMS code, and setting or changing the transaction password. Each request method shows
 * progress, reads input from the PasswordView and passes this presenter to VerifyCodeModel as
 * listener. onTaskFinished then closes the progress and dispatches by request URL. The SMS code
 * given to judgeVerifyCode is kept in preferences under "first_verify_code" and read back by both
 * password-setting calls, so that check has to run before either of them.
 */
package com.elrovo.supershiper.mvp.presenter;

import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryCorrect;
import com.elrovo.supershiper.mvp.model.VerifyCodeModel;
import com.elrovo.supershiper.mvp.model.impl.VerifyCodeModelImp;
import com.elrovo.supershiper.mvp.view.PasswordView;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * 交易密码管理的逻辑中专
 */
public class PasswordPresenter implements ITaskFinishListener {

    private VerifyCodeModel verifyCodeModel;
    private PasswordView passwordView;

    public PasswordPresenter(PasswordView passwordView) {
        this.passwordView = passwordView;
        verifyCodeModel = new VerifyCodeModelImp();
    }

    /**
     * 首次设置交易密码，验证账户密码
     **/
    public void judgeChargePassword() {
        passwordView.showProgress();
        verifyCodeModel.judgeChargePassword(passwordView.getPassword(), "1", this);
    }

    /**
     * 验证短信验证码
     **/
    public void judgeVerifyCode() {
        passwordView.showProgress();
        // The code is stored before the server answers, so the preference holds whatever was last
        // typed, even if the check fails. modifyFristPassword, and modifyTransactionPassword when
        // the old password is blank, send this stored value.
        PrefsUtils.putString2("first_verify_code", passwordView.getVerifycode());
        verifyCodeModel.judgeVerifyCode(passwordView.getVerifyType(), passwordView.getVerifycode(), "1", this);
    }

    /**
     * 获取首次设置交易密码的短信验证码
     **/
    public void getFirstVerifycode() {
        passwordView.showProgress();
        verifyCodeModel.getVerifyCode(passwordView.getPhone(), "5", "1", this);
    }

    /**
     * 获取重置交易密码的短信验证码
     */
    public void getResetVerifycode() {
        passwordView.showProgress();
        verifyCodeModel.getVerifyCode(passwordView.getPhone(), "5", "1", this);

    }

    /**
     * 修改/忘记交易密码
     **/
    public void modifyTransactionPassword() {
        passwordView.showProgress();
        // Example: if getPassword() returns "", verify becomes the code saved by judgeVerifyCode,
        // or "" if none was saved. If getPassword() returns "abc123", verify is "" and the old
        // password is sent instead.
        String verify = TextUtils2.isBlank(passwordView.getPassword()) ? PrefsUtils.getString("first_verify_code", "") : "";
        verifyCodeModel.modifyChargePassword(verify, passwordView.getPassword(),passwordView.getNewPassword(), "1", this);

    }

    /**
     * 首次交易密码设置
     */
    public void modifyFristPassword(){
        passwordView.showProgress();
        // Sends the stored SMS code with an empty old password. If judgeVerifyCode never ran, the
        // preference default "" is sent.
        String verify =PrefsUtils.getString("first_verify_code", "");
        verifyCodeModel.modifyChargePassword(verify,"",passwordView.getNewPassword() , "1", this);
    }

    @Override
    public void onTaskFinished(TaskResult result) {
        passwordView.closeProgress();
        if (result != null) {
            if ("http://api.freight.example:86/v011/payment/transactionPassword/apply".equals(result.getUrl())) {
                // The cast must match the type the model parsed for this URL; any other type
                // throws ClassCastException here.
                QueryCorrect retObj = (QueryCorrect) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        passwordView.returnCorrentBean(retObj.getResult());
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        passwordView.returnToLogin();
                    }else {
                        passwordView.showFailError(retObj.getFailMessage());
                    }
                }
            } else if ("http://api.freight.example:86/v011/vcode".equals(result.getUrl())) {
                QueryBean retObj = (QueryBean) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        passwordView.returnVerifyCode();
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        passwordView.returnToLogin();
                    } else {
                        passwordView.showFailError(retObj.getFailMessage());
                    }
                }
            }else if ("http://api.freight.example:86/v011/payment/vcode/apply".equals(result.getUrl())) {
                QueryCorrect retObj = (QueryCorrect) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        passwordView.returnCorrectVerifyCode(retObj.getResult());
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        passwordView.returnToLogin();
                    } else {
                        passwordView.showFailError(retObj.getFailMessage());
                    }
                }
            }else if ("http://api.freight.example:86/v011/payment/transactionPassword/change".equals(result.getUrl())) {
                QueryBean retObj = (QueryBean) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        passwordView.returnModifyOK(retObj);
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        passwordView.returnToLogin();
                    } else {
                        passwordView.showFailError(retObj.getFailMessage());
                    }
                }
            }
        } else {
            passwordView.showNetworkError();

        }
    }
}
