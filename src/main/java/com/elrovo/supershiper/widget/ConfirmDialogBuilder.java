/*
 * Builds a two-button confirm dialog from message_box_layout. The title and message rows stay
 * hidden until their setter fills them, and a two-button row is added under them. Each button gets
 * an IndexedClickListener that holds this builder and the button's index (0 left, 1 right), so a
 * handler stored later through the setters is matched to its button by that index.
 * setPositiveButton and setNegativeButton only forward to the left and right setters.
 */
package com.elrovo.supershiper.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

/**
 * Two-button confirm dialog. Button 0 (left/positive) and button 1 (right/negative) hand this
 * builder to their ClickHandler through IndexedClickListener; a button without one dismisses.
 */
public class ConfirmDialogBuilder {

	/**
	 * Slot 0 belongs to the left button and slot 1 to the right one, the same indexes passed to
	 * IndexedClickListener. A slot stays null until setLeftButton or setRightButton fills it.
	 */
	ClickHandler[] handlers = new ClickHandler[2];

	private final Dialog dialog;
	private final TextView titleView;
	private final TextView messageView;
	private final TextView leftButton;
	private final TextView rightButton;

	public ConfirmDialogBuilder(Context context) {
		LinearLayout mainView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.message_box_layout, null);
		titleView = (TextView) mainView.findViewById(R.id.dialogTitle);
		messageView = (TextView) mainView.findViewById(R.id.dialogText);
		// Both rows start as GONE, so a dialog without a title or message shows no empty row.
		// setTitle and setMessage make them visible again.
		titleView.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		View buttons = LayoutInflater.from(context).inflate(R.layout.message_box_double_btn, null);
		leftButton = (TextView) buttons.findViewById(R.id.dialogLeftBtn);
		rightButton = (TextView) buttons.findViewById(R.id.dialogRightBtn);
		// The listener gets the builder and an index, not a handler. Handlers set after
		// construction are therefore still reachable through the handlers array.
		leftButton.setOnClickListener(new IndexedClickListener(this, 0));
		rightButton.setOnClickListener(new IndexedClickListener(this, 1));
		// The button row is appended after the title and message views, which keeps it at the
		// bottom of the dialog.
		mainView.addView(buttons);
		dialog = new Dialog(context, R.style.messagebox_style);
		dialog.setContentView(mainView);
	}

	public ConfirmDialogBuilder setTitle(String title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}

	public ConfirmDialogBuilder setMessage(String message) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
		return this;
	}

	public ConfirmDialogBuilder setLeftButton(String text, ClickHandler handler) {
		leftButton.setText(text);
		handlers[0] = handler;
		return this;
	}

	public ConfirmDialogBuilder setRightButton(String text, ClickHandler handler) {
		rightButton.setText(text);
		handlers[1] = handler;
		return this;
	}

	/**
	 * Positive always means the left button, index 0.
	 */
	public ConfirmDialogBuilder setPositiveButton(String text, ClickHandler handler) {
		return setLeftButton(text, handler);
	}

	/**
	 * Negative always means the right button, index 1.
	 */
	public ConfirmDialogBuilder setNegativeButton(String text, ClickHandler handler) {
		return setRightButton(text, handler);
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Colours the left and right button texts, then shows the dialog.
	 */
	public void showWithButtonColors(int leftColor, int rightColor) {
		leftButton.setTextColor(leftColor);
		rightButton.setTextColor(rightColor);
		show();
	}

	/**
	 * Forwards to showWithButtonColors, so this call also shows the dialog, not just colours it.
	 */
	public void setButtonColors(int leftColor, int rightColor) {
		showWithButtonColors(leftColor, rightColor);
	}

	/**
	 * Package-private fallback for a button without a handler; it only dismisses the dialog.
	 */
	void onDefaultClick() {
		dismiss();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
