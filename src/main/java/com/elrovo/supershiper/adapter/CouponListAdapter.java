/*
 * Shows a replaceable list of coupons, each row with type, an optional minimum-spend note,
 * validity period and amount, plus a tap area that opens or closes the coupon's numbered usage
 * notes. Rows reuse a CouponListHolder kept in the view tag, and each bind attaches a new
 * CouponRuleClickListener holding this row's holder and this coupon's description list.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.mvp.domain.inner.CouponListBean;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {

    private Context context;
    private List<CouponListBean> coupons = new ArrayList<CouponListBean>();

    public CouponListAdapter(Context context, List<CouponListBean> datas) {
        // The given list becomes the backing list, so replaceCoupons clears and refills the
        // caller's own list object.
        this.coupons = datas;
        this.context = context;
    }

    /**
     * Clears before copying, so passing the very list the adapter already holds leaves it empty;
     * null only clears. Either way the rows are redrawn.
     */
    public void replaceCoupons(List<CouponListBean> coupons) {
        clearCoupons();
        if (coupons != null) {
            this.coupons.addAll(coupons);
        }
        this.notifyDataSetChanged();
    }

    private void clearCoupons() {
        coupons.clear();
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
        // A view tagged with another holder class is not reused, since the cast below needs a
        // CouponListHolder.
        if (convertView == null || !(convertView.getTag() instanceof CouponListHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.couponlist_item, parent,false);
            convertView.setTag(new CouponListHolder(this , convertView));
        }
        CouponListHolder holder = (CouponListHolder) convertView.getTag();
        CouponListBean bean = coupons.get(position);
        if (bean != null) {
            String couponType = bean.getCouponType();
            String hasMinPay = bean.getHasMinPay();
            String minPay = bean.getMinPay();
            String startTime = bean.getStartTime();
            String endTime = bean.getEndTime();
            String couponAmount = bean.getCouponAmount();
            List<String> description = bean.getDescription();

            // Blank type, time and amount are set to empty text rather than skipped, so a recycled
            // row does not keep the previous coupon's values.
            if (!TextUtils2.isBlank(couponType)) {
                holder.typeView.setText(couponType);
            } else {
                holder.typeView.setText("");
            }

            // The note needs hasMinPay "1" and a non-blank minPay, e.g. "50" gives "满50使用";
            // otherwise it is made INVISIBLE, so its space in the row is kept.
            if ("1".equals(hasMinPay) && !TextUtils2.isBlank(minPay)) {
                holder.minPayView.setVisibility(View.VISIBLE);
                holder.minPayView.setText("满" + minPay + "使用");
            } else {
                holder.minPayView.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils2.isBlank(startTime) && !TextUtils2.isBlank(endTime)) {
                holder.timeView.setText("使用期限：" + DateUtils2.formatDotDate(startTime) + "~"
                        + DateUtils2.formatDotDate(endTime));
            } else {
                holder.timeView.setText("");
            }

            if (!TextUtils2.isBlank(couponAmount)) {
                holder.amountView.setText(couponAmount);
            } else {
                holder.amountView.setText("");
            }

            // A new listener is set on each bind, so a tap always acts on the coupon bound now and
            // on this row's holder; a reused row starts with its notes closed.
            holder.descLayout.setVisibility(View.GONE);
            holder.infoLayout.setOnClickListener(new CouponRuleClickListener(this, holder, description));
        }

        return convertView;
    }
}
