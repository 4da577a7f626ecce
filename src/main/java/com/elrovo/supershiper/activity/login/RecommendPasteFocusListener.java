/*
 * Focus listener that fills RegisterActivity's recommend-code field from the clipboard. Below SDK
 * 11 it reads the clipboard through the older text API, and otherwise through the ClipData API. It
 * pastes only when the field gains focus, the clipboard text is short, and the user has left the
 * field blank.
 */
package com.elrovo.supershiper.activity.login;

import android.content.ClipData;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.elrovo.supershiper.utils.TextUtils2;

class RecommendPasteFocusListener implements View.OnFocusChangeListener {
        final RegisterActivity activity;

    RecommendPasteFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

            // 粘贴推荐码
            int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
        try {
            String pastePhone = "";
            // Before API level 11 only the text clipboard exists; from 11 on, the primary clip is
            // read instead.
            if (sdkVersion < 11) {
                // 获取粘贴信息
                ClipboardManager clipboard = (ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard.hasText()) {
                    pastePhone = clipboard.getText().toString();
                }
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    ClipData clipData = clipboard.getPrimaryClip();
                    // Only the first item of the clip is used.
                    ClipData.Item item = clipData.getItemAt(0);
                    pastePhone = item.getText().toString();
                }
            }
            // The clipboard is read on every focus change, but text is pasted only on gaining
            // focus and only up to 9 characters. For example, a 6-character code is pasted, while
            // an 11-character string is ignored.
            if (hasFocus && !TextUtils2.isBlank(pastePhone)
                    && pastePhone.length() <= 9) {
                // An existing value is never overwritten; only a blank field is filled.
                if (activity.recommendEdit != null
                        && TextUtils2.isBlank(activity.recommendEdit
                        .getText().toString())) {
                    activity.recommendEdit.setText(pastePhone);
                }
            }

        } catch (Exception e) {
            // Any failure while reading the clipboard is only logged, and the field stays as it
            // was.
            e.printStackTrace();
        }
    }
}
