/*
 * Lists transfer records to drivers, grouped by month. Each record's sort letter holds a numeric
 * year-month string: its integer value is the section, and the first row of each section shows a
 * title made by formatSectionTitle. Each row shows the driver name followed by "-转账", the amount,
 * the time, a channel label and the avatar. The caller's list is kept, so replaceItems and
 * appendItems change that same list, and clicks open the record's detail through
 * TransferNoteClickListener.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.mvp.domain.inner.TransformNoteBean;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class TransferNoteAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * The constructor overwrites this with the caller's list, which must be non-null and mutable
     * for replaceItems and appendItems to work.
     */
    private List<TransformNoteBean> items = new ArrayList<TransformNoteBean>();
    Context context;
    private BitmapUtils imageLoader;
    private BitmapDisplayConfig displayOptions;

    public TransferNoteAdapter(Context context, List<TransformNoteBean> items) {
        this.context = context;
        this.items = items;

        imageLoader = new BitmapUtils(context);
        displayOptions = new BitmapDisplayConfig();
        displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
        displayOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
    }

    /**
     * Clears the shared list, then adds newItems. Null leaves the list empty, and the view is
     * notified either way.
     */
    public void replaceItems(List<TransformNoteBean> newItems) {
        clearItems();
        if (newItems != null) {
            this.items.addAll(newItems);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Adds records after the existing ones. Null changes nothing and skips the notify.
     */
    public void appendItems(List<TransformNoteBean> newItems) {
        if (newItems != null) {
            this.items.addAll(newItems);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransferNoteViewHolder holder = null;

        // A recycled view whose tag is not a TransferNoteViewHolder is inflated fresh, so the cast
        // below is safe.
        if (convertView == null || !(convertView.getTag() instanceof TransferNoteViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.transfernote_list_item_layout, parent, false);
            holder = new TransferNoteViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        holder = (TransferNoteViewHolder) convertView.getTag();

        final TransformNoteBean bean = items.get(position);

        // Parses the sort letter as an integer, so it must be digits only, such as a year followed
        // by a two-digit month, or parseInt throws.
        int section = getSectionForPosition(position);
        // These three views are set on every bind because a recycled row may have been left in
        // another state.
        holder.topLayout.setVisibility(View.GONE);
        holder.failImage.setVisibility(View.GONE);// 隐藏失败的图片
        holder.feeText.setVisibility(View.VISIBLE);

        DriverBean drivbean = bean.getDriverInfo();
        if (drivbean != null) {
            String driverName = drivbean.getDriverName();
            if (!TextUtils2.isBlank(driverName)) {
                holder.statusText.setText(driverName + "-转账");

            } else {
                holder.statusText.setText("");
            }
        } else {
            holder.statusText.setText("");
        }

        // The amount text is used as it stands, with no currency suffix.
        String payAmount = bean.getPayAmount();
        if (!TextUtils2.isBlank(payAmount)) {
            holder.moneyText.setText(payAmount);
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));
        } else {
            holder.moneyText.setText("");
        }

        String payTime = bean.getPayTime();
        if (!TextUtils2.isBlank(payTime)) {
            holder.dateText.setText(payTime);
        } else {
            holder.dateText.setText("");
        }

        // Channel codes "1", "2" and "3" each map to a fixed label, and any other code shows no
        // text.
        if ("1".equals(bean.getPayChannel())) {
            holder.feeText.setText("账户余额转账");
        } else if ("2".equals(bean.getPayChannel())) {
            holder.feeText.setText("微信转账");
        } else if ("3".equals(bean.getPayChannel())) {
            holder.feeText.setText("支付宝转账");
        } else {
            holder.feeText.setText("");
        }

        // With no driver, or a blank avatar URL, the row shows the default icon.
        if (drivbean != null && !TextUtils2.isBlank(drivbean.getDriverHeadUrl())) {
            imageLoader.display(holder.driverImage, drivbean.getDriverHeadUrl());
        } else {
            holder.driverImage.setImageResource(com.elrovo.supershiper.R.drawable.me_icon11);
        }

        // Only the first record of each month shows the title. With sort letters X, X, Y, rows 0
        // and 2 show a header.
        if (position == getPositionForSection(section)) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(formatSectionTitle(bean.getSortLetter()));
        } else {
            holder.header.setVisibility(View.GONE);
        }

        // Hides the divider on the last row and just before the first row of the next month.
        if (position == items.size() - 1) {
            holder.line.setVisibility(View.INVISIBLE);
        } else if (position < items.size() - 1) {
            int nextSection = getSectionForPosition(position + 1);
            if (position + 1 == getPositionForSection(nextSection)) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        convertView.setOnClickListener(new TransferNoteClickListener(this, bean));

        return convertView;
    }

    private void clearItems() {
        items.clear();
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan that parses every sort letter as it goes and returns -1 when no record has
        // this month.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).getSortLetter();
            int firstChar = Integer.parseInt(sortStr);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the integer value of the sort letter itself, not a character code as in
        // ContactAdapter.
        return Integer.parseInt(items.get(position).getSortLetter());
    }

    /**
     * 将年月字符串（末两位为月份）转换成分组标题：当前年月为“本月”，同一年为“MM月”，否则为“年.MM”。
     */
    private String formatSectionTitle(String yearMonth) {
        String sectionTitle = "";

        // The current year-month is built with the same date helpers so that the equals test
        // matches only when both strings share the same format.
        String currentYearMonth = DateUtils2.formatYearMonth(DateUtils2.formatTimestamp(System
                .currentTimeMillis()));

        if (yearMonth.equals(currentYearMonth)) {
            sectionTitle = "本月";
        } else {
            // The year is everything before the last two characters, so yearMonth must have at
            // least two characters. For a month "03" this gives "03月" in the current year, and
            // "Y.03" for another year Y.
            String year = yearMonth.substring(0, yearMonth.length() - 2);
            String yearCurrent = currentYearMonth.substring(0, currentYearMonth.length() - 2);
            String month = yearMonth.substring(yearMonth.length() - 2, yearMonth.length());
            try {
                if (year.equals(yearCurrent)) {
                    sectionTitle = month + "月";
                } else {
                    sectionTitle = year + "." + month;
                }
            } catch (Exception e) {
            }
        }

        return sectionTitle;
    }

}
