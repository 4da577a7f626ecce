/*
 * Rating bar listener: every change, whether from the user or from code, refreshes the tags and
 * records the rating on the activity.
 */
package com.elrovo.supershiper.activity.driver;

import android.widget.RatingBar;

/**
 * Description:评分改变监听.
 *
 */
class EvaluateRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final EvaluateDriverActivity activity;
    EvaluateRatingChangeListener(EvaluateDriverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // This runs before currentRating is set, so updateTags still sees the previous value
        // there.
        activity.updateTags(rating);
        activity.currentRating = rating;
    }//onRatingChanged()
}
