/*
 * Shows a popup that plays a frame animation on a package image and displays the invitation code
 * saved in preferences under "invitation_code". Tapping the invitation area goes through
 * InvitationClickListener, which launches the invitation registration screen from hostActivity and
 * then finishes this popup. The close button finishes it through RecomCloseClickListener. The
 * popup registers with EventBusHelper in onCreate and unregisters in onDestroy, and finish always
 * ends with a fade-out transition.
 */
package com.elrovo.supershiper.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.EndAddressChooseEvent;
import com.elrovo.supershiper.utils.PrefsUtils;

public class AlertRecomActivity extends Activity {
    private ImageView                  closeButton, packageImage;
    private RelativeLayout             invitationLayout;
    private TextView                   invitationCodeText;

    /**
     * Set to this activity at the end of onCreate. The back key and InvitationClickListener use it
     * as the activity to finish or launch from.
     */
    Activity hostActivity;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is acted on (repeat count 0), so holding back does not call finish
        // again and again. Returning false reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hostActivity.finish();
        }
        return false;
    }

    private RelativeLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        rootView = (RelativeLayout) View.inflate(this, R.layout.vw_alert_recom_layout, null);


        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(rootView);
        invitationLayout = (RelativeLayout) findViewById(R.id.rl_invitation);
        closeButton = (ImageView) findViewById(R.id.pop_button_close);
        invitationCodeText = (TextView) findViewById(R.id.tv_invitation);
        packageImage = (ImageView) findViewById(R.id.iv_redpackage);
        packageImage.setImageResource(R.drawable.recom_package);
        // The cast depends on recom_package being an animation-list drawable; start() begins frame
        // playback.
        AnimationDrawable anim = (AnimationDrawable) packageImage.getDrawable();
        anim.start();
        // An empty string is shown when no code has been saved.
        invitationCodeText.setText(PrefsUtils.getString("invitation_code", ""));


        invitationLayout.setOnClickListener(new InvitationClickListener(this));
        closeButton.setOnClickListener(new RecomCloseClickListener(this));


        EventBusHelper.register(this);
        hostActivity = this;
    }

    /**
     * Event-bus receiver run on the main thread; it only logs that a destination event arrived.
     */
    public void onEventMainThread(EndAddressChooseEvent addressEvent) {
        Log.e("AlertActivity", "---->目的地事件获取");
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for the enter animation and fade_out for the exit makes the popup fade away.
        overridePendingTransition(0, android.R.anim.fade_out);
    }
}
