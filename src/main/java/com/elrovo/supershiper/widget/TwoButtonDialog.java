/*
 * Dialog with a left and a middle button. The five-argument constructor stores the title, content
 * and two listeners, and onCreate applies them. Without a left listener, the left button is
 * relabelled as cancel and only dismisses the dialog. The middle button always gets
 * middleListener, even when it is null. Back or an outside tap cancels the dialog.
 */
package com.elrovo.supershiper.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrovo.supershiper.R;

public class TwoButtonDialog extends Dialog {

    public TwoButtonDialog(Context context, int theme){
	super(context, theme);
    }

    public TwoButtonDialog(Context context){
	this(context, R.style.TempDialogStyle);
    }

    TextView            titleView;

    TextView            contentView;
 

    TextView            leftButton;
    View		middleSeparator;
    TextView            middleButton;

    String              title        = "";
    String		content	     = "";

    View.OnClickListener middleListener;
    View.OnClickListener leftListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.contact_layout);
	// 对话框标题
	titleView = (TextView) findViewById(R.id.dialogTitle);
	contentView = (TextView) findViewById(R.id.dialogText);
	// Empty strings keep the layout's own text. Unlike SingleButtonDialog, the content view is
	// never hidden.
	if (!TextUtils.isEmpty(title))
	    titleView.setText(title);
	if (!TextUtils.isEmpty(content))
	    contentView.setText(content);
	leftButton = (TextView) findViewById(R.id.dialogLeftBtn);
	middleButton = (TextView) findViewById(R.id.dialogMiddleBtn);
	middleSeparator = findViewById(R.id.dialogMiddleSep);
	if(leftListener == null){
	    leftButton.setText("取消");
	    leftButton.setOnClickListener(new DismissClickListener(this));
	}else{
	    leftButton.setOnClickListener(leftListener);
	}
	middleButton.setOnClickListener(middleListener);
	
	this.setCancelable(true);
	this.setCanceledOnTouchOutside(true);
    }

    /**
     * The left listener comes before the middle one; passing null for the left keeps the
     * dismissing cancel button.
     */
    public TwoButtonDialog(Context context, String title ,String content, View.OnClickListener leftListener, View.OnClickListener middleListener){
	this(context);
	this.title = title;
	this.content = content;
	this.middleListener = middleListener;
	this.leftListener = leftListener;
    }
}
