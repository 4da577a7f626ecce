package com.elrovo.supershiper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elrovo.supershiper.bean.querymodel.AreaModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of texts. The item in the middle slot is the selection; after a drag or fling the
 * nearest item is scrolled into the middle and reported to the SelectionListener.
 */
public class ScrollerNumberPicker extends View implements Handler.Callback {

	/** Number of rows visible at once. */
	private static final int SHOW_COUNT = 5;

	int controlHeight;
	int controlWidth;
	int itemHeight;
	List<PickerItem> itemList = new ArrayList<PickerItem>();
	Handler handler = new Handler(this);
	int normalColor = 0xFF999999;
	int selectedColor = 0xFF333333;
	float normalTextSize;
	float selectedTextSize;
	SelectionListener onSelectListener;

	/** Position (not id) of the item to place in the middle when the sizes become known. */
	private int defaultPosition = 0;
	private int downY;
	private long downTime;

	public ScrollerNumberPicker(Context context) {
		this(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().scaledDensity;
		normalTextSize = 14 * density;
		selectedTextSize = 18 * density;
	}

	/**
	 * One item per area: index is the numeric area id (its position when the id is not a number),
	 * text is the region name.
	 */
	public void setData(List<AreaModel> areas) {
		List<PickerItem> items = new ArrayList<PickerItem>();
		for (int i = 0; areas != null && i < areas.size(); i++) {
			PickerItem item = new PickerItem(this);
			try {
				item.index = Integer.parseInt(areas.get(i).getId());
			} catch (Exception e) {
				item.index = i;
			}
			item.text = areas.get(i).getRegion() == null ? "" : areas.get(i).getRegion();
			items.add(item);
		}
		itemList = items;
		setDefault(0);
	}

	/**
	 * Places the item at this position in the middle slot.
	 */
	public void setDefault(int position) {
		defaultPosition = position;
		int centerTop = controlHeight / 2 - itemHeight / 2;
		for (int i = 0; i < itemList.size(); i++) {
			itemList.get(i).dragOffset = 0;
			itemList.get(i).offset = (i - position) * itemHeight + centerTop;
		}
		postInvalidate();
	}

	public String getSelectedText() {
		for (PickerItem item : itemList) {
			if (item.isAtCenter()) {
				return item.text;
			}
		}
		return "";
	}

	public void setOnSelectListener(SelectionListener listener) {
		onSelectListener = listener;
	}

	/**
	 * Shifts every item by the drag distance (not yet committed) and asks for a redraw.
	 */
	void moveItems(int dragOffset) {
		for (PickerItem item : itemList) {
			item.setDragOffset(dragOffset);
		}
		handler.sendEmptyMessage(1);
	}

	/**
	 * Commits the drag, then smoothly scrolls the nearest item (or the first/last one when the
	 * list was dragged past its end) into the middle slot.
	 */
	void finishScroll() {
		if (itemList.isEmpty()) {
			return;
		}
		for (PickerItem item : itemList) {
			item.move(item.dragOffset);
		}
		int centerTop = controlHeight / 2 - itemHeight / 2;
		int distance = Integer.MAX_VALUE;
		PickerItem first = itemList.get(0);
		PickerItem last = itemList.get(itemList.size() - 1);
		if (first.offset > centerTop) {
			distance = centerTop - first.offset;
			defaultPosition = 0;
		} else if (last.offset < centerTop) {
			distance = centerTop - last.offset;
			defaultPosition = itemList.size() - 1;
		} else {
			for (int i = 0; i < itemList.size(); i++) {
				int d = centerTop - itemList.get(i).offset;
				if (Math.abs(d) < Math.abs(distance)) {
					distance = d;
					defaultPosition = i;
				}
			}
		}
		new Thread(new SmoothScrollRunnable(this, distance)).start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			invalidate();
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		controlWidth = w;
		controlHeight = h;
		itemHeight = h / SHOW_COUNT;
		setDefault(defaultPosition);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (PickerItem item : itemList) {
			item.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			moveItems(y - downY);
			for (PickerItem item : itemList) {
				if (item.isAtCenter() && onSelectListener != null) {
					onSelectListener.onItemChanged(item.index, item.text);
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			int move = y - downY;
			// A quick swipe of more than one row keeps the list going for a while.
			if (Math.abs(move) > itemHeight && System.currentTimeMillis() - downTime < 200) {
				for (PickerItem item : itemList) {
					item.move(move);
				}
				new Thread(new FlingRunnable(this, move)).start();
			} else {
				finishScroll();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
