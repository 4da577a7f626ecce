package com.elrovo.supershiper.widget.gridpasswordview;

/**
 * Told by GridPasswordView about every change of the entered password, and once every cell is
 * filled.
 */
public interface OnPasswordChangedListener {
	void loadGuide(String password);

	void onInputFinished(String password);
}
