/*
 * Header close callback that returns the activity's initialText to the caller under the "data"
 * extra with result code RESULT_FIRST_USER and then finishes the company info screen; the result
 * must be set before finish for the caller to receive it.
 */
package com.elrovo.supershiper.activity.account;

import android.app.Activity;
import android.content.Intent;

import com.elrovo.supershiper.widget.HeaderClickListener;

class CompanyInfoCloseListener implements HeaderClickListener {

    final CompanyInfoActivity activity;
    CompanyInfoCloseListener(CompanyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClose() {
        Intent intent = new Intent(activity.activityContext, AccountInfoActivity.class);
        intent.putExtra("data", activity.initialText);
        activity.setResult(Activity.RESULT_FIRST_USER, intent);
        activity.finish();
    }
}
