/*
 * Reacts to focus changes on the goods-count field of the order form. It opens the unit picker
 * while the field has focus and closes it when focus leaves. Afterwards it chooses between the
 * chosen unit and its placeholder. UnitTextWatcher applies the same rule after every edit.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;

import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class OrderFocusChangeListener implements View.OnFocusChangeListener {
    final OrderMainActivity activity;

    OrderFocusChangeListener(OrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.unitLayout.setVisibility(View.VISIBLE);
            // The scroll is delayed so that it runs after the unit picker has been laid out, which
            // lets the newly shown picker scroll into view.
            activity.handler.postDelayed(new ListScrollRunnable(this), 100);

        } else {
            activity.unitLayout.setVisibility(View.GONE);
        }

        // The unit is shown only when both the count and the unit text are non-blank; otherwise
        // the tip takes its place. INVISIBLE keeps the unit's space in the layout.
        if (TextUtils2
                .isBlank(activity.goodsCountEdit.getText().toString())
                || TextUtils2.isBlank(activity.goodsUnitText.getText()
                .toString())) {
            LogUtils.debug("OrderMainActivity", "onFocusChange-->unit gone");
            activity.goodsUnitText.setVisibility(View.INVISIBLE);
            activity.goodsUnitTipText.setVisibility(View.VISIBLE);
        } else {
            LogUtils.debug("OrderMainActivity", "onFocusChange-->unit visible "
                    + activity.goodsUnitText.getText().toString());

            activity.goodsUnitText.setVisibility(View.VISIBLE);
            activity.goodsUnitTipText.setVisibility(View.INVISIBLE);
        }
    }

}
