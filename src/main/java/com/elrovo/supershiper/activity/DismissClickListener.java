/*
 * Click handler that only closes the popup window it was built with; the stored activity is not
 * read here.
 */
package com.elrovo.supershiper.activity;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {

    final SuperMainActivity activity;
    private final PopupWindow popupWindow;

    DismissClickListener(SuperMainActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    public void onClick(View v) {
        this.popupWindow.dismiss();
    }
}
