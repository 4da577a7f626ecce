/*
 * Click listener that passes the toggle button's current toggleOn state to its toggle method.
 */
package com.elrovo.supershiper.widget;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final ToggleButton button;

    ToggleClickListener(ToggleButton owner){
	    this.button = owner;
    }

    @Override
    public void onClick(View v) {
		button.toggle(button.toggleOn);
    }
}
