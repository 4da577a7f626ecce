package com.elrovo.supershiper.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrovo.supershiper.R;

/**
 * create() builds a new dialog on every call and returns it without keeping a static reference.
 */
public class LoadingDialog extends Dialog {

    ImageView                    spinnerImage;

    private RelativeLayout       widthHolder;

    private int                  width;

    int                          top;

    int                          bottom;

    private boolean              keepVisible  = false;

    Handler                      handler      = new LayoutHandler(this);

    public LoadingDialog(Context context, int theme){
	super(context, theme);
    }

    public static LoadingDialog create(Context ctx) {
	LoadingDialog dialog = new LoadingDialog(ctx, R.style.CustomProgressDialog);
	dialog.setContentView(R.layout.loadingprogressdialog);

	dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
	return dialog;
    }

    public void setKeepVisible(boolean keepVisible) {
	this.keepVisible = keepVisible;
    }

    /**
     * The width is read once the window has focus, because before layout getWidth() returns 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
	// The lookup uses this dialog's own views, which exist once the content view is set.
	widthHolder = (RelativeLayout) findViewById(R.id.current_width);
	if (widthHolder != null) {
	    width = widthHolder.getWidth();
	}
    }
}
