/*
 * Runs the loan-confirmation and repayment screens. Each request method shows the bound view's
 * progress indicator and passes the request to a SuperLoanModelImp, with this presenter as the
 * callback. onTaskFinished then routes the reply by its URL back to the matching view. Each
 * constructor sets exactly one of the four view fields, and the others stay null, so only the
 * requests and reply branches for that view have a view to call. Every reply branch follows the
 * same pattern: close progress, then on status "success" hand the result to the view, on fail code
 * "1001" send the user to login, and otherwise show the fail message. The aliPayCancel flag
 * separates the two cancel replies, which share one URL.
 */
package com.elrovo.supershiper.mvp.presenter;

import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.domain.QueryAliPay;
import com.elrovo.supershiper.mvp.domain.QueryBalanceRepayment;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.domain.QueryOrderWaitRepay;
import com.elrovo.supershiper.mvp.domain.QueryRepaymentOrderList;
import com.elrovo.supershiper.mvp.domain.QueryWexinPay;
import com.elrovo.supershiper.mvp.model.SuperLoanModel;
import com.elrovo.supershiper.mvp.model.impl.SuperLoanModelImp;
import com.elrovo.supershiper.mvp.view.RepaymentOrderListView;
import com.elrovo.supershiper.mvp.view.RepaymentView;
import com.elrovo.supershiper.mvp.view.SuperLoanView;
import com.elrovo.supershiper.mvp.view.WaitRepaymentView;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.List;

/**
 * 超级贷模块
 */

public class SuperLoanPresenter implements ITaskFinishListener {
    private static final String TAG = "SuperLoanPresenter";
    /**
     * Built in every constructor and given this presenter as the listener for each request, so all
     * replies come back through onTaskFinished.
     */
    private SuperLoanModel superLoanModel;
    /**
     * Exactly one of these four view fields is non-null, set by whichever constructor built the
     * presenter. The null-result branch of onTaskFinished relies on this to find the view it must
     * notify.
     */
    private SuperLoanView superLoanView;
    private WaitRepaymentView waitRepaymentView;
    private RepaymentView repaymentView;
    private RepaymentOrderListView repaymentOrderListView;
    /**
     * Records which cancel was asked for last: true after aliPayRepaymentCancel and false after
     * wechatRepaymentCancel. onTaskFinished reads it because both cancel replies arrive on the
     * same URL.
     */
    private boolean aliPayCancel;

    /**
     * Binds the loan-confirmation view; only confirmSuperLoan and its reply branch use it.
     */
    public SuperLoanPresenter(SuperLoanView superLoanView) {
        this.superLoanView = superLoanView;
        superLoanModel = new SuperLoanModelImp();
    }

    /**
     * Binds the repayment view, used by the balance, WeChat and Alipay pay methods and by their
     * cancel and result methods.
     */
    public SuperLoanPresenter(RepaymentView repaymentView) {
        this.repaymentView = repaymentView;
        superLoanModel = new SuperLoanModelImp();
    }

    /**
     * Binds the completed-repayment list view, used only by getRepaymentOrderList.
     */
    public SuperLoanPresenter(RepaymentOrderListView repaymentOrderListView) {
        this.repaymentOrderListView = repaymentOrderListView;
        superLoanModel = new SuperLoanModelImp();
    }

    /**
     * Binds the wait-repayment list view, used only by getWaitRepaymentList.
     */
    public SuperLoanPresenter(WaitRepaymentView waitRepaymentView) {
        this.waitRepaymentView = waitRepaymentView;
        superLoanModel = new SuperLoanModelImp();
    }

    public void getWaitRepaymentList() {
        // Progress shown here is closed in the matching branch of onTaskFinished, or in its
        // null-result branch.
        waitRepaymentView.showProgress();
        //待还款列表
        superLoanModel.getWaitRepaymentList(this);
    }

    /**
     * 完成的还款列表
     */
    public void getRepaymentOrderList(String pageNo, String pageSize) {
        // pageNo and pageSize are forwarded to the model unchanged as strings; nothing here checks
        // their values.
        repaymentOrderListView.showProgress();
        superLoanModel.getRepaymentOrderList(pageNo, pageSize, this);
    }

