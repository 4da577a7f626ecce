/*
 * Account screen that shows the user's balance, coupon count and bank card count and, when
 * enabled, the loan credit or repayment panel; taps are routed to the related screens. loadData
 * first renders the user cached as JSON in preferences. Each onResume and each RewardActivityEvent
 * asks UserInfoPresenter for fresh data, which comes back through the UserInfoView callbacks.
 * returnUserInfo feeds updateUserInfo, which re-caches the JSON and redraws the views. The
 * presenter's progress, error and login callbacks drive the base activity's loading indicator,
 * empty view, dialogs and logout. The bus registration made in initView is undone in onDestroy.
 */
package com.elrovo.supershiper.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.bank.BankCardSelectionActivity;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.activity.order.CouponActivity;
import com.elrovo.supershiper.activity.order.OutMoneyActivity;
import com.elrovo.supershiper.activity.pay.PasswordAuthActivity;
import com.elrovo.supershiper.activity.pay.WaitRepaymentActivity;
import com.elrovo.supershiper.activity.transfer.SuperLoanActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.bean.eventbean.RewardActivityEvent;
import com.elrovo.supershiper.mvp.presenter.UserInfoPresenter;
import com.elrovo.supershiper.mvp.view.UserInfoView;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.ActionCallback;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * Acts as the UserInfoView for its presenter, so the presenter reports back through the callback
 * methods at the end of this class.
 */
public class RewardActivity extends IBaseActivity implements UserInfoView{

    /**
     * Set to this in initView and used for every launch and dialog below.
     */
    Context context;
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout header;
    @ViewInject(R.id.rewardmoney)
    private TextView accountAmountView;//账户金额
    @ViewInject(R.id.tv_coupon_count)
    private TextView couponCountView;//优惠券数量
    @ViewInject(R.id.tv_bankcard_count)
    private TextView bankCardCountView;//银行卡张数

    @ViewInject(R.id.ll_hasLoan)
    private LinearLayout loanLayout;//已借款布局
    @ViewInject(R.id.rl_credit)
    private RelativeLayout creditLayout;//信用额度、可借款布局
    @ViewInject(R.id.rl_top)
    private RelativeLayout topLayout;
    @ViewInject(R.id.tv_credit_amount)
    private TextView creditAmountView;//信用额度
    @ViewInject(R.id.tv_repayment)
    private TextView repaymentView;//待还款

