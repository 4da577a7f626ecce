/*
 * Callback contract for an item click that reports the adapter, item view, position and id.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.BaseAdapter;

public interface OnMultiItemClickListener {
    public void onItemClick(BaseAdapter adapterView, View itemView, int position, long id);
}
