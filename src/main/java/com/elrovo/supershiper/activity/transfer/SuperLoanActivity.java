/*
 * Shows the user's super loan terms, then either an agreement prompt or a pie chart of used versus
 * available credit. initView binds the views and asks UserInfoPresenter for user data.
 * returnUserInfo fills in the terms and picks the agreement or chart branch from isAgreeLoan.
 * Submitting calls SuperLoanPresenter.confirmSuperLoan. On success, returnConfirmSuperLoan posts
 * an OutMoneyEvent and fetches user info again, so the screen redraws from fresh data.
 */
package com.elrovo.supershiper.activity.transfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.activity.webkit.MoreInfoActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.OutMoneyEvent;
import com.elrovo.supershiper.mvp.domain.QueryBean;
import com.elrovo.supershiper.mvp.presenter.SuperLoanPresenter;
import com.elrovo.supershiper.mvp.presenter.UserInfoPresenter;
import com.elrovo.supershiper.mvp.view.SuperLoanView;
import com.elrovo.supershiper.mvp.view.UserInfoView;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class SuperLoanActivity extends IBaseActivity implements SuperLoanView,UserInfoView{

    private Context context;
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout header;
    @ViewInject(R.id.tv_canuse)
    private TextView canUseView;
    @ViewInject(R.id.rl_loan_agree)
    private RelativeLayout agreeLayout;

    @ViewInject(R.id.tv_repayment_way)
    private TextView repaymentWayView;
    @ViewInject(R.id.tv_dayrate)
    private TextView dayRateView;
    @ViewInject(R.id.tv_timelimit)
    private TextView timeLimitView;
    @ViewInject(R.id.rl_loan_diagram)
    private RelativeLayout diagramLayout;
    @ViewInject(R.id.pie_chart)
    private PieChart pieChart;
    @ViewInject(R.id.tv_loan_agree)
    private TextView loanAgreeView;

    @ViewInject(R.id.tv_hasused)
    private TextView hasUsedView;
    @ViewInject(R.id.tv_canused)
    private TextView canUsedView;


    private UserInfoPresenter userInfoPresenter;
    private SuperLoanPresenter superLoanPresenter;
    private UserBean user;
    /**
     * Rounded sum of the available and used amounts. buildPieData writes it, and the chart center
     * shows it as a whole number.
     */
    private float total;
    private HeaderClickListener headerListener = new SuperLoanBackListener(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, SuperLoanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_loan_layout);
        context = this;
        ViewUtils.inject(this);
        header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        header.setLeftImageButton(getString(R.string.super_loan_title), R.drawable.order_back, headerListener);
        userInfoPresenter = new UserInfoPresenter(this);
        superLoanPresenter = new SuperLoanPresenter(this);
        // The result arrives in returnUserInfo, which decides what the screen shows; nothing from
        // the user data is displayed before then.
        userInfoPresenter.getUserInfo();

    }
    private void initAll(){
        String agree = getResources().getString(R.string.super_loan_agree);
        SpannableStringBuilder style = new SpannableStringBuilder(agree);

        // Colors the first character with font2, leaves the second uncolored and colors index 2
        // onward with super_loan_agree; the string needs at least two characters or setSpan
        // throws.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font2)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.super_loan_agree)), 2, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        loanAgreeView.setText(style);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {


    }
    /**
     * Styles the chart as a ring with a transparent hole, fixed rotation and percentage labels,
     * then attaches the data and animates both axes over one second.
     */
    private void setupChart(PieChart _chart, com.github.mikephil.charting.data.PieData data) {
        _chart.setHoleColorTransparent(true);
        _chart.setHoleRadius(55f);

        _chart.setTransparentCircleRadius(64f);

        _chart.setDrawCenterText(true);
        _chart.setDrawHoleEnabled(true);

        _chart.setRotationAngle(90);
        _chart.setRotationEnabled(false);

        // display percentage values
        _chart.setUsePercentValues(true);

        // The int cast drops any fraction, though buildPieData has already rounded total.
        _chart.setCenterText("额度上限\n"+getResources().getString(R.string.yuan)+(int)total);

        _chart.setData(data);

        com.github.mikephil.charting.components.Legend legend = _chart.getLegend();
        legend.setPosition(com.github.mikephil.charting.components.Legend.LegendPosition.PIECHART_CENTER_BELOW);
        legend.setDirection(com.github.mikephil.charting.components.Legend.LegendDirection.LEFT_TO_RIGHT);
        legend.setForm(com.github.mikephil.charting.components.Legend.LegendForm.CIRCLE);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(5f);

        _chart.animateXY(1000, 1000);
    }

    /**
     * Builds the two-slice data set, index 0 for the used amount and index 1 for the available
     * amount, and also writes both raw strings into their text views.
     */
    private com.github.mikephil.charting.data.PieData buildPieData(String canUse,String hasUse) {

        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("已用额度 " + hasUse);
        xVals.add("可用额度 " + canUse);
        hasUsedView.setText(hasUse);
        canUsedView.setText(canUse);


        ArrayList<Entry> yVals1 = new ArrayList<>();
        float a= 0,b=0;
        // An amount that fails to parse counts as zero, so a bad string shrinks the total instead
        // of aborting the chart.
        try{
            a=Float.parseFloat(canUse);

        }catch (Exception e){}
        try{
            b=Float.parseFloat(hasUse);

        }catch (Exception e){}
        total=a+b;
        // Rounding happens before the percentages, so they are taken against a whole-number total:
        // canUse 300.5 and hasUse 199.7 give total 500, used 39.94 and available 60.1, which add
        // up to 100.04 rather than 100.
        total = Math.round(total);
        float hasUsePercent;
        float canUsePercent;
        // with no total amount the whole chart goes to the second slice
        if (Math.abs(total) < 0.1) {
            // Because total is already a whole number, this branch is taken only for a zero total,
            // which includes small sums such as 0.3 plus 0.1.
            canUsePercent = 100;
            hasUsePercent = 0;
        } else {
            hasUsePercent=(100*(b/total));
            canUsePercent=(100*(a/total));
        }
        yVals1.add(new Entry(hasUsePercent, 0));
        yVals1.add(new Entry(canUsePercent, 1));


        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);

        // slice colors
        ArrayList<Integer> colors = new ArrayList<>();

        // Colors are matched to entries by order, so white paints the used slice and the second
        // color paints the available slice.
        colors.add(Color.rgb(255, 255, 255));
        colors.add(Color.rgb(51, 219, 197));

        dataSet.setColors(colors);

        getResources().getDisplayMetrics();
        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(xVals, dataSet);

        return data;
    }

    @OnClick({R.id.ll_agree_check,R.id.rl_loan_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_agree_check:
                com.lidroid.xutils.util.LogUtils.e("查看协议");
                // Opens the agreement page in MoreInfoActivity under the agreement title string.
                MoreInfoActivity.start(context, "http://api.loanservice.example:8800/e/protocalExplain.html ",getResources().getString(R.string.super_loan_agree_title));
                break;
            case R.id.rl_loan_submit:
                com.lidroid.xutils.util.LogUtils.e("点击开通");
                superLoanPresenter.confirmSuperLoan();
                break;
        }
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void closeProgress() {
        hideLoading();
    }

    /**
     * A network error only switches the base activity's empty state to the no-connection text and
     * icon; no dialog is shown.
     */
    @Override
    public void showNetworkError() {
        setEmptyText(getResources().getString(R.string.no_wifi));
        setEmptyIcon(R.drawable.order_pic_wifi);
    }

    @Override
    public void showFailError(String errorReason) {
        // Any exception while building or showing the dialog is caught and printed, so a failure
        // here does not end the screen.
        try{
            MessageDialogBuilder builder = new MessageDialogBuilder(context);
            builder.setTitle("提示").setMessage(errorReason).setPositiveButton("确认", new SuperLoanDismissListener(this)).show();
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void returnToLogin() {
        // Clears the stored token, opens the login screen, then has ActivityStack exit the app's
        // activities from this context.
        PrefsUtils.putString2("token", "");
        LoginActivity.start(context);
        ActivityStack.getInstance().exitApp(context);
    }

    @Override
    public void returnUserInfo(UserBean user) {
        // A null user falls back to the JSON cached under userjson. If that parse fails, this.user
        // keeps whatever it held before, possibly null, and no view is updated.
        if(user == null){
            try{
                this.user = JSON.parseObject(PrefsUtils.getString("userjson", ""), UserBean.class);
            }catch (Exception e){}
        }else{
            this.user = user;
        }
        if(this.user != null){
            canUseView.setText(this.user.getCanUseAmount());
            repaymentWayView.setText(this.user.getRepayMode());
            dayRateView.setText(this.user.getDayRate());
            timeLimitView.setText(this.user.getDeadLine());

            // Only the exact string 1 counts as agreed; null or any other value shows the
            // agreement prompt and hides the chart.
            if("1".equals(this.user.getIsAgreeLoan()) ){
                agreeLayout.setVisibility(View.GONE);
                diagramLayout.setVisibility(View.VISIBLE);
                // buildPieData has to run before setupChart because it sets total, which
                // setupChart puts into the center text.
                com.github.mikephil.charting.data.PieData data = buildPieData(this.user.getCanUseAmount(),this.user.getHasUseAmount());
                setupChart(pieChart, data);

            }else{
                initAll();
                agreeLayout.setVisibility(View.VISIBLE);
                diagramLayout.setVisibility(View.GONE);

            }

        }
    }

    @Override
    public void returnConfirmSuperLoan(QueryBean obj) {
        showToast("开通成功");
        // Fetching user info again re-enters returnUserInfo, which switches to the chart once the
        // returned user reports the loan as agreed.
        EventBusHelper.post(new OutMoneyEvent());
        userInfoPresenter.getUserInfo();

    }

}
