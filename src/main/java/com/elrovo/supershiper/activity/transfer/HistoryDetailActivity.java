/*
 * Shows a detail screen under a header whose left image button, labelled with the detail string,
 * is wired to a back listener built with this activity. Views are bound through xUtils
 * annotations, and clicks on the check row go to the annotated OnClick handler.
 */
package com.elrovo.supershiper.activity.transfer;

import android.content.Context;
import android.view.View;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class HistoryDetailActivity extends IBaseActivity{
    private Context context;;
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout header;
    private HeaderClickListener headerListener = new HistoryDetailBackListener(this);
    @Override
    protected void initView() {
        setContentView(R.layout.bankhistorydetail_layout);
        context = this;
        // Injection has to come after setContentView, because header is looked up in that layout
        // and stays null until then.
        ViewUtils.inject(this);
        header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        header.setLeftImageButton(getString(R.string.detail), R.drawable.order_back, headerListener);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.ll_bank_check})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bank_check:
                break;
        }
    }

}
