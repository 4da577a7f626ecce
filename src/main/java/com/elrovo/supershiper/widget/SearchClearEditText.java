/*
 * Text field with a clear icon as its right compound drawable. The icon shows only while the field
 * has focus and holds text, and a touch released over the icon empties the field. Focus changes
 * and text changes both go through setClearIconVisible, which swaps only the right drawable and
 * keeps the other three.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.elrovo.supershiper.R;

public class SearchClearEditText extends EditText implements TextWatcher,
	View.OnFocusChangeListener {

    private Drawable clearDrawable;

    public SearchClearEditText(Context ct) {
        this(ct, null);
    }

    public SearchClearEditText(Context ct, AttributeSet attr) {
	this(ct, attr, android.R.attr.editTextStyle);
    }

    public SearchClearEditText(Context ct, AttributeSet attr, int defStyle) {
	super(ct, attr, defStyle);
	init();
    }

    private void init() {
	// Index 2 is the right drawable. A right drawable set in the layout becomes the icon;
	// otherwise the bundled resource is used.
	clearDrawable = getCompoundDrawables()[2];
	if (clearDrawable == null) {
	    clearDrawable = getResources().getDrawable(R.drawable.button_deleate);
	}
	// setCompoundDrawables draws with the drawable's existing bounds, so the bounds must be set
	// here or the icon would have zero size.
	clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
	setClearIconVisible(false);
	setOnFocusChangeListener(this);
	addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	// The hit test runs only while the icon is shown.
	if (getCompoundDrawables()[2] != null) {

	    // The hit area is one icon width at the right edge, inside the right padding, over the
	    // full height of the field.
	    boolean tappedX = event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth())
		    && (event.getX() < ((getWidth() - getPaddingRight())));
	    if (tappedX && event.getAction() == MotionEvent.ACTION_UP) {
		setText("");
	    }
	}
	// The event still reaches EditText, so cursor placement and focus work as usual.
	return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
	if (hasFocus) {
	    // Regaining focus re-shows the icon only if text is present.
	    setClearIconVisible(getText().length() > 0);
	} else {
	    setClearIconVisible(false);
	}
    }

    protected void setClearIconVisible(boolean visible) {
	Drawable right = visible ? clearDrawable : null;
	setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
	// The empty text set by a tap on the icon also arrives here, which hides the icon.
	setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
