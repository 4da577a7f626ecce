/*
 * Click handler that reloads the contact list by calling fetchContacts(true, true) on the
 * activity, regardless of which view was clicked.
 */
package com.elrovo.supershiper.activity.order;

import android.view.View;
import android.view.View.OnClickListener;

class MyContactRefreshListener implements OnClickListener {

	final MyContactActivity activity;

	MyContactRefreshListener(MyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.fetchContacts(true, true);
	}

}
