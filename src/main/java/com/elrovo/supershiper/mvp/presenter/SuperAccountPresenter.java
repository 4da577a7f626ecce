/*
 * Runs the super-account screens: recharging by WeChat or Alipay (start, cancel, result query) for
 * a RechargeView, and listing income or bills for an AccountMoneyView. Each constructor sets only
 * one of the two views and leaves the other null, so a presenter built for one screen must only be
 * used with that screen's methods. Request methods show progress and pass this presenter to
 * SuperAccountModel as listener. onTaskFinished matches the reply by request URL, closes that
 * view's progress and routes success, login-expired or failure to it.
 */
package com.elrovo.supershiper.mvp.presenter;

import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryAccountMoney;
import com.elrovo.supershiper.mvp.domain.QueryAliPay;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryRechargeResult;
import com.elrovo.supershiper.mvp.domain.QueryWexinPay;
import com.elrovo.supershiper.mvp.model.SuperAccountModel;
import com.elrovo.supershiper.mvp.model.impl.SuperAccountModelImp;
import com.elrovo.supershiper.mvp.view.AccountMoneyView;
import com.elrovo.supershiper.mvp.view.RechargeView;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * 超级账户逻辑中专
 */
public class SuperAccountPresenter implements ITaskFinishListener{

    /**
     * Both constructors build their own SuperAccountModelImp, so each presenter has one model
     * instance.
     */
    private SuperAccountModel superAccountModel;
    /**
     * Set only by the RechargeView constructor and null otherwise, so the recharge methods throw
     * NullPointerException on a presenter built with an AccountMoneyView.
     */
    private RechargeView rechargeView;
    /**
     * Set only by the AccountMoneyView constructor; getAccountMoney and getAccountBill need it to
     * be non-null.
     */
    private AccountMoneyView accountMoneyView;
    public SuperAccountPresenter(RechargeView rechargeView){
        this.rechargeView = rechargeView;
        superAccountModel = new SuperAccountModelImp();
    }
    public SuperAccountPresenter(AccountMoneyView accountMoneyView){
        this.accountMoneyView = accountMoneyView;
        superAccountModel = new SuperAccountModelImp();
    }
    /**
     * 超级账户充值--微信
     * @param  money    充值的金额
     **/
    public void getWechatRecharge(String money){
        rechargeView.showProgress();
        // The amount is passed on as a raw string, with no parsing or range check here.
        superAccountModel.getWechatRecharge(money,this);
    }
    /**
     * 超级账户充值--微信--取消支付
     * @param  recharge_no    编号
     **/
    public void getWechatRechargeCancel(String recharge_no){
        rechargeView.showProgress();
        superAccountModel.getWechatRechargeCancel(recharge_no,this);
    }
    /**
     * 超级账户充值--微信--支付结果
     * @param  recharge_no    编号
     **/
    public void getWechatRechargeResult(String recharge_no){
        rechargeView.showProgress();
        // On success the view receives only getResult() of the QueryRechargeResult reply, not the
        // status wrapper.
        superAccountModel.getWechatRechargeResult(recharge_no,this);
    }
    /**
     * 超级账户充值--阿里--发起支付
     * @param  money    充值的金额
     **/
    public void getAlipayRecharge(String money){
        rechargeView.showProgress();
        superAccountModel.getAlipayRecharge(money,this);
    }
    /**
     * 超级账户充值--阿里--取消支付
     * @param  recharge_no    编号
     **/
    public void getAlipayRechargeCancel(String recharge_no){
        rechargeView.showProgress();
        superAccountModel.getAlipayRechargeCancel(recharge_no,this);
    }
    /**
     * 超级账户充值--阿里--支付结果查询
     * @param  recharge_no    编号
     **/
    public void getAliPayRechargeResult(String recharge_no){
        rechargeView.showProgress();
        superAccountModel.getAliPayRechargeResult(recharge_no,this);
    }
    /**
     * 获取账户收益
     * @param  account_status
     * @param  pageNo
     * @param  date
     **/
    public void getAccountMoney(String account_status,String pageNo,String date){
        accountMoneyView.showProgress();
        // All three filters are passed through unchanged as strings; pageNo is not checked or
        // advanced here, so the caller drives paging.
        superAccountModel.getAccountMoney(account_status,pageNo,date,this);
    }

