package com.elrovo.supershiper.widget;

import android.content.Context;

import com.elrovo.supershiper.R;

/**
 * One-button message dialog on top of MessageBox. Every setter returns this for chaining; the
 * button hands this builder to its DialogButtonListener, or just dismisses when there is none.
 */
public class MessageDialogBuilder implements MessageBox.onClickListener {

	private final MessageBox box;
	private DialogButtonListener listener;

	public MessageDialogBuilder(Context context) {
		box = new MessageBox(context);
	}

	public MessageDialogBuilder setTitle(String title) {
		box.setTitle(title);
		return this;
	}

	public MessageDialogBuilder setMessage(String message) {
		box.setMessage(message);
		return this;
	}

	public MessageDialogBuilder setCancelable(boolean flag) {
		box.setCancelable(flag);
		return this;
	}

	/**
	 * Style 3 is the network tip: the no-network picture goes above the message.
	 */
	public MessageDialogBuilder setStyle(int style) {
		if (style == 3) {
			box.dialogText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_pic_wifi, 0, 0);
		}
		return this;
	}

	public MessageDialogBuilder setType(int style) {
		return setStyle(style);
	}

	public MessageDialogBuilder setIcon(int style) {
		return setStyle(style);
	}

	public MessageDialogBuilder addButton(String text, DialogButtonListener buttonListener) {
		listener = buttonListener;
		box.setButton1(text, this);
		return this;
	}

	public MessageDialogBuilder setPositiveButton(String text, DialogButtonListener buttonListener) {
		return addButton(text, buttonListener);
	}

	public MessageDialogBuilder setButton(String text, DialogButtonListener buttonListener) {
		return addButton(text, buttonListener);
	}

	public MessageDialogBuilder setConfirmButton(String text, DialogButtonListener buttonListener) {
		return addButton(text, buttonListener);
	}

	@Override
	public void onClick(MessageBox dialog) {
		if (listener == null) {
			dismiss();
		} else {
			listener.onButtonClick(this);
		}
	}

	public void show() {
		box.show();
	}

	public void dismiss() {
		box.dismiss();
	}
}
