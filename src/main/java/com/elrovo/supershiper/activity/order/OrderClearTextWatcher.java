/*
 * Shows the clear icon beside the goods-name field while that field holds any text, and hides it
 * once the field is empty.
 */
package com.elrovo.supershiper.activity.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class OrderClearTextWatcher implements TextWatcher {
    final OrderMainActivity activity;

    OrderClearTextWatcher(OrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The field is read again rather than using s, so the result is the same whichever field
        // this watcher is attached to.
        if (activity.goodsNameEdit.getText().toString().length() > 0) {
            activity.editDelImage.setVisibility(View.VISIBLE);
        } else {
            activity.editDelImage.setVisibility(View.GONE);
        }
    }

}
