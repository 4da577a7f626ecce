/*
 * Feedback screen whose submit button validates the typed text and posts it as JSON to the
 * feedback endpoint through ResultApi. The reply goes to SuggestionFeedbackHandler under the tag
 * feedback; that handler holds this activity, while this class itself only shows the loading
 * indicator. onDestroy clears the handler's queue.
 */
package com.elrovo.supershiper.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.bean.SuggestionBean;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SuggestionActivity extends IBaseActivity {
    Context context;
    @ViewInject(R.id.otherfeedlist_header) private HeaderLayout header;
    @ViewInject(R.id.suggestion)
    private EditText suggestionInput;
    private Handler handler = new SuggestionFeedbackHandler(this);
    private HeaderClickListener backListener = new SuggestionFinishListener(this);

    public static void start(Context context) {
        context.startActivity(new Intent(context, SuggestionActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Drops any reply already queued so it is not handled after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_suggestion_layout);
        context = this;
        // 注入View和事件
        ViewUtils.inject(this);
        // 标题动态设置
        header.setHeaderStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        header.setLeftImageButton(getString(R.string.advice), R.drawable.order_back, backListener);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }


    /**
     * 提交意见反馈给服务器
     */
    private void initAll() {
        String advice = suggestionInput.getText().toString();
        // Blank input is rejected first, then anything under five characters: abcd is refused
        // while abcde is sent. Length counts every character, spaces included.
        if (TextUtils2.isBlank(advice)) {
            showMessageDialog("请输入反馈意见");
        } else if (advice.length() < 5) {
            showMessageDialog("输入内容不能低于5个");
        } else {
            SuggestionBean suggestionBean = new SuggestionBean();
            suggestionBean.setFeedbackContent(advice);
            com.lidroid.xutils.http.RequestParams requestParam = new com.lidroid.xutils.http.RequestParams();
            try {
                // If serialization throws, the error is printed and the request is still sent with
                // the parameters as they stand.
                requestParam.setJsonBody(JSON.toJSONString(suggestionBean));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Loading starts only for valid input, just before the request is sent.
            showLoading(); // 显示加载滚动条
            ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/feedback", requestParam, handler,
                    "feedback");
        }
    }

    // 意见反馈 提交
    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        // Only btn_submit is bound by the annotation; any other id falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_submit:
                // 提交反馈意见给服务器
                initAll();
                break;

            default:
                break;
        }
    }
}
