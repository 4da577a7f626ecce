/*
 * Updates the goods-count field and its unit labels after each edit to that field. An empty field
 * is widened to the full row and a filled one shrinks to its content. The unit shows only when
 * both count and unit are non-blank; otherwise its tip shows. OrderFocusChangeListener uses the
 * same rule on focus changes.
 */
package com.elrovo.supershiper.activity.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

class UnitTextWatcher implements TextWatcher {
    final OrderMainActivity activity;

    UnitTextWatcher(OrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The untrimmed length is used, so a count holding only the trailing space that
        // UnitItemClickListener adds still gets the wrap-content width.
        if (activity.goodsCountEdit.getText().toString().length() > 0) {
            LogUtils.debug("OrderMainActivity", "单位数量大于0");
            ViewGroup.LayoutParams params = activity.goodsCountEdit
                    .getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            activity.goodsCountEdit.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = activity.goodsCountEdit
                    .getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            activity.goodsCountEdit.setLayoutParams(params);
            LogUtils.debug("OrderMainActivity", "如果用户还没有选择单位的时候才消失");
        }

        // The unit is kept INVISIBLE rather than GONE, so its space stays reserved and the count
        // field does not jump when it appears.
        if (TextUtils2
                .isBlank(activity.goodsCountEdit.getText().toString())
                || TextUtils2.isBlank(activity.goodsUnitText.getText()
                .toString())) {
            LogUtils.debug("OrderMainActivity", "uniTextWatcher-->unit gone");
            activity.goodsUnitText.setVisibility(View.INVISIBLE);
            activity.goodsUnitTipText.setVisibility(View.VISIBLE);
        } else {
            LogUtils.debug("OrderMainActivity", "uniTextWatcher-->unit visible "
                    + activity.goodsUnitText.getText().toString());

            activity.goodsUnitText.setVisibility(View.VISIBLE);
            activity.goodsUnitTipText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Logs only; no state changes before the edit.
        LogUtils.debug("OrderMainActivity", "点击单位设置");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }
}
