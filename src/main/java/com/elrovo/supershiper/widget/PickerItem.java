/*
 * Draws one row of a scroller number picker at a vertical position of offset plus dragOffset.
 * dragOffset holds the temporary shift of a drag in progress, and move folds a shift into offset
 * and clears dragOffset. A row near the centre takes the selected colour, and its text grows from
 * the normal size toward the selected size as it nears the exact centre. Rows outside the control
 * are not drawn.
 */
package com.elrovo.supershiper.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 单个选项
 * 
 */
class PickerItem {

    final ScrollerNumberPicker picker;

    public PickerItem(ScrollerNumberPicker picker){

	this.picker = picker;
	index = 0;
	text = "";
	left = 0;
	offset = 0;
	dragOffset = 0;
    }

    public int    index;

    public String text;

    public int    left;

    public int    offset;

    public int    dragOffset;

    private Paint paint;

    private Rect  textBounds;

    /**
     * 绘制单个
     */
    public void draw(Canvas canvas) {
	if (paint == null) {
	    paint = new Paint();
	    paint.setAntiAlias(true);
	}
	if (textBounds == null) {
	    textBounds = new Rect();
	}
	// 若当前item在中间需要做特殊处理
	if (this.isAtCenter()) {// 中间
	    paint.setColor(picker.selectedColor);
	    float offsetRatio = this.distanceToCenter();
	    // Takes the absolute distance, so rows above and below the centre scale the same way.
	    if (!(offsetRatio > 0))
	    {
		offsetRatio *= -1;
	    }
	    // The ratio is 1 at the exact centre and falls linearly with distance. With itemHeight 50
	    // and a distance of 10 it gives 0.8, so the size is the normal size plus 80% of the gap to
	    // the selected size.
	    offsetRatio = 1 - (offsetRatio / picker.itemHeight);
	    float min = picker.normalTextSize;
	    float scope = picker.selectedTextSize - picker.normalTextSize;

	    float value = min + (scope * offsetRatio);
	    paint.setTextSize(value);
	} else {
	    paint.setColor(picker.normalColor);
	    paint.setTextSize(picker.normalTextSize);
	}
	// 限制文本长度 防止超出边界

	if (text.length() > 5) {
	    // Text longer than five characters becomes its first five characters plus an ellipsis. The
	    // text field itself is overwritten, so later draws see the shortened text.
	    text = text.substring(0, 5) + "...";
	}
	// isVisible reads the height of textBounds, so bounds are measured first; isVisible depends on
	// draw having created textBounds.
	paint.getTextBounds(text, 0, text.length(), textBounds);
	if (this.isVisible()) {

	    // Centres the text across the control and within the row. x = left + controlWidth/2 -
	    // textWidth/2, and the baseline y = offset + dragOffset + itemHeight/2 + textHeight/2.
	    canvas.drawText(text, (float) left + picker.controlWidth / 2.0F - textBounds.width() / 2, (float) offset + dragOffset + picker.itemHeight / 2
		    + textBounds.height() / 2, paint);
	}

    }

    /**
     * item是否可视
     */
    public boolean isVisible() {
	// A row is hidden when its top is below the control's bottom, or when its text baseline is
	// above the control's top.
	if (offset + dragOffset > picker.controlHeight || (offset + dragOffset + picker.itemHeight / 2 + textBounds.height() / 2) < 0) {
	    return false;
	} else {
	    return true;
	}

    }

    public void setDragOffset(int dragOffset) {
	this.dragOffset = dragOffset;
    }

    /**
     * Commits a shift and clears any drag, so the row's position becomes offset alone.
     */
    public void move(int offset) {
	dragOffset = 0;
	this.offset += offset;
    }

    public boolean isAtCenter() {

	// The centre band runs from controlHeight/2 - itemHeight/2 + 2 to controlHeight/2 +
	// itemHeight/2 - 2. A row counts as centred when its top or its bottom falls inside the band,
	// or when it covers the whole band. With controlHeight 250 and itemHeight 50, the band runs
	// from 102 to 148.
	return (offset + dragOffset >= (picker.controlHeight / 2.0F - picker.itemHeight / 2 + 2.0F) && offset + dragOffset <= (picker.controlHeight / 2.0F + picker.itemHeight / 2 - 2.0F))
		|| (offset + dragOffset + picker.itemHeight >= (picker.controlHeight / 2.0F - picker.itemHeight / 2 + 2.0F) && offset + dragOffset + picker.itemHeight <= (picker.controlHeight / 2.0F
			+ picker.itemHeight / 2 - 2.0F))
		|| (offset + dragOffset <= (picker.controlHeight / 2.0F - picker.itemHeight / 2 + 2.0F) && offset + dragOffset + picker.itemHeight >= (picker.controlHeight / 2.0F + picker.itemHeight / 2 - 2.0F));
    }

    public float distanceToCenter() {

	// Positive when the row sits above the position of an exactly centred row, negative when it
	// sits below, and zero when it is exactly centred.
	return picker.controlHeight / 2.0F - picker.itemHeight / 2- (offset + dragOffset);
    }

}
