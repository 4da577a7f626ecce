/*
 * Callback with one boolean, registered on CityPicker through setOnSelectingListener.
 */
package com.elrovo.supershiper.utils.common;

public interface SelectingListener {
	public void onSelectingChanged(boolean isSelecting);
}
