/*
 * Caches the name text and divider of one grid cell so AreaAdapter can rebind a recycled view
 * without finding the views again. xUtils fills the fields from their @ViewInject ids.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.view.annotation.ViewInject;

class AreaViewHolder  {

	final AreaAdapter adapter;
	
    @ViewInject(R.id.tv_length)
    TextView nameText;
    @ViewInject(R.id.iv_address_line_space)
    ImageView divider;
    
    public AreaViewHolder(AreaAdapter adapter, View v) {
    	this.adapter = adapter;
        // Must run before any field is read, since it fills the annotated fields from the given
        // view.
        com.lidroid.xutils.ViewUtils.inject(this, v);
    }
}
