package com.elrovo.supershiper.widget;

/**
 * Tap on the header's right image button.
 */
public interface ConfirmCallback {
	void onAddClick();
}
