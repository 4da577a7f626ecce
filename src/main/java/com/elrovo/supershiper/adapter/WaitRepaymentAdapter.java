/*
 * Backs the list of orders waiting for repayment. The selection state lives as a flag on each
 * OrderWaitRepayBean, not in the adapter. The select-all, deselect-all and per-item helpers change
 * those flags and redraw, while getSelectedOrderIds and getSelectedTotal read them back. getView
 * fills the sender and receiver areas, the owed amount, the interest and total, and the check
 * icon, then attaches a check listener and a detail listener to each row. setOrders clears and
 * refills, in place, the list held from the constructor.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.mvp.domain.inner.OrderWaitRepayBean;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 待还清单的适配器
 */
public class WaitRepaymentAdapter extends BaseAdapter {

    /**
     * Package-visible so that WaitRepaymentCheckListener can cast it to the hosting activity and
     * WaitRepaymentDetailListener can start the detail screen from it.
     */
    Context context;
    /**
     * The constructor replaces this list with the caller's list, which is then held by reference.
     */
    private List<OrderWaitRepayBean> orders = new ArrayList<>();

    private
    LayoutInflater inflater;

    /**
     * Clears every flag and redraws; an empty list only redraws.
     */
    public void deselectAll() {
        LogUtils.log("WaitRepaymentAdapter", "initDate");
        for (int i = 0; i < orders.size(); i++) {
            LogUtils.log("WaitRepaymentAdapter","写入:" + i);
            orders.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < orders.size(); i++) {
            orders.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * An empty list counts as fully selected and returns true.
     */
    public boolean isAllSelected() {
        for (int i = 0; i < orders.size(); i++) {
            if (!orders.get(i).isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The position must be inside the list, or get throws IndexOutOfBoundsException before any
     * redraw.
     */
    public void setItemSelected(int position, boolean isSelected) {
        orders.get(position).setSelected(isSelected);
        notifyDataSetChanged();
    }

    public boolean isItemSelected(int position) {
        return orders.get(position).isSelected();
    }

    /**
     * Ids come back in list order, and unselected orders are skipped. A null id of a selected
     * order is added as it is.
     */
    public ArrayList<String> getSelectedOrderIds() {
        ArrayList<String> orderIds = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).isSelected()) {
                orderIds.add(orders.get(i).getOrderId());
            }
        }
        return orderIds;
    }

    public WaitRepaymentAdapter(Context context, List<OrderWaitRepayBean> orders) {
        this.orders = orders;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument empties the adapter. Because the clear works on the held list, the
     * constructor's list object is emptied and reused.
     */
    public void setOrders(List<OrderWaitRepayBean> orders) {
        clearOrders();

        if (orders != null) {
            this.orders.addAll(orders);
        }
        notifyDataSetChanged();
    }

    private void clearOrders() {
        orders.clear();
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

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final WaitRepaymentViewHolder holder;

        // Reuse assumes every convertView carries a WaitRepaymentViewHolder tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.wait_repayment_list_item, null, false);
            holder = new WaitRepaymentViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (WaitRepaymentViewHolder) convertView.getTag();
        }

        OrderWaitRepayBean order = orders.get(position);

        List<String> senderAreaList = order.getSender().getAreaList();
        // Shows two area parts and skips a repeated name. ["A","A","B"] gives "A  B",
        // ["A","A","A"] gives "A", ["P","C","D"] gives "P  C". With fewer than three entries the
        // text is cleared.
        if (senderAreaList != null && senderAreaList.size() > 2) {
            String prov = senderAreaList.get(0);
            String cit = senderAreaList.get(1);
            String dis = senderAreaList.get(2);

            if (prov.equals(cit)) {
                if (cit.equals(dis)) {
                    holder.orderFromProvinceText.setText(cit);
                } else {
                    holder.orderFromProvinceText.setText(cit + "  " + dis);
                }
            } else {
                holder.orderFromProvinceText.setText(prov + "  " + cit);
            }
        } else {
            holder.orderFromProvinceText.setText("");
        }

        // The receiver follows the same rule as the sender; for example, ["P","P","D"] gives "P
        // D".
        List<String> receiverAreaList = order.getReceiver().getAreaList();
        if (receiverAreaList != null && receiverAreaList.size() > 2) {
            String prov = receiverAreaList.get(0);
            String cit = receiverAreaList.get(1);
            String dis = receiverAreaList.get(2);

            if (prov.equals(cit)) {
                if (cit.equals(dis)) {
                    holder.orderToProvinceText.setText(cit);
                } else {
                    holder.orderToProvinceText.setText(cit + "  " + dis);
                }
            } else {
                holder.orderToProvinceText.setText(prov + "  " + cit);
            }
        } else {
            holder.orderToProvinceText.setText("");
        }

        // 设置逾期金额
        holder.oweAmountText.setText("");
        // All four amount texts are reset first, because a recycled row still shows the previous
        // order's values and the branches below may leave some of them unset.
        holder.interestDaysText.setText("");
        holder.interestText.setText("");
        holder.totalMoneyText.setText("");
        String oweAmount = order.getOweAmount();
        if (!TextUtils2.isBlank(oweAmount)) {
            holder.oweAmountText.setText(oweAmount);
        }

        // 设置利息
        String hasInterest = order.getHasInterest();
        // Interest applies only when hasInterest is exactly "1". Any other value, including null,
        // takes the no-interest branch.
        if (!TextUtils2.isBlank(hasInterest) && "1".equals(hasInterest)) {
            String interestDays = order.getInterestDays();
            if (!TextUtils2.isBlank(interestDays)) {
                holder.interestDaysText.setText(interestDays + "天利息");
            }
            String interest = order.getInterest();
            if (!TextUtils2.isBlank(interest)) {
                holder.interestText.setText("+ " + interest);
            }

            // 设置总金额
            if (!TextUtils2.isBlank(oweAmount) && !TextUtils2.isBlank(interest)) {
                // If either value fails to parse, the total text is left empty.
                try {
                    double d01 = Double.parseDouble(oweAmount);
                    double d02 = Double.parseDouble(interest);
                    // Adds in cents and rounds to two decimals. For example, owe "12.5" and
                    // interest "0.335" give round(1250 + 33.5) = 1284, which becomes 12.84.
                    // Double's string form shows a whole total of 20 as "20.0".
                    double total = Math.round(d01 * 100+ d02 * 100) / 100.0;
                    holder.totalMoneyText.setText(total + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Without interest, the total is just the owed amount parsed and printed through
            // Double's string form, so "15" appears as "15.0".
            holder.interestDaysText.setText("暂无利息");
            holder.interestText.setText("");

            // 设置总金额
            if (!TextUtils2.isBlank(oweAmount)) {
                try {
                    double d01 = Double.parseDouble(oweAmount);
                    holder.totalMoneyText.setText(d01 + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 设置选中
        if (order.isSelected()) {
            // The icon is set in both branches, so a recycled row never keeps another order's
            // check state.
            holder.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.me_loan_repayment_choose_click));
        } else {
            holder.chooseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.me_loan_repayment_choose_normal));
        }

        // 设置监听器
        holder.checkLayout.setOnClickListener(new WaitRepaymentCheckListener(this, position));
        // Listeners are recreated on each bind, so the captured position and order match the row's
        // current item.
        holder.orderLayout.setOnClickListener(new WaitRepaymentDetailListener(this, order));

        return convertView;
    }

    /**
     * 获取选中的订单的总金额
     */
    public String getSelectedTotal() {
        // Sums owed amount plus interest over the selected orders as floats, and a blank interest
        // counts as 0. An order whose amount fails to parse is skipped entirely, because the
        // exception is thrown before total is updated.
        float total = 0;
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).isSelected()) {
                try {
                    float amount = Float.parseFloat(orders.get(i).getOweAmount());
                    float interest = TextUtils2.isBlank(orders.get(i).getInterest()) ? 0 : Float.parseFloat(orders.get(i).getInterest());
                    total += amount + interest;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Rounds to two decimals through cents; for example, 7.5 gives round(750) = 750 and then
        // "7.5". With nothing selected, the result is "0.0".
        return Math.round(total * 100) / 100f + "";
    }
}
