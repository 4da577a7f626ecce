/*
 * Callback that receives a picker item's id and text when the item is selected or changed.
 */
package com.elrovo.supershiper.widget;

public interface SelectionListener {
    void onItemSelected(int id, String text);
    void onItemChanged(int id, String text);
}
