/*
 * Main-thread handler for DriverSearchActivity's network replies. A message with what 0 carries a
 * request type and a serialized reply model in its Bundle. For the driver lookup type, the result
 * is saved on the activity and the registered or unregistered view is shown. For the add type,
 * events are broadcast and the screen closes. A message with what -1 shows the network error text.
 */
package com.elrovo.supershiper.activity.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.AddContactEvent;
import com.elrovo.supershiper.bean.eventbean.FriendsEvent;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.bean.querybean.QueryDriverSearchModel;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * Description:司机搜索及添加的异步消息
 */
class DriverSearchHandler extends Handler {
    final DriverSearchActivity activity;
    DriverSearchHandler(DriverSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Runs before the switch, so loading is hidden for every message, including unknown what
        // values.
        activity.hideLoading();
        Bundle bundle = msg.getData();
        switch (msg.what)
        {
            case 0:
                // A null type skips all handling, and a type matching neither request is dropped
                // without any feedback.
                String querytype = (String) bundle.get("querytype");
                if(querytype !=null)
                {
                    if(querytype.equals("http://api.service.example:86/v011/linkscar/mobile")){
                        // The cast expects a QueryDriverSearchModel under querydetail for this
                        // type; a null model is ignored.
                        QueryDriverSearchModel model=( QueryDriverSearchModel)bundle.getSerializable("querydetail");
                        if(model != null){
                            if("success".equals(model.getStatus())){
                                //获取司机搜索的数据
                                activity.searchModel = model.getResult();

                                // Only a hasRegister value of "1" counts as registered. A null
                                // result, missing driver info, a blank flag or any other value
                                // such as "0" shows the unregistered view.
                                if(activity.searchModel != null && activity.searchModel.getDriverInfo() != null && !TextUtils2.isBlank(activity.searchModel.getDriverInfo().getHasRegister())) {
                                    if (activity.searchModel.getDriverInfo().getHasRegister().equals("1")) {
                                        activity.showRegisteredDriver();
                                    } else {
                                        activity.showUnregisteredDriver();
                                    }
                                }else{
                                    activity.showUnregisteredDriver();
                                }
                            }else{
                                // nullToEmpty lets a missing fail code compare as unequal instead
                                // of throwing. On 1001, the saved token is cleared, login is
                                // started and the activity stack is exited, in that order.
                                if(TextUtils2.nullToEmpty(model.getFailCode()).equals("1001")){
                                    PrefsUtils.putString2("token", "");
                                    LoginActivity.start(activity.activityContext);
                                    ActivityStack.getInstance().exitApp(activity.activityContext);
                                }else {
                                    // Any other failure shows the server's fail message in a
                                    // dialog.
                                    activity.showMessageDialog(model.getFailMessage());
                                }

                            }
                        }
                    }else if("http://api.service.example:86/v011/linkscar/add".equals(querytype)){
                        QueryBaseBlankModel model = (QueryBaseBlankModel)bundle.getSerializable("querydetail");
                        if(model != null){
                            if("success".equals(model.getStatus())){
                                //发送事件，通知新司机已加入
                                EventBusHelper.post(new AddContactEvent(true));
                                // Both events are posted before finish, so subscribers learn of
                                // the new driver as this screen closes.
                                EventBusHelper.post(new FriendsEvent());
                                activity.finish();
                            }else{
                                if(TextUtils2.nullToEmpty(model.getFailCode()).equals("1001")){
                                    PrefsUtils.putString2("token", "");
                                    LoginActivity.start(activity.activityContext);
                                    ActivityStack.getInstance().exitApp(activity.activityContext);
                                }else {
                                    activity.showMessageDialog(model.getFailMessage());
                                }

                            }
                        }
                    }

                }

                break;
            case -1:
                // A what of -1 marks a failed request, and the bundle is not read.
                activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
                break;

        }//switch
    }//handleMessage()
}//DriverSearchHandler
