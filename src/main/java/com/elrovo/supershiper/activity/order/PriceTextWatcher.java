/*
 * Keeps the goods-price field and its unit labels in step with the field's text. When the field is
 * empty it spans the full row and only the tip label is shown. Once it has text it shrinks to its
 * content and the price unit takes the tip's place. onTextChanged and afterTextChanged both set
 * the labels; the later afterTextChanged call decides the final state.
 */
package com.elrovo.supershiper.activity.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.elrovo.supershiper.utils.TextUtils2;

class PriceTextWatcher implements TextWatcher {
    final OrderMainActivity activity;

    PriceTextWatcher(OrderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed length is used here, so text made only of spaces still lays out like an
        // empty field.
        if (activity.goodsPriceEdit.getText().toString().trim().length() > 0) {
            ViewGroup.LayoutParams params = activity.goodsPriceEdit
                    .getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            activity.goodsPriceEdit.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = activity.goodsPriceEdit
                    .getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            activity.goodsPriceEdit.setLayoutParams(params);

        }

        // The labels are decided a second time using TextUtils2.isBlank, after the plain-length
        // check in onTextChanged has already run for this edit.
        if (TextUtils2
                .isBlank(activity.goodsPriceEdit.getText().toString())) {
            activity.priceUnitText.setVisibility(View.GONE);
            activity.priceUnitTipText.setVisibility(View.VISIBLE);
        } else {
            activity.priceUnitText.setVisibility(View.VISIBLE);
            activity.priceUnitTipText.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        // This check uses the untrimmed length, so it can differ from the checks in
        // afterTextChanged, which runs next and overrides it.
        if (activity.goodsPriceEdit.getText().toString().length() > 0) {
            activity.priceUnitText.setVisibility(View.VISIBLE);
            activity.priceUnitTipText.setVisibility(View.GONE);
        } else {
            activity.priceUnitText.setVisibility(View.GONE);
            activity.priceUnitTipText.setVisibility(View.VISIBLE);
        }
    }
}
