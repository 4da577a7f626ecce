/*
 * Settings screen offering feedback, saved pickup and delivery addresses, about, service phone,
 * store rating, version update and logout. These appear either as native rows or, when
 * HtmlBridge.isHtml is set, as a web page, with VersionEvent, ScoreEvent and ExitEvent from the
 * bus handled in place of the native taps. initView loads the layout, configures the web page,
 * starts a Umeng update check without its popup and registers for bus events. A version request
 * goes through ResultApi to SettingVersionCheckHandler, and hasNewVersion decides whether an
 * update tap sends it or only shows a toast. onDestroy drops queued handler messages and
 * unregisters from the bus.
 */
package com.elrovo.supershiper.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.address.OrderAddressMainActivity;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.UpdateVersionBean;
import com.elrovo.supershiper.bean.eventbean.ExitEvent;
import com.elrovo.supershiper.bean.eventbean.ScoreEvent;
import com.elrovo.supershiper.bean.eventbean.VersionEvent;
import com.elrovo.supershiper.js.HtmlBridge;
import com.elrovo.supershiper.utils.VersionHelper;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.MyScrollView;
import com.elrovo.supershiper.widget.SizedDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

public class SettingActivity extends IBaseActivity {

    Context context;
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout header;
    @ViewInject(R.id.versionnum)
    private TextView versionView;
    @ViewInject(R.id.updateremind)
    TextView updateRemindView;
    @ViewInject(R.id.newversion)
    ImageView newVersionImage;
    @ViewInject(R.id.updateLayout)
    RelativeLayout updateLayout;
    @ViewInject(R.id.wb_content)
    WebView webView;//web视图
    @ViewInject(R.id.sv_content)
    private MyScrollView scrollView;//原生视图

    UpdateResponse updateResponse;
    /**
     * Starts false and is read, not written, in this class. While it stays false, update taps and
     * VersionEvent only show the already-latest toast.
     */
    boolean hasNewVersion = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * Receives the version check reply; its queue is cleared in onDestroy.
     */
    private Handler handler = new SettingVersionCheckHandler(this);
    private HeaderClickListener backListener = new SettingFinishListener(this);

    @Override
    protected void initView() {
        setContentView(R.layout.super_setting_layout);
        context = this;
        //注入View注解
        ViewUtils.inject(this);

        // Runs after inject because it uses webView and scrollView.
        initWebView();

        // 标题动态设置
        header.setHeaderStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        header.setLeftImageButton(getString(R.string.setting), R.drawable.order_back, backListener);
        // The row starts non-clickable, which keeps touch taps from reaching the updateLayout case
        // in onClick until it is made clickable again.
        updateLayout.setClickable(false);

        //友盟版本更新
        // 不自动弹出更新提示
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // With auto-popup off, the update result reaches only SettingUmengUpdateListener, which
        // holds this activity. The listener is set before forceUpdate so the result has somewhere
        // to go.
        UmengUpdateAgent.setUpdateListener(new SettingUmengUpdateListener(this));

        UmengUpdateAgent.forceUpdate(this);
        //注册事件总线
        EventBusHelper.register(this);
    }

    /**
     * Posts the app's current version name as a JSON body to the version check endpoint. The last
     * argument is the tag passed back with the reply, and here it repeats the endpoint string. Any
     * exception while building or sending is printed and dropped.
     */
    private void initAll() {
            // 检查版本更新
        try {
            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            UpdateVersionBean versionBean = new UpdateVersionBean();
            versionBean.setVersion(VersionHelper.getInstance().getVersionName(context));
            params.setJsonBody(JSON.toJSONString(versionBean));
            ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/version/check", params, handler,
                    "http://api.freight.example:86/v011/version/check");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks and messages drops any version reply already queued for this
        // activity.
        if (null!=handler){
            handler.removeCallbacksAndMessages(null);
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Shows the installed version name from VersionHelper; the same value is sent by initAll.
        versionView.setText(VersionHelper.getInstance().getVersionName(context));
    }

    /**
     * 配置Html页面环境
     */
    private void initWebView(){
        // When HTML mode is off, nothing here runs and the native views stay as the layout defines
        // them.
        if(HtmlBridge.isHtml){
            webView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);

            // 设置WebView是否支持多点缩放，这个属性可以影响到是否出现缩放工具
            webView.getSettings().setBuiltInZoomControls(true);

            // 设置WebChromeClient用于辅助WebView处理JavaScript的对话框,网站图标,网站标题,加载进度等
            WebChromeClient webChromeClient = new WebChromeClient();
            webView.setWebChromeClient(webChromeClient);

            // 打开JavaScript支持
            webView.getSettings().setJavaScriptEnabled(true);

            // 设置JS与android交互的桥梁
            webView.addJavascriptInterface(new HtmlBridge(this), "HtmlBridge");

            // 加载uri页面
            webView.loadUrl("http://api.freight.example:8081/#!page=setting");
        }
    }

