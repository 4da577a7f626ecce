/*
 * Holds the length label and divider of one grid cell for TruckLengthAdapter2, which stores the
 * holder in the view's tag for reuse. xUtils fills both fields from their @ViewInject ids.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.view.annotation.ViewInject;

class TruckLengthViewHolder2  {

	final TruckLengthAdapter2 adapter;
	
    @ViewInject(R.id.tv_length)
    TextView lengthText;
    @ViewInject(R.id.iv_address_line_space)
    ImageView divider;
    
    public TruckLengthViewHolder2(TruckLengthAdapter2 adapter, View v) {
    	this.adapter = adapter;
        // Must run before the adapter reads lengthText or divider.
        com.lidroid.xutils.ViewUtils.inject(this, v);
    }
}
