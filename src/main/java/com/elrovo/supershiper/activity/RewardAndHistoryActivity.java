/*
 * One list screen serves two modes, chosen by the "type" extra: REWARDDETAIL or ACCOUNTHISTORY.
 * The mode sets the header title and is passed to RewardAndHistoryAdapter, which draws the rows.
 * getData fills the list with placeholder beans. loadReward posts a paged request through
 * HttpPostCtrler tagged "rewardlist", and the handler parses the reply and replaces the adapter's
 * data, or sends the user to login when the session has lapsed.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.RewardAndHistoryAdapter;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.ResultListBean;
import com.elrovo.supershiper.controller.HttpPostCtrler;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

public class RewardAndHistoryActivity extends IBaseActivity {

    private Context mContext;

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout mHeaderLayout;

    @ViewInject(R.id.comment_listView)
    private ListView comment_listView;

    private List<BankCardBean> bankCardBeans = new ArrayList<>();

    private RewardAndHistoryAdapter rewardAndHistoryAdapter;

    public static final String TYPE = "type";

    public static final String REWARDDETAIL = "rewarddetail";

    public static final String ACCOUNTHISTORY = "accounthistory";

    private String type;

    /**
     * The mode travels as the TYPE key of the extras bundle, which initView reads back.
     */
    public static void launch(Context context, String type) {

        Intent intent = new Intent(context, RewardAndHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        setContentView(R.layout.message_list_layout);
        mContext = this;
        ViewUtils.inject(this);

        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        // Expects the extras bundle that launch() sets.
        type = getIntent().getExtras().getString(TYPE);
        // Any other type leaves the header without a title.
        if (REWARDDETAIL.equals(type)) {
            mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.rewarddetail),
                    R.drawable.order_back, leftButtonClickListener);
        } else if (ACCOUNTHISTORY.equals(type)) {
            mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.outhistory),
                    R.drawable.order_back, leftButtonClickListener);
        }
    }

    @Override
    protected void initAdapter() {
        // The adapter gets the mode, so one adapter class renders both lists.
        rewardAndHistoryAdapter = new RewardAndHistoryAdapter(mContext,bankCardBeans,type);
        comment_listView.setAdapter(rewardAndHistoryAdapter);
    }

    @Override
    protected void getData() {
        // One instance is added twice, so both rows show the same object.
        BankCardBean bankCardBean = new BankCardBean();
        bankCardBeans.add(bankCardBean);
        bankCardBeans.add(bankCardBean);
    }

    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {
        @Override
        public void onClick() {
            finish();
        }
    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            switch (msg.what) {
                case 0: {
                    Bundle bundle = msg.getData();
                    // "keyflag" echoes the tag given to dealwithHttpPostRequest, here "rewardlist"
                    // from loadReward.
                    String type=bundle.getString("keyflag");
                    if ("rewardlist".equals(type)){
                        ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                        if ("success".equals(resultBean.getStatus())){
                            String result=resultBean.getResult();
                            // Two parse steps: the result string becomes a ResultListBean, whose
                            // list field is itself a JSON array string parsed into BankCardBean
                            // objects.
                            ResultListBean resultListBean=JSON.parseObject(result,ResultListBean.class);
                            String resultList=resultListBean.getList();
                            // Replaces the field with a new list and hands that same list to the
                            // adapter, so the field and the adapter stay in step.
                            bankCardBeans= JSON.parseArray(resultList,BankCardBean.class);
                            rewardAndHistoryAdapter.setDataList(bankCardBeans);
                        }else if (StringUtils.get(resultBean.getFailCode()).equals("1001")) {
                            //未登录
                            MySharedPreferencesMgr.setString("token","");
                            LoginActivity.launch(mContext);
                            ActivityStack.create().AppExit(mContext);
                        }else {
                            RewardAndHistoryActivity.this.showShortToastMessage(resultBean.getFailMessage());
                        }
                    }
                }
                break;
                case -1: {
                    showShortToastMessage(getResources().getString(
                            R.string.networktip));
                }
                break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending replies so the handler does not update a finished screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Requests page 1 with 15 items; fastjson serializes the bean's fields into the JSON body.
     */
    private void loadReward(){
        BankCardBean bankCardBean = new BankCardBean();
        bankCardBean.setPage("1");
        bankCardBean.setPageSize("15");
        RequestParams requestParams = new RequestParams();
        try {
            String body = JSON.toJSONString(bankCardBean);
            requestParams.setBodyEntity(new StringEntity(body,"utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startProgressDialog();
        HttpPostCtrler.getInstance().dealwithHttpPostRequest(
                AppConfig.REWARD_LIST,requestParams,handler,"rewardlist");
    }
}
