/*
 * Reward hub screen: a header whose left button closes the screen, and three rows that open bank
 * card selection or RewardAndHistoryActivity in its reward-detail or withdrawal-history mode.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 报酬
 */
public class RewardActivity extends IBaseActivity {

    private Context mContext;

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout mHeaderLayout;

    @ViewInject(R.id.rewardmoney)
    private TextView rewardmoney;

    /**
     * Uses no new-task flag, so the context passed in should be an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, RewardActivity.class);
        context.startActivity(intent);
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        setContentView(R.layout.super_reward_layout);
        mContext = this;
        // Injection must follow setContentView for mHeaderLayout and the click bindings to
        // resolve.
        ViewUtils.inject(this);

        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.reward),
                R.drawable.order_back, leftButtonClickListener);
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void getData() {

    }

    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {
        @Override
        public void onClick() {
            finish();
        }
    };

    /**
     * Both list rows open the same activity; only the type constant passed in chooses which list
     * it shows.
     */
    @OnClick({R.id.moneyoutLayout, R.id.rewarddetailLayout, R.id.outhistoryLayout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.moneyoutLayout:
                BankCardSelectionActivity.launch(mContext);
                break;
            case R.id.rewarddetailLayout:
                RewardAndHistoryActivity.launch(mContext,RewardAndHistoryActivity.REWARDDETAIL);
                break;
            case R.id.outhistoryLayout:
                RewardAndHistoryActivity.launch(mContext,RewardAndHistoryActivity.ACCOUNTHISTORY);
                break;
        }
    }

}
