/*
 * Shows a paged list filled from the getInvitationList request, with WeChat sharing attached to
 * the list. initViews sets up the header and the WeChat API, and initWidgets configures the pull
 * list, its header, footer, item animations and adapter. initData creates the backing list and
 * requests the first page. Each request sends a JSON body holding page and pageSize through
 * HttpManager, and the reply goes to the handler field, whose queue onDestroy empties.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.InvitationAdapter;
import com.elrovo.supershiper.bean.InvitationBean;
import com.elrovo.supershiper.net.HttpManager;
import com.elrovo.supershiper.ui.ShareListener;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderRightClickListener;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class InvitationRegisterActivity extends IBaseActivity {
	Context context;
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	@ViewInject(R.id.invitation_listView)
	ZrcListView listView;
	private RequestParams requestParams;
	private List<InvitationBean> invitations;
	InvitationAdapter adapter;
	private IWXAPI wxApi;
	/**
	 * page and pageSize go into every request body; page starts at 1, and nothing in this class
	 * changes it.
	 */
	int page = 1;
	int pageSize = 15;
	
	/**
	 * Receives the getInvitationList reply.
	 */
	private Handler handler = new InvitationRegisterHandler(this);
	private HeaderClickListener titleListener = new InvitationTitleListener(this);
	private HeaderRightClickListener instructionListener = new InvitationInstructionListener(this);
	
	public static void start(Context context){
		Intent intent = new Intent(context, InvitationRegisterActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void initViews() {
		setContentView(R.layout.invatation_register);
		context = this;
		ViewUtils.inject(this);
		// The double header style holds both a left button and right text, and each gets its own
		// listener below.
		header.init(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
		header.setTitleWithLeftButton(getString(R.string.invitation_register), R.drawable.order_back,titleListener);
		header.setTitleWithRightText(getString(R.string.invitation_register), R.string.invitation_instruction,instructionListener);
		// The API object is created and registered with the same app id, then passed to
		// ShareListener in initWidgets.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	@Override
	protected void initWidgets() {
		// The adapter takes the invitations field as it stands when initWidgets runs; initData is
		// where that list is created.
		adapter = new InvitationAdapter(context, invitations);
		listView.a(new ShareListener(context,wxApi));
		/** listview start */
		float density = getResources().getDisplayMetrics().density;
		// 竖向偏移距离
		listView.setFirstTopOffset((int) (0 * density)); // 设置第一个元素偏移
		
		SimpleHeader headable = new SimpleHeader(this);
		headable.a(0xFF0066AA);
		headable.b(0xFFF26842);
		listView.setHeadable(headable);

		SimpleFooter footable = new SimpleFooter(this);
		footable.a(0xFF33BBEE);
		listView.setFootable(footable);

		// 设置列表项出现动画（可选）
		listView.setItemAnimForTopIn(R.anim.topitem_in);
		listView.setItemAnimForBottomIn(R.anim.bottomitem_in);

		// 加载更多事件回调（可选）
		listView.setOnLoadMoreStartListener(new LoadMoreListener(this));
		/** listview end */
		
		listView.j();
		listView.setAdapter(adapter);
	}
	
	
	@Override
	protected void initData() {
		// A fresh list before the first load; loadData(true) shows a progress dialog while page 1
		// is requested.
		invitations = new ArrayList<InvitationBean>();
		loadData(true);
	}
	
	
	/**
	 * With the defaults this returns {"page":1,"pageSize":15}.
	 */
	public String buildRequestJson(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("page", page);
			obj.put("pageSize", pageSize);
			LogUtils.debug("InvitationRegisterActivity", obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
	
	
	
	
	/**
	 * Each call builds new RequestParams with the JSON as a UTF-8 body, and if encoding fails the
	 * request still goes out without a body. isShow decides whether a progress dialog appears
	 * first.
	 */
	private void loadData(boolean isShow){
		requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(buildRequestJson(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(isShow){
			showProgressDialog();
		}
		HttpManager.getInstance().getInvitationList(requestParams, handler);
	}
	
	@Override
	protected void onDestroy() {
		// Drops every queued callback and message so a late HTTP reply is not handled after the
		// activity is gone.
		if (handler != null) {  
            handler.removeCallbacksAndMessages(null);  
        }  
		super.onDestroy();
	}
}