    /**
     * Last user rendered, whether cached or fetched. onClick reads it to pick the transaction
     * password mode and skips that case while it is null.
     */
    private UserBean user;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RewardActivity.class));
    }
    private HeaderClickListener backListener = new RewardFinishListener(this);
    private ActionCallback billListener = new RewardAccountBillClickListener(this);
    /**
     * Created in initView; onResume and the event handler both call it, so initView must have run
     * before the first onResume.
     */
    private UserInfoPresenter presenter;

    @Override
    protected void initView() {
        setContentView(R.layout.super_reward_layout);
        context = this;
        // Injection must come before the header calls below, since it is what fills header.
        ViewUtils.inject(this);
        // 标题动态设置
        header.setHeaderStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
        header.setLeftImageButton(getString(R.string.reward), R.drawable.order_back, backListener);
        header.setRightText(getString(R.string.reward), R.string.bill, billListener);
        //注册事件，用于重新获取用户信息
        EventBusHelper.register(this);
        //初始化Presenter
        presenter = new UserInfoPresenter(this);
    }

    /**
     * Receives RewardActivityEvent from the bus registered in initView and requests fresh user
     * info; the answer comes back through returnUserInfo.
     */
    public void onEventMainThread(RewardActivityEvent event) {
        presenter.getUserInfo();//获取用户信息
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the bus stops delivering events to this screen
        // once it is destroyed.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Passing null renders the copy cached under userjson, so the screen has values before the
        // server answers.
        updateUserInfo(null);
    }

    @Override
    protected void onResume() {
        //每次进来后重新获取用户信息
        presenter.getUserInfo();//获取用户信息
        super.onResume();

    }

    /**
     * 刷新用户信息
     * @param info
     */
    private void updateUserInfo(UserBean info){
        // Any exception, such as a null user making the getter calls fail, is printed and leaves
        // the views partly or wholly unchanged.
        try{
            // Null means read the cache. A non-null user replaces the field and is written back as
            // JSON, so the next loadData shows it.
            if(info == null){
                user = JSON.parseObject(PrefsUtils.getString("userjson", ""), UserBean.class);
            }
            else {
                user = info;
                PrefsUtils.putString2("userjson", JSON.toJSONString(info));
            }

            String accountAmountStr = user.getAccountAmount();//账户金额
            String couponCountStr = user.getCouponCount();//优惠券数量
            String bankCardCountStr = user.getBankCardCount();//银行卡张数
            String isShowLoanStr = user.getIsShowLoan();//是否显示发超人借款页面，0：不显示,1，显示
            String isAgreeLoanStr = user.getIsAgreeLoan();//是否同意借款  0,没有同意；1，同意
            String canUseAmountStr = user.getCanUseAmount();//可用额度
            String waitRepayAmountStr = user.getWaitRepayAmount();//待还总金额

            //赋值
            if(!TextUtils2.isBlank(accountAmountStr)){
                accountAmountView.setText(accountAmountStr);
            }
            else{
                accountAmountView.setText("0");
            }

            // A zero or blank count shows nothing; otherwise the count is suffixed with 张, so 3
            // shows as 3张. Bank cards follow the same rule below.
            if(!TextUtils2.isBlank(couponCountStr) && !"0".equals(couponCountStr)){
                couponCountView.setText(couponCountStr+"张");
            }
            else{
                couponCountView.setText("");
            }

            if(!TextUtils2.isBlank(bankCardCountStr) && !"0".equals(bankCardCountStr)){
                bankCardCountView.setText(bankCardCountStr+"张");
            }
            else{
                bankCardCountView.setText("");
            }

            // The loan area is shown only when isShowLoan is exactly 1. Inside it, an isAgreeLoan
            // of 1 shows the borrowed panel with available credit and amount due; any other value
            // shows the credit panel instead.
            if(!TextUtils2.isBlank(isShowLoanStr) && "1".equals(isShowLoanStr)){
                topLayout.setVisibility(View.VISIBLE);

                if(!TextUtils2.isBlank(isAgreeLoanStr) && "1".equals(isAgreeLoanStr)){
                    loanLayout.setVisibility(View.VISIBLE);
                    creditLayout.setVisibility(View.GONE);

                    creditAmountView.setText(canUseAmountStr);
                    repaymentView.setText(waitRepayAmountStr);
                }
                else{
                    loanLayout.setVisibility(View.GONE);
                    creditLayout.setVisibility(View.VISIBLE);
                }
            }
            else{
                topLayout.setVisibility(View.GONE);//不显示借款页面
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handlers are bound by ViewUtils.inject for the listed ids; an id not in the switch does
     * nothing.
     */
    @OnClick({R.id.titleLayout,R.id.rl_coupon,R.id.ll_hasLoan,R.id.ll_wait_repayment,R.id.rl_credit,R.id.rl_bankcard,R.id.rl_deal_password,R.id.tv_account_recharge,R.id.tv_withdraw_cash})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLayout://打开账户明细
                // Posts an AccountEvent to the bus, then opens the account detail screen in
                // AccountDetail mode.
                EventBusHelper.post(new AccountEvent());
                AccountDetailActivity.start(context, "AccountDetail");
                break;
            case R.id.rl_coupon://优惠券
                CouponActivity.start(context);
                break;
            // Both loan panels open the same loan screen.
            case R.id.ll_hasLoan:
            case R.id.rl_credit://信用额度、可借款，打开借款页面
                SuperLoanActivity.start(context);
                break;
            case R.id.ll_wait_repayment://待还款，打开待还款页面
                WaitRepaymentActivity.start(context);
                break;
            case R.id.rl_bankcard://单击银行卡
                BankCardSelectionActivity.launch(context, "show");
                break;
            case R.id.rl_deal_password://设置交易密码
                // A value of 1 means a password already exists, so the reset flow opens; any other
                // value, including null, opens the setting flow.
                if (null!=user){
                    String hasSetTransactionPassword = user.getHasSetTransactionPassword();
                    if ("1".equals(hasSetTransactionPassword)){
                        PasswordAuthActivity.start(context,"reset");

                    }else{
                        PasswordAuthActivity.start(context,"setting");
                    }
                }

                break;
            case R.id.tv_account_recharge:
                //重定向到账户充值页面
                AccountRechargeActivity.launch(context);
                break;
            case R.id.tv_withdraw_cash://打开提现页面
                OutMoneyActivity.start(context);
                break;
            default:
                break;
        }
    }

    /*-----------------------------数据请求返回处理------------------------------------*/

    /**
     * 显示请求服务器进度条
     */
    @Override
    public void showProgress() {
        showLoading();
    }

    /**
     * 关闭服务器请求进度条
     */
    @Override
    public void closeProgress() {
        hideLoading();
    }

    /**
     * 网络错误
     */
    @Override
    public void showNetworkError() {
        // Network failures switch the base activity's empty view to the no-wifi text and icon
        // rather than showing a dialog.
        setEmptyText(getResources().getString(R.string.no_wifi));
        setEmptyIcon(R.drawable.order_pic_wifi);
    }

    /**
     * 接口调用失败
     * @param error
     */
    @Override
    public void showFailError(String error) {
        // Exceptions while building or showing the dialog are printed and dropped.
        try{
            new MessageDialogBuilder(context).setTitle("提示").setMessage(error).setPositiveButton("确认", new RewardDialogCallback(this)).show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 返回到登录页面
     */
    @Override
    public void returnToLogin() {
        // Clears the stored token, opens login, then exits the activity stack, the same sequence
        // InvitationListHandler uses for code 1001.
        PrefsUtils.putString2("token", "");
        LoginActivity.start(context);
        ActivityStack.getInstance().exitApp(context);
    }

    /**
     * 获取用户信息成功后返回
     * @param user
     */
    @Override
    public void returnUserInfo(UserBean user) {
        // Routes fresh data through updateUserInfo so it is both cached and shown.
        updateUserInfo(user);
    }

}
