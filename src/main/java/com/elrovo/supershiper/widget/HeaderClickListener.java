package com.elrovo.supershiper.widget;

/**
 * Tap on the header's left image area (usually "back").
 */
public interface HeaderClickListener {
	void onClose();
}
