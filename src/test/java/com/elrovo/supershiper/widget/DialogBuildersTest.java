package com.elrovo.supershiper.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.elrovo.supershiper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dialog builders hand each button click to the listener the caller gave, with the builder.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogBuildersTest {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void messageDialogButtonCallsTheCallersListenerWithTheBuilder() {
		final List<MessageDialogBuilder> clicked = new ArrayList<MessageDialogBuilder>();
		MessageDialogBuilder builder = new MessageDialogBuilder(activity).setTitle("提示").setMessage("网络不稳定")
				.setStyle(3).setPositiveButton("确认", dialog -> {
					clicked.add(dialog);
					dialog.dismiss();
				});
		builder.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("网络不稳定", ((TextView) dialog.findViewById(R.id.dialogText)).getText().toString());
		TextView button = (TextView) dialog.findViewById(R.id.dialogBtn);
		assertEquals("确认", button.getText().toString());

		button.performClick();

		assertEquals(1, clicked.size());
		assertSame(builder, clicked.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void messageDialogListenerDecidesWhetherToClose() {
		final List<MessageDialogBuilder> clicked = new ArrayList<MessageDialogBuilder>();
		new MessageDialogBuilder(activity).setMessage("正在处理中").setButton("确认", clicked::add).show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialogBtn).performClick();
		assertEquals(1, clicked.size());
		assertTrue(dialog.isShowing());
	}

	@Test
	public void messageDialogWithoutListenerJustCloses() {
		new MessageDialogBuilder(activity).setMessage("提示").addButton("确认", null).show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialogBtn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void confirmDialogSendsEachButtonToItsOwnHandler() {
		final List<String> calls = new ArrayList<String>();
		final List<ConfirmDialogBuilder> builders = new ArrayList<ConfirmDialogBuilder>();
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity).setMessage("确定放弃本次支付吗？")
				.setLeftButton("取消", dialog -> {
					calls.add("left");
					builders.add(dialog);
				}).setRightButton("确定", dialog -> {
					calls.add("right");
					builders.add(dialog);
					dialog.dismiss();
				});
		builder.showWithButtonColors(0xFF666666, 0xFFFF8A00);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView left = (TextView) dialog.findViewById(R.id.dialogLeftBtn);
		TextView right = (TextView) dialog.findViewById(R.id.dialogRightBtn);
		assertEquals("取消", left.getText().toString());
		assertEquals(0xFFFF8A00, right.getCurrentTextColor());

		left.performClick();
		assertTrue(dialog.isShowing());
		right.performClick();

		assertEquals(Arrays.asList("left", "right"), calls);
		assertSame(builder, builders.get(0));
		assertSame(builder, builders.get(1));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void confirmDialogButtonWithoutHandlerCloses() {
		new ConfirmDialogBuilder(activity).setTitle("提示").setPositiveButton("确定", null)
				.setNegativeButton("取消", null).setButtonColors(0xFF666666, 0xFF666666);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialogRightBtn).performClick();
		assertFalse(dialog.isShowing());
	}
}
