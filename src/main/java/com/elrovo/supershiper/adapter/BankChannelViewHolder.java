/*
 * Holds one bank channel row's icon and name views, which xUtils ViewUtils.inject fills from the
 * @ViewInject ids in the constructor.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class BankChannelViewHolder {

    public BankChannelViewHolder(BankChannelAdapter bankChannelAdapter, View view) {

        adapter=bankChannelAdapter;

        ViewUtils.inject(this,view);
    }

    final BankChannelAdapter adapter;
    @ViewInject(R.id.iv_bankchannel_icon)
    ImageView icon;
    @ViewInject(R.id.tv_bankchannel)
    TextView name;
}
