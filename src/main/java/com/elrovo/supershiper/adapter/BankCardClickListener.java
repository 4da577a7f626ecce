/*
 * Handles a tap on a bank card row. In "selection" mode it records and announces the chosen card
 * and closes the selection screen; in "show" mode it opens a screen picked by the adapter's
 * source.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.bank.BankCardDetailActivity;
import com.elrovo.supershiper.activity.bank.BankCardSelectionActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.bean.eventbean.BankCardEvent;
import com.elrovo.supershiper.utils.PrefsUtils;

class BankCardClickListener implements android.view.View.OnClickListener{


    private final BankCardViewHolder holder;
    private final BankCardBean bean;
    final BankCardAdapter adapter;

    BankCardClickListener(BankCardAdapter adapter, BankCardViewHolder holder, BankCardBean bean){

        this.adapter=adapter;
        this.holder=holder;
        this.bean=bean;
    }


    @Override
    public void onClick(View v) {

        if ("selection".equals(adapter.mode)) {

            // Refreshing makes the other rows rebind against the stored id, while the tapped row's
            // icon is shown at once.
            adapter.notifyDataSetChanged();

            holder.statusIcon.setVisibility(View.VISIBLE);

            PrefsUtils.putString2("bankcardid",
                    bean.getBankCardId());

            // Listeners on the event bus receive the chosen card before the selection activities
            // are finished.
            EventBusHelper.post(new BankCardEvent(bean));

            ActivityStack.getInstance()
                    .finishActivities(BankCardSelectionActivity.class);
        } else if ("show".equals(adapter.mode)) {

            // Any source other than these two makes the tap do nothing.
            if ("BankCardSelectionActivity"
                    .equals(adapter.source)) {

                BankCardDetailActivity.launch(
                        adapter.context,
                        "bankcarddetail", bean);
            }
            else if ("OutMoneyActivity"
                    .equals(adapter.source))
            {
                BankCardSelectionActivity.launch(
                        adapter.context,
                        "selection");
            }
        }


    }
}
