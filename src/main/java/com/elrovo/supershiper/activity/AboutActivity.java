/*
 * Shows an "about us" screen with a titled header whose left image button closes the activity, and
 * fills a text view with the app's version name. The views are bound in initView and the version
 * text is set in getData, so getData relies on the fields that initView injects.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.AppInfo;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AboutActivity extends IBaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    private Context mContext;

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout mHeaderLayout;
    @ViewInject(R.id.versionnum)
    private TextView versionnum;

    @Override
    protected void initView() {
        setContentView(R.layout.super_aboutus_layout);

        mContext = this;

        // Runs after setContentView so the @ViewInject fields resolve against this layout; before
        // it, the header and version fields would stay null.
        ViewUtils.inject(this);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.aboutus), R.drawable.order_back, leftButtonClickListener);

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void getData() {
        // The version name comes from AppInfo, read through the context that initView stored.
        versionnum.setText(AppInfo.getInstance().getVersionName(mContext));
    }

    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {
        @Override
        public void onClick() {
            AboutActivity.this.finish();
        }
    };

}
