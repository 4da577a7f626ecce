/*
 * Rating bar listener that passes each new rating to TransferDetailActivity.onRatingChanged and
 * then records it as lastRating.
 */
package com.elrovo.supershiper.activity.transfer;

import android.widget.RatingBar;

class TransferDetailRatingListener implements android.widget.RatingBar.OnRatingBarChangeListener {
    final TransferDetailActivity activity;
     TransferDetailRatingListener(TransferDetailActivity tTransferDetailActivity) {
       activity=tTransferDetailActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // onRatingChanged runs while lastRating still holds the previous value.
        activity.onRatingChanged(rating);
        // Storing after the call matters: with the two lines swapped, onRatingChanged would find
        // the new value already in lastRating.
        activity.lastRating = rating;
    }
}
