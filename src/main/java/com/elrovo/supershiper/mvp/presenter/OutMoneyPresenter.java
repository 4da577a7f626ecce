/*
 * Requests an SMS verification code for the view's mobile number, code type and role, then routes
 * the asynchronous reply back into the view. getVerifyCode shows progress and hands this presenter
 * to the model as listener. The model later calls onTaskFinished, which closes the progress,
 * matches the reply by request URL and chooses success, login-expired or failure handling.
 */
package com.elrovo.supershiper.mvp.presenter;

import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.model.VerifyCodeModel;
import com.elrovo.supershiper.mvp.model.impl.VerifyCodeModelImp;
import com.elrovo.supershiper.mvp.view.OutMoneyView;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * 物流币时获取验证码的逻辑处理
 * <p/>
 */
public class OutMoneyPresenter implements ITaskFinishListener {

    private static final String TAG = "VerifyCodePresenter";
    private VerifyCodeModel verifyCodeModel;
    private OutMoneyView outMoneyView;

    public OutMoneyPresenter(OutMoneyView outMoneyView) {
        this.outMoneyView = outMoneyView;
        verifyCodeModel = new VerifyCodeModelImp();
    }

    /**
     * 获取短信验证码
     **/
    public void getVerifyCode() {
        outMoneyView.showProgress();
        verifyCodeModel.getVerifyCode(outMoneyView.getMobile(), outMoneyView.getVerifyCodeType(), outMoneyView.getRole(),
                this);
    }

    @Override
    public void onTaskFinished(TaskResult result) {
        outMoneyView.closeProgress();
        if (result != null) {
            if ("http://api.freight.example:86/v011/vcode".equals(result.getUrl())) {
                QueryBean retObj = (QueryBean) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        outMoneyView.returnVerifyCode(retObj);
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        outMoneyView.returnToLogin();
                    } else {
                        outMoneyView.showFailError(retObj.getFailMessage());
                    }
                }
            }
        } else {
            outMoneyView.showNetworkError();
        }
    }
}
