/*
 * Shows a load-more list of people invited by the user, under a header view that is given the
 * WeChat API. Each request posts a JSON body with the current page number and page size through
 * UserApi.getInvitedList, and the reply goes to InvitationListHandler, which is bound to this
 * activity. Load-more events come from InvitationRegisterLoadMoreListener. onDestroy drops pending
 * handler messages so no reply is handled after the screen is gone.
 */
package com.elrovo.supershiper.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.InvitationAdapter;
import com.elrovo.supershiper.api.UserApi;
import com.elrovo.supershiper.bean.InvitationBean;
import com.elrovo.supershiper.ui.InvitationHeaderView;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.widget.ActionCallback;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.ZrcListView;

public class InvitationRegisterActivity extends IBaseActivity {
    Context activityContext;
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout headerLayout;
    @ViewInject(R.id.invitation_listView)
    ZrcListView listView;

    private com.lidroid.xutils.http.RequestParams requestParams;
    private List<InvitationBean> invitationList;
    InvitationAdapter adapter;
    private IWXAPI wxApi;

    /**
     * Starts at page 1 with 15 rows per page; initAll reads both fields when it is called, so
     * pageNumber must be set before requestInvitations asks for the next page.
     */
    int pageNumber = 1;
    int pageSize = 15;

    private Handler handler = new InvitationListHandler(this);

    public static void launch(Context context) {
        Intent intent = new Intent(context, InvitationRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.invatation_register);
        activityContext = this;
        ViewUtils.inject(this);
        headerLayout.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
        headerLayout.setLeftImageButton(getString(R.string.invitation_register), R.drawable.order_back, headerLeftListener);
        headerLayout.setRightText(getString(R.string.invitation_register), R.string.invitation_instruction, headerRightListener);
        // Created and registered with the same app id, then passed to the header view in
        // initListeners.
        wxApi = WXAPIFactory.createWXAPI(activityContext, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initListeners() {
        // The adapter gets whatever list invitationList holds at this moment; loadData is where
        // that list is created.
        adapter = new InvitationAdapter(activityContext, invitationList);
        listView.addHeaderView(new InvitationHeaderView(activityContext, wxApi));
        final float scale = getResources().getDisplayMetrics().density;
        // The offset works out to 0 pixels at any screen density.
        listView.setFirstTopOffset((int) (0 * scale));
        zrc.widget.SimpleHeader header = new zrc.widget.SimpleHeader(this);
        header.setTextColor(-16750934);
        header.setCircleColor(-890814);
        listView.setHeadable(header);
        zrc.widget.SimpleFooter footerView = new zrc.widget.SimpleFooter(this);
        footerView.setCircleColor(-13386770);
        listView.setFootable(footerView);
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        listView.setOnLoadMoreStartListener(new InvitationRegisterLoadMoreListener(this));
        listView.startLoadMore();
        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        invitationList = new ArrayList<InvitationBean>();
        // Passes true so the first page request shows the loading indicator.
        requestInvitations(true);
    }

    /**
     * Returns the request body, for example {"page":1,"pageSize":15} for the first page; on a
     * JSONException the partly filled object is still returned.
     */
    public String initAll() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", pageNumber);
            json.put("pageSize", pageSize);
            LogUtils.log("InvitationRegisterActivity", "" + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    void requestInvitations(boolean isShow) {
        // A fresh RequestParams is built on each call, so no body from an earlier page carries
        // over.
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.setJsonBody(initAll());
        if (isShow)
            showLoading();
        UserApi.getInstance().getInvitedList(requestParams, handler);
    }


    private HeaderClickListener headerLeftListener = new InvitationFinishListener(this);
    private ActionCallback headerRightListener = new InvitationInstructionListener(this);

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback and message, so a reply posted after the
            // screen closes is not handled.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
