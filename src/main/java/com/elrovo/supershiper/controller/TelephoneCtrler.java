/*
 * Starts a phone call with an ACTION_CALL intent, either to AppConfig.PHONENUMBER or to a
 * caller-supplied number; ACTION_CALL dials at once and needs the CALL_PHONE permission.
 */
package com.elrovo.supershiper.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elrovo.supershiper.app.AppConfig;

public class TelephoneCtrler {
    private static TelephoneCtrler instance;

    public static synchronized TelephoneCtrler getInstance() {
        if (instance == null) {
            instance = new TelephoneCtrler();
        }
        return instance;
    }

    public void CallModel(Context mContext) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + AppConfig.PHONENUMBER));
        mContext.startActivity(intent);
    }

    public void CallModel(Context mContext, String phoneNumber) {
        // The number is appended as is; a null phoneNumber becomes the text "tel:null".
        Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + phoneNumber));
        mContext.startActivity(intent);
    }
}
