package com.elrovo.supershiper.widget;

/**
 * Tap on the header's right text.
 */
public interface ActionCallback {
	void onAction();
}
