/*
 * Header view, also used as a zrc Headable, that offers three ways to share the user's invite
 * link: SMS, WeChat moments and a WeChat chat. The constructor inflates the layout, takes the
 * invite code from the user JSON saved in preferences, and hides both WeChat buttons when the
 * given IWXAPI reports WeChat missing or unsupported. onClick sends each button to sendSms,
 * sendMomentLink or sendWeChatLink, and all three build their link from inviteCode. The Headable
 * methods return fixed values and draw nothing.
 */
package com.elrovo.supershiper.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

public class InvitationHeaderView extends RelativeLayout implements View.OnClickListener, zrc.widget.Headable {
    /** 窗口上下文 */
    private Context                    context;
    /** 微信应用API */
    private IWXAPI                     wxApi;
    /** 短信分享button，朋友圈分享button，微信分享button */
    private LinearLayout               smsButton, momentButton, wechatButton;
    /** 邀请码 */
    private TextView                   codeText;
    /** 用户对象 */
    private UserBean                   user;

    /** 邀请码 */
    private String                     inviteCode = "2mlz6";

    public InvitationHeaderView(Context context, IWXAPI wxApi) {
        super(context);
        LogUtils.debug("InvitationHeaderView", "InvitationHeaderView");
        this.context = context;
        // Inflated without a parent and then added, so the layout's root becomes a child of this
        // RelativeLayout.
        View parentView = LayoutInflater.from(this.context).inflate(R.layout.vw_invitation_header_layout, null);
        addView(parentView);

        smsButton = (LinearLayout) parentView.findViewById(R.id.ll_share_sms);
        momentButton = (LinearLayout) parentView.findViewById(R.id.ll_share_moment);
        wechatButton = (LinearLayout) parentView.findViewById(R.id.ll_share_wechat);
        codeText = (TextView) parentView.findViewById(R.id.tv_share_code);
        // If parsing the saved "userjson" throws, the error is swallowed and user stays null. In
        // that case the default inviteCode is kept and codeText keeps its layout text.
        String userJson = PrefsUtils.getString("userjson", "");
        try {
            user = JSON.parseObject(userJson, UserBean.class);
        } catch (Exception e) {}

        if (user != null) {
            codeText.setText(user.getInviteCode());
            // Every share link built later uses this code.
            this.inviteCode = user.getInviteCode();
        }

        smsButton.setOnClickListener(this);
        momentButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);

        this.wxApi = wxApi;
        // Both WeChat buttons depend on the same check; the SMS button stays visible either way.
        if (!isWeChatAvailable(context, wxApi)) {
            momentButton.setVisibility(View.GONE);
            wechatButton.setVisibility(View.GONE);
        } else {
            momentButton.setVisibility(View.VISIBLE);
            wechatButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Headable callback: this header ignores state changes and always reports state 0.
     */
    @Override
    public void stateChange(int arg0, String arg1) {}

    @Override
    public int getState() {
        return 0;
    }

    /**
     * 判断是否装有微信
     * 
     * @param context
     * @param api
     * @return
     */
    private boolean isWeChatAvailable(Context context, IWXAPI api) {
        try {
            if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 发送微信朋友分享
     * 
     * @param title
     * @param description
     * @param scene
     */
    public void sendWeChatLink(String title, String description, int scene) {
        LogUtils.debug("InvitationHeaderView", "sendReq");
        // The launcher icon is decoded on each share and turned into PNG bytes for the thumbnail.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = "http://invite.example/" + inviteCode;


        LogUtils.debug("InvitationHeaderView", "链接地址:" + webpage.webpageUrl);
        WXTextObject textObj = new WXTextObject();
        textObj.text = description;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.description = description;
        msg.title = title;
        msg.thumbData = bitmapToBytes(bmp, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds tags each request as its transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // scene picks the target; onClick passes WXSceneSession here and WXSceneTimeline to
        // sendMomentLink.
        req.scene = scene;
        wxApi.sendReq(req);
    }

    /**
     * 直接分享到朋友圈的方法
     * 
     * @param title
     * @param description
     * @param scene
     */
    public void sendMomentLink(String title, String description, int scene) {
        // Builds the same link as sendWeChatLink, but with a fixed title and no description set.
        LogUtils.debug("InvitationHeaderView", "sendPengReq");


        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = "http://invite.example/" + inviteCode;


        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "安装超级货主，拉货找车都很方便，不收钱还能拿红包。";
        msg.thumbData = bitmapToBytes(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. When needRecycle is true the bitmap
     * is freed after compression, so that caller must not use bmp again; both callers here pass
     * false.
     */
    public byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before close, and closing a ByteArrayOutputStream does not
        // discard them.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 短信邀请
     */
    private void sendSms() {
        try {
            // The release string is compared exactly, so only "4.4.4" takes the ACTION_SENDTO
            // path. Every other release uses ACTION_VIEW with the SMS/MMS content type.
            if (Build.VERSION.RELEASE.equals("4.4.4")) {
                // 判断当前是否是4.4.4版本
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                // smsto: with no number opens the composer with no recipient and with the body
                // below filled in.
                sendIntent.setData(Uri.parse("smsto:"));
                sendIntent.putExtra("sms_body", "安装超级货主，拉货找车都很方便，不收钱还能拿红包。你也装一个吧 http://invite.example/" + inviteCode);
                context.startActivity(sendIntent);
            } else {


                Uri smsToUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                sendIntent.putExtra("sms_body", "安装超级货主，拉货找车都很方便，不收钱还能拿红包。你也装一个吧 http://invite.example/" + inviteCode);
                sendIntent.setType("vnd.android-dir/mms-sms");
                context.startActivity(sendIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public void onClick(View view) {
        // Each share button is matched by its view id; any other id is ignored.
        switch (view.getId()) {
            // 启动短信功能
            case R.id.ll_share_sms:
                LogUtils.debug("InvitationHeaderView", "短信邀请");
                sendSms();
                break;
            case R.id.ll_share_moment:
                LogUtils.debug("InvitationHeaderView", "朋友圈分享");
                sendMomentLink("超级货主", "安装超级货主，拉货找车都很方便，不收钱还能拿红包。",
                        SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.ll_share_wechat:
                LogUtils.debug("InvitationHeaderView", "微信朋友分享");
                sendWeChatLink("超级货主", "安装超级货主，拉货找车都很方便，不收钱还能拿红包。",
                        SendMessageToWX.Req.WXSceneSession);
                break;
        }
    }

    /**
     * Headable drawing hook: it draws nothing and returns false.
     */
    @Override
    public boolean draw(Canvas arg0, int arg1, int arg2, int arg3, int arg4) {
        return false;
    }

    @Override
    public void onPull(Context arg0, int arg1) {}

}
