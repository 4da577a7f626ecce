/*
 * Holds the views of one bank card row, which xUtils ViewUtils.inject fills from the @ViewInject
 * ids when the holder is built.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class BankCardViewHolder {

    public BankCardViewHolder(BankCardAdapter bankCardAdapter, View convertView) {

        adapter=bankCardAdapter;
        ViewUtils.inject(this,convertView);

    }

    final BankCardAdapter adapter;

    /**
     * Shows either the choose mark or the order_enter icon, depending on the adapter's mode.
     */
    @ViewInject(R.id.image)
    ImageView statusIcon;
    @ViewInject(R.id.bankImage)
    ImageView bankImage;
    @ViewInject(R.id.bank)
    TextView bankName;
    @ViewInject(R.id.cardinfo)
    TextView cardInfo;
    @ViewInject(R.id.topLayout)
    RelativeLayout layout;

}
