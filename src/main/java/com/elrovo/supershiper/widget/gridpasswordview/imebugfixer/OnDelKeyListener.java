/*
 * Callback run when DelKeyInputConnection intercepts a backspace.
 */
package com.elrovo.supershiper.widget.gridpasswordview.imebugfixer;

public interface OnDelKeyListener
{
     void onDelKeyPressed();
}
