package com.elrovo.supershiper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.SignInFlag;
import com.elrovo.supershiper.bean.GuideBean;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.querybean.QueryBannerListModel;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryCommonListModel;
import com.elrovo.supershiper.bean.querybean.QueryGuideModel;
import com.elrovo.supershiper.bean.querybean.QueryMessageListModel;
import com.elrovo.supershiper.bean.querybean.QueryUserModel;
import com.elrovo.supershiper.bean.querybean.QueryVersionModel;
import com.elrovo.supershiper.bean.querymodel.BannerModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.ui.AlertRecomActivity;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.utils.common.StorageUtil;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes network replies for SuperMainActivity. A what of -1 is only logged. A what of 0 carries
 * "querytype", which holds the request URL, and the reply model under "querydetail". That model is
 * cast to the type for its URL, so a mismatched model throws ClassCastException.
 */
class QueryResponseHandler extends Handler {
    final SuperMainActivity activity;

    QueryResponseHandler(SuperMainActivity aSuperMainActivity) {
        this.activity = aSuperMainActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        Bundle b = msg.getData();
        LogUtils.log("SuperMainActivity", "返回的数据:");

        switch (msg.what) {
            case -1: {
                LogUtils.log("SuperMainActivity", "failer:");

                break;
            }

            case 0: {
                String queryType  = b.getString("querytype");
                LogUtils.log("SuperMainActivity", "返回的数据:" + queryType);
                boolean changed = false;
                // A null querytype, an unknown URL, or any other what value leaves the activity
                // untouched.
                if (queryType != null) {
                    if ("http://api.freight.example:86/v011/banner".equals(queryType)) {

                        @SuppressWarnings("unchecked")
                        QueryBannerListModel bannerList = (QueryBannerListModel) b
                                .getSerializable("querydetail");
                        LogUtils.log("SuperMainActivity", "返回的数据: banner");
                        // A null model or any status other than "success" skips the banner refresh
                        // entirely.
                        if (bannerList != null && "success".equals(bannerList.getStatus())) {
                            List<BannerModel> listBanner = bannerList.getResult().getList();
                            LogUtils.log("SuperMainActivity", "返回----》banner信息");
                            if (listBanner != null && listBanner.size() > 0) {
                            	LogUtils.log("SuperMainActivity", "对比之前");
                                // This break leaves the whole switch, so an unchanged list skips
                                // downloads, database writes and reloadBanners.
                                boolean isListEquals = activity.isBannerListUnchanged(listBanner);
                                if(isListEquals){ // 图片没有变化，不用去加载了
                                	LogUtils.log("SuperMainActivity", "不用去加载了");
                                	break;
                                }
                                boolean downloading = false;
                                for (BannerModel bModule : listBanner) {
                                    String imageName = activity.loadGuide(bModule.getImageUrl());
                                    LogUtils.log("SuperMainActivity", imageName.toString());
                                    if (imageName != null && !TextUtils2.isBlank(imageName)) {
                                        // Directory 26 serves as both the existence check and the
                                        // download target, so a banner already on disk is not
                                        // fetched again.
                                        String savePath = StorageUtil.getDirectory(26) + File.separator + imageName;
                                        File file = new File(savePath);
                                        boolean onDisk = file.exists();
                                        if (!onDisk) {
                                        	LogUtils.log("SuperMainActivity", "-->本地文件没有下载图片");
                                            activity.downloadImage(bModule.getImageUrl(), StorageUtil.getDirectory(26));
                                            downloading = true;
                                        }
                                        // Only banners that isBannerSaved does not report are
                                        // written, so a repeated reply does not write them again.
                                        if (!activity.isBannerSaved(bModule.getImageUrl())) {// 数据库中没有
                                            try {
                                                // Only a file on disk before any download call sets
                                                // setOk and changed; a downloaded one is marked by its
                                                // callback.
                                                if (onDisk) {
                                                    bModule.setOk(true);
                                                    changed = true;
                                                }
                                                // When getDatabase() reports closed, a new AddressDbHelper is
                                                // built before the write. The same check comes
                                                // before each database write in this handler.
                                                if (!AddressDbHelper.dbManager.getDatabase().isOpen()) {
                                                    new AddressDbHelper(activity.context);
                                                }
                                                AddressDbHelper.dbManager.save(bModule);
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }
                                            LogUtils.log("SuperMainActivity", "-->数据库中没有就写入数据库");
                                        }
                                    }
                                }
                                // Only a newly saved banner whose file was present triggers a
                                // reload, and only with no download under way (its callback
                                // reloads once they end). An empty or null list in the else
                                // branch reloads regardless.
                                if (changed && !downloading) {
                                    activity.reloadBanners();
                                }
                            } else {
                                activity.reloadBanners();
                            }
                        }
                    } else if ("http://api.freight.example:86/v011/guide/shipper".equals(queryType)) {
                        @SuppressWarnings("unchecked")
                        QueryGuideModel guideList = (QueryGuideModel) b.getSerializable("querydetail");
                        LogUtils.log("SuperMainActivity", "返回的数据: guide");
                        if (guideList != null && "success".equals(guideList.getStatus())) {
                            List<GuideBean> listGuide = guideList.getResult().getList();
                            LogUtils.log("SuperMainActivity", "返回----》guide信息");
                            // An empty guide list keeps whatever guides were saved before.
                            if (listGuide != null && listGuide.size() > 0) {
                                activity.saveGuides(listGuide);
                            }
                        }
                    } else if ("http://api.freight.example:86/v011/shipper/userinfo".equals(queryType)) {// 用户信息
                        @SuppressWarnings("unchecked")
                        QueryUserModel userList = (QueryUserModel) b.getSerializable("querydetail");
                        LogUtils.log("SuperMainActivity", "返回的数据: USER_DETAIL");
                        if (userList != null) {
                            if ("success".equals(userList.getStatus())) {
                                UserBean user = userList.getResult();
                                LogUtils.log("SuperMainActivity", user.toString());
                                // The user JSON, auth status and invite code are stored before any
                                // popup or badge work.
                                PrefsUtils.putString2("userjson",
                                        JSON.toJSONString(user));
                                String auth = user.getAuthenticateStatus();
                                PrefsUtils.putString2("authstatus", auth);
                                PrefsUtils.putString2("invitation_code", user.getInviteCode());

                                // "welcome" is read before it is set true below, so the invite
                                // popup can show only while the flag was still false.
                                boolean isFirstLogin = PrefsUtils.getBoolean("welcome", false);
                                if (!isFirstLogin && "1".equals(user.getShowInviteCodePop())) {
                                    LogUtils.log("SuperMainActivity", "弹出邀请码");
                                    Intent intent0 = new Intent(activity, AlertRecomActivity.class);
                                    intent0.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    activity.startActivity(intent0);
                                } else if (!activity.signedToday && !SignInFlag.signAlertShown
                                        && "1".equals(user.getCanSignIn()) && "1".equals(user.getShowSignInPop())) {
                                    // The sign-in branch only logs and starts no popup.
                                    LogUtils.log("SuperMainActivity", "弹出积分");
                                }
                                PrefsUtils.putBoolean2("welcome", true);

                                // The guide popup needs auth to be exactly "1" and "userFirst" to
                                // be unset. This handler does not set that flag.
                                if (!PrefsUtils.getBoolean("userFirst", false)) {// 第一次登陆后菜显示
                                    if (!TextUtils2.isBlank(auth) && "1".equals(auth)) {
                                        try {
                                            activity.showAuthPopup();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                String tc = user.getTrackCount();
                                String wtc = user.getWaitTransactionCount();
                                // Both counts fall back to 0 if either parse fails. For example,
                                // tc "3" with wtc null sets trackCount to 3, and then the catch
                                // resets it to 0.
                                try {
                                    activity.trackCount = Integer.parseInt(tc);
                                    activity.waitTransactionCount = Integer.parseInt(wtc);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    activity.trackCount = 0;
                                    activity.waitTransactionCount = 0;
                                }
                                // The badges show the raw strings, so tc "05" parses to 5 but
                                // displays as "05".
                                if (activity.trackCount <= 0) {
                                    activity.truckCountButton.setVisibility(View.GONE);
                                } else {
                                    activity.truckCountButton.setVisibility(View.VISIBLE);
                                    activity.truckCountButton.setText(tc);
                                }
                                if (activity.waitTransactionCount <= 0) {
                                    activity.homeDotButton.setVisibility(View.GONE);
                                } else {
                                    activity.homeDotButton.setVisibility(View.VISIBLE);
                                    activity.homeDotButton.setText(wtc);
                                }
                            } else {
                                // Fail code 1001 clears the token, opens login and then exits the
                                // app. Other failures hide both badges and show the server
                                // message.
                                if ("1001".equals(TextUtils2.nullToEmpty(userList.getFailCode()))) {
                                    PrefsUtils.putString2("token", "");
                                    LoginActivity.start(activity.context);
                                    ActivityStack.getInstance().exitApp(activity.context);
                                } else {
                                    activity.truckCountButton.setVisibility(View.GONE);
                                    activity.homeDotButton.setVisibility(View.GONE);
                                    activity.showMessageDialog(userList.getFailMessage());
                                }
                            }
                        }
                    } else if ("http://api.freight.example:86/v011/baseinfo/version".equals(queryType)) {
                        LogUtils.log("SuperMainActivity", "返回的数据:version");
                        @SuppressWarnings("unchecked")
                        QueryVersionModel vresionResult = (QueryVersionModel) b.getSerializable("querydetail");
                        if (vresionResult != null) {
                            if (vresionResult.getResult() != null) {
                                String version = vresionResult.getResult().getVersion();
                                LogUtils.log("SuperMainActivity", "当前网上版本：" + version);
                                // The fetched version is stored under "pre_info_version".
                                // "info_version" is not updated here, so the same comparison runs
                                // again on the next reply.
                                PrefsUtils.putString2("pre_info_version", version);
                                LogUtils.log("SuperMainActivity", "本地版本："
                                        + PrefsUtils.getString("info_version", ""));
                                // This is a plain string comparison, and any difference triggers
                                // requestAdvert, not only an older local value. For example,
                                // "1.10" against "1.9" also gives a non-zero result.
                                int compare = TextUtils2.nullToEmpty(version).compareTo(
                                        PrefsUtils.getString("info_version", ""));
                                if (compare != 0) {
                                    LogUtils.log("SuperMainActivity", "本地版本比较小，需要更新");
                                    activity.requestAdvert();
                                } else {
                                	LogUtils.log("SuperMainActivity", "比较失败 --》" + compare);
                                }
                            } else {
                                activity.showMessageDialog(vresionResult.getFailMessage());
                            }
                        }
                    }else if ("http://api.freight.example:86/v011/baseinfo/get".equals(queryType)){
                        LogUtils.log("SuperMainActivity", "返回的数据:version");
                        @SuppressWarnings("unchecked")
                        QueryCommonListModel vresionResult = (QueryCommonListModel) b.getSerializable("querydetail");
                        if (vresionResult != null) {
                            if (vresionResult.getResult() != null) {
                                activity.saveCommonList(vresionResult.getResult());
                            } else {
                                activity.showMessageDialog(vresionResult.getFailMessage());
                            }
                        }
                    } else if ("http://api.service.example:86/v011/message/list".equals(queryType)) {
                        LogUtils.log("SuperMainActivity", "返回的数据: UNREAD_MESSAGE");
                        @SuppressWarnings("unchecked")
                        QueryMessageListModel messageList = (QueryMessageListModel) b.getSerializable("querydetail");
                        if (messageList != null) {
                            if (messageList.getResult() != null) {
                                try {
                                    // A null list or any exception inside the loop aborts the
                                    // remaining messages. The count refresh below still runs.
                                    List<MessageBean> redPacketList = messageList.getResult().getList();

                                    List<String> messageIdList = new ArrayList<String>();
                                    for (MessageBean messageBean : redPacketList) {
                                        // Type "5" only shows a red packet. Type "6" shows a
                                        // dialog, is stored, and is queued to be marked read.
                                        // Other types are only stored.
                                        if ("5".equals(messageBean.getMessageType())) {
                                            // 红包消息, 如果有红包显示红包
                                            activity.showRedPacket(activity.context, messageBean);
                                        } else if ("6".equals(messageBean.getMessageType())) {// 重要消息

                                            activity.showMessageDialog(messageBean.getMessage());

                                            if (!AddressDbHelper.dbManager.getDatabase().isOpen()) {
                                                new AddressDbHelper(activity.context);
                                            }

                                            AddressDbHelper.dbManager.saveOrUpdate(messageBean);

                                            messageIdList.add(messageBean.getMessageId());
                                        } else {
                                            if (!AddressDbHelper.dbManager.getDatabase().isOpen()) {
                                                new AddressDbHelper(activity.context);
                                            }
                                            AddressDbHelper.dbManager.saveOrUpdate(messageBean);
                                        }
                                    }

                                    // Read status is sent only for type "6" messages.
                                    if (messageIdList != null && messageIdList.size() > 0) {
                                        activity.saveModify(messageIdList);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                activity.showMessageDialog(messageList.getFailMessage());
                            }
                        }
                        // This runs even when the model is null or parsing failed.
                        LogUtils.log("SuperMainActivity", "-->获取数据");
                        activity.refreshMessageCount();
                    } else if ("http://api.freight.example:86/v011/message/read".equals(queryType)) {// 阅读消息
                        // The read reply is only logged.
                        @SuppressWarnings("unchecked")
                        QueryBaseBlankModel readResult = (QueryBaseBlankModel) b.getSerializable("querydetail");
                        if (readResult != null) {
                            LogUtils.log("SuperMainActivity", "阅读消息");
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
