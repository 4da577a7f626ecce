/*
 * Item click handler for the bank channel list. It posts a BankChannelEvent carrying the tapped
 * bank from activity.bankCards and then finishes the screen.
 */
package com.elrovo.supershiper.activity.bank;

import android.view.View;
import android.widget.AdapterView;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.BankChannelEvent;

class BankChannelItemClickListener implements AdapterView.OnItemClickListener {
    private final BankChannelActivity activity;

    BankChannelItemClickListener(BankChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This relies on bankCards being in the same order as the adapter's rows.
        EventBusHelper.post(new BankChannelEvent(activity.bankCards.get(position)));
        activity.finish();
    }
}
