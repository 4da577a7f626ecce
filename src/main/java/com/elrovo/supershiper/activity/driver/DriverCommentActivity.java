/*
 * Shows a pull-to-refresh list of comments in one of two modes, chosen by the "flag" extra:
 * "driver" lists comments on the driver whose id arrives as "driverId", and "myself" lists the
 * user's own comments. The initial load and both pull gestures go through requestDriverComments or
 * requestMyComments. Both methods share the page counter, serialize a CommentBean as the JSON body
 * and send it with the shared handler, which is a DriverCommentHandler given this activity.
 */
package com.elrovo.supershiper.activity.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.CommentAdapter;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.bean.CommentBean;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆评价 - 司机评价列表展示
 */
public class DriverCommentActivity extends IBaseActivity implements OnRefreshListener2<ListView> {

	/**
	 * 页头布局
	 */
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;

	/**
	 * 评价记录List
	 */
	@ViewInject(R.id.comment_listView)
	LinksPullToRefreshListView commentList;

	/**
	 * Adapter对象
	 */
	CommentAdapter adapter;

	/**
	 * Activity上下文对象
	 */
	Context context;

	/**
	 * 传过来的司机ID
	 */
	String driverId;

	/**
	 * 传过来的标识(“driver”或“myself”)
	 */
	String flag;

	/**
	 * 评价数据集合
	 */
	private List<CommentBean> comments = new ArrayList<CommentBean>();

	/**
	 * The 1-based number of the page last requested. It is reset to 1 on refresh and advanced by
	 * one before each next-page request.
	 */
	int page = 1;

	/**
	 * Rows per page, sent as a string in the request body.
	 */
	int pageSize = 15;

	@Override
	protected void onDestroy() {
		// Drops pending messages so that a response arriving after destroy is not dispatched to
		// this activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.driver_comment_list_layout);
		context = this;
		ViewUtils.inject(this);
		// Any value other than "driver" or "myself" leaves the header unset, and loadData and the
		// pull callbacks then send no request.
		flag = getIntent().getStringExtra("flag");
		header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		if (("driver").equals(flag)) {
			header.setLeftImageButton(getString(R.string.evaluate_title),
					R.drawable.order_back, backListener);
			// Only driver mode reads the id, so in myself mode driverId stays null.
			driverId = getIntent().getStringExtra("driverId");
		} else if (("myself").equals(flag)) {
			header.setLeftImageButton(getString(R.string.evaluate_title),
					R.drawable.order_back, backListener);
		}
	}

	@Override
	protected void initListeners() {
		// This uses the context and flag set in initView, so initView must run first. The adapter
		// is given the comments list object itself.
		adapter = new CommentAdapter(context, comments, flag);
		commentList.setAdapter(adapter);
		commentList.setOnRefreshListener(this);
		setEmptyView(commentList, R.drawable.me_evaluate_pic_evaluate,
				R.string.no_comments);
		setEmptyListener(new DriverCommentSubmitListener(this));
	}

	@Override
	protected void loadData() {
		if (("driver").equals(flag)) {
			requestDriverComments(driverId, true, true);
		} else if (("myself").equals(flag)) {
			requestMyComments(true, true);
		}
	}

	/**
	 * 获取司机评论
	 */
	void requestDriverComments(String driverId, boolean refresh,
			boolean load) {
		// For example, after two pull-ups page is 3, and a pull-down sets it back to 1.
		if (refresh) {
			page = 1;
		} else {
			page += 1;
		}
		CommentBean info = new CommentBean();
		info.setDriverId(driverId);
		info.setPage(String.valueOf(page));
		info.setPageSize(String.valueOf(pageSize));
		RequestParams params = new RequestParams();
		try {
			// If serialization throws, the trace is printed and the request is still sent without
			// the JSON body set here.
			params.setJsonBody(JSON.toJSONString(info));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only loadData passes load as true, so the pull gestures show no loading indicator.
		if (load) {
			showLoading();
		}
		// The last argument is a tag passed along with the handler, and the two request methods
		// pass different tags.
		ResultApi.getInstance().sendRequest("http://api.freight-app.example:86/v011/driver/evaluation/list",
				params, handler, "driverevaluatelist");
	}

	/**
	 * 获取自己的评价
	 */
	void requestMyComments(boolean refresh, boolean load) {
		if (refresh) {
			page = 1;
		} else {
			page += 1;
		}
		// Unlike the driver request, no driver id is set, so the body carries only the paging
		// fields.
		CommentBean info = new CommentBean();
		info.setPage(String.valueOf(page));
		info.setPageSize(String.valueOf(pageSize));
		RequestParams params = new RequestParams();
		try {
			params.setJsonBody(JSON.toJSONString(info));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (load) {
			showLoading();
		}
		ResultApi.getInstance().sendRequest("http://api.freight-app.example:86/v011/review/mine/list",
				params, handler, "http://api.freight-app.example:86/v011/review/mine/list");
	}

	private Handler handler = new DriverCommentHandler(this);

	/**
	 * Both extras are always put, and initView ignores driverId in myself mode.
	 */
	public static void start(Context context, String flag, String driverId) {
		Intent intent = new Intent(context, DriverCommentActivity.class);
		intent.putExtra("flag", flag);
		intent.putExtra("driverId", driverId);
		context.startActivity(intent);
	}

	/**
	 * 刷新第一页
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Passing refresh as true resets to page 1.
		if (("driver").equals(flag)) {
			requestDriverComments(driverId, true, false);
		} else if (("myself").equals(flag)) {
			requestMyComments(true, false);
		}
	}

	/**
	 * 加载下一页
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Passing refresh as false advances page by one before the request is built.
		if (("driver").equals(flag)) {
			requestDriverComments(driverId, false, false);
		} else if (("myself").equals(flag)) {
			requestMyComments(false, false);
		}
	}

	/**
	 * A field initializer, so the listener exists before initView passes it to the header.
	 */
	private HeaderClickListener backListener = new DriverCommentCloseListener(this);

}
