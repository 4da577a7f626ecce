/*
 * A tab button for a dropdown menu that inflates a layout with one label and draws an arrow icon
 * to the right of that label. setLabel stores an arrow mode and shows that mode's default icon.
 * setChecked then picks one of four arrow drawables from the stored mode and the checked flag,
 * using mode 0 until setLabel has been called.
 */
package com.elrovo.supershiper.ui.dropdownmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

public class DropdownButton extends RelativeLayout {

    TextView nameText;
    /**
     * Mode 0 selects the arrow1/arrow2 pair in setChecked, and any other value selects
     * arrow3/arrow4. Only setLabel changes it.
     */
    private int arrowMode = 0;

    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // With attachToRoot true, inflate returns this layout itself, so the label lookup searches
        // the newly added children.
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dropdown_tab_button, this, true);
        nameText = (TextView) view.findViewById(R.id.tv_name);
    }

    public void setLabel(CharSequence label, int mode) {
        nameText.setText(label);
        arrowMode = mode;
        setRightBitmap(arrowMode);
    }

    /**
     * 设置右侧的图片
     */
    public void setRightBitmap(int mode) {
        // This does not store mode, so a later setChecked still follows the mode last passed to
        // setLabel. Mode 0 gives arrow2 and anything else gives arrow3.
        Drawable drawable = mode == 0 ? getResources()
                .getDrawable(R.drawable.order_choose_drop_icon_arrow2) : getResources().getDrawable(
                R.drawable.order_choose_drop_icon_arrow3);
        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setChecked(boolean flag) {
        Drawable drawable = null;
        if (arrowMode == 0) {
            if (flag) {
                drawable = getResources().getDrawable(
                        R.drawable.order_choose_drop_icon_arrow1);
            } else {
                drawable = getResources().getDrawable(
                        R.drawable.order_choose_drop_icon_arrow2);
            }
        } else {
            if (flag) {
                drawable = getResources().getDrawable(
                        R.drawable.order_choose_drop_icon_arrow3);
            } else {
                drawable = getResources().getDrawable(
                        R.drawable.order_choose_drop_icon_arrow4);
            }
        }
        nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }


}
