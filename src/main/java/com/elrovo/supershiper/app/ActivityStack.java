/*
 * Holds one shared stack of activities: screens are pushed and removed by reference, and the
 * newest pushed one is returned as current.
 */
package com.elrovo.supershiper.app;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

	private static ActivityStack instance;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	private Stack<Activity> activities;

	public void pushActivity(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}

	/**
	 * Call only after a push; an empty stack makes lastElement throw.
	 */
	public Activity currentActivity() {
		Activity activity = activities.lastElement();
		return activity;
	}

	public void removeActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
		}
	}
}
