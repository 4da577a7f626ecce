/*
 * Loads the tracking data for one order, and the order list for a driver, into a TrackView through
 * a TrackModelImp, with this presenter as the callback for both requests. Each request shows
 * progress. onTaskFinished closes progress first, whatever the reply, and then routes by URL. A
 * null reply shows a network error; status "success" passes the result on; fail code "1001" sends
 * the user to login; and any other failure shows the fail message.
 */
package com.elrovo.supershiper.mvp.presenter;

import com.elrovo.supershiper.bean.querybean.QueryMapFollowModel;
import com.elrovo.supershiper.bean.querybean.QueryOrderListModel;
import com.elrovo.supershiper.mvp.ITaskFinishListener;
import com.elrovo.supershiper.mvp.TaskResult;
import com.elrovo.supershiper.mvp.model.TrackModel;
import com.elrovo.supershiper.mvp.model.impl.TrackModelImp;
import com.elrovo.supershiper.mvp.view.TrackView;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

public class TrackPresenter implements ITaskFinishListener {
    private static final String TAG = "TrackPresenter";
    /**
     * Created in the constructor; both requests register this presenter as their listener.
     */
    private TrackModel trackModel;
    private TrackView trackView;

    public TrackPresenter(TrackView trackView) {
        this.trackView = trackView;
        trackModel = new TrackModelImp();
    }

    /**
     * 初始化信息
     */
    public void initInfo(String orderId) {
        // Logs the order id before the request goes out.
        LogUtils.log(TAG,"发起请求:" + orderId);
        trackView.showProgress();
        trackModel.getTrack(orderId, this);
    }
    /**
     * 获取该司机的工单工单列表
     */
    public void getOrders(String driverId) {
        trackView.showProgress();
        trackModel.getTrackOrderList(driverId, this);
    }

    @Override
    public void onTaskFinished(TaskResult result) {
        // Progress is closed before any other check, so a null reply or an unmatched URL still
        // leaves no indicator open.
        trackView.closeProgress();
        if (result == null) {
            trackView.showNetworkError();
        } else {
            if ("http://api.cargo.example:86/v011/map/follow".equals(result.getUrl())) {
                QueryMapFollowModel retObj = (QueryMapFollowModel) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        // A success reply whose result has a blank order id is reported through
                        // returnListNone, not passed to returnTrack.
                        if(TextUtils2.isBlank(retObj.getResult().getOrderId())){
                            trackView.returnListNone();
                        }else {
                            trackView.returnTrack(retObj.getResult());
                        }
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            trackView.returnToLogin();
                        } else {
                            trackView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            }else if ("http://api.cargo.example:86/v011/order/list".equals(result.getUrl())) {
                // The order-list reply's inner result is passed to returnOrderList unchanged on
                // success.
                QueryOrderListModel retObj = (QueryOrderListModel) result.retObj;
                if (retObj != null) {
                    if ("success".equals(retObj.getStatus())) {
                        trackView.returnOrderList(retObj.getResult());
                    } else {
                        String failCode = TextUtils2.nullToEmpty(retObj.getFailCode());
                        if ("1001".equals(failCode)) {
                            trackView.returnToLogin();
                        } else {
                            trackView.showFailError(retObj.getFailMessage());
                        }
                    }
                }
            }
        }
    }
}
