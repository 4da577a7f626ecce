/*
 * Opens or closes a coupon row's usage notes on tap: a visible notes area is hidden, otherwise the
 * descriptions are written into it as a numbered list and it is shown.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import java.util.List;

class CouponRuleClickListener implements View.OnClickListener {
    final CouponListAdapter adapter;
    private final CouponListHolder holder;
    private final List descriptions;

    CouponRuleClickListener(CouponListAdapter adapter, CouponListHolder holder, List descriptions) {
        this.adapter = adapter;
        this.holder = holder;
        this.descriptions = descriptions;
    }

    @Override
    public void onClick(View v) {
        if (holder.descLayout.getVisibility() == View.VISIBLE) {
            holder.descLayout.setVisibility(View.GONE);
        } else {
            // With a null or empty list the area stays hidden, so the tap changes nothing visible.
            if (descriptions != null && descriptions.size() > 0) {
                holder.descLayout.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                int len = descriptions.size();
                for (int i = 0; i < len; i++) {
                    // For ["A", "B"] the buffer becomes "1.A\n2.B\n"; each element must be a
                    // String for the cast.
                    sb.append(i + 1).append(".").append((String)descriptions.get(i)).append("\n");
                }
                // Drops the trailing newline, giving "1.A\n2.B"; the list is non-empty here, so
                // there is always a character to delete.
                sb.deleteCharAt(sb.length() - 1);
                holder.descContentView.setText(sb);
            } else {
                holder.descLayout.setVisibility(View.GONE);
            }
        }
    }
}
