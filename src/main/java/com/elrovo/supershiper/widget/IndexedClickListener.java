/*
 * Click listener for one button of a ConfirmDialogBuilder. It runs the handler stored at its
 * index, or the builder's default click action when that slot is null.
 */
package com.elrovo.supershiper.widget;

import android.view.View;

class IndexedClickListener implements View.OnClickListener {

    final ConfirmDialogBuilder owner;

    int                        index = 0;

    public IndexedClickListener(ConfirmDialogBuilder builder, int index){
	this.owner = builder;
	this.index = index;
    }

    @Override
    public void onClick(View v) {
	if (owner.handlers[index] == null) {
	    owner.onDefaultClick();
	} else {
	    owner.handlers[index].handle(owner);
	}
    }

}
