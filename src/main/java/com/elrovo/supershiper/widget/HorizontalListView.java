/*
 * Adapter view that lays all items out in one row, shifted left by scrollOffset. On every layout
 * pass it drops its children and asks the adapter for a fresh view per item. Each view is sized to
 * its natural width and the full height, then placed after the previous one. Touch moves update
 * scrollOffset, clamped to the content width, and request a new layout. A touch released within
 * the touch slop of where it went down is a tap, and the child under the finger is reported
 * through performItemClick.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Adapter items laid out side by side; a drag scrolls them, a tap reports the item to the
 * OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int scrollOffset = 0;
	private int contentWidth = 0;
	private float downX;
	private float lastX;
	private final int touchSlop;

	/**
	 * Any adapter change just requests a layout, and onLayout rebuilds every child from the
	 * adapter.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter listAdapter) {
		// Unregisters from the old adapter so its changes no longer trigger layouts here.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = listAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// A new adapter always starts scrolled to its first item.
		scrollOffset = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Children are never reused: each pass removes them all and creates every item's view
		// again.
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		int height = bottom - top;
		int x = -scrollOffset;
		for (int i = 0; i < adapter.getCount(); i++) {
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			// Width UNSPECIFIED lets each item take its own width, and height EXACTLY forces it to
			// this view's height.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(x, 0, x + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
		// Total width of all items, independent of scrolling. For example, three 100 px items at
		// scrollOffset 50 end with x = 250, so contentWidth is 300.
		contentWidth = x + scrollOffset;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			lastX = downX;
			return true;
		case MotionEvent.ACTION_MOVE:
			// How far the content can scroll. For content 300 px wide in a 200 px view the maximum
			// is 100. Content narrower than the view gives 0, so it cannot scroll.
			int maxOffset = Math.max(0, contentWidth - getWidth());
			// Dragging the finger left (lastX greater than the current x) raises the offset, which
			// moves the items left. The result is kept within 0 and maxOffset.
			scrollOffset = Math.max(0, Math.min(maxOffset, scrollOffset + (int) (lastX - event.getX())));
			lastX = event.getX();
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
			// Only a release within touchSlop of the down point counts as a tap. Child i is
			// adapter position i because onLayout adds every item in order.
			if (Math.abs(event.getX() - downX) < touchSlop) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (event.getX() >= child.getLeft() && event.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
