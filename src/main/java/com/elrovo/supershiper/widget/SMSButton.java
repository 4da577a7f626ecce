/*
 * A text button for requesting an SMS code that counts down before it can be used again. It shows
 * showText, which is taken from its XML text when that is not blank. Any listener passed to
 * setOnClickListener is replaced by an internal SMSButtonClickListener, and setSMSOnClickListener
 * stores the Confirmable. startCountdown posts an SMSFreshEvent, disables clicks, sets
 * remainingSeconds to delayTime and posts countdownTask. Detaching clears delaying and removes
 * that task.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.SMSFreshEvent;

/**
 * 定制简单的短信按钮
 */
public class SMSButton extends TextView {
	Confirmable smsClickListener;
	int eventType;
	private int delayTime = 60;
	/**
	 * 显示文字
	 */
	String showText = "获取";
	/**
	 * 默认文字变化格式
	 */
	private String delayFormat = "%d秒";
	/**
	 * 正在计时
	 */
	boolean delaying = false;
	/**
	 * 剩余秒数
	 */
	int remainingSeconds = 0;
	Runnable countdownTask = new CountdownRunnable(this);

	public SMSButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadInitialText();
	}

	public SMSButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadInitialText();
	}

	public SMSButton(Context context) {
		super(context);
		loadInitialText();
	}

	/**
	 * 设置显示秒数
	 */
	final void setDelayTimeText(int remainingSeconds) {
		// With the default format, 42 is shown as 42 followed by the seconds suffix.
		setText(String.format(delayFormat, remainingSeconds));
	}

	/**
	 * 同步是否正在倒数
	 * 
	 * @param delay
	 */
	public void setIsDelay(boolean delay) {
		this.delaying = delay;
	}

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		// The argument is ignored, so every call installs SMSButtonClickListener bound to this
		// button.
		super.setOnClickListener(new SMSButtonClickListener(this));
	}

	private void loadInitialText() {
		// The XML text becomes showText only when it is not empty after trimming; otherwise the
		// default stays.
		String temp = getText().toString().toString().trim();
		if (temp != null && !"".equals(temp))
			showText = temp;
	}

	private boolean attached;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The attached flag makes showText get set once per attach, and detaching resets the flag.
		if (!attached) {
			attached = true;

			setText(showText);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (attached) {
			attached = false;

			delaying = false;
			// Removes the pending countdown tick so it stops once the view leaves the window.
			getHandler().removeCallbacks(countdownTask);
		}
	}

	public int getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}

	public String getDelayText() {
		return delayFormat;
	}

	public void setDelayFormat(String preText, String endText) {
		// For example, ("wait ", "s") gives "wait %ds".
		this.delayFormat = preText + "%d" + endText;
	}

	public Confirmable getSMSOnClickListener() {
		return smsClickListener;
	}

	public void setSMSOnClickListener(Confirmable smsClickListener) {
		// This goes through the overridden setOnClickListener so the internal listener is
		// installed.
		this.setOnClickListener(null);
		this.smsClickListener = smsClickListener;
	}

	public void startCountdown(int eventType) {
		this.eventType = eventType;
		EventBusHelper.post(new SMSFreshEvent(eventType, false));
		this.setClickable(false);
		delaying = true;
		remainingSeconds = delayTime;
		// getHandler() is null when the view is not attached, so this call needs an attached view.
		// The state is set before the first tick is posted.
		getHandler().post(countdownTask);
	}
}
