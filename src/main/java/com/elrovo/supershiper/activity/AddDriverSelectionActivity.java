/*
 * Lets the user add a driver contact in one of two ways: by opening the contact book, or by typing
 * a phone number that is checked and then passed to DriverSearchActivity. The activity registers
 * with BusHelper in initView and unregisters in onDestroy. While registered, an AddContactEvent
 * marked completed closes this screen as well.
 */
package com.elrovo.supershiper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.BusHelper;
import com.elrovo.supershiper.bean.eventbean.AddContactEvent;
import com.elrovo.supershiper.bean.querymodel.ContactModel;
import com.elrovo.supershiper.utils.AddressUtils;
import com.elrovo.supershiper.utils.PreferenceUtils;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class AddDriverSelectionActivity extends IBaseActivity {
    private Context context;
    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout header;
    @ViewInject(R.id.search)
    private EditText searchInput;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AddDriverSelectionActivity.class));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.add_driver_selection_layout);
        context = this;
        ViewUtils.inject(this);
        header.initStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        header.setTitleWithLeftImage(getString(R.string.addcontact_title), R.drawable.order_back, headerListener);
        // Registration must pair with the unregister in onDestroy so onEvent stops being delivered
        // after the screen closes.
        BusHelper.register(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {

    }

    @OnClick(value = {R.id.contactbook, R.id.searchdriverbtn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.contactbook:
                AddContactActivity.start(this);
                break;
            case R.id.searchdriverbtn:
                searchDriver();
                break;
        }
    }

    /**
     * Checks run in order: empty input, then phone-number format, then the user's own number. Only
     * input that passes all three opens the search.
     */
    private void searchDriver() {
        String input = searchInput.getText().toString();
        if (StringUtils.isEmpty(input)) {
            showToast("请输入手机号码");
        } else if (!AddressUtils.isMobileNumber(input)) {
            showToast("您输入的手机号码不正确");
        } else {
            // The stored phone defaults to an empty string, and empty input has already been
            // rejected, so a missing preference never matches.
            String userPhone = PreferenceUtils.getString("userPhone", "");
            if (userPhone.equals(input)) {
                showToast("您不能添加自己为熟车");
            } else {
                // The contact is built only from the typed number; the other two constructor
                // arguments are fixed.
                final ContactModel contact = new ContactModel("Input", input, "");
                DriverSearchActivity.start(context, contact);
            }
        }

    }

    private HeaderClickListener headerListener = new HeaderClickListener() {
        @Override
        public void onClickLeft() {
            finish();
        }
    };

    /**
     * Closes this screen only when the event reports completion; other AddContactEvents are
     * ignored.
     */
    public void onEvent(AddContactEvent event) {
        if (event.getCompleted()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        BusHelper.unregister(this);
        super.onDestroy();
    }
}
