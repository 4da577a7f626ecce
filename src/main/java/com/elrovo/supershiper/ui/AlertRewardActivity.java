/*
 * Red-packet popup with two modes, chosen from the launching intent. When a redPacketAmount extra
 * is present (open mode), it marks the message read at once, and the button passes the amount to
 * AlertPackageActivity. Otherwise (grab mode), the button posts redPacketId to the server;
 * RedPacketGetHandler then stores the returned amount and marks the message read, and
 * RewardMessageHandler opens AlertPackageActivity once that read call succeeds. Both handlers
 * reach into this activity's package-visible fields, and onDestroy clears their queued messages.
 */
package com.elrovo.supershiper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.api.MessageApi;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.LoadingDialog;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertRewardActivity extends Activity implements View.OnClickListener {
    private TextView   titleText;
    private Button     openButton;
    /**
     * True when the intent carried an amount. RewardMessageHandler only forwards to
     * AlertPackageActivity when this is false.
     */
    boolean            isOpenMode = false;
    /**
     * A non-blank value means the packet is already opened. It comes either from the intent or
     * from RedPacketGetHandler after a successful request.
     */
    String             redPacketAmount;
    Activity           activity;
    private String     redPacketId;
    private String     redPacketTitle;
    /**
     * Id of the message that markMessagesRead reports as read, in both modes.
     */
    String             messageId;
    private RequestParams requestParams;
    private Handler    readMessageHandler = new RewardMessageHandler(this);
    private Handler    redPacketHandler   = new RedPacketGetHandler(this);

    /** Loading框 */
    private LoadingDialog   loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_alert_reward_layout);
        activity = this;
        titleText = (TextView) findViewById(R.id.reward_title);
        openButton = (Button) findViewById(R.id.reward_open);

        openButton.setOnClickListener(this);

        // Without extras every field stays null, so redPacketAmount is blank and the screen starts
        // in grab mode.
        if (getIntent() != null && getIntent().getExtras() != null) {
            redPacketAmount = getIntent().getStringExtra("redPacketAmount");
            redPacketId = getIntent().getStringExtra("redPacketId");
            redPacketTitle = getIntent().getStringExtra("redPacketTitle");
            messageId = getIntent().getStringExtra("messageId");
            titleText.setText(redPacketTitle);
        }


        if (!TextUtils2.isBlank(redPacketAmount)) {
            LogUtils.debug("AlertRewardActivity", "拆红包");
            openButton.setText("拆红包");
            isOpenMode = true;
            // markMessagesRead takes a list, so the single id is wrapped in one.
            List<String> messageIds = new ArrayList<String>();
            messageIds.add(messageId);
            markMessagesRead(messageIds);
        } else {
            LogUtils.debug("AlertRewardActivity", "抢红包");
            isOpenMode = false;
            openButton.setText("抢红包");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops replies already queued for the two handlers so they don't act on a destroyed
        // activity.
        redPacketHandler.removeCallbacksAndMessages(null);
        readMessageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds {"messageIdList":[...]} from the ids, for example ["7"] gives
     * {"messageIdList":["7"]}. If put fails, the error is printed and the empty object is still
     * returned.
     */
    public String buildMessageIdJson(List<String> messageIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("messageIdList", new JSONArray(messageIds));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.info("AlertRewardActivity", json.toString());
        return json.toString();
    }

    /**
     * 标记已读消息
     * 
     * @param messageIds
     */
    final void markMessagesRead(List<String> messageIds) {
        // Replaces the shared requestParams on each call; RewardMessageHandler receives the reply.
        requestParams = new RequestParams();
        String parameters = buildMessageIdJson(messageIds);
        requestParams.setJsonBody(parameters);
        MessageApi.getInstance().markMessageRead(requestParams, readMessageHandler);
    }

    private void requestRedPacket() {
        RequestParams params = new RequestParams();
        JSONObject json;
        try {
            json = new JSONObject();
            // Joining with "" makes the value a String even when redPacketId is null.
            json.put("redPacketId", "" + redPacketId);
            params.setJsonBody(json.toString());
            // Loading is shown before sending; RedPacketGetHandler hides it first thing on any
            // reply.
            showLoading();
            String utf8url = "http://api.freight.example:86/v011/redpacket/get";
            // RedPacketGetHandler only accepts a reply whose "keyflag" equals this same URL, so
            // the two must stay in step.
            ResultApi.getInstance().sendRequest(utf8url, params, redPacketHandler, utf8url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reward_open:
                // A blank amount means grab mode: request the packet and let the handlers finish
                // the flow. Otherwise show the known amount and close.
                if (TextUtils2.isBlank(redPacketAmount)) {
                    requestRedPacket();
                } else {
                    AlertPackageActivity.start(activity, redPacketAmount);
                    finish();
                }


                break;

            default:
                break;
        }
    }

    /**
     * 显示Loading框
     */
    public void showLoading() {
        // Creates the dialog lazily and reuses it. The isShowing check stops repeated calls from
        // showing it twice, and any exception is swallowed.
        try {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(this);
                loadingDialog.setKeepVisible(true);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {}
    }

    /**
     * 隐藏Loading框
     * 
     */
    public void hideLoading() {
        try {
            // Calling this with no dialog does nothing. The field is nulled so the next
            // showLoading builds a new dialog.
            if (loadingDialog != null) {
                loadingDialog.setKeepVisible(false);
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {}
    }


    @Override
    public void finish() {
        super.finish();
        // Same fade-out exit as the other popups, applied on every finish.
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
