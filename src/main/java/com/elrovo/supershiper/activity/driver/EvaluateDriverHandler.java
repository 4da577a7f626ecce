/*
 * Main-thread handler for EvaluateDriverActivity's network replies. A message with what 0 carries
 * a keyflag and a ResultBean. On success, driverevaluate marks matching local messages as
 * evaluated, posts a FreshEvent and closes the screen. On success, driverdetail parses the result
 * JSON into a DriverBean and shows it. Failures either force a fresh login or show the server
 * message, and what -1 shows the network error text.
 */
package com.elrovo.supershiper.activity.driver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

/**
 * Description:异步消息
 *
 */
class EvaluateDriverHandler extends Handler {
    final EvaluateDriverActivity activity;
    EvaluateDriverHandler(EvaluateDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Hidden before any branch, so this happens for every message.
        activity.hideLoading();
        ResultBean resultBean;
        switch (msg.what)
        {
            case 0:
                Bundle b = msg.getData();
                String flag = b.getString("keyflag");
                if("driverevaluate".equals(flag)){
                    // The bean is used without a null check, so the sender must always put a
                    // ResultBean under resultbean.
                    resultBean = (ResultBean)b.getSerializable("resultbean");
                    //请求成功
                    if("success".equals(resultBean.getStatus())){
                        activity.showToast("评价成功");
                        // When the activity holds a message id, the row whose id equals it gets
                        // isEvaluated "1". The last argument limits the write to that column.
                        if(!TextUtils2.isBlank(activity.messageId)){
                            try{
                                MessageBean bean = new MessageBean();
                                bean.setMessageId(activity.messageId);
                                bean.setIsEvaluated("1");
                                AddressDbHelper.dbManager.update(bean, "id="+bean.getMessageId(), "isEvaluated");
                            }catch(Exception e) {
                                e.printStackTrace();
                            }//try
                        }
                        // Independently, with an order id, every stored message of that order
                        // whose orderStatusId is "4" is marked evaluated. Rows of the same order
                        // with other statuses are left alone.
                        if(!TextUtils2.isBlank(activity.orderId)){
                            try{
                                MessageBean bean = new MessageBean();
                                bean.setOrderId(activity.orderId);
                                bean.setOrderStatusId("4");
                                bean.setIsEvaluated("1");
                                AddressDbHelper.dbManager.update(bean, WhereBuilder.b("orderId", "=", bean.getOrderId()).
                                        and("orderStatusId", "=", bean.getOrderStatusId()), "isEvaluated");
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Posted once both local updates have been attempted, then the screen
                        // closes.
                        EventBusHelper.post(new FreshEvent());
                        activity.finish();
                    }else{
                        // The fail code is compared directly, so a failed reply must carry one. A
                        // value of 1001 clears the token, opens login and exits the activity
                        // stack.
                        if(resultBean.getFailCode().equals("1001")){
                            //token超时，被迫下线
                            PrefsUtils.putString2("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        }else{
                            activity.showMessageDialog(resultBean.getFailMessage());
                        }
                    }//if("success".equals())
                }else if("driverdetail".equals(flag)){
                    resultBean = (ResultBean)b.getSerializable("resultbean");
                    if("success".equals(resultBean.getStatus())){
                        // fastjson maps the result string onto DriverBean fields before the
                        // activity shows it.
                        DriverBean driver = JSON.parseObject(resultBean.getResult(), DriverBean.class);
                        activity.showDriverInfo(driver);
                    }else{
                        // Same failure handling as the evaluate branch.
                        if(resultBean.getFailCode().equals("1001")){
                            //token超时，被迫下线
                            PrefsUtils.putString2("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        }else{
                            activity.showMessageDialog(resultBean.getFailMessage());
                        }
                    }
                }
                break;
            case -1:
                // A what of -1 marks a failed request, and no bundle is read.
                activity.showMessageDialog(activity.getResources().getString(R.string.networktip));
                break;
        }//switch
    }//handleMessage()
}//EvaluateDriverHandler
