/*
 * Closes its TwoButtonDialog on click; it serves as the left button's action when no left listener
 * is set.
 */
package com.elrovo.supershiper.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final TwoButtonDialog dialog;

    DismissClickListener(TwoButtonDialog owner){
	this.dialog = owner;
    }

    @Override
    public void onClick(View v) {
	dialog.dismiss();
    }

}
