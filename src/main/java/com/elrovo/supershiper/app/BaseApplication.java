/*
 * Sets up process-wide state once at startup: the static instance and application Context, the
 * preferences store named "supershipper", the address database helper and the default image loader
 * configuration. Both static fields stay null until onCreate has run.
 */
package com.elrovo.supershiper.app;

import android.app.Application;
import android.content.Context;

import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：保存全局Context，初始化配置、数据库和图片加载
 */
public class BaseApplication extends Application {

	public static Context context;

	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		PrefsUtils.init(this, "supershipper");
		new AddressDbHelper(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
