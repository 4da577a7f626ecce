/*
 * Caches the status TextView of one string filter row, filled by xUtils injection from the row.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class StringFilterViewHolder {
    @ViewInject(R.id.tv_status)
    TextView statusText;
    final StringFilterAdapter adapter;

    public StringFilterViewHolder(StringFilterAdapter adapter, View view) {
        this.adapter = adapter;
        ViewUtils.inject(this, view);
    }

}
