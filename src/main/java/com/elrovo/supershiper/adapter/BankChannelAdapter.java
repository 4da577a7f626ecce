/*
 * Shows a list of bank channels, each row with the bank's icon and name. The adapter holds the
 * list given to its constructor; updateData clears it, refills it from a new list and then
 * refreshes. Icons load through xUtils BitmapUtils, using a bundled asset for a blank URL and the
 * no-card image as the placeholder otherwise.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class BankChannelAdapter extends BaseAdapter {

    private Context context;
    private List<BankCardBean> beans = new ArrayList<BankCardBean>();
    private int selectedPosition = -1;

    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig displayConfig;


    public BankChannelAdapter(Context context, List<BankCardBean> beans) {

        this.context = context;
        this.bitmapUtils = new BitmapUtils(context);
        // Held as is, not copied, so updateData empties and refills the caller's list.
        this.beans = beans;

        displayConfig = new BitmapDisplayConfig();

        displayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_account_icon_nocard));
        displayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_account_icon_nocard));
    }


    public void updateData(List<BankCardBean> cards) {
        clearData();
        if (cards != null) {
            this.beans.addAll(cards);
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list reads as zero rows.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return beans != null ? beans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BankChannelViewHolder holder = null;

        // A recycled view is reused only when it carries a BankChannelViewHolder tag; otherwise a
        // new row is inflated and tagged.
        if (convertView == null || (!(convertView.getTag() instanceof BankChannelViewHolder))) {

            convertView = LayoutInflater.from(context).inflate(R.layout.vw_bankchannel_item, parent, false);
            holder = new BankChannelViewHolder(this,convertView);
            convertView.setTag(holder);
        }
        holder = (BankChannelViewHolder) convertView.getTag();
        BankCardBean bean = beans.get(position);


        // Each bind sets an image, since rows are recycled.
        if (TextUtils2.isBlank(bean.getBankCardUrl())) {

            bitmapUtils.display(holder.icon, "assets/me_account_icon_nocard.png");
        } else {
            bitmapUtils.display(holder.icon, bean.getBankCardUrl(), displayConfig);
        }

        holder.name.setText(bean.getBank());

        return convertView;
    }

    private void clearData() {
        // The selected position goes back to -1 whenever the data is replaced.
        selectedPosition = -1;
        this.beans.clear();
    }


}
