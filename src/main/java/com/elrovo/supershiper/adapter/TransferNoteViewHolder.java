/*
 * Holds the views of one transfer row. xUtils' ViewUtils.inject sets each annotated field by
 * finding its id inside the row view. TransferNoteAdapter stores the holder as the row's tag, so a
 * recycled row reuses these references instead of looking the views up again.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class TransferNoteViewHolder {
    final TransferNoteAdapter adapter;
    public TransferNoteViewHolder(TransferNoteAdapter adapter, View convertView) {
        this.adapter = adapter;
        // The fields stay null until this call finds them in convertView, so a row layout that
        // lacks one of these ids leaves that field null.
        ViewUtils.inject(this, convertView);
    }
    @ViewInject(R.id.tv_header)
    TextView header;
    @ViewInject(R.id.topLayout)
    RelativeLayout topLayout;
    @ViewInject(R.id.iv_failImage)
    ImageView failImage;
    @ViewInject(R.id.tv_status)
    TextView statusText;
    @ViewInject(R.id.tv_money)
    TextView moneyText;
    @ViewInject(R.id.tv_date)
    TextView dateText;
    @ViewInject(R.id.tv_fee)
    TextView feeText;
    @ViewInject(R.id.driverImage)
    CircleImageView driverImage;// 司机头像;
    @ViewInject(R.id.line1)
    View line;
}
