/*
 * Builds the password login screen with a phone field and a password field. Tapping either
 * surrounding row goes to a focus listener that holds this fragment. The phone field is prefilled
 * from the same userPhone preference the SMS login screen reads.
 */
package com.elrovo.supershiper.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;

public class NomalLoginFragment extends Fragment {
    EditText phoneEdit;
    EditText passwordEdit;
    Context context;
    private RelativeLayout phoneLayout;
    private RelativeLayout passwordLayout;

    public static NomalLoginFragment newInstance(int position) {
        NomalLoginFragment nomalLoginFragment=new NomalLoginFragment();
        return nomalLoginFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
    }

    /**
     * Uses phoneEdit, which is set in onCreateView, so it can run only after the view exists.
     */
    public void focusPhoneInput() {
        phoneEdit.requestFocus();
        LogUtils.debug("NomalLoginFragment", "用户名获取焦点");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vw_normal_login, container, false);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        passwordEdit = (EditText) view.findViewById(R.id.et_passwd);
        phoneLayout = (RelativeLayout) view.findViewById(R.id.rl_phone_part);
        passwordLayout = (RelativeLayout) view.findViewById(R.id.rl_password_part);
        phoneLayout.setOnClickListener(new AccountFocusListener(this));
        passwordLayout.setOnClickListener(new PasswordFocusListener(this));
        // Focus is requested before the saved number is filled in. The text is empty when no
        // userPhone is stored.
        focusPhoneInput();
        phoneEdit.setText(PrefsUtils.getString("userPhone", ""));
        return view;
    }
}