    //-----------html事件处理-------------
    /**
     * 版本更新
     */
    public void onEventMainThread(VersionEvent event) {
        // Each of these bus handlers acts only in HTML mode, so native-mode events are ignored.
        // This one follows the same hasNewVersion rule as the update row.
        if(HtmlBridge.isHtml){
            if(hasNewVersion){
                initAll();
            }
            else{
                Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * 我要好评
     */
    public void onEventMainThread(ScoreEvent event) {
        if(HtmlBridge.isHtml){
            openMarket();
        }
    }
    /**
     * 退出
     */
    public void onEventMainThread(ExitEvent event) {
        if(HtmlBridge.isHtml){
            showExitDialog(context);
        }
    }

    // ------------单击事件处理------------------

    @OnClick({R.id.adviceLayout, R.id.startaddrLayout, R.id.endaddrLayout, R.id.aboutusLayout,R.id.servicerLayout,R.id.goscoreLayout, R.id.updateLayout,R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.adviceLayout: // 建议反馈
                // openActivity needs an Activity; context is this activity, so the cast holds.
                openActivity((Activity) context, SuggestionActivity.class);
                break;
            case R.id.startaddrLayout: // 常用上门取货地
                // The true flag is passed for both address kinds; only the type string differs
                // between pickup and delivery.
                OrderAddressMainActivity.start(context, "startAddrType",true);
                break;
            case R.id.endaddrLayout:
                OrderAddressMainActivity.start(context, "endAddrType",true);// 常用送达地

                break;
            case R.id.servicerLayout: // 客服电话
                // Shows the base activity's two-button alert, built from the calling prompt and
                // service phone strings.
                showAlertDialog(context, R.string.iscalling, R.string.servicerphone, R.string.filter_ok, R.string.dialog_cancel, true, true);
                break;
            case R.id.aboutusLayout: // 关于我们
                openActivity((Activity) context, AboutActivity.class);

                break;
            case R.id.goscoreLayout: // 去评分
                openMarket();
                break;
            case R.id.updateLayout: // 跟新
                if(hasNewVersion){
                    initAll();
                }
                else{
                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_logout:
                showExitDialog(context);
                break;
            default:
                break;
        }
    }

    /**
     * 有的机型没有应用市场
     */
    private void openMarket(){
        // Opens the store entry for this package through a market URI, with NEW_TASK added so the
        // store runs in its own task. If no app handles the URI, startActivity throws and the
        // catch shows a no-app-store dialog instead.
        try{
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        catch (Exception e){
            new MessageDialogBuilder(context).setTitle("提示").setIcon(3).setMessage("您的手机里没有安装应用市场").setPositiveButton("确认", new SettingDialogCallback(this)).show();
            e.printStackTrace();
        }
    }

    /**
     * 退出系统确认框
     * @param context
     */
    private void showExitDialog(Context context) {
        // Any exception while building or showing the dialog is swallowed without logging.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenwidth = displayMetrics.widthPixels;
            int screenheight = displayMetrics.heightPixels;

            // Dialog size comes from the screen: 75% of its width and 24% of its height, truncated
            // to int. For example, a 1080x1920 screen gives 810x460.
            final int dialogwidth = (int) (screenwidth * 0.75);
            final int dialogheight = (int) (screenheight * 0.24);
            View view2 =  LayoutInflater.from(context).inflate(R.layout.alertdialog, null);
            final SizedDialog dialog = new SizedDialog(context, dialogwidth, dialogheight, view2, R.style.dialog);
            LinearLayout titlebar = (LinearLayout) view2.findViewById(R.id.title);
            LinearLayout contentlayout = (LinearLayout) view2.findViewById(R.id.linearLayout);
            LinearLayout bottomlayout = (LinearLayout) view2.findViewById(R.id.bottomLayout);
            LinearLayout middlelayout = (LinearLayout) view2.findViewById(R.id.middleLayout);
            LinearLayout signleBtn = (LinearLayout) view2.findViewById(R.id.linearLayout3);
            TextView contentView = (TextView) view2.findViewById(R.id.content);
            TextView phoneView = (TextView) view2.findViewById(R.id.phone);
            TextView btn1 = (TextView) view2.findViewById(R.id.leftbtn);//确认退出
            TextView btn2 = (TextView) view2.findViewById(R.id.rightbtn);


            ViewGroup.LayoutParams linearLayout2Params = middlelayout.getLayoutParams();
            // The middle area takes two thirds of the dialog height and the button row takes one
            // third, so a 460-pixel dialog gets 306 and 153.
            linearLayout2Params.height = 2 * dialogheight / 3;
            linearLayout2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            middlelayout.setLayoutParams(linearLayout2Params);

            ViewGroup.LayoutParams  linearLayout3Params = bottomlayout.getLayoutParams();
            linearLayout3Params.height = dialogheight / 3;
            linearLayout3Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomlayout.setLayoutParams(linearLayout3Params);

            // The left button confirms logout through LogoutClickListener, and the right one goes
            // to SettingDialogDismissListener; both are given the dialog instance.
            btn1.setOnClickListener(new LogoutClickListener(this, dialog));
            btn2.setOnClickListener(new SettingDialogDismissListener(this, dialog));

            // Hides the title, phone and content layout and shows both buttons, turning the shared
            // alert layout into a plain two-button exit prompt.
            contentView.setText(R.string.exitremiand);
            phoneView.setVisibility(View.GONE);
            btn2.setVisibility(View.VISIBLE);
            signleBtn.setVisibility(View.VISIBLE);
            titlebar.setVisibility(View.GONE);
            contentlayout.setVisibility(View.GONE);

            btn1.setText(R.string.confirmexit);
            btn2.setText(R.string.dialog_cancel);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {

        }
    }
}
