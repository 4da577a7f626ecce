/*
 * Shows the signed-in account's stored messages from the local xUtils database in a
 * pull-to-refresh list, 15 rows per page. loadData queries the database on the calling thread and
 * queues the rows to handler2 as a what=1 Message; handler2 then replaces or appends adapter data
 * according to the shared page counter. Leaving through the back key or the header's left button
 * marks rows whose isRead is null as read, sends their ids to the server through MessageCtrler,
 * and posts a ReadMessageEvent with the adapter's read list. A MessageEvent from the event bus
 * reloads page 0, and the header's right text opens a dialog that deletes this account's messages.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.MessageAdapter;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.eventbean.MessageEvent;
import com.elrovo.supershiper.bean.eventbean.ReadMessageEvent;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.controller.MessageCtrler;
import com.elrovo.supershiper.db.DBUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.PuzzleDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 *
 */
public class MessageActivity extends IBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Starts the screen with a plain Intent that carries no extras.
     */
    public  static  void launch(Context context)
    {
        Intent intent = new Intent(context,MessageActivity.class);

        context.startActivity(intent);
    }

    private final static String TAG = "MessageActivity";
    private Context mContext;
    @ViewInject(R.id.comment_listView)
    private LinksPullToRefreshListView mMessageLinksPullToRefreshListView;
    private List<MessageBean> messages = new ArrayList<MessageBean>();
    private MessageAdapter messageAdapter;
    private RequestParams params;

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout mHeaderLayout;

    /**
     * Zero-based page index shared by loadData and handler2; the query offset is pageSize*page, so
     * page 2 skips 30 rows and reads rows 31 to 45.
     */
    private int page = 0;

    private int pageSize = 15;//这里的pagesize指一页应该加载的数据

    private boolean isPull = true;//下拉刷新

    private String type = "1";

    /**
     * Event-bus callback, active between the register in initView and the unregister in onDestroy;
     * each MessageEvent resets to page 0 and re-reads the database.
     */
    public  void onEventMainThread(MessageEvent event)
    {
        loadData(true);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.message_list_layout);
        mContext = this;
        ViewUtils.inject(this);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
        mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.messagecenter),R.drawable.order_back, leftButtonClickListener);
        mHeaderLayout.setTitleAndRightTextView(getString(R.string.messagecenter),R.string.clear,rightTextViewClickListener);

        EventBusManager.register(this);
    }

    @Override
    protected void initAdapter() {
        messageAdapter = new MessageAdapter(mContext, messages);
        mMessageLinksPullToRefreshListView.setAdapter(messageAdapter);
        mMessageLinksPullToRefreshListView.setOnRefreshListener(this);
        // The first load runs after the adapter is attached, because handler2 writes into
        // messageAdapter when the rows arrive.
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages so handler2 cannot touch the list or adapter after the activity is
        // destroyed.
        handler2.removeCallbacksAndMessages(null);
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void getData() {

    }

    /**
     * Wraps the ids in one JSON object; for the list ["7","9"] the result is
     * {"messageIdList":["7","9"]}. A JSONException is only printed, and the object's current text
     * is still returned.
     */
    public String getModifyReadJsonStr(List<String> readList){
        JSONObject modifyRead = new JSONObject();
        try {
            modifyRead.put("messageIdList", new JSONArray(readList));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtils.d(TAG, modifyRead.toString());

        return modifyRead.toString();
    }

    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener(){

        @Override
        public void onClick() {
            // Marks and reports messages as read before finish, so the database update and the
            // event happen while the activity is still alive.
            readAllDataThread();
            EventBusManager.post(new ReadMessageEvent(messageAdapter.getReadList()));
            MessageActivity.this.finish();
        }
    };

    private HeaderLayout.onRightTextViewClickListener rightTextViewClickListener = new HeaderLayout.onRightTextViewClickListener(){

        @Override
        public void onClick() {
            // The same string resource is passed for both texts; showDialog hides the second one.
            showDialog(mContext, R.string.dialog_clear, R.string.dialog_clear, R.string.filter_ok, R.string.dialog_cancel);
        }

    };

    /**
     * Sends the read ids as a UTF-8 JSON body; handler2 receives the reply, and its what=0 branch
     * only logs a READ_MESSAGE result.
     */
    private void saveModify(List<String> readList){
        params = new RequestParams();
        try {
            params.setBodyEntity(new StringEntity(getModifyReadJsonStr(readList), "utf-8"));
            MessageCtrler.getInstance().postMessageRead(params, handler2);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "-->提交服务器失败");
            e.printStackTrace();
        }
    }

    /**
     * Calls readAllData directly, so the database work runs on the calling thread.
     */
    private void readAllDataThread(){
        readAllData();
    }

    private void readAllData(){
        try {
            // Picks this account's rows whose isRead is null and whose id is set; the account id
            // defaults to an empty string when none is stored.
            List<MessageBean> list = DBUtils.dbUtils.findAll(Selector.from(MessageBean.class).where("isRead", "=", null).and(WhereBuilder.b("id", "!=", null)).and(WhereBuilder.b("accountId", "=", MySharedPreferencesMgr.getString("accountId", ""))));
            List<String> messageList = new ArrayList<String>();
            if(list!=null && list.size()>0){
               for(MessageBean itemBean : list){
                   MessageBean messageBean = new MessageBean();
                   // messageBean ends up as the same object as itemBean, so setIsRead changes the
                   // loaded bean itself.
                   messageBean = itemBean;
                   messageBean.setIsRead("1");
                   // Updates only the isRead column, with a where clause built from the message
                   // id.
                   DBUtils.dbUtils.update(messageBean, "id="+messageBean.getMessageId(),"isRead");
                   messageList.add(itemBean.getMessageId());
               }

               // The server is contacted only when at least one row was found, and all ids go out
               // in one request.
               saveModify(messageList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    // 下拉时获取数据
    private void loadData(boolean reset) {
        if (reset) {
            this.page = 0;
        }
        else {
            this.page++;
        }

        try {
            // Filters messageType greater than "1" for the current account and sorts by id
            // descending, so the newest rows come first, then takes one page of pageSize rows.
            List<MessageBean> messageBeans = DBUtils.dbUtils.findAll(Selector.from(MessageBean.class).where("messageType", ">", "1").and(WhereBuilder.b("accountId", "=", MySharedPreferencesMgr.getString("accountId", ""))).orderBy("id",true).limit(pageSize).offset(pageSize*page));

            // The result goes through handler2 instead of straight to the adapter; sendMessage
            // queues it, so the list updates after this method returns.
            Message message = new Message();
            message.what = 1;
            message.obj = messageBeans;
            handler2.sendMessage(message);
        } catch (DbException e) {
            e.printStackTrace();
        }finally{
            LogUtils.e(TAG, "--->刷新结束");
        }

}

    // 消息网络请求事件
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the progress dialog, including the reload that follows a clear.
            stopProgressDialog();
            Bundle mBundle = msg.getData();
            switch (msg.what) {
            // Message code -1 shows the network-failure toast.
            case -1:
                showShortToastMessage(getResources().getString(R.string.networktip));
                break;
            case 0:
                String queryType = mBundle.getString("querytype");
                if(queryType.equals(AppConfig.READ_MESSAGE)){
                    QueryBaseBlankModel queryResult = (QueryBaseBlankModel) mBundle.getSerializable("querydetail");
                    if(queryResult!=null){
                        LogUtils.e(TAG, "阅读消息");
                    }
                }
                break;
            case 1:
                List<MessageBean> list = (List<MessageBean>) msg.obj;
                // A page shorter than pageSize tells the list there is no more data; a null list
                // takes the end(false) branch.
                if (list!=null && list.size()<pageSize) {
                    mMessageLinksPullToRefreshListView.end(true);
                } else {
                    mMessageLinksPullToRefreshListView.end(false);
                }

                // Page 0 replaces the adapter's data, and later pages are appended to it.
                if (page == 0) {
                    messageAdapter.setDataList(list);
                } else {
                    messageAdapter.addDataList(list);
                }
                mMessageLinksPullToRefreshListView.onRefreshComplete();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
        // Back runs the same read-marking and event posting as the left header button before the
        // default handling closes the screen.
        case KeyEvent.KEYCODE_BACK:
            readAllDataThread();
            EventBusManager.post(new ReadMessageEvent(messageAdapter.getReadList()));
            break;

        default:
            break;
        }

        return super.onKeyDown(keyCode, event);
    }
    private void showDialog(Context context, int stringid, int stringid2, int leftbtntxt, int rightbtntxt) {
        // Any exception while building the dialog is caught and ignored, and then no dialog is
        // shown.
        try {
            DisplayMetrics dm = new DisplayMetrics();
             getWindowManager().getDefaultDisplay().getMetrics(dm);
             int screenWidthDip = dm.widthPixels;
             int screenHeightDip = dm.heightPixels;
             // The dialog is 75% of the screen width and 25% of its height; on a 1080x1920 screen
             // that is 810x480, which gives the middle area 320 px and the bottom area 160 px.
             int height = (int) (screenHeightDip*0.25);
             int width = (int) (screenWidthDip*0.75);
            View view = LayoutInflater.from(context).inflate(R.layout.alertdialog, null);
            final PuzzleDialog dialog = new PuzzleDialog(context, width,height, view, R.style.dialog);
            LinearLayout title =(LinearLayout)view.findViewById(R.id.title);
            LinearLayout linearLayout =(LinearLayout)view.findViewById(R.id.linearLayout);
            LinearLayout layout =(LinearLayout) view.findViewById(R.id.linearLayout2);
            LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
            LinearLayout middleLayout = (LinearLayout) view.findViewById(R.id.middleLayout);
            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.linearLayout3);
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView phone = (TextView) view.findViewById(R.id.phone);
            TextView leftbtn = (TextView) view.findViewById(R.id.leftbtn);
            TextView rightbtn = (TextView) view.findViewById(R.id.rightbtn);
            ViewGroup.LayoutParams layoutParams0 = middleLayout.getLayoutParams();
            layoutParams0.height = height*2/3;
            layoutParams0.width = ViewGroup.LayoutParams.MATCH_PARENT;
            middleLayout.setLayoutParams(layoutParams0);
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            layoutParams.height = height/3;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomLayout.setLayoutParams(layoutParams);
            leftbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // The delete and the reload run synchronously inside the click; handler2 stops
                    // the progress dialog again when the empty page arrives.
                    startProgressDialog();
                     try {
                        // Deletes this account's stored MessageBean rows, then reloads page 0,
                        // which comes back empty.
                        DBUtils.dbUtils.delete(MessageBean.class, WhereBuilder.b("accountId", "=", MySharedPreferencesMgr.getString("accountId", "")));
                        loadData(true);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                     stopProgressDialog();
                     dialog.dismiss();

                }
            });
            rightbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    dialog.dismiss();

                }
            });
            content.setText(stringid);
            phone.setText(stringid2);
            // Only the content text and the two buttons stay visible; the title, the second text
            // and one inner layout are hidden.
            phone.setVisibility(View.GONE);
            rightbtn.setVisibility(View.VISIBLE);
            linearLayout3.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            leftbtn.setText(leftbtntxt);
            rightbtn.setText(rightbtntxt);
            // A tap outside the dialog does not cancel it, so the user must press one of the
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
        }
    }



}
