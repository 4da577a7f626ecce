/*
 * Shows an instruction page in a WebView under a header with a back button. initView inflates and
 * injects the layout and shows a loading state, and loadData fixes the page address. initListeners
 * configures the WebView and loads that address, so loadData has to run before initListeners.
 */
package com.elrovo.supershiper.activity.webkit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class InvitationInstructionActivity extends IBaseActivity {

	private Context context;
	@ViewInject(R.id.wb_content)
	private WebView webView;
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	private HeaderClickListener headerListener = new InvitationHeaderListener(this);
	
	private String url;
	public static void start(Context context){
		Intent intent = new Intent(context, InvitationInstructionActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Uses reflection to replace WebView's private mZoomButtonsController with a controller whose
	 * zoom buttons are hidden. A missing field or refused access is only printed, and the view
	 * keeps its own controls.
	 */
	public void setZoomControlGone(View view) {
		Field field;
		try {
			field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view,mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.invatation_instruction);
		context = this;
		ViewUtils.inject(this);
		header.init(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setTitleWithLeftButton(getString(R.string.invitation_instruction), R.drawable.order_back, headerListener);
		showLoading();
	}
	
	
	/**
	 * Enables JavaScript and built-in zoom and hands page events to InvitationWebViewClient before
	 * loading starts.
	 */
	@Override
	protected void initListeners() {
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new InvitationWebViewClient(this));
		LogUtils.debug("InvitationInstructionActivity", "加载网络："+url);
		// url is the address assigned in loadData.
		webView.loadUrl(url);
	}
	
	@Override
	protected void loadData(){
		url = "http://wx.invite.example/struck/index.php?a=struck.mmine.inviteinfo.html&isShipper=1";
	}
}
