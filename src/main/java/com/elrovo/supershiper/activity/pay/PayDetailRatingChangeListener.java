/*
 * Rating bar handler that scrolls the detail view down by 1000 pixels only while isSubmitting is
 * false and then sets it. On every change it updates the tags for the new rating and stores the
 * rating as previousStar.
 */
package com.elrovo.supershiper.activity.pay;

import android.widget.RatingBar;

class PayDetailRatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	final PayDetailActivity activity;
	
	PayDetailRatingChangeListener(PayDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (!activity.isSubmitting) {
			activity.payDetailScroll.scrollBy(0, 1000);
			activity.isSubmitting = true;
		}
		activity.updateTags(rating);
		activity.previousStar = rating;
	}

}
