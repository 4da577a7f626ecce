package com.elrovo.supershiper.widget;

/**
 * Button of a MessageDialogBuilder; the listener decides whether to dismiss the dialog.
 */
public interface DialogButtonListener {
	void onButtonClick(MessageDialogBuilder dialog);
}
