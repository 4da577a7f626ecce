/*
 * Edits one text value of the account info, either a company name or a person's name as set by the
 * "type" extra, and hands the text back to the caller. start launches it for a result with "type"
 * and "text" extras. initView sets the title and prefills the field, and submit checks the text
 * before returning it under "data" with result code 1.
 */
package com.elrovo.supershiper.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CompanyInfoActivity extends IBaseActivity {
    Context activityContext;
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout headerLayout;

    @ViewInject(R.id.editText)
    private EditText inputEdit;
    private String infoType;
    String initialText;

    private HeaderClickListener headerListener = new CompanyInfoCloseListener(this);

    /**
     * The caller must handle requestCode in onActivityResult and look for result code 1, not
     * RESULT_OK.
     */
    public static void start(Activity context, String type, int requestCode, String text) {
        Bundle mBundle = new Bundle();
        Intent intent = new Intent(context, CompanyInfoActivity.class);
        mBundle.putString("type", type);
        mBundle.putString("text", text);
        intent.putExtras(mBundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.companyinfo_layout);
        activityContext = this;
        ViewUtils.inject(this);
        headerLayout.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        // getExtras must not be null, which start ensures by always attaching a bundle; a type
        // other than "companyname" or "name" sets no title button and no prefill.
        infoType = getIntent().getExtras().getString("type");
        initialText = getIntent().getExtras().getString("text");
        if ("companyname".equals(infoType)) {
            headerLayout.setLeftImageButton(getString(R.string.companyname), R.drawable.order_back, headerListener);
            if (!TextUtils2.isBlank(initialText)) {
                inputEdit.setText(initialText);
                // Puts the cursor after the prefilled text.
                inputEdit.setSelection(initialText.length());
            }
        } else if ("name".equals(infoType)) {
            headerLayout.setLeftImageButton(getString(R.string.name), R.drawable.order_back, headerListener);
            inputEdit.setHint("请输入姓名");
            if (!TextUtils2.isBlank(initialText)) {
                inputEdit.setText(initialText);
                inputEdit.setSelection(initialText.length());
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.btn_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit: {
                String sEdit = inputEdit.getText().toString();
                // Limits are 30 characters for a company name and 20 for a name, counted as Java
                // string length; blank input with an unknown type shows no message, and non-blank
                // input with an unknown type is returned at any length.
                if (TextUtils2.isBlank(sEdit)) {
                    if ("companyname".equals(infoType)) {
                        showMessageDialog("请输入公司全称");
                    } else if ("name".equals(infoType)) {
                        showMessageDialog("请输入姓名");
                    }
                } else if ("companyname".equals(infoType) && sEdit.length() > 30) {
                    showMessageDialog("公司全称不能超过30个字符");
                } else if ("name".equals(infoType) && sEdit.length() > 20) {
                    showMessageDialog("姓名不能超过20个字符");
                } else {
                    // Only the "data" extra matters to the caller; setResult delivers this intent
                    // to whichever activity started this one, whatever class is named in it.
                    Intent intent = new Intent(activityContext, AccountInfoActivity.class);
                    intent.putExtra("data", sEdit);
                    setResult(1, intent);
                    finish();
                }
                break;
            }
        }
    }
}
