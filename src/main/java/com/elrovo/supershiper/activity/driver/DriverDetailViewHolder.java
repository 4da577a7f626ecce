/*
 * Groups the widgets of a driver card for DriverSearchActivity, which reads and fills these fields
 * directly. The constructor binds each annotated field by passing itself and the root view to
 * xUtils ViewUtils.inject. Each field is then matched by its resource id inside that view.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Description:ViewHolder
 *
 */
class DriverDetailViewHolder {
    final DriverSearchActivity activity;
    @ViewInject(R.id.rl_location)
    RelativeLayout locationLayout;

    @ViewInject(R.id.ll_tip)
    LinearLayout tipLayout;

    @ViewInject(R.id.driver_header)
    CircleImageView headerImage;

    @ViewInject(R.id.tv_username)
    TextView usernameView;

    @ViewInject(R.id.tv_car_info)
    TextView carInfoView;

    @ViewInject(R.id.tv_car_height)
    TextView carHeightView;

    /**
     * Each star position has its own ImageView, so showing a rating means setting each of the five
     * images separately.
     */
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

    @ViewInject(R.id.mydriver_date)
    TextView dateView;

    @ViewInject(R.id.tv_mydriver_location)
    TextView locationView;

    @ViewInject(R.id.btn_addcontact)
    Button addContactButton;

    public DriverDetailViewHolder(DriverSearchActivity activity, View view) {
        this.activity = activity;
        // Injection must finish before any field is read, and ids are looked up under this view,
        // so pass the inflated card layout.
        ViewUtils.inject(this, view);
    }//DriverDetailViewHolder
}
