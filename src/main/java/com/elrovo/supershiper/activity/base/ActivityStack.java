/*
 * Keeps one process-wide list of live activities so callers can finish them all, finish them by
 * class, finish all but two classes, or exit the process. Base activities push themselves on
 * creation, and pushing the home activity first finishes and drops every earlier entry.
 */
package com.elrovo.supershiper.activity.base;

import android.app.Activity;
import android.content.Context;

import com.elrovo.supershiper.activity.SuperMainActivity;
import com.elrovo.supershiper.utils.LogUtils;

import java.util.Stack;

public final class ActivityStack {
	private ActivityStack() {
	}

	/**
	 * Built eagerly, while the list inside it is created lazily by the first push.
	 */
	private static ActivityStack instance = new ActivityStack();

	public static ActivityStack getInstance() {
		return instance;
	}

	private Stack<Activity> activities;

	public int getSize() {
		return activities.size();
	}

	public void push(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}

		// 打开首页时清空栈
		if (activity.getClass().equals(SuperMainActivity.class)) {
			LogUtils.debug("ActivityStack", "关闭所有的活动：" + getSize());
			finishAll();
			LogUtils.debug("ActivityStack", "关闭所有的活动：" + getSize());
		}

		activities.add(activity);
	}

	public void finishAll() {
		for (int i = 0, size = activities.size(); i < size; i++) {
			if (null != activities.get(i)) {
				activities.get(i).finish();
			}
		}
		// Entries are dropped together, and only after each one has been asked to finish.
		activities.clear();
	}

	public void exitApp(Context context) {
		try {
			finishAll();
			Runtime.getRuntime().exit(0);
		} catch (Exception e) {
			Runtime.getRuntime().exit(-1);
		}
	}


	public void finishActivities(Class<?> clazz) {
			for (int i = 0; i < activities.size(); i++) {
				if (activities.get(i).getClass().equals(clazz)) {
					activities.remove(i).finish();

					// remove(i) shifts the later entries down, so i steps back to recheck that
					// index; with matches at 0 and 1, both are removed.
					i--;

				}
			}
	}

	public void finishAllExcept(Class<?> classOne, Class<?> classTwo) {
		for (int i = 0; i < activities.size(); i++) {
			if (activities.get(i).getClass().equals(classOne) || activities.get(i).getClass().equals(classTwo)) {
			} else {
				activities.remove(i).finish();
				i--;
			}
		}
	}
}
