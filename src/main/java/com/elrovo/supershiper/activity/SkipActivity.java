/*
 * Contract for moving between activities, with three skip and three show overloads: by a ready
 * Intent, by a target class, or by a class plus a Bundle of extras.
 */
package com.elrovo.supershiper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface SkipActivity {

    /*
     * 功能：activity之间的跳转
     */
    public void skipActivity(Activity activity, Intent intent);

    public void showActivity(Activity activity, Intent intent);

    public void skipActivity(Activity activity, Class<?> cls);

    public void showActivity(Activity activity, Class<?> cls);

    public void skipActivity(Activity activity, Class<?> cls, Bundle extras);

    public void showActivity(Activity activity, Class<?> cls, Bundle extras);
}
