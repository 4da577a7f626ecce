/*
 * Calls CityQueryActivity.initAll after each change to the watched text. The before and during
 * callbacks do nothing, so initAll runs once per edit and sees the text after the change.
 */
package com.elrovo.supershiper.activity.address;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * <p/>
 * 类别描述: 城市搜索 - 输入变化后刷新
 */
class CityQueryTextWatcher implements TextWatcher {
    final CityQueryActivity activity;

    CityQueryTextWatcher(CityQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.activity.initAll();
    }
}
