/*
 * Routes posting, registering and unregistering through the default EventBus instance, so every
 * caller shares one bus; subscribers should unregister when done.
 */
package com.elrovo.supershiper.app;

import de.greenrobot.event.EventBus;

public class EventBusHelper {

	private static final EventBus eventBus = EventBus.getDefault();

	public static void post(Object event) {
		eventBus.post(event);
	}

	public static void register(Object subscriber) {
		eventBus.register(subscriber);
	}

	public static void unregister(Object subscriber) {
		eventBus.unregister(subscriber);
	}

}
