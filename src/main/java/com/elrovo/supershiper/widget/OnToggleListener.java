/*
 * Callback that receives an on or off state from a toggle.
 */
package com.elrovo.supershiper.widget;

public interface OnToggleListener {
    public void onToggle(boolean on);
}
