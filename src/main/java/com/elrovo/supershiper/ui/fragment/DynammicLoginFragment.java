/*
 * Builds the SMS-code login screen: a phone field prefilled from the saved userPhone preference, a
 * code field, and an SMSButton whose clicks go to PhoneVerifyCallback. buildVerifyJson turns the
 * phone field into a JSON body for a verification-code request. showUnregisterDialog opens a
 * one-button notice dialog and is reached through the static openUnregisterDialog. A
 * DynamicLoginHandler holds this fragment, and onDestroy drops every message still queued on it.
 */
package com.elrovo.supershiper.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.SearchClearEditText;
import com.elrovo.supershiper.widget.SMSButton;
import com.elrovo.supershiper.widget.SizedDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class DynammicLoginFragment extends Fragment {
    SearchClearEditText phoneEdit;
    SearchClearEditText passwordEdit;
    SMSButton smsButton;
    /**
     * Created with this fragment as its target. Its pending messages are cleared in onDestroy.
     */
    Handler handler = new DynamicLoginHandler(this);
    Context context;
    com.lidroid.xutils.http.RequestParams verifyParams;
    private RelativeLayout phoneLayout;
    private RelativeLayout passwordLayout;

    public static DynammicLoginFragment newInstance(int position) {
        DynammicLoginFragment dynammicLoginFragment=new DynammicLoginFragment();
        return dynammicLoginFragment;
    }

    final void setButtonGreen() {
        smsButton.setBackgroundResource(R.drawable.button_green_small_selector);
    }

    final void setButtonGray() {
        smsButton.setBackgroundResource(R.drawable.button_gray_small_selector);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * Reads phoneEdit, so it works only after onCreateView has run. verifyCodeType and role are
     * fixed at "1". If a put throws, the stack trace is printed and null is returned.
     */
    public String buildVerifyJson() {
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobile", phoneEdit.getText().toString());
            jsonObject.put("verifyCodeType", "1");
            jsonObject.put("role", "1");
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message, so nothing queued runs after
        // the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vw_dynamic_login, container, false);
        phoneEdit = (SearchClearEditText) view.findViewById(R.id.et_phone);
        phoneEdit.requestFocus();
        passwordEdit = (SearchClearEditText) view.findViewById(R.id.et_passwd);
        smsButton = (SMSButton) view.findViewById(R.id.tv_tips);
        phoneLayout = (RelativeLayout) view.findViewById(R.id.rl_phone_part);
        passwordLayout = (RelativeLayout) view.findViewById(R.id.rl_password_part);
        phoneLayout.setOnClickListener(new PhoneFocusListener(this));
        passwordLayout.setOnClickListener(new CodeFocusListener(this));
        smsButton.setShowText(getResources().getString(R.string.register_get_verify));
        smsButton.setDelayFormat("请等待", "秒");
        smsButton.setSMSOnClickListener(new PhoneVerifyCallback(this));
        // Prefills the last saved phone number, or an empty string if none is stored. The cursor
        // moves to the end only when that text is not blank.
        phoneEdit.setText(PrefsUtils.getString("userPhone", ""));
        String tmp = phoneEdit.getText().toString();
        if (!TextUtils2.isBlank(tmp)) {
            phoneEdit.setSelection(tmp.length());
        }
        return view;
    }

    // Lets the listener classes of this package open the private dialog
    static void openUnregisterDialog(DynammicLoginFragment fragment, Context context) {
        fragment.showUnregisterDialog(context);
    }

    void showUnregisterDialog(final Context c) {
        // Any exception while sizing or building the dialog is caught and dropped, and then no
        // dialog appears.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // The dialog takes 75% of the screen width and 24% of its height, truncated to int. A
            // 1080 by 1920 pixel screen gives 810 by 460.
            int dialog_width = (int) (width * 0.75);
            int dialog_height = (int) (height * 0.24);
            View view = LayoutInflater.from(c).inflate(
                    R.layout.alertdialog, null);
            SizedDialog dialog = new SizedDialog(c, dialog_width,
                    dialog_height, view, R.style.dialog);
            LinearLayout title_layout = (LinearLayout) view
                    .findViewById(R.id.title);
            LinearLayout body_layout = (LinearLayout) view
                    .findViewById(R.id.linearLayout);
            LinearLayout bottom_layout = (LinearLayout) view
                    .findViewById(R.id.bottomLayout);
            LinearLayout middle_layout = (LinearLayout) view
                    .findViewById(R.id.middleLayout);
            LinearLayout bottom = (LinearLayout) view.findViewById(R.id.linearLayout3);
            TextView content_text = (TextView) view.findViewById(R.id.content);
            TextView phone_text = (TextView) view.findViewById(R.id.phone);
            TextView confirm_btn = (TextView) view
                    .findViewById(R.id.leftbtn);
            TextView cancel_btn = (TextView) view
                    .findViewById(R.id.rightbtn);

            ViewGroup.LayoutParams params = middle_layout.getLayoutParams();
            // The middle area gets two thirds of the dialog height and the bottom bar one third.
            // With a height of 460 that is 306 and 153 after integer division.
            params.height = dialog_height * 2 / 3;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            middle_layout.setLayoutParams(params);
            ViewGroup.LayoutParams params2 = bottom_layout.getLayoutParams();
            params2.height = dialog_height / 3;
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottom_layout.setLayoutParams(params2);
            // Both buttons get listeners that receive this fragment and the dialog. The confirm
            // listener also receives the context c.
            confirm_btn.setOnClickListener(new RegisterDialogListener(this,dialog,c));
            cancel_btn.setOnClickListener(new DismissDialogClickListener(this,dialog));
            content_text.setText(R.string.unregister);
            // Hides the phone text, the cancel button and three layouts, so the confirm button is
            // the only button left.
            phone_text.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
            title_layout.setVisibility(View.GONE);
            body_layout.setVisibility(View.GONE);
            confirm_btn.setText(R.string.filter_ok);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
        }
    }
}
