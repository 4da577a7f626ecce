/*
 * Callback that receives the confirm dialog builder whose button was clicked.
 */
package com.elrovo.supershiper.widget;

public interface ClickHandler {

    public void handle(ConfirmDialogBuilder dialog);

}
