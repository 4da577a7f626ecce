/*
 * Caches the status TextView of one filter row; the xUtils injection fills the annotated field
 * from the row.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class FilterStatusViewHolder {
    @ViewInject(R.id.tv_status)
    TextView statusText;
    final FilterStatusAdapter adapter;

    public FilterStatusViewHolder(FilterStatusAdapter adapter, View view) {
        this.adapter = adapter;
        // Looks up each @ViewInject id inside the given row and assigns the matching field.
        ViewUtils.inject(this, view);
    }

}
