/*
 * User guide screen with two rows, each opening MoreInfoActivity on a fixed guide page with its
 * own title: one for the ordering flow and one for the withdrawal flow. initView sets the layout,
 * injects the views and click bindings, and wires the header back button to
 * UserGuideCloseListener.
 */
package com.elrovo.supershiper.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.webkit.MoreInfoActivity;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UserGuideActivity extends IBaseActivity {

    private Context context;
    @ViewInject(R.id.otherfeedlist_header) private HeaderLayout header;

    /**
     * Static launcher that starts this screen from any given context with a plain intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserGuideActivity.class));
    }

    /**
     * Back-button callback handed to the header in initView.
     */
    private HeaderClickListener backListener = new UserGuideCloseListener(this);

    @Override
    protected void initView() {
        setContentView(R.layout.super_userguide_layout);
        context = this;

        // 注入View注解
        ViewUtils.inject(this);

        // 标题动态设置
        header.setHeaderStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        // header is usable only after ViewUtils.inject above has filled it.
        header.setLeftImageButton(getString(R.string.userguide), R.drawable.order_back, backListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    // ------------单击事件处理------------------

    @OnClick({R.id.rl_flow, R.id.rl_withdraw})
    public void onClick(View v) {
        // Each case passes a guide page URL plus the matching title string; ids not listed do
        // nothing.
        switch (v.getId()) {
            case R.id.rl_flow://下单流程
                MoreInfoActivity.start(context, "http://guide.freight.example/app/guide.place.order.html",getResources().getString(R.string.userguide_flow));
                break;
            case R.id.rl_withdraw://提现流程
                MoreInfoActivity.start(context, "http://guide.freight.example/app/guide.bank.html",getResources().getString(R.string.userguide_withdraw));
                break;
        }
    }
}