    /**
     * 获取账单
     * @param  queryType
     * @param  date
     **/
    public void getAccountBill(String queryType,String date){
        accountMoneyView.showProgress();
        // The reply comes back on the payment/base/list/v2 URL and is parsed as QueryAccountMoney,
        // the same type as the income list, but it is handed to returnAccountBill.
        superAccountModel.getAccountBill(queryType,date,this);
    }

    @Override
    public void onTaskFinished(TaskResult result) {
        if (result != null) {
            if ("http://api.freight.example:86/v011/payment/wechat/recharge".equals(result.getUrl())) {
                // Closing before the retObj check means a null body still hides the progress.
                rechargeView.closeProgress();
                // The cast relies on the model having parsed this URL's body as QueryWexinPay; any
                // other type would throw ClassCastException.
                QueryWexinPay retObj = (QueryWexinPay) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        rechargeView.returnWechatRecharge(retObj.getResult());
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        rechargeView.returnToLogin();
                    } else {
                        rechargeView.showFailError(retObj.getFailMessage());
                    }
                }
            } else if ("http://api.freight.example:86/v011/payment/recharge/cancel".equals(result.getUrl())) {
                rechargeView.closeProgress();
                QueryBean retObj = (QueryBean) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        rechargeView.returnWechatRechargeCancel(retObj);
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        rechargeView.returnToLogin();
                    } else {
                        rechargeView.showFailError(retObj.getFailMessage());
                    }
                }
            } else if ("http://api.freight.example:86/v011/payment/wechat/result".equals(result.getUrl())) {
                rechargeView.closeProgress();
                QueryRechargeResult retObj = (QueryRechargeResult) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        rechargeView.returnWechatRechargeResult(retObj.getResult());
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        rechargeView.returnToLogin();
                    } else {
                        rechargeView.showFailError(retObj.getFailMessage());
                    }
                }
            } else if ("http://api.freight.example:86/v011/payment/alipay/recharge".equals(result.getUrl())) {
                rechargeView.closeProgress();
                QueryAliPay retObj = (QueryAliPay) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        rechargeView.returnAlipayRecharge(retObj.getResult());
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        rechargeView.returnToLogin();
                    } else {
                        rechargeView.showFailError(retObj.getFailMessage());
                    }
                }
            }  else if ("http://api.freight.example:86/v011/payment/recharge/cancel".equals(result.getUrl())) {
                rechargeView.closeProgress();
                QueryBean retObj = (QueryBean) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        rechargeView.returnAlipayRechargeCancel(retObj);
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        rechargeView.returnToLogin();
                    } else {
                        rechargeView.showFailError(retObj.getFailMessage());
                    }
                }
            } else if ("http://api.freight.example:86/v011/payment/alipay/result".equals(result.getUrl())) {
                rechargeView.closeProgress();
                QueryRechargeResult retObj = (QueryRechargeResult) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        rechargeView.returnAliPayRechargeResult(retObj.getResult());
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        rechargeView.returnToLogin();
                    } else {
                        rechargeView.showFailError(retObj.getFailMessage());
                    }
                }
            } else if ("http://api.freight.example:86/v011/reward/list/v4".equals(result.getUrl())) {
                // Income and bill replies drive accountMoneyView, which is null on a presenter
                // built with a RechargeView.
                accountMoneyView.closeProgress();
                QueryAccountMoney retObj = (QueryAccountMoney) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        accountMoneyView.returnAccountMoney(retObj.getResult());
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        accountMoneyView.returnToLogin();
                    } else {
                        accountMoneyView.showFailError(retObj.getFailMessage());
                    }
                }
            }else if ("http://api.freight.example:86/v011/payment/base/list/v2".equals(result.getUrl())) {
                accountMoneyView.closeProgress();
                QueryAccountMoney retObj = (QueryAccountMoney) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        accountMoneyView.returnAccountBill(retObj.getResult());
                    }else if("1001".equals(TextUtils2.nullToEmpty(retObj.getFailCode()))){
                        accountMoneyView.returnToLogin();
                    } else {
                        accountMoneyView.showFailError(retObj.getFailMessage());
                    }
                }
            }
        } else {
            // A null result carries no URL, so it cannot be matched to a screen. Every view this
            // presenter holds is told, and the null checks skip the view that the constructor did
            // not set.
            if (rechargeView != null) {
                rechargeView.closeProgress();
                rechargeView.showNetworkError();
            }
            if (accountMoneyView != null){
                accountMoneyView.closeProgress();
                accountMoneyView.showNetworkError();
            }
        }
    }

}
