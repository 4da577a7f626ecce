/*
 * Draws a vertical step path: a left column holds a connector line and a dot for each item, and a
 * right column holds the item labels, lined up by top padding. Items come from the first attribute
 * of the PathLineView styleable or from setItems, and buildViews creates one line, dot and label
 * per item. setCurrentItem recolors the items as passed, current or pending. The three dot
 * drawables and three colors are built once in initDrawables and shared by all dots.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

import java.util.ArrayList;
import java.util.List;

public class PathLineView extends LinearLayout {
	
	private LinearLayout dotColumn;
	private RelativeLayout labelLayout;
	private List<View> lines;
	private List<CheckBox> checkBoxes;
	private List<TextView> labels;
	/**
	 * The height in pixels of each connector line. The label offsets are computed from it.
	 */
	private static int lineLength = 80;
	private CharSequence[] items;
	/**
	 * Stays -1 until setCurrentItem is called, so getCurrentItemName needs that call first to get
	 * a valid index.
	 */
	private int currentItem = -1;
	private int activeColor;
	private int inactiveColor;
	private int transparentColor;
	private GradientDrawable passedDot;
	private GradientDrawable currentDot;
	private GradientDrawable pendingDot;

	public PathLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PathLineView);
		// buildViews reads items.length, so the XML attribute must supply the array.
		items = ta.getTextArray(0);
		
		initDrawables();
		
		buildViews(context);
		
		ta.recycle();
	}

	private void initDrawables() {
		Resources res = getResources();
		
		activeColor =  res.getColor(R.color.white);
		inactiveColor = res.getColor(R.color.txt_alpha_white);
		transparentColor = res.getColor(R.color.transparent);
		
		// Passed dots are hollow rings with a 2 px active stroke, the current dot is filled with
		// the active color, and pending dots are filled with the inactive color. All three are
		// 20x20, the same as the check box size.
		passedDot = new GradientDrawable();
		passedDot.setColor(transparentColor);
		passedDot.setShape(GradientDrawable.OVAL);
		passedDot.setSize(20, 20);
		passedDot.setStroke(2, activeColor);
		
		currentDot = new GradientDrawable();
		currentDot.setColor(activeColor);
		currentDot.setShape(GradientDrawable.OVAL);
		currentDot.setSize(20, 20);
		
		pendingDot = new GradientDrawable();
		pendingDot.setColor(inactiveColor);
		pendingDot.setShape(GradientDrawable.OVAL);
		pendingDot.setSize(20, 20);
	}

	private void buildViews(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp;
		
		// The negative top padding pulls the whole path up 35 px.
		setPadding(0, -35, 0, 0);
		
		dotColumn = new LinearLayout(context);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dotColumn.setLayoutParams(lp);
		dotColumn.setOrientation(LinearLayout.VERTICAL);
		dotColumn.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(dotColumn);
		
		labelLayout = new RelativeLayout(context);
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelLayout.setLayoutParams(lp);
		labelLayout.setPadding(8, 0, 0, 0);
		addView(labelLayout);
		
		lines = new ArrayList<View>();
		checkBoxes = new ArrayList<CheckBox>();
		labels = new ArrayList<TextView>();
		
		View v;
		CheckBox cb;
		TextView tv;
		// Each item adds its line before its dot, so dot i sits below line i, and each item takes
		// lineLength+20 px of height.
		for (int i = 0; i < items.length; i++) {
			v = new View(context);
			v.setLayoutParams(new LinearLayout.LayoutParams(2, lineLength));
			v.setBackgroundColor(inactiveColor);
			dotColumn.addView(v);
			lines.add(v);
			
			cb = new CheckBox(context);
			cb.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
			cb.setButtonDrawable(pendingDot);
			// Disabled so taps cannot toggle the dot; only setCurrentItem changes how it looks.
			cb.setEnabled(false);
			dotColumn.addView(cb);
			checkBoxes.add(cb);
			
			tv = new TextView(context);
			tv.setIncludeFontPadding(false);
			lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(lp);
			// All labels share the top of the RelativeLayout, so top padding places each one.
			// lp.height is WRAP_CONTENT (-2), so 2 is subtracted. Item 0 gets 100-20-2=78 and item
			// 1 gets 178, each close to the top of its dot (80, 180).
			tv.setPadding(0, (i + 1) * (lineLength + 20) - 20 - Math.abs(lp.height), 0, 0);
			tv.setTextColor(inactiveColor);
			tv.setTextSize(24);
			tv.setText(items[i]);
			labelLayout.addView(tv);
			labels.add(tv);
		}
	}

	/**
	 * Rebuilds both columns from the new items. currentItem is kept but the new views start as
	 * pending, so call setCurrentItem to recolor them.
	 */
	public void setItems(String[] items) {
		this.items = items;
		
		removeAllViews();
		buildViews(getContext());
	}

	public CharSequence[] getItems() {
		return this.items;
	}
	
	public CharSequence getCurrentItemName() {
		return items[currentItem];
	}
	
	/**
	 * With 4 items and position 2, items 0 and 1 are passed, 2 is current and 3 is pending. Lines
	 * above passed and current dots turn active. Position -1 makes every item pending, and a
	 * position past the end marks every item passed.
	 */
	public void setCurrentItem(int position) {
		currentItem = position;
		
		View v;
		CheckBox cb;
		TextView tv;
		for (int i = 0; i < labels.size(); i++) {
			v = lines.get(i);
			cb = checkBoxes.get(i);
			tv = labels.get(i);
			
			if (i < position) {	// passed
				v.setBackgroundColor(activeColor);
				cb.setButtonDrawable(passedDot);
				tv.setTextColor(inactiveColor);
			} else if (i == position) {	// current
				v.setBackgroundColor(activeColor);
				cb.setButtonDrawable(currentDot);
				tv.setTextColor(activeColor);
			} else {	// pending
				v.setBackgroundColor(inactiveColor);
				cb.setButtonDrawable(pendingDot);
				tv.setTextColor(inactiveColor);
			}
		}
	}
}
