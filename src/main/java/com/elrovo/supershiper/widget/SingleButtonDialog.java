/*
 * Dialog with one button. The four-argument constructor stores the title, message and click
 * listener, and onCreate applies them when the layout is inflated. An empty title keeps the
 * layout's own title, and an empty message hides the message view. Back or an outside tap cancels
 * the dialog.
 */
package com.elrovo.supershiper.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;

public class SingleButtonDialog extends Dialog {

    public SingleButtonDialog(Context context, int theme){
	super(context, theme);
    }

    public SingleButtonDialog(Context context){
	this(context, R.style.MyDialogStyle);
    }

    TextView            titleView;

    TextView            contentView;
 

    TextView            leftButton;


    String              title        = "";
    String		message	     = "";

    View.OnClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.dialog_single_button);
	// 对话框标题
	titleView = (TextView) findViewById(R.id.dialogTitle);
	contentView = (TextView) findViewById(R.id.dialogText);
	if (!TextUtils.isEmpty(title))
	    titleView.setText(title);
	if (!TextUtils.isEmpty(message)){
	    contentView.setText(message);
	    contentView.setVisibility(View.VISIBLE);
	}else{
	    contentView.setVisibility(View.GONE);
	}
	leftButton = (TextView) findViewById(R.id.dialogLeftBtn);
	// A null listener leaves the button without a click action, so the button will not close the
	// dialog by itself.
	leftButton.setOnClickListener(listener);
	
	this.setCancelable(true);
	this.setCanceledOnTouchOutside(true);
    }

    /**
     * These values take effect because onCreate runs only on the first show, after construction.
     */
    public SingleButtonDialog(Context context, String title ,String message, View.OnClickListener listener){
	this(context);
	this.title = title;
	this.message = message;
	this.listener = listener;
    }
}
