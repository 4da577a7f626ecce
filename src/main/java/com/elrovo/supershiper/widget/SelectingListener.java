/*
 * Callback that receives a boolean selecting status.
 */
package com.elrovo.supershiper.widget;

public interface SelectingListener {
    public void onSelectingChanged(boolean status);
}
