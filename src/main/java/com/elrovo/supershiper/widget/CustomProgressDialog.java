/*
 * A centered loading dialog whose message text can be set in chained calls, with a sliding image
 * animation. While mIsRun is true, MyThread moves the image right in 10-pixel steps every 50 ms
 * and posts each position to handler, which lays the image out on its own thread. The image wraps
 * back to the left edge once it would pass the width captured in onWindowFocusChanged.
 */
package com.elrovo.supershiper.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	private RelativeLayout mLinearLayout;

	private int mCurrentWidth;

	private ImageView mImageView;

	private boolean mIsRun = false;

	/**
	 * 生成正在加载窗口
	 */
	public static CustomProgressDialog createDialog(Context context) {
		// Each call builds a new dialog and keeps no static reference to it.
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(context,
				R.style.CustomProgressDialog);
		// setMessage and onWindowFocusChanged can find their views only after this content view is
		// set.
		customProgressDialog.setContentView(R.layout.loadingprogressdialog);

		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return customProgressDialog;
	}

	public void setIsRun(boolean isrun) {
		this.mIsRun = isrun;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Nothing is measured until the content view is set. The width read here is the bound
		// MyThread uses to wrap the image back to the left edge.
		mLinearLayout = (RelativeLayout) findViewById(R.id.current_width);
		if (mLinearLayout == null)
			return;
		mCurrentWidth = mLinearLayout.getWidth();
	}

	/**
	 * It is built with no looper argument, so it runs on the thread that creates the dialog; top
	 * and bottom stay as MyThread sampled them.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mImageView.layout(msg.arg1, mTop, msg.arg2, mBottom);
			mImageView.postInvalidate();
		}
	};

	/**
	 * 不设置标题，直接返回当前对话框
	 */
	public CustomProgressDialog setTitile(String strTitle) {
		// The title is ignored.
		return this;
	}

	/**
	 * 设置进度条内容
	 */
	public CustomProgressDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return this;
	}

	class MyThread extends Thread {
		@Override
		public void run() {
			mTop = mImageView.getTop();
			mBottom = mImageView.getBottom();
			mLeft = mImageView.getLeft();
			mRight = mImageView.getRight();

			while (mIsRun) {
				try {
					Thread.sleep(50);
					Message message = handler.obtainMessage();
					mLeft += 10;
					mRight += 10;
					// Example: with width 300 and image width 40, left 260 steps to 270; 270 + 40
					// > 300, so it wraps to left 0, right 40.
					if (mLeft + mImageView.getWidth() > mCurrentWidth) {
						mLeft = 0;
						mRight = mImageView.getWidth();
					}
					message.arg1 = mLeft;
					message.arg2 = mRight;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt ends the loop even while mIsRun is still true.
					break;
				}
			}
		}
	}

	private int mLeft;
	private int mRight;
	private int mTop;
	private int mBottom;

}
