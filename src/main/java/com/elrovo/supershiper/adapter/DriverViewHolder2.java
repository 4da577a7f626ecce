/*
 * Caches every child view of one driver row so DriverAdapter can rebind recycled rows without
 * finding views again. xUtils fills each field from its @ViewInject id in the constructor. The
 * holder is also passed to RemoveLongClickListener, which uses removeContainer and removeIcon to
 * reveal and animate the remove control.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;

  class DriverViewHolder2  {
	final DriverAdapter adapter;

      /**
       * A circular avatar: unregistered drivers show a fixed icon, and other drivers load their
       * head URL.
       */
      @ViewInject(R.id.driver_header)
      CircleImageView header;

      @ViewInject(R.id.driver_username)
      TextView username;

      @ViewInject(R.id.tv_car_info)
      TextView carInfo;

      @ViewInject(R.id.tv_car_height)
      TextView truckLength;

      /**
       * The five star images are filled by DriverAdapter.updateStars from the driver's rating.
       */
      @ViewInject(R.id.star1)
      ImageView firstStar;
      //二星
      @ViewInject(R.id.star2)
      ImageView secondStar;

      @ViewInject(R.id.star3)
      ImageView thirdStar;
      //四星
      @ViewInject(R.id.star4)
      ImageView fourthStar;

      @ViewInject(R.id.star5)
      ImageView fifthStar;

      @ViewInject(R.id.tv_driver_count)
      TextView orderCount;

      @ViewInject(R.id.mydriver_location)
      ImageView locationIcon;

      @ViewInject(R.id.mydriver_date)
      TextView dateText;

      @ViewInject(R.id.tv_mydriver_location)
      TextView locationText;

      @ViewInject(R.id.btn_contact)
      Button contactButton;

      /**
       * Declared as a TextView; DriverAdapter changes its text, background and clickability from
       * canSubmitOrder.
       */
      @ViewInject(R.id.btn_function)
      TextView functionButton;

      @ViewInject(R.id.driverdetailLayout)
      LinearLayout detailLayout;

      /**
       * Made visible by a long press. DriverAdapter remembers it via setLayout so
       * DriverRemoveHandler can hide it again.
       */
      @ViewInject(R.id.right)
      RelativeLayout removeContainer;

      @ViewInject(R.id.remove)
      ImageView removeIcon;
      
      /**
       * Injection must run before DriverAdapter reads any field.
       */
      public DriverViewHolder2(DriverAdapter adapter, View v) {
    	  this.adapter = adapter;
          com.lidroid.xutils.ViewUtils.inject(this, v);
      }
  }
