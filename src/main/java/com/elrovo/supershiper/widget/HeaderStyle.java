package com.elrovo.supershiper.widget;

/**
 * Which buttons HeaderLayout.setTitleStyle puts into the header.
 */
public enum HeaderStyle {
	DEFAULT_TITLE, TITLE_LIFT_IMAGEBUTTON, TITLE_RIGHT_IMAGEBUTTON, TITLE_DOUBLE_IMAGEBUTTON,
	TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW, TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW_NOSTYLE
}
