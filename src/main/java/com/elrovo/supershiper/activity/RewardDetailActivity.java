/*
 * Message-list screen built on MessageAdapter, with a header holding a back button and a right
 * "clear" text. The right text's listener does nothing. getData swaps the messages field for a
 * list that holds two references to one empty MessageBean.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.MessageAdapter;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class RewardDetailActivity extends IBaseActivity {

    private Context mContext;

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout mHeaderLayout;

    @ViewInject(R.id.comment_listView)
    private ListView comment_listView;

    private List<MessageBean> messages = new ArrayList<MessageBean>();

    private MessageAdapter messageAdapter;

    public static void launch(Context context) {

        Intent intent = new Intent(context, RewardDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 初始化视图
     */
    protected void initView() {
        setContentView(R.layout.message_list_layout);
        mContext = this;
        ViewUtils.inject(this);

        // This style shows both the left image button and the right text view configured below.
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
        mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.messagecenter),
                R.drawable.order_back, leftButtonClickListener);
        // Both header setters pass the same messagecenter title.
        mHeaderLayout.setTitleAndRightTextView(getString(R.string.messagecenter),
                R.string.clear, rightTextViewClickListener);
    }

    @Override
    protected void initAdapter() {
        messageAdapter = new MessageAdapter(mContext, messages);
        comment_listView.setAdapter(messageAdapter);
    }

    @Override
    protected void getData() {
        // This replaces the field's list object, and the adapter keeps whichever list it was given
        // in initAdapter.
        messages = testMessages();
    }

    /**
     * Returns two references to a single new MessageBean, so both rows share one object.
     */
    private List<MessageBean> testMessages() {
        List<MessageBean> messages = new ArrayList<MessageBean>();
        MessageBean messageBean = new MessageBean();
        messages.add(messageBean);
        messages.add(messageBean);
        return messages;
    }

    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {
        @Override
        public void onClick() {
            finish();
        }
    };

    /**
     * Tapping the right "clear" text has no effect.
     */
    private HeaderLayout.onRightTextViewClickListener rightTextViewClickListener = new HeaderLayout.onRightTextViewClickListener() {
        @Override
        public void onClick() {

        }
    };
}
