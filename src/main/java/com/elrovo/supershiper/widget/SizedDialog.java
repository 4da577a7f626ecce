/*
 * Dialog that sets its content view and window size in the constructor, centres itself and closes
 * on an outside tap.
 */
package com.elrovo.supershiper.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SizedDialog extends Dialog {

    private static int defaultWidth  = 160;

    private static int defaultHeight = 120;

    public SizedDialog(Context context, int width, int height, View layoutResID, int theme){
	super(context, theme);
	this.setContentView(layoutResID);
	Window dialogWindow = this.getWindow();

	WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	// Width and height go straight into the window's layout params, so they are pixel sizes or a
	// LayoutParams constant such as MATCH_PARENT.
	lp.width = width;
	lp.height = height;
	lp.gravity = Gravity.CENTER;
	dialogWindow.setAttributes(lp);

	this.setCanceledOnTouchOutside(true);
    }
}
