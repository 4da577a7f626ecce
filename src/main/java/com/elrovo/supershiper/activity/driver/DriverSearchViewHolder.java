package com.elrovo.supershiper.activity.driver;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Description:ViewHolder
 *
 */
class DriverSearchViewHolder {
    final DriverSearchActivity activity;
    @ViewInject(R.id.tv_username)
    TextView usernameView;

    @ViewInject(R.id.tv_contact_phone)
    TextView contactPhone;

    @ViewInject(R.id.star1)
    ImageView star1;

    @ViewInject(R.id.star2)
    ImageView star2;

    @ViewInject(R.id.star3)
    ImageView star3;

    @ViewInject(R.id.star4)
    ImageView star4;

    @ViewInject(R.id.star5)
    ImageView star5;

    @ViewInject(R.id.btn_invitation)
    Button invitationButton;
    /**
     * The fields stay null until ViewUtils.inject fills them by id from the given view, so the
     * view must come from the matching layout.
     */
    public DriverSearchViewHolder(DriverSearchActivity activity, View view) {
        this.activity = activity;
        ViewUtils.inject(this, view);
    }//DriverSearchViewHolder
}
