/*
 * Settings screen that shows the app version and routes taps on its rows and buttons. Feedback and
 * about open other screens, the service row opens a call prompt through the inherited showDialogs,
 * the score button opens the app's store page, and logout asks for confirmation in a custom
 * dialog. Views are bound by xUtils injection in initView, so the injected fields and mContext are
 * null until that method has run, and getData then fills the version label. Confirming logout
 * clears the stored token, resets two other preference values, opens LoginActivity and hands that
 * class to ActivityStack.
 */
package com.elrovo.supershiper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.AppInfo;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.PuzzleDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SettingActivity extends IBaseActivity {

    /**
     * Holds this activity itself, set in initView; the click handler casts it to Activity, which
     * works only because of that assignment.
     */
    private Context         mContext;
    
    @ViewInject(R.id.versionnum)
    private TextView        versionnum;
    
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout    mHeaderLayout;

    /**
     * Starts this screen from any Context with a plain explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_setting_layout);
        mContext = SettingActivity.this;
        // Injection must follow setContentView, because it looks the annotated ids up in the
        // inflated layout; before it, mHeaderLayout and versionnum are null.
        ViewUtils.inject(this);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.setting), R.drawable.order_back, leftButtonClickListener);
    }
    
    /**
     * This field is declared after initView but is set when the instance is built, so it already
     * exists when initView passes it to the header.
     */
    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {
        @Override
        public void onClick() {
            finish();
        }
    };

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void getData() {
        // Reads the version name through AppInfo with the context set in initView, so this needs
        // initView to have run first.
        versionnum.setText(AppInfo.getInstance().getVersionName(mContext));
    }

    /*
     * 功能：在这个activity上提供点击动作
     */
    @OnClick({ R.id.adviceLayout, R.id.servicerLayout, R.id.aboutusLayout, R.id.btn_score, R.id.btn_logout })
    void onClick(View view) {
        // xUtils routes clicks from the five ids listed in the annotation here; any other id falls
        // to the default branch and does nothing.
        switch (view.getId()) {
        case R.id.adviceLayout:
            showActivity((Activity) mContext, SuggestionActivity.class);
            break;
        case R.id.servicerLayout:
            // Passes the service phone string to the inherited showDialogs as the dialog content,
            // with ok and cancel labels; the two boolean flags are passed through as they stand.
            showDialogs(mContext, R.string.iscalling, R.string.servicerphone, R.string.filter_ok, R.string.dialog_cancel, true, true);
            break;
        case R.id.aboutusLayout:
            showActivity((Activity) mContext, AboutActivity.class);
            break;
        case R.id.btn_score:
            score();
            break;
        case R.id.btn_logout:
            showDialog(mContext);
            break;
        default:
            break;
        }
    }

    /*
     * 功能：评分
     */
    private void score() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the app that handles the URI start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /*
     * 功能：显示提示窗口
     */
    private void showDialog(final Context mContext) {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // Sizes the dialog from the screen. On a 1080x1920 display it is 810 wide and 460
            // high, because 1920 × 0.24 = 460.8 and the cast truncates it.
            final int dialogHeight = (int) (screenHeight * 0.24);
            int dialogWidth = (int) (screenWidth * 0.75);
            View view = LayoutInflater.from(mContext).inflate(R.layout.alertdialog, null);
            final PuzzleDialog dialog = new PuzzleDialog(mContext, dialogWidth, dialogHeight, view, R.style.dialog);
            LinearLayout title = (LinearLayout) view.findViewById(R.id.title);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
            LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
            LinearLayout middleLayout = (LinearLayout) view.findViewById(R.id.middleLayout);
            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.linearLayout3);
            TextView content = (TextView) view.findViewById(R.id.content);
            TextView phone = (TextView) view.findViewById(R.id.phone);
            TextView leftbtn = (TextView) view.findViewById(R.id.leftbtn);
            TextView rightbtn = (TextView) view.findViewById(R.id.rightbtn);
            // Splits the dialog height two to one between the message area and the button row;
            // with the 460 height above, integer division gives 306 and 153 pixels.
            ViewGroup.LayoutParams layoutParams1 = middleLayout.getLayoutParams();
            layoutParams1.height = dialogHeight * 2 / 3;
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            middleLayout.setLayoutParams(layoutParams1);
            ViewGroup.LayoutParams layoutParams2 = bottomLayout.getLayoutParams();
            layoutParams2.height = dialogHeight / 3;
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomLayout.setLayoutParams(layoutParams2);
            leftbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button confirms logout: the dialog closes first, then the token is
                    // set to an empty string, userFirst to false and authstatus to "1".
                    dialog.dismiss();
                    MySharedPreferencesMgr.setString("token", "");
                    MySharedPreferencesMgr.setBoolean("userFirst", false);
                    MySharedPreferencesMgr.setString("authstatus", "1");
                    // Login is started before ActivityStack's remainderActivity is called, and
                    // LoginActivity is passed as both of its arguments.
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    ActivityStack.create().remainderActivity(LoginActivity.class, LoginActivity.class);
                }
            });
            rightbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // 功能：对提示窗口上展示文字的赋值
            content.setText(R.string.exitremiand);
            // The shared alertdialog layout has more sections than this prompt needs, so only the
            // message and the two-button row stay visible; the phone, title and linearLayout
            // sections are hidden.
            phone.setVisibility(View.GONE);
            rightbtn.setVisibility(View.VISIBLE);
            linearLayout3.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            // The left button confirms the exit and the right one cancels, matching the listeners
            // set above.
            leftbtn.setText(R.string.confirmexit);
            rightbtn.setText(R.string.dialog_cancel);
            // Touches outside the dialog do not close it, so a tap beside it cannot skip the
            // choice.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
        }
    }
}
