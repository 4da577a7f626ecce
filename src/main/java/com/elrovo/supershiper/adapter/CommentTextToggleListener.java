/*
 * Click listener for comment text that keeps no state of its own, deciding each tap from whether
 * the TextView is currently ellipsized.
 */
package com.elrovo.supershiper.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class CommentTextToggleListener implements android.view.View.OnClickListener {

    public CommentTextToggleListener(CommentAdapter commentAdapter) {
        this.adapter=commentAdapter;
    }

    final CommentAdapter adapter;

    @Override
    public void onClick(View v) {

        // The clicked view must be a TextView; the cast throws otherwise.
        final TextView tv = (TextView) v;

        // Toggles between the full text and a two-line ellipsized preview
        if (tv.getEllipsize() != null) {
            tv.setEllipsize(null);
            tv.setSingleLine(false);

        } else if (tv.getEllipsize() == null) {

            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setLines(2);
        }
    }
}
