/*
 * Runnable that leaves the startup screen for the login screen; StartupActivity posts it with a
 * delay.
 */
package com.elrovo.supershiper.activity;

import android.content.Intent;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.login.LoginActivity;

class LoginLaunchTask implements Runnable {

    final StartupActivity activity;

    LoginLaunchTask(StartupActivity activity) {
        this.activity = activity;
    }

    public void run() {
    
            this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
            // The slide animation is set right after startActivity so it applies to this switch.
            // finish removes the startup screen from the back stack.
            this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            this.activity.finish();
    }
}
