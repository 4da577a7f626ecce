/*
 * Processes network results for the driver comment list on the main thread and updates
 * DriverCommentActivity's paging, adapter and empty state. A what of 0 carries a Bundle with a
 * request flag and a serialized ResultBean, and two flags are handled the same way. On success the
 * comment page goes into the adapter; on failure the user is either sent to login or the page is
 * rolled back and the message shown. A what of -1 rolls the page back and shows the no-network
 * empty view. Every message first hides the loading indicator and finally ends the list's refresh
 * state.
 */
package com.elrovo.supershiper.activity.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.CommentBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.ResultListBean;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.List;

class DriverCommentHandler extends Handler {
    /**
     * Shared activity whose page, pageSize, commentList and adapter fields this handler reads and
     * changes directly.
     */
    final DriverCommentActivity activity;
    
    DriverCommentHandler(DriverCommentActivity activity){
        this.activity = activity;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msgs) {
        // Runs before the switch, so the loading indicator is hidden for every message, including
        // unknown what values.
        activity.hideLoading();
        switch (msgs.what) {
            case 0:
                Bundle bundle = msgs.getData();
                String keyFlag = bundle.getString("keyflag");
                if ("driverevaluatelist".equals(keyFlag)) {
                    ResultBean result = (ResultBean) bundle
                            .getSerializable("resultbean");
                    // 请求成功
                    if ("success".equals(result.getStatus())) {
                        // The result string is parsed twice: first into ResultListBean, whose list
                        // field is itself a JSON array string that is then parsed into CommentBean
                        // items.
                        ResultListBean resultList = JSON.parseObject(
                                result.getResult(),
                                ResultListBean.class);
                        List<CommentBean> comments = JSON.parseArray(
                                resultList.getList(),
                                CommentBean.class);
                        
                        // A short page marks the end of data. With pageSize 15, for example, 9
                        // comments call end(true) and 15 call end(false), so a full last page
                        // still allows one more load.
                        if (comments.size() < activity.pageSize) {
                            activity.commentList.end(true);
                        } else {
                            activity.commentList.end(false);
                        }
                        // Page 1 replaces the adapter's contents, which covers a pull-down
                        // refresh; later pages are appended.
                        if (activity.page == 1) {
                            activity.adapter.setComments(comments);
                        } else {
                            activity.adapter.appendComments(comments);
                        }
                    } else {
                        // Fail code 1001 clears the stored token, opens the login screen and exits
                        // the app through ActivityStack. nullToEmpty sends a missing code to the
                        // other branch.
                        if("1001".equals(TextUtils2.nullToEmpty(result.getFailCode()))){
                            PrefsUtils.putString2("token","");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        }else{
                            // Any other failure steps page back by one and never below 1; a failed
                            // page 3 leaves page at 2.
                            if (activity.page > 1) {
                                activity.page--;
                            }
                            activity.showMessageDialog(result.getFailMessage());
                        }
                        
                    }
                } else if ("http://api.freight-app.example:86/v011/review/mine/list"
                        .equals(keyFlag)) {
                    ResultBean result = (ResultBean) bundle
                            .getSerializable("resultbean");
                    // 请求成功
                    if ("success".equals(result.getStatus())) {
                        ResultListBean resultList = JSON.parseObject(
                                result.getResult(),
                                ResultListBean.class);
                        List<CommentBean> comments = JSON.parseArray(
                                resultList.getList(),
                                CommentBean.class);
                        if (comments.size() < activity.pageSize) {
                            activity.commentList.end(true);
                        } else {
                            activity.commentList.end(false);
                        }
                        if (activity.page == 1) {
                            activity.adapter.setComments(comments);
                        } else {
                            activity.adapter.appendComments(comments);
                        }
                    } else {
                        if("1001".equals(TextUtils2.nullToEmpty(result.getFailCode()))){
                            PrefsUtils.putString2("token","");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        }else{
                            if (activity.page > 1) {
                                activity.page--;
                            }
                            activity.showMessageDialog(result.getFailMessage());
                        }
                    }
                }
                break;
                
            case -1:
                if (activity.page > 1) {
                    activity.page--;
                }
                // On network failure the empty view switches to the no-wifi text and icon.
                activity.setEmptyText(activity.getResources().getString(
                        R.string.no_wifi));
                activity.setEmptyIcon(R.drawable.order_pic_wifi);
                break;
                
            default:
                break;
        }
        // Runs after every branch, so the pull-to-refresh indicator stops whether or not the
        // request succeeded.
        activity.commentList.onRefreshComplete();
    }
}
