package com.elrovo.supershiper.widget;

/**
 * Passes the value read from the spring on each callback to ToggleButton.onSpringUpdate.
 */
class ToggleSpringListener extends com.facebook.rebound.h {

    final ToggleButton button;

    ToggleSpringListener(ToggleButton owner){
	this.button = owner;
    }

    @Override
    public void a(com.facebook.rebound.i spring) {
		double value = spring.b();
		button.onSpringUpdate(value);
    }
}
