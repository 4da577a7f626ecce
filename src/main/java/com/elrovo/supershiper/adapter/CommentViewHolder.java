/*
 * Looks up a comment row's views once by id, so getView can rebind recycled rows without searching
 * the layout again.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

class CommentViewHolder {

    /**
     * star1 to star5 are the rating stars in display order; setStarRating lights them from star1
     * up.
     */
    ImageView star1;
    ImageView star2;
    ImageView star3;
    ImageView star4;
    ImageView star5;

    TextView postPerson;

    TextView evaluate;

    TextView evaluateDate;

    LinearLayout evaluateLayout;


    public CommentViewHolder(View convertView) {
        star1 = (ImageView) convertView.findViewById(R.id.star1);
        star2 = (ImageView) convertView.findViewById(R.id.star2);
        star3 = (ImageView) convertView.findViewById(R.id.star3);
        star4 = (ImageView) convertView.findViewById(R.id.star4);
        star5 = (ImageView) convertView.findViewById(R.id.star5);

        postPerson = (TextView) convertView.findViewById(R.id.postPerson);
        evaluate = (TextView) convertView.findViewById(R.id.evaluate);
        evaluateDate = (TextView) convertView.findViewById(R.id.evaluateDate);
        // The layout around the comment text comes from R.id.line2 and is hidden together with the
        // text when the text is blank.
        evaluateLayout = (LinearLayout) convertView.findViewById(R.id.line2);

    }
}
