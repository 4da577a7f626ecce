/*
 * Binds driver comments to rows showing a five-star rating, the poster, the comment text and its
 * date. setComments replaces the held list and appendComments adds to it, and each refreshes the
 * view. Because rows are recycled, getView resets every field it sets. It also attaches a
 * CommentTextToggleListener so that tapping the text expands or collapses it. setStarRating turns
 * a whole number from 0 to 5 into that many lit stars.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.CommentBean;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

    private List<CommentBean> comments = new ArrayList<CommentBean>();
    private LayoutInflater inflater;
    private String mode;
    private Context context;

    public CommentAdapter(Context context, List<CommentBean> comments, String mode) {
        // Uses the constructor's list itself, so setComments and appendComments change the
        // caller's list too.
        this.comments = comments;
        this.context = context;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
    }

    public void setComments(List<CommentBean> comments) {
        clearComments();
        if (comments != null) {
            this.comments.addAll(comments);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Unlike setComments, this method ignores a null list and does not refresh.
     */
    public void appendComments(List<CommentBean> comments) {
        if (comments != null) {
            this.comments.addAll(comments);
            this.notifyDataSetChanged();
        }
    }

    private void clearComments() {
        this.comments.clear();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentViewHolder holder;
        // Only a null convertView is inflated; a recycled one is assumed to carry a
        // CommentViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.driver_comment_list_item_layout, null, false);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        final CommentBean bean = comments.get(position);

        if (bean != null) {

            String evaluateStar = bean.getEvaluateStar();

            // The rating arrives as a string. The stars are reset first, and only a value that
            // parses as an integer lights them; a parse failure is logged and skipped.
            setStarRating(0, holder);
            // Example: "3" lights stars one to three, while "3.5" or "x" throws, is caught, and
            // leaves all five unlit from the reset above.
            if (!TextUtils2.isBlank(evaluateStar)) {

                try {
                    setStarRating(Integer.parseInt(evaluateStar),holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Blank names are cleared to empty text so a recycled row does not show an earlier
            // poster.
            if (!TextUtils2.isBlank(bean.getPostPerson())) {

                String postPerson = bean.getPostPerson();
                holder.postPerson.setText(postPerson);

            } else {
                holder.postPerson.setText("");
            }

            // Blank text hides both the text and its surrounding layout, so no empty block is left
            // in the row.
            if (!TextUtils2.isBlank(bean.getEvaluate())) {

                holder.evaluate.setVisibility(View.VISIBLE);
                holder.evaluateLayout.setVisibility(View.VISIBLE);
                holder.evaluate.setText(bean.getEvaluate());
            } else {

                holder.evaluate.setVisibility(View.GONE);
                holder.evaluateLayout.setVisibility(View.GONE);

            }

            // A blank date is set to empty text for the same recycling reason.
            if (!TextUtils2.isBlank(bean.getEvaluateDate())) {

                try {
                    holder.evaluateDate.setText(bean.getEvaluateDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                holder.evaluateDate.setText("");
            }

            // A new toggle listener is attached on each bind; the expanded or collapsed state
            // lives in the TextView, not in the listener.
            holder.evaluate.setOnClickListener(new CommentTextToggleListener(this));

        }
        return convertView;
    }

    /**
     * Maps 0 to 5 onto star1 to star5, lighting the first N with the click image and the rest with
     * the normal one. Any other value matches no branch and leaves the stars unchanged, which is
     * why getView calls this with 0 first; e.g. 7 or -1 shows five unlit stars.
     */
    private void setStarRating(int evaluateStarNum,CommentViewHolder holder) {

        if (evaluateStarNum == 0) {
            holder.star1.setImageResource(R.drawable.driver_icon_star_normal);
            holder.star2.setImageResource(R.drawable.driver_icon_star_normal);
            holder.star3.setImageResource(R.drawable.driver_icon_star_normal);
            holder.star4.setImageResource(R.drawable.driver_icon_star_normal);
            holder.star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (evaluateStarNum == 1) {
            holder.star1.setImageResource(R.drawable.driver_icon_star_click);
            holder.star2.setImageResource(R.drawable.driver_icon_star_normal);
            holder.star3.setImageResource(R.drawable.driver_icon_star_normal);
            holder.star4.setImageResource(R.drawable.driver_icon_star_normal);
            holder.star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (evaluateStarNum == 2) {
            holder.star1.setImageResource(R.drawable.driver_icon_star_click);
            holder.star2.setImageResource(R.drawable.driver_icon_star_click);
            holder.star3.setImageResource(R.drawable.driver_icon_star_normal);
            holder.star4.setImageResource(R.drawable.driver_icon_star_normal);
            holder.star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (evaluateStarNum == 3) {
            holder.star1.setImageResource(R.drawable.driver_icon_star_click);
            holder.star2.setImageResource(R.drawable.driver_icon_star_click);
            holder.star3.setImageResource(R.drawable.driver_icon_star_click);
            holder.star4.setImageResource(R.drawable.driver_icon_star_normal);
            holder.star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (evaluateStarNum == 4) {
            holder.star1.setImageResource(R.drawable.driver_icon_star_click);
            holder.star2.setImageResource(R.drawable.driver_icon_star_click);
            holder.star3.setImageResource(R.drawable.driver_icon_star_click);
            holder.star4.setImageResource(R.drawable.driver_icon_star_click);
            holder.star5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (evaluateStarNum == 5) {
            holder.star1.setImageResource(R.drawable.driver_icon_star_click);
            holder.star2.setImageResource(R.drawable.driver_icon_star_click);
            holder.star3.setImageResource(R.drawable.driver_icon_star_click);
            holder.star4.setImageResource(R.drawable.driver_icon_star_click);
            holder.star5.setImageResource(R.drawable.driver_icon_star_click);
        }
    }
}
