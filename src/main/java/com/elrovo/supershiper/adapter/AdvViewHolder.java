/*
 * Holds the ad image of a banner row, injected by xUtils ViewUtils from its @ViewInject id when
 * the holder is built.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class AdvViewHolder {

    @ViewInject(R.id.iv_ads)
    ImageView adImage;
    final AdvAdapter adapter;

    public AdvViewHolder(AdvAdapter adapter, View v) {
        this.adapter = adapter;
        ViewUtils.inject(this, v);
    }
}
