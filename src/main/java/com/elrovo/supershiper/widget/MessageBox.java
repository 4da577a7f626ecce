/*
 * A builder-style wrapper around a Dialog: setters fill a view inflated in the constructor and
 * return this, and show() assembles the content and displays it. Title and message start hidden
 * and appear only once set. A list from setItems is placed above the buttons, and show() inflates
 * a one- or two-button row from the recorded names. Clicks are routed through ClickListener and
 * ItemClickListener to the caller's callbacks.
 */
package com.elrovo.supershiper.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovo.supershiper.R;

import java.util.ArrayList;
import java.util.List;

public class MessageBox {
	/**
	 * Stays null unless setItems supplies a handler; until then item clicks are ignored.
	 */
	onItemClick itemClick = null;
	/**
	 * 上下文对象
	 */
	private Context mContext;

	ListView item = null;
	TextView dialogTitle;
	TextView dialogText;
	LinearLayout singleBtn;
	LinearLayout doubleBtn;
	TextView dialogLeftBtn;
	TextView dialogRightBtn;
	TextView dialogBtn;
	List<String> btnNames;
	/**
	 * 对话框事件
	 */
	onClickListener[] listeners;

	private Dialog messageBox;
	LinearLayout mainView;

	public MessageBox(Context context) {

		mContext = context;
		mainView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.message_box_layout, null);
		dialogTitle = (TextView) mainView.findViewById(R.id.dialogTitle);
		dialogText = (TextView) mainView.findViewById(R.id.dialogText);
		dialogTitle.setVisibility(View.GONE);
		dialogText.setVisibility(View.GONE);
		btnNames = new ArrayList<String>();
		// Slot 0 holds the listener from setButton1, slot 1 the one from setButton2.
		listeners = new onClickListener[2];
		messageBox = new Dialog(mContext, R.style.messagebox_style);// 使用自定义对话窗样式
	}

	public MessageBox setTitle(String title) {
		dialogTitle.setVisibility(View.VISIBLE);
		dialogTitle.setText(title);
		return this;
	}

	public MessageBox setMessage(String text) {
		dialogText.setVisibility(View.VISIBLE);
		dialogText.setText(text);
		return this;
	}

	public MessageBox setCancelable(boolean flag) {
		messageBox.setCancelable(flag);
		return this;
	}

	/**
	 * Names are appended in call order while listeners go to fixed slots, so a button's text and
	 * listener match only when setButton1 is called before setButton2.
	 */
	public MessageBox setButton1(String text, onClickListener clickListener) {
		btnNames.add(text);
		listeners[0] = clickListener;
		return this;
	}

	public MessageBox setButton2(String text, onClickListener clickListener) {
		btnNames.add(text);
		listeners[1] = clickListener;
		return this;
	}

	public interface onItemClick {
		void onItemClick(MessageBox dialog, int index);
	}

	public MessageBox setItems(CharSequence[] items, onItemClick click) {
		itemClick = click;
		item = new ListView(mContext);
		// A zero cache color hint keeps the list background transparent while scrolling.
		item.setCacheColorHint(0x00000000);
		item.setAdapter(new ArrayAdapter<CharSequence>(mContext,
				R.layout.textview_item, items));

		// Weight 1 lets the list take the space left over in mainView after the other rows.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		item.setLayoutParams(layoutParams);
		item.setOnItemClickListener(new ItemClickListener());

		return this;
	}

	public interface onClickListener {
		void onClick(MessageBox dialog);
	}

	public void show() {
		// Each call adds the button rows to mainView again. The list is added only once.
		if (item != null && item.getParent() == null) {
			mainView.addView(item);
		}
		// With zero names, or more than two, no button row is added.
		if (btnNames.size() == 1) {
			singleBtn = (LinearLayout) LayoutInflater.from(mContext).inflate(
					R.layout.message_box_single_btn, null);
			TextView dialogBtn = (TextView) singleBtn.findViewById(R.id.dialogBtn);
			dialogBtn.setText(btnNames.get(0));
			dialogBtn.setOnClickListener(new ClickListener(0));
			mainView.addView(singleBtn);
		} else if (btnNames.size() == 2) {
			doubleBtn = (LinearLayout) LinearLayout.inflate(mContext,
					R.layout.message_box_double_btn, null);
			TextView dialogLeftBtn = (TextView) doubleBtn
					.findViewById(R.id.dialogLeftBtn);
			TextView dialogRightBtn = (TextView) doubleBtn
					.findViewById(R.id.dialogRightBtn);
			dialogLeftBtn.setText(btnNames.get(0));
			dialogLeftBtn.setOnClickListener(new ClickListener(0));
			dialogRightBtn.setText(btnNames.get(1));
			dialogRightBtn.setOnClickListener(new ClickListener(1));
			mainView.addView(doubleBtn);
		}
		messageBox.setContentView(mainView);
		messageBox.show();
	}

	public void dismiss() {
		messageBox.dismiss();
	}

	class ClickListener implements View.OnClickListener {
		int index = 0;

		public ClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// A button without a listener closes the box itself; with a listener, the box stays
			// open until that listener dismisses it.
			if (listeners[index] == null) {
				MessageBox.this.dismiss();
				return;
			}
			listeners[index].onClick(MessageBox.this);
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> a, View v, int index, long id) {
			if (itemClick != null) {
				itemClick.onItemClick(MessageBox.this, index);
			}
		}
	}
}
