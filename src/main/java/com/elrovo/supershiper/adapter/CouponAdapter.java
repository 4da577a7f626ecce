/*
 * Binds a coupon list where the first row is drawn as a header and every other row as a full
 * coupon item, and shows a check mark on the row whose couponId equals the selected coupon. Each
 * layout has its own holder stored as the view tag, and the tag's class decides whether a recycled
 * view can be reused. Calling setSelectedCoupon redraws all rows so the check mark moves.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.mvp.domain.inner.CouponBean;
import com.elrovo.supershiper.mvp.domain.inner.CouponListBean;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    private Context context;
    private List<CouponListBean> coupons = new ArrayList<CouponListBean>();
    private CouponBean selectedCoupon;

    public CouponAdapter(Context context, List<CouponListBean> datas) {
        // The caller's list replaces the empty list from the field initializer, so later changes
        // to it appear after the next notifyDataSetChanged.
        this.coupons = datas;
        this.context = context;
    }

    public void setSelectedCoupon(CouponBean selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row 0 is the header type and every other row the item type; getViewTypeCount is not
        // overridden, so a recycled view may come from either layout.
        int type = 1;
        if (position == 0) {
            type = 0;
        }

        if (type == 0) {
            // A recycled view tagged with the other holder class is dropped and a new header
            // inflated; without this check the cast below would fail.
            if (convertView == null || !(convertView.getTag() instanceof CouponHeaderHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.vw_coupon_item_header, parent,false);
                convertView.setTag(new CouponHeaderHolder(this, convertView));
            }
        } else {
            if (convertView == null || !(convertView.getTag() instanceof CouponItemHolder)) {
                convertView = LayoutInflater.from(context).inflate(R.layout.vw_coupon_item, parent, false);
                convertView.setTag(new CouponItemHolder(this, convertView));
            }
        }

        if (type == 1) {
            CouponItemHolder holder = (CouponItemHolder) convertView.getTag();

            CouponListBean bean = coupons.get(position);
            // For example, amount "10" and type "X" show as "10元X".
            holder.nameView.setText(bean.getCouponAmount() + "元" + bean.getCouponType());

            if (position == 0) {
                holder.timeView.setVisibility(View.GONE);
                holder.ruleView.setVisibility(View.GONE);
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.ruleView.setVisibility(View.VISIBLE);
            }
            // The validity line is shown only when both start and end are non-blank; otherwise it
            // is hidden.
            if (!TextUtils2.isBlank(bean.getStartTime()) && !TextUtils2.isBlank(bean.getEndTime())) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText("有效期：" + DateUtils2.formatDotDate(bean.getStartTime())
                        + "~" + DateUtils2.formatDotDate(bean.getEndTime()));
            } else {
                holder.timeView.setVisibility(View.GONE);
            }

            // Only the string "1" turns on the minimum-spend rule, e.g. minPay "50" gives
            // "限满50元使用"; any other value, including null, hides it.
            if ("1".equals(bean.getHasMinPay())) {
                holder.ruleView.setVisibility(View.VISIBLE);
                holder.ruleView.setText("限满" + bean.getMinPay() + "元使用");
            } else {
                holder.ruleView.setVisibility(View.GONE);
            }
            // The check mark needs a selected coupon with a non-blank id equal to this row's id;
            // with no coupon selected, no row is marked.
            if (selectedCoupon != null && !TextUtils2.isBlank(selectedCoupon.getCouponId())
                    && selectedCoupon.getCouponId().equals(bean.getCouponId())) {
                holder.chooseIcon.setVisibility(View.VISIBLE);
            } else {
                holder.chooseIcon.setVisibility(View.GONE);
            }
        } else {
            CouponHeaderHolder holder = (CouponHeaderHolder) convertView.getTag();

            CouponListBean bean = coupons.get(position);
            // The header row shows only the first entry's type text and its check mark.
            holder.nameView.setText(bean.getCouponType());

            if (selectedCoupon != null && !TextUtils2.isBlank(selectedCoupon.getCouponId())
                    && selectedCoupon.getCouponId().equals(bean.getCouponId())) {
                holder.chooseIcon.setVisibility(View.VISIBLE);
            } else {
                holder.chooseIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
