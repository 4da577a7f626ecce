/*
 * Rebound spring listener that passes each update's current spring value to the toggle button's
 * onSpringUpdate.
 */
package com.elrovo.supershiper.widget;

class ToggleSpringListener extends com.facebook.rebound.SimpleSpringListener {

    final ToggleButton button;

    ToggleSpringListener(ToggleButton owner){
	this.button = owner;
    }

    @Override
    public void onSpringUpdate(com.facebook.rebound.Spring spring) {
		double value = spring.getCurrentValue();
		button.onSpringUpdate(value);
    }
}
