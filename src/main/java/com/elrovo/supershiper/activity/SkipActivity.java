package com.elrovo.supershiper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Navigation contract. Each skip/show pair takes either a ready Intent, a target class, or a
 * target class plus a Bundle of extras.
 */
public interface SkipActivity {

    /*
     * 功能：activity之间的跳转
     */
    public void skipActivity(Activity paramActivity, Intent paramIntent);

    public void showActivity(Activity paramActivity, Intent paramIntent);

    public void skipActivity(Activity paramActivity, Class<?> paramClass);

    public void showActivity(Activity paramActivity, Class<?> paramClass);

    public void skipActivity(Activity paramActivity, Class<?> paramClass, Bundle paramBundle);

    public void showActivity(Activity paramActivity, Class<?> paramClass, Bundle paramBundle);
}
