/*
 * Wraps one private SharedPreferences file chosen by name. Each save uses apply, so later loads
 * see the value at once while the disk write happens in the background.
 */
package com.elrovo.supershiper.mvp.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称保存的本地设置 (SharedPreferences)
 */
public class Setting {
    private final SharedPreferences preferences;

    public Setting(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean loadBoolean(String key) {
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
