package com.elrovo.supershiper.widget.gridpasswordview;

/**
 * Called by GridPasswordView once every cell is filled.
 */
public interface OnPasswordChangedListener {
	void onInputFinished(String password);
}
