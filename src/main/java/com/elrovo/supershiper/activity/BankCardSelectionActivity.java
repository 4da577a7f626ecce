/*
 * Lists bank cards with a footer row that opens the add-card screen. The header's right text
 * toggles flag between EDITOR and COMPLETE, swaps its label, and passes the new mode to the
 * adapter. getData adds one BankCardBean object twice, so two rows are backed by the same
 * instance. Tapping contentLayout opens the card detail screen.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.BankCardSelectionAdapter;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class BankCardSelectionActivity extends IBaseActivity {

	public static final String COMPLETE = "complete";
	public static final String EDITOR = "editor";
	/**
	 * Rows shown by bankCardSelectionAdapter, which is built on this list.
	 */
	private List<BankCardBean> bankCardBeans = new ArrayList<BankCardBean>();// 银行卡信息
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout mHeaderLayout;
	private Context mContext;
	private BankCardSelectionAdapter bankCardSelectionAdapter;
	@ViewInject(R.id.comment_listView)
	private ListView comment_listView;
	/**
	 * Current list mode, EDITOR or COMPLETE; initView sets it to EDITOR and each header tap flips
	 * it.
	 */
	private String flag;

	public static void launch(Context mContext) {
		Intent mIntent = new Intent(mContext, BankCardSelectionActivity.class);
		mContext.startActivity(mIntent);
	}

	private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {
		public void onClick() {
			BankCardSelectionActivity.this.finish();
		}
	};
	/**
	 * EDITOR becomes COMPLETE with the complete label, and COMPLETE becomes EDITOR with the editor
	 * label. The adapter then receives the new value, so its rows can follow the mode.
	 */
	private HeaderLayout.onRightTextViewClickListener rightTextViewClickListener = new HeaderLayout.onRightTextViewClickListener() {
		public void onClick() {
			if (EDITOR.equals(flag)) {
				flag = COMPLETE;
				mHeaderLayout.setRightTextView(R.string.complete);
			} else if (COMPLETE.equals(flag)) {
				flag = EDITOR;
				mHeaderLayout.setRightTextView(R.string.editor);
			}
			bankCardSelectionAdapter.setFlag(flag);
		}
	};

	@Override
	protected void initView() {

		setContentView(R.layout.bankcardselection_layout);
		mContext = BankCardSelectionActivity.this;
		ViewUtils.inject(this);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
		mHeaderLayout.setTitleAndLeftImageButton(getString(R.string.selectbankcard), R.drawable.order_back,
				leftButtonClickListener);
		mHeaderLayout.setTitleAndRightTextView(getString(R.string.selectbankcard), R.string.editor,
				rightTextViewClickListener);
		// Must be set before initAdapter, which passes flag to the adapter.
		flag = EDITOR;
		View mview = LayoutInflater.from(mContext).inflate(R.layout.bankcardselection_list_footer, null);
		// The footer sits below the card rows; tapping it launches BankCardDetailActivity in
		// ADDBANKCARD mode.
		comment_listView.addFooterView(mview);
		mview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BankCardDetailActivity.launch(mContext, BankCardDetailActivity.ADDBANKCARD);
			}
		});
	}

	@Override
	protected void initAdapter() {
		bankCardSelectionAdapter = new BankCardSelectionAdapter(mContext, bankCardBeans);
		// Gives the adapter the starting mode; later changes come from the header toggle.
		bankCardSelectionAdapter.setFlag(flag);
		comment_listView.setAdapter(bankCardSelectionAdapter);
	}

	@Override
	protected void getData() {
		BankCardBean bankCardBean = new BankCardBean();
		// The same object is added twice, so changing one row's bean changes both rows.
		bankCardBeans.add(bankCardBean);
		bankCardBeans.add(bankCardBean);
	}

	/**
	 * A click on contentLayout opens BankCardDetailActivity in BANKCARDDETAIL mode.
	 */
	@OnClick(R.id.contentLayout)
	void onClick(View view) {
		switch (view.getId()) {
		case R.id.contentLayout:
			BankCardDetailActivity.launch(mContext, BankCardDetailActivity.BANKCARDDETAIL);
			break;
		default:
			break;
		}
	}
}
