/*
 * Handles map-follow network replies for OrderMapActivity. It stores the parsed model and its
 * result on the activity, where DriverDetailClickListener later reads mapFollow for the order id.
 * It records the order status, draws the route and fills in the follow info. Fail code "1001" logs
 * out; other failures show a message.
 */
package com.elrovo.supershiper.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.querybean.QueryMapFollowModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class OrderMapHandler extends Handler {
    final OrderMapActivity activity;

    OrderMapHandler(OrderMapActivity orderMapActivity) {
        this.activity = orderMapActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        // The loading indicator is hidden for every message, including those with a what value
        // that no case handles.
        activity.hideLoading();
        Bundle data = msg.getData();
        switch (msg.what) {
            case -1:
                activity.showMessageDialog(activity.getResources().getString(
                        R.string.networktip));
                break;

            case 0:
                final String querytype = (String) data.get("querytype");
                // Only map-follow replies are handled; replies for any other URL are ignored.
                if (querytype != null
                        && "http://api.service.example:86/v011/map/follow"
                        .equals(querytype)) {
                    activity.queryMapFollow = (QueryMapFollowModel) data
                            .getSerializable("querydetail");
                    // mapFollow is overwritten on every reply, so a failed reply clears the order
                    // id that an earlier reply had stored.
                    activity.mapFollow = activity.queryMapFollow != null
                            ? activity.queryMapFollow.getResult() : null;
                    String querytype1 = data.getString("querytype");
                    if (activity.queryMapFollow != null
                            && activity.queryMapFollow.getResult() != null) {
                    	if (activity.queryMapFollow.getResult() != null) {
                            if (!TextUtils2.isBlank(activity.queryMapFollow.getResult()
                                            .getOrderStatusId())) {
                            	// The order status is updated only when it is non-blank, so a
                            	// blank value keeps the previous status.
                            	activity.orderStatusId = activity.queryMapFollow.getResult()
                                        .getOrderStatusId();
                                LogUtils.debug("OrderMapActivity", "--->" + activity.orderStatusId);                            	
                            }

                        }
                        // The route is drawn before the follow info is shown, and both receive the
                        // whole model rather than just its result.
                        activity
                                .drawOrderRoute(activity.queryMapFollow);
                        activity.showFollowInfo(activity.queryMapFollow);
                    } else if (activity.queryMapFollow != null) {
                        // A model without a result counts as a failure; a null model shows nothing
                        // at all.
                        if ("1001".equals(activity.queryMapFollow.getFailCode())) {

                            PrefsUtils.putString("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        } else {
                            activity.showMessageDialog(activity.queryMapFollow
                                    .getFailMessage());
                        }
                    }

                }
                break;

        }

    }
}
