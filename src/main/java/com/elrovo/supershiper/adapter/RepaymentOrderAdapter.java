/*
 * Lists repayment orders, one row each, showing sender and receiver regions, amount owed,
 * interest, total, pay time and pay channel. setOrders replaces and appendOrders adds, both on the
 * list given to the constructor, then redraw. getView fills a RepaymentViewHolder from the order
 * at that position. Tapping a row's detail area opens the order detail screen through a
 * RepaymentOrderClickListener made for that order.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.mvp.domain.inner.RepaymentOrderBean;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class RepaymentOrderAdapter extends BaseAdapter {

    private List<RepaymentOrderBean> orders = new ArrayList<RepaymentOrderBean>();
    private LayoutInflater inflater;
    Context context;

    public RepaymentOrderAdapter(Context cxt, List<RepaymentOrderBean> orders) {
        // Replaces the empty list from the field initializer with the caller's list, so setOrders
        // clears the caller's own list.
        this.orders = orders;
        this.context = cxt;
        this.inflater = LayoutInflater.from(cxt);
    }

    public void setOrders(List<RepaymentOrderBean> orders) {
        clearOrders();
        if (orders != null)
            this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void appendOrders(List<RepaymentOrderBean> orders) {
        // A null page leaves the list unchanged and skips the redraw.
        if (orders != null) {
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    private void clearOrders() {
        this.orders.clear();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RepaymentViewHolder holder = null;
        // A recycled view is assumed to carry a RepaymentViewHolder tag set here.
        if (view == null) {
            view = inflater.inflate(R.layout.repayment_yet_list_item, null, false);
            holder = new RepaymentViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (RepaymentViewHolder) view.getTag();
        }
        RepaymentOrderBean order = orders.get(position);
        if (order != null) {
            List<String> fromList = order.getSender().getAreaList();
            // A region needs at least three levels. Repeated leading levels are collapsed:
            // ["X","X","Y"] gives "X  Y", ["X","X","X"] gives "X", and ["X","Y","Z"] gives "X  Y".
            if (fromList != null && fromList.size() > 2) {
                String provinceA = fromList.get(0);
                String provinceB = fromList.get(1);
                String provinceC = fromList.get(2);
                if (provinceA.equals(provinceB)) {
                    if (provinceB.equals(provinceC)) {
                        holder.fromProvince.setText(provinceB);
                    } else {
                        holder.fromProvince.setText(provinceB + "  " + provinceC);
                    }
                } else {
                    holder.fromProvince.setText(provinceA + "  " + provinceB);
                }
            } else {
                holder.fromProvince.setText("");
            }

            // 收方地区行政划分
            List<String> toList = order.getReceiver().getAreaList();
            if (toList != null && toList.size() > 2) {
                String provinceA = toList.get(0);
                String provinceB = toList.get(1);
                String provinceC = toList.get(2);
                if (provinceA.equals(provinceB)) {
                    if (provinceB.equals(provinceC)) {
                        holder.toProvince.setText(provinceB);
                    } else {
                        holder.toProvince.setText(provinceB + "  " + provinceC);
                    }
                } else {
                    holder.toProvince.setText(provinceA + "  " + provinceB);
                }
            } else {
                holder.toProvince.setText("");
            }
            // 欠款金额
            String owe = order.getOweAmount();
            if (!TextUtils2.isBlank(owe))
                holder.oweAmount.setText(owe);
            else
                holder.oweAmount.setText("");
            // 是否产生利息
            String hasInterest = order.getHasInterest();
            // Any value other than "1", including blank, counts as no interest, and the total is
            // just the owed amount as a double: "100" shows "100.0". A blank or non-numeric amount
            // makes parseDouble throw, and the catch clears the total.
            if (TextUtils2.isBlank(hasInterest) || !"1".equals(hasInterest)) {
                holder.interestDays.setText("暂无利息");
                holder.interest.setText("");
                double oweDb = 0;
                try {
                    oweDb = Double.parseDouble(owe);
                    holder.totalMoney.setText(oweDb + "");
                } catch (Exception e) {
                    holder.totalMoney.setText("");
                    e.printStackTrace();
                }
            } else {
                String interestDays = order.getInterestDays();
                if (!TextUtils2.isBlank(interestDays))
                    holder.interestDays.setText(interestDays + "天利息");
                else
                    holder.interestDays.setText("");
                String interest = order.getInterest();
                if (!TextUtils2.isBlank(interest))
                    holder.interest.setText("+ " + interest);
                else
                    holder.interest.setText("");
                // Cleared first, so a reused row shows no old total if either value is blank or
                // fails to parse below.
                holder.totalMoney.setText("");
                if (!TextUtils2.isBlank(owe) && !TextUtils2.isBlank(interest)) {
                    double oweDb = 0;
                    double interestDb = 0;
                    try {
                        oweDb = Double.parseDouble(owe);
                        interestDb = Double.parseDouble(interest);
                        // Sums in cents and rounds before dividing back, removing floating-point
                        // residue: owe "10.5" plus interest "2.25" gives 1050 + 225 = 1275, shown
                        // as 12.75.
                        double total = Math.round(oweDb * 100 + interestDb * 100) / 100.0;
                        holder.totalMoney.setText(total + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // 还款时间
            String payTime = order.getPayTime();
            if (!TextUtils2.isBlank(payTime))
                holder.payTime.setText(payTime.replace("-", "."));
            else
                holder.payTime.setText("");
            // 支付渠道
            String payChannel = order.getPayChannel();
            if(!TextUtils2.isBlank(payChannel)){
                // Codes 1, 2 and 3 mean account balance, WeChat Pay and Alipay; any other
                // non-blank code clears the text.
                if("1".equals(payChannel)){
                    holder.payChannel.setText("账户余额支付");
                }else if("2".equals(payChannel)){
                    holder.payChannel.setText("微信支付");
                }else if("3".equals(payChannel)){
                    holder.payChannel.setText("支付宝支付");
                }else{
                    holder.payChannel.setText("");
                }
            }else{
                holder.payChannel.setText("");
            }
            // A new listener on every bind binds the row to its current order, so a recycled row
            // opens the right order.
            holder.detailLayout.setOnClickListener(new RepaymentOrderClickListener(this, order));
        }
        return view;
    }
}
