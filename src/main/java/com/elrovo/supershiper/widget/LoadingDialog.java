package com.elrovo.supershiper.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrovo.supershiper.R;

/**
 * create() builds a new dialog on every call and keeps only the latest one in a static field.
 */
public class LoadingDialog extends Dialog {

    private static LoadingDialog instance     = null;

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
	instance = new LoadingDialog(ctx, R.style.CustomProgressDialog);
	instance.setContentView(R.layout.loadingprogressdialog);

	instance.getWindow().getAttributes().gravity = Gravity.CENTER;
	return instance;
    }

    public void setKeepVisible(boolean keepVisible) {
	this.keepVisible = keepVisible;
    }

    /**
     * The width is read once the window has focus, because before layout getWidth() returns 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
	// instance is the most recently created dialog, but the lookup uses this dialog's own views.
	if (instance != null) {
	    widthHolder = (RelativeLayout) findViewById(R.id.current_width);
	    width = widthHolder.getWidth();
	}
    }
}
