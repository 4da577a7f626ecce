/*
 * Feedback screen. submit checks the typed text, wraps it in a SuggestionBean serialised to JSON
 * as the POST body, and sends it through HttpPostCtrler to the FEED_BACK endpoint, tagged
 * "feedback". The reply comes back to the handler. The handler closes the progress dialog, then
 * does one of three things: it finishes the screen on success, sends the user to login when the
 * fail code is 1001, or shows the server's failure message. A reply with what -1 shows the network
 * tip instead.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.SuggestionBean;
import com.elrovo.supershiper.controller.HttpPostCtrler;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.apache.http.entity.StringEntity;

public class SuggestionActivity extends IBaseActivity {

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout mHeaderLayout;

    @ViewInject(R.id.suggestion)
    private EditText     suggestion;

    private Context      mContext;

    @Override
    protected void onDestroy() {
        // Drops pending replies so that handleMessage cannot show toasts or call finish after this
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_suggestion_layout);
        mContext = this;
        ViewUtils.inject(this);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.advice), R.drawable.order_back, leftButtonClickListener);
    }

    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {

                                                                             @Override
                                                                             public void onClick() {
                                                                                 finish();
                                                                             }
                                                                         };

    /**
     * The handler is built with the activity on the main thread, so replies sent to it run on the
     * UI thread; each reply first stops the progress dialog that submit started.
     */
    private Handler        handler = new Handler() {
        public void handleMessage(Message msg) {
            stopProgressDialog();
            switch (msg.what) {
                case -1:
                    showShortToastMessage(getResources().getString(R.string.networktip));
                    break;
                case 0:
                    Bundle bundle = msg.getData();
                    String intentflag = bundle.getString("keyflag");
                    // Only replies tagged "feedback" are handled; that tag is the last argument
                    // that submit gives to dealwithHttpPostRequest.
                    if ("feedback".equals(intentflag)) {
                        ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                        if ("success".equals(resultBean.getStatus())) {
                            showShortMessage("反馈成功");
                            finish();
                        } else {
                            // Fail code 1001 clears the stored token, opens login, then calls
                            // AppExit; any other failure shows the server's fail message.
                            if ("1001".equals(resultBean.getFailCode())) {
                                MySharedPreferencesMgr.setString("token", "");
                                LoginActivity.launch(mContext);
                                ActivityStack.create().AppExit(mContext);
                            } else {
                                showShortToastMessage(resultBean.getFailMessage());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

        };
    };

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void getData() {

    }

    @OnClick({ R.id.btn_submit })
    void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_submit:
            submit();
            break;
        default:
            break;
        }
    }

    private void submit() {
        String content = suggestion.getText().toString();
        // Rejects empty input and text shorter than five characters. For example, "abcd" (4) stops
        // here while "abcde" goes on; length counts every char, spaces included.
        if (StringUtils.isEmpty(content)) {
            showShortToastMessage("请输入反馈意见");
            return;
        } else if (content.length() < 5) {
            showShortToastMessage("输入内容不能低于5个");
            return;
        }
        SuggestionBean bean = new SuggestionBean();
        bean.setFeedbackContent(content);
        RequestParams params = new RequestParams();
        // If building the JSON body throws, the stack trace is printed, the body stays unset, and
        // the request below is still sent.
        try {
            String jsonStr = JSON.toJSONString(bean);
            StringEntity bodyEntity = new StringEntity(jsonStr, "utf-8");
            params.setBodyEntity(bodyEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startProgressDialog();
        // The progress dialog stays up until the reply reaches handler with keyflag "feedback".
        HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.FEED_BACK, params, handler, "feedback");
    }

}
