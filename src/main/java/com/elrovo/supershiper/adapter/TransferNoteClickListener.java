/*
 * Click handler for a transfer row that opens the transfer detail screen with the row's record,
 * started from the adapter's context.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.transfer.TransferNoteDetailActivity;
import com.elrovo.supershiper.mvp.domain.inner.TransformNoteBean;

class TransferNoteClickListener implements View.OnClickListener {
    final TransferNoteAdapter adapter;
    private final TransformNoteBean bean;

    TransferNoteClickListener(TransferNoteAdapter adapter, TransformNoteBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        TransferNoteDetailActivity.start(adapter.context, bean);

    }

}