    //账户余额还款
    public void getBalanceRepayment(List<String> orderIds, String paypwd) {
        // The order ids and pay password are forwarded as given; the reply is handled in the
        // balance-repayment branch.
        repaymentView.showProgress();
        superLoanModel.postBalanceRepayment(orderIds, paypwd, this);
    }

    //申请完成，确定使用
    public void confirmSuperLoan() {
        superLoanView.showProgress();
        superLoanModel.confirmSuperLoan(this);
    }

    //微信还款
    public void getWechatRepayment(List<String> orderIds) {
        repaymentView.showProgress();
        superLoanModel.postWechatRepayment(orderIds, this);
    }

    //微信还款取消
    public void wechatRepaymentCancel(String orderNo) {
        repaymentView.showProgress();
        // Set before the request so that the reply, which shares its URL with the Alipay cancel,
        // reaches returnWechatRepaymentCancel.
        aliPayCancel = false;
        superLoanModel.postWechatRepaymentCancel(orderNo, this);
    }

    //微信还款结果
    public void wechatRepaymentResult(String orderNo) {
        repaymentView.showProgress();
        superLoanModel.getWechatRepaymentResult(orderNo, this);
    }

    //支付宝还款
    public void getAliPayRepayment(List<String> orderIds) {
        repaymentView.showProgress();
        superLoanModel.postAlipayRepayment(orderIds, this);
    }

    //支付宝还款取消
    public void aliPayRepaymentCancel(String orderNo) {
        repaymentView.showProgress();
        // Set to true before the request so the WeChat cancel branch is skipped and the shared
        // cancel URL falls through to the Alipay cancel branch.
        aliPayCancel = true;
        superLoanModel.postAlipayRepaymentCancel(orderNo, this);
    }

    //支付宝还款结果
    public void aliPayRepaymentResult(String orderNo) {
        repaymentView.showProgress();
        superLoanModel.postAlipayRepaymentResult(orderNo, this);
    }

