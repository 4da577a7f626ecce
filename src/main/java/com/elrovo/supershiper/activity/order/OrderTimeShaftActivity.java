/*
 * Shows an order's driver track as a timeline list, and pulling the list down asks the server for
 * the track again. start passes a MapFollowModel under "mapModel". initView reads it back and
 * keeps its order id. initListeners builds the adapter from the driver's track list with a blank
 * entry placed first, and registers the pull listener only when that list exists. Pulling down
 * sends {"orderId": id} through OrderApi.followMap, and the result goes to OrderTimeShaftHandler.
 */
package com.elrovo.supershiper.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.OrderTimelineAdapter;
import com.elrovo.supershiper.api.OrderApi;
import com.elrovo.supershiper.bean.MapFollowModel;
import com.elrovo.supershiper.bean.querymodel.TrackModel;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：订单进行中->查看轨迹<br>
 *
 */
public class OrderTimeShaftActivity extends IBaseActivity implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    OrderTimelineAdapter adapter;
    Context context;
    private MapFollowModel mapFollowModel;
    @ViewInject(R.id.time_pick_listview)
    LinksPullToRefreshListView listView;
    private com.lidroid.xutils.http.RequestParams request;
    private String orderId;

    @OnClick(2131427529)
    public void backClick(View view) {
        finish();
    }

    public static void start(Context context, MapFollowModel mapFollowModel) {
        Intent intent = new Intent(context, OrderTimeShaftActivity.class);
        // When the model is null, no extra is added. initView then leaves mapFollowModel and
        // orderId null, so the list gets no adapter and a pull sends nothing.
        if (mapFollowModel != null) {
            intent.putExtra("mapModel", mapFollowModel);
        }
        context.startActivity(intent);
    }

    private Handler handler = new OrderTimeShaftHandler(this);

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_location);
        ViewUtils.inject(this);
        context = this;
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.mapFollowModel = (MapFollowModel) getIntent().getExtras().getSerializable("mapModel");
            orderId = mapFollowModel.getOrderId();
        }

        // Only pulling from the start of the list is enabled, which is why onPullUpToRefresh is
        // empty.
        listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    protected void initListeners() {
        if (mapFollowModel != null) {
            List<TrackModel> trackModels = mapFollowModel.getDriverInfo().getTrackList();
            // Without a track list, no adapter or refresh listener is set, so the list stays empty
            // and does not respond to pulls.
            if (trackModels == null) {
                return;
            }
            // A new list is built so the model's own track list is not changed. The blank
            // TrackModel takes position 0, and the real tracks start at position 1.
            List<TrackModel> trackModels2 = new ArrayList<>();
            trackModels2.add(new TrackModel());
            trackModels2.addAll(trackModels);
            adapter = new OrderTimelineAdapter(this, trackModels2, mapFollowModel.getOrderId());
            listView.setAdapter(adapter);
            listView.setOnRefreshListener(this);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A null or blank order id skips the request.
        if (!TextUtils2.isBlank(orderId)) {
            loadGuide(orderId);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }


    /**
     * 根据订单号请求数据
     *
     * @param orderId 订单号
     */
    private void loadGuide(String orderId) {
        request = new com.lidroid.xutils.http.RequestParams();
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            request.setJsonBody(json.toString());
            // Any exception while building the JSON or sending the request is only printed, and no
            // request is sent.
            OrderApi.getInstance().followMap(request, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
