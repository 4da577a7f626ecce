/*
 * Opens DriverSearchActivity for the tapped contact, handing it the ContactModel captured when the
 * row was bound and using the ContactAdapter's context.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.driver.DriverSearchActivity;
import com.elrovo.supershiper.bean.querymodel.ContactModel;

class DriverContactClickListener implements View.OnClickListener {

    private final ContactModel contactModel;
    final ContactAdapter adapter;

    DriverContactClickListener(ContactAdapter adapter, ContactModel contactModel) {
        this.adapter = adapter;
        this.contactModel = contactModel;
    }

    @Override
    public void onClick(View v) {
        DriverSearchActivity.start(adapter.context, contactModel);
    }
}
