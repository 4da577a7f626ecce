/*
 * Six-cell password field. A transparent, 1 px wide EditText receives all keyboard input.
 * afterTextChanged moves each typed character into the first empty slot of password and clears the
 * EditText again. onDelKeyPressed empties the last filled slot. refreshCells redraws the six cells
 * from password after every change. The listener gets loadGuide after typing or deleting, and
 * onInputFinished whenever typing leaves the sixth slot filled.
 */
package com.elrovo.supershiper.widget.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.widget.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;
import com.elrovo.supershiper.widget.gridpasswordview.imebugfixer.OnDelKeyListener;

/**
 * Six-cell password input. Typed characters go into the cells one by one (shown masked unless the
 * type is TEXTVISIBLE), delete removes the last one, and the listener is told once all cells are
 * filled; every change is reported too.
 */
public class GridPasswordView extends LinearLayout implements TextWatcher, OnDelKeyListener, View.OnClickListener {

	private static final int LENGTH = 6;

	/**
	 * Null marks an empty slot. Typing fills the first null and delete clears the last non-null,
	 * so the filled slots always form a prefix.
	 */
	private final String[] password = new String[LENGTH];
	private final TextView[] cells = new TextView[LENGTH];
	private final ImeDelBugFixedEditText inputView;
	private OnPasswordChangedListener listener;
	private PasswordType passwordType = PasswordType.NUMBER;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// The input itself stays out of sight; it only takes the keyboard's characters.
		inputView = new ImeDelBugFixedEditText(context);
		// Number input matches the default passwordType of NUMBER.
		inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Invisible but still focusable, so it can take the soft keyboard's input.
		inputView.setAlpha(0f);
		inputView.addTextChangedListener(this);
		inputView.setDelKeyEventListener(this);
		addView(inputView, new LayoutParams(1, LayoutParams.MATCH_PARENT));
		for (int i = 0; i < LENGTH; i++) {
			cells[i] = new TextView(context);
			cells[i].setGravity(Gravity.CENTER);
			cells[i].setTextSize(20);
			addView(cells[i], new LayoutParams(0, (int) (44 * getResources().getDisplayMetrics().density), 1f));
		}
		// The click listener is on the whole layout, so tapping any cell opens the keyboard.
		setOnClickListener(this);
	}

	/**
	 * A tap anywhere on the cells brings up the keyboard for the hidden input.
	 */
	@Override
	public void onClick(View v) {
		inputView.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
	}

	public void setPasswordType(PasswordType type) {
		passwordType = type;
		// Every type other than NUMBER, TEXTVISIBLE included, uses plain text input.
		inputView.setInputType(type == PasswordType.NUMBER ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
		refreshCells();
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener passwordListener) {
		listener = passwordListener;
	}

	/**
	 * Joins the filled slots in order. With nothing entered the result is "".
	 */
	public String getPassWord() {
		StringBuilder sb = new StringBuilder();
		for (String s : password) {
			if (s != null) {
				sb.append(s);
			}
		}
		return sb.toString();
	}

	/**
	 * Only clears and redraws; the listener is not told.
	 */
	public void clearPassword() {
		for (int i = 0; i < LENGTH; i++) {
			password[i] = null;
		}
		refreshCells();
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			return;
		}
		String typed = s.toString();
		// Clearing fires afterTextChanged again with empty text, and the length check above ends
		// that nested call.
		s.clear();
		// Once all slots are full, the inner loop finds no null, so extra characters are dropped.
		// For example, "12345678" typed into an empty grid keeps "123456".
		for (int c = 0; c < typed.length(); c++) {
			for (int i = 0; i < LENGTH; i++) {
				if (password[i] == null) {
					password[i] = typed.substring(c, c + 1);
					break;
				}
			}
		}
		refreshCells();
		if (listener != null) {
			listener.loadGuide(getPassWord());
			// Because filled slots form a prefix, a filled last slot means all six are filled.
			// This fires again for every further character typed while the grid is full.
			if (password[LENGTH - 1] != null) {
				listener.onInputFinished(getPassWord());
			}
		}
	}

	@Override
	public void onDelKeyPressed() {
		// Scans from the end so the most recent character is removed.
		for (int i = LENGTH - 1; i >= 0; i--) {
			if (password[i] != null) {
				password[i] = null;
				break;
			}
		}
		refreshCells();
		if (listener != null) {
			listener.loadGuide(getPassWord());
		}
	}

	private void refreshCells() {
		for (int i = 0; i < LENGTH; i++) {
			// Empty slots show null (blank text), TEXTVISIBLE shows the real character, and every
			// other type shows a dot.
			String shown = password[i] == null || passwordType == PasswordType.TEXTVISIBLE ? password[i] : "●";
			cells[i].setText(shown);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
