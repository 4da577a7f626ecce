/*
 * Shows the reviews a driver has received as a paged, pull-to-refresh list. loadData builds a JSON
 * body with the driver id, page number and page size, then posts it through HttpPostCtrler tagged
 * "driverevaluatelist". The response arrives as a Message on handler, which parses the page,
 * replaces or appends the adapter data depending on page, and tells the list whether more pages
 * exist. page is shared state: it is set or advanced before each request, read again when the
 * reply comes back, and rolled back when a request fails.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.CommentAdapter;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.CommentBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.ResultListBean;
import com.elrovo.supershiper.controller.HttpPostCtrler;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 
 * @描述:司机收到的评价列表
 */
public class DriverCommentActivity extends IBaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout mHeaderLayout;
    private Context mContext;
    private CommentAdapter commentAdapter;
    private String driverId;
    @ViewInject(R.id.comment_listView)
    private LinksPullToRefreshListView comment_listView;
    /**
     * This is the backing list given to the adapter at creation; later pages go through the
     * adapter's setDataList and addDataList.
     */
    private List<CommentBean> comments = new ArrayList<CommentBean>();
    private int page = 1;
    /**
     * This page size is sent to the server and compared with each reply to decide whether another
     * page can exist.
     */
    private int pageSize = 15;
    /**
     * The handler is created on the main thread along with the activity, so handleMessage runs
     * there and may touch views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Every reply, success or failure, closes the progress dialog here and ends the list's
            // refresh state after the switch.
            stopProgressDialog();
            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    String type = bundle.getString("keyflag");
                    // The tag matches the one passed in loadData; a reply with any other tag gets
                    // only the dialog and refresh cleanup.
                    if ("driverevaluatelist".equals(type)) {
                        ResultBean resultBean = (ResultBean) bundle
                                .getSerializable("resultbean");
                        if ("success".equals(resultBean.getStatus())) {
                            String result = resultBean.getResult();
                            ResultListBean resultListBean = JSON.parseObject(
                                    result, ResultListBean.class);
                            String resultList = resultListBean.getList();
                            List<CommentBean> commentBeans = JSON.parseArray(resultList,CommentBean.class);
                            // A short page means the server has no more rows. With pageSize 15, a
                            // reply of 9 rows calls end(true), while exactly 15 rows calls
                            // end(false) and allows another pull-up.
                            if (commentBeans.size()<pageSize) {
                                comment_listView.end(true);
                            }else{
                                comment_listView.end(false);
                            }
                            // Page 1 comes from the first load or a pull-down and replaces the
                            // rows; later pages are appended.
                            if (page==1) {
                                commentAdapter.setDataList(commentBeans);
                            }else{
                                commentAdapter.addDataList(commentBeans);
                            }
                        } else {
                            // This undoes the page++ from loadData so a failed pull-up retries the
                            // same page: a failed request for page 3 leaves page at 2, while page
                            // 1 stays 1.
                            if (page > 1) {
                                page--;
                            }
                            // Fail code "1001" clears the stored token, opens the login screen and
                            // calls ActivityStack's AppExit; any other failure only shows the
                            // server's message.
                            if (StringUtils.get(resultBean.getFailCode())
                                    .equals("1001")) {
                                MySharedPreferencesMgr.setString("token","");
                                LoginActivity.launch(mContext);
                                ActivityStack.create().AppExit(mContext);
                            }else {
                                showShortToastMessage(resultBean.getFailMessage());
                            }
                        }
                    }
                    break;
                // With no network the page is rolled back the same way, and the list's empty view
                // shows the no-connection text and image.
                case -1:// 没有网络
                    if (page > 1) {
                        page--;
                    }
                    setEmptyViewText(getResources().getString(
                            R.string.no_wifi));
                    setEmptyViewDrawable(R.drawable.order_pic_wifi);
                    break;
                default:
                    break;
            }
            comment_listView.onRefreshComplete();
        }

        ;
    };

    ;

    @Override
    protected void onDestroy() {
        // Dropping pending messages keeps a late reply from reaching views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.driver_comment_list_layout);
        mContext = this;
        ViewUtils.inject(this);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        mHeaderLayout.setTitleAndLeftImageButton(
                getString(R.string.evaluate_title), R.drawable.order_back,
                leftButtonClickListener);
        // driverId must be set before any loadData call, since it goes into every request body.
        driverId = getIntent().getStringExtra("driverId");
    }

    @Override
    protected void initAdapter() {
        commentAdapter = new CommentAdapter(mContext, comments);
        comment_listView.setAdapter(commentAdapter);
        comment_listView.setOnRefreshListener(this);
    }

    @Override
    protected void getData() {
        loadData(driverId, true, true);
    }

    /**
     * When reset is true the request starts at page 1; otherwise it advances one page. The
     * progress dialog is requested only for the first load, because pull gestures show the list's
     * own indicator.
     */
    private void loadData(String driverId, boolean reset, boolean dialog) {
        if (reset) {
            page = 1;
        } else {
            page++;
        }
        CommentBean commentBean = new CommentBean();
        commentBean.setDriverId(driverId);
        // page and pageSize are sent as strings inside the JSON body.
        commentBean.setPage(page + "");
        commentBean.setPageSize(pageSize + "");
        RequestParams requestParams = new RequestParams();
        try {
            String bodyString = JSON.toJSONString(commentBean);
            StringEntity entity = new StringEntity(bodyString, "utf-8");
            requestParams.setBodyEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dialog) {
            startProgressDialog();
        }
        HttpPostCtrler.getInstance().dealwithHttpPostRequest(
                AppConfig.DRIVER_EVALUATE_LIST, requestParams, handler,
                "driverevaluatelist");
    }

    /**
     * Builds three fixed comments locally, without any request, in the form the adapter displays.
     */
    private List<CommentBean> testComments() {
        List<CommentBean> list = new ArrayList<CommentBean>();
        CommentBean commentBean = new CommentBean();
        commentBean.setPostPerson("吴**");
        commentBean.setEvaluate("没有准时送达，不过态度不错。");
        commentBean.setEvaluateDate("2015-03-19 09:28");
        commentBean.setEvaluateStar("4");
        list.add(commentBean);
        CommentBean commentBean2 = new CommentBean();
        commentBean2.setPostPerson("林**");
        commentBean2.setEvaluate("好评！！！");
        commentBean2.setEvaluateDate("2015-03-19 09:28");
        commentBean2.setEvaluateStar("4");
        list.add(commentBean2);

        CommentBean commentBean3 = new CommentBean();
        commentBean3.setPostPerson("赵**");
        commentBean3.setEvaluate("打电话一直没人接，就是货品边缘有点磨损，假设有很多字，则点击在当前页下拉后显示测试打电话一直没人接，就是货品边缘有点磨损，假设有很多字，则点击在当前页下拉后显示测试打电话一直没人接，就是货品边缘有点磨损，假设有很多字，则点击在当前页下拉后显示测试");
        commentBean3.setEvaluateDate("2015-03-19 09:28");
        commentBean3.setEvaluateStar("4");
        list.add(commentBean3);
        return list;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down reloads from page 1 without the progress dialog, while a pull-up below asks
        // for the next page.
        loadData(driverId, true, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(driverId, false, false);
    }

    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {

        @Override
        public void onClick() {
            finish();
        }

    };
}
