/*
 * Shows a prompt for a new app version described by an UpdateResponse carried in the intent. start
 * packs the response into the intent, and loadData formats the version, size and update log into
 * the text view. The OK button installs an already downloaded file or starts a download, then
 * closes the screen. The back key is swallowed, so it cannot dismiss the prompt.
 */
package com.elrovo.supershiper.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.math.BigDecimal;

public class MyUpdateVersionActivity extends IBaseActivity {

	private Context context;
	private UpdateResponse updateResponse;
	@ViewInject(R.id.my_umeng_update_content) private TextView updateContentView;

	/**
	 * The response travels as a Serializable extra under the key that loadData reads back.
	 */
	public static void start(Context context, UpdateResponse updateResponse) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(context, MyUpdateVersionActivity.class);
		bundle.putSerializable("updateResponse", updateResponse);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.my_update_dialog);
		context = this;
		ViewUtils.inject(this);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void loadData() {
		Bundle bundle = getIntent().getExtras();
		updateResponse = (UpdateResponse) bundle.getSerializable("updateResponse");
		if(updateResponse!=null){
			String target_size=updateResponse.target_size;
			if(!TextUtils2.isBlank(target_size)){
				// target_size is divided by 1024*1024 and rounded half up to two places, so
				// 5242880 shows as 5.0M and 3670016 as 3.5M. A blank size leaves the view's text
				// unset.
				double target_sizeDouble=Double.parseDouble(target_size)/(1024*1024);
				BigDecimal b = new BigDecimal(target_sizeDouble);
			       double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			       updateContentView.setText("最新版本:"+TextUtils2.nullToEmpty(updateResponse.version)+ "\n"+"新版本大小:"+f1+"M"+"\n" +"\n"+ "更新内容"+ "\n" + TextUtils2.nullToEmpty(updateResponse.updateLog)+ "\n");
			}
		}
	}

	@OnClick( { R.id.my_umeng_update_id_ok })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_umeng_update_id_ok:
			// 设置升级提示样式
			UmengUpdateAgent.setUpdateUIStyle(1);
			// 立即更新
			File file = UmengUpdateAgent.downloadedFile(this, updateResponse);

			if (file == null) {
				UmengUpdateAgent.startDownload(this, updateResponse);
			} else {
				UmengUpdateAgent.startInstall(this, file);
			}

			MyUpdateVersionActivity.this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {// 屏蔽手机返回键
		// Only the down event of the back key is consumed; its up event and all other keys get the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:// 返回键
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