    @Override
    public void onTaskFinished(TaskResult result) {
        // A null result counts as a network failure. The first non-null view in this chain is the
        // single bound view, and it gets its progress closed and a network error shown.
        if (result == null) {
            if (waitRepaymentView != null) {
                waitRepaymentView.closeProgress();
                waitRepaymentView.showNetworkError();
            } else if (superLoanView != null) {
                superLoanView.closeProgress();
                superLoanView.showNetworkError();
            } else if (repaymentView != null) {
                repaymentView.closeProgress();
                repaymentView.showNetworkError();
            } else if (repaymentOrderListView != null) {
                repaymentOrderListView.closeProgress();
                repaymentOrderListView.showNetworkError();
            }
        } else {
            // Each branch compares the reply URL with a fixed endpoint string and casts retObj to
            // the type that endpoint returns. A URL that matches no branch is ignored, and its
            // progress indicator is left open.
            if ("http://api.cargo.example:86/v011/payment/rePayment/on/list".equals(result.getUrl())) {
                waitRepaymentView.closeProgress();
                QueryOrderWaitRepay retObj = (QueryOrderWaitRepay) result.retObj;
                // A null payload closes progress but reports nothing else to the view.
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        waitRepaymentView.returnWaitRepaymentList(retObj.getResult());
                    } else {
                        // A missing fail code becomes an empty string and so falls to the
                        // fail-message path; only "1001" leads to returnToLogin.
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            waitRepaymentView.returnToLogin();
                        } else {
                            waitRepaymentView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            } else if ("http://api.cargo.example:86/v011/service/transGo/on".equals(result.getUrl())) {
                //申请已完成
                superLoanView.closeProgress();
                // The confirmation reply passes the whole QueryBean to the view, not an inner
                // result.
                QueryBean retObj = (QueryBean) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        superLoanView.returnConfirmSuperLoan(retObj);
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            superLoanView.returnToLogin();
                        } else {
                            superLoanView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            } else if ("http://api.cargo.example:86/v011/payment/rePayment/finish/list".equals(result.getUrl())) {
                //完成的还款列表
                repaymentOrderListView.closeProgress();
                // On success the completed-order list from getResult goes straight to the list
                // view.
                QueryRepaymentOrderList retObj = (QueryRepaymentOrderList) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        repaymentOrderListView.returnRepaymentOrderList(retObj.getResult());
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            repaymentOrderListView.returnToLogin();
                        } else {
                            repaymentOrderListView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            } else if ("http://api.cargo.example:86/v011/payment/rePayment/withAccount".equals(result.getUrl())) {
                //账户余额还款
                repaymentView.closeProgress();
                // The balance-repayment reply is read as QueryBalanceRepayment, and only its inner
                // result reaches the view.
                QueryBalanceRepayment retObj = (QueryBalanceRepayment) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        repaymentView.returnBalanceRepayment(retObj.getResult());
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            repaymentView.returnToLogin();
                        } else {
                            repaymentView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            } else if ("http://api.cargo.example:86/v011/payment/wechat/repay".equals(result.getUrl())) {
                //微信还款
                repaymentView.closeProgress();
                // On success the WeChat pay reply's inner result is passed to
                // returnWechatRepayment.
                QueryWexinPay retObj = (QueryWexinPay) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        repaymentView.returnWechatRepayment(retObj.getResult());
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            repaymentView.returnToLogin();
                        } else {
                            repaymentView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            } else if ("http://api.cargo.example:86/v011/payment/repay/cancel".equals(result.getUrl()) && !aliPayCancel) {
                //微信还款取消
                repaymentView.closeProgress();
                // This branch is reached only when the URL is the shared cancel URL and
                // aliPayCancel is false. With the flag true, the chain skips this branch and
                // reaches the Alipay cancel branch further down.
                QueryBean retObj = (QueryBean) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        repaymentView.returnWechatRepaymentCancel(retObj);
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            repaymentView.returnToLogin();
                        } else {
                            repaymentView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            } else if ("http://api.cargo.example:86/v011/payment/wechat/result".equals(result.getUrl())) {
                //微信还款结果
                repaymentView.closeProgress();
                // The WeChat result reply uses the same QueryBalanceRepayment type as the
                // balance-repayment reply.
                QueryBalanceRepayment retObj = (QueryBalanceRepayment) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        repaymentView.returnWechatRepaymentResult(retObj.getResult());
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            repaymentView.returnToLogin();
                        } else {
                            repaymentView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            } else if ("http://api.cargo.example:86/v011/payment/alipay/repay".equals(result.getUrl())) {
                //支付宝还款
                repaymentView.closeProgress();
                // On success the Alipay pay reply's inner result is passed to
                // returnAlipayRepayment.
                QueryAliPay retObj = (QueryAliPay) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        repaymentView.returnAlipayRepayment(retObj.getResult());
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            repaymentView.returnToLogin();
                        } else {
                            repaymentView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            } else if ("http://api.cargo.example:86/v011/payment/repay/cancel".equals(result.getUrl())) {
                //支付宝还款取消
                repaymentView.closeProgress();
                // Matches the same cancel URL as the WeChat branch above and is reached only when
                // that branch was skipped because aliPayCancel is true. The whole QueryBean goes
                // to the view.
                QueryBean retObj = (QueryBean) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        repaymentView.returnAlipayRepaymentCancel(retObj);
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            repaymentView.returnToLogin();
                        } else {
                            repaymentView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            } else if ("http://api.cargo.example:86/v011/payment/alipay/result".equals(result.getUrl())) {
                //支付宝还款结果
                repaymentView.closeProgress();
                // The Alipay result reply is also read as QueryBalanceRepayment, with its inner
                // result passed to returnAliPayRepaymentResult.
                QueryBalanceRepayment retObj = (QueryBalanceRepayment) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        repaymentView.returnAliPayRepaymentResult(retObj.getResult());
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            repaymentView.returnToLogin();
                        } else {
                            repaymentView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            }
        }
    }
}
