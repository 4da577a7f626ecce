/*
 * Binds bank cards to list rows in one of two modes. "selection" marks the card whose id is stored
 * under the "bankcardid" preference, and "show" puts the order_enter icon on every row. Each row
 * gets a BankCardClickListener that carries the adapter, holder and card, and that listener reads
 * the mode, source and context fields directly. Card images load through xUtils BitmapUtils with a
 * placeholder.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    private List<BankCardBean> bankCards = new ArrayList<BankCardBean>();
    private LayoutInflater inflater;
    String mode;
    String source;
    Context context;

    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig displayConfig;



    public BankCardAdapter(Context context, List<BankCardBean> bankCards, String mode, String source) {

        // Holds the list passed in rather than a copy, so updateData clears and refills the
        // caller's list.
        this.bankCards = bankCards;
        this.context = context;
        this.mode = mode;
        this.source = source;
        this.inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        displayConfig = new BitmapDisplayConfig();
        // The no-card icon serves as both the loading and the failed-load image for remote card
        // pictures.
        displayConfig.setLoadingDrawable(this.context.getResources().getDrawable(R.drawable.me_account_icon_nocard));
        displayConfig.setLoadFailedDrawable(this.context.getResources().getDrawable(R.drawable.me_account_icon_nocard));

    }

    public void updateData(List<BankCardBean> cards) {
        clearData();
        if (cards != null) {
            this.bankCards.addAll(cards);
        }
        this.notifyDataSetChanged();
    }


    private void  clearData(){
        this.bankCards.clear();
    }



    @Override
    public int getCount() {
        return bankCards.size();
    }

    @Override
    public Object getItem(int position) {
        return bankCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BankCardBean bean = bankCards.get(position);
        final BankCardViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bankcardselection_list_item_layout, null, false);
            holder = new BankCardViewHolder(this,convertView);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }

        if ("selection".equals(mode)) {

            String cardId = PrefsUtils.getString("bankcardid", "");

            // With no stored card, the first entry is marked as selected
            if (TextUtils2.isBlank(cardId) == true || "1".equals(cardId) == true) {

                if (position == 0) {

                    holder.statusIcon.setVisibility(View.VISIBLE);

                } else {

                    holder.statusIcon.setVisibility(View.GONE);
                }


            } else {

                // Example: with a stored id of "42", only the card whose id is "42" shows the
                // icon; if none matches, no row is marked.
                if (bean.getBankCardId().equals(PrefsUtils.getString("bankcardid", ""))) {

                    holder.statusIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                }

            }

            // The same choose image is set in both branches; visibility alone marks the selection.
            holder.statusIcon.setImageResource(R.drawable.me_account_icon_choose);

        } else if ("show".equals(mode))

        {

            holder.statusIcon.setVisibility(View.VISIBLE);

            holder.statusIcon.setImageResource(R.drawable.order_enter);
        }

        if (bean != null) {

            holder.bankName.setText(TextUtils2.nullToEmpty(bean.getBank()));

            // The card line is a fixed label followed by the tail number, which is empty when the
            // tail number is null.
            holder.cardInfo.setText("尾号" + TextUtils2.nullToEmpty(bean.getTailNumber()));

            if (TextUtils2.isBlank(bean.getBankCardUrl())) {
                // A blank URL loads the bundled asset without the display config; only remote URLs
                // use the placeholder.
                bitmapUtils.display(holder.bankImage, "assets/me_account_icon_nocard.png");
            } else {
                bitmapUtils.display(holder.bankImage, bean.getBankCardUrl(), displayConfig);

            }


        }

        // A new listener is attached on every bind so it captures this row's holder and card.
        holder.layout.setOnClickListener(new BankCardClickListener(this,holder,bean));


        return convertView;

    }
}
