package com.elrovo.supershiper.app;

import a.a.a.c_2;

public class EventBusHelper {

	/**
	 * Fetched once, when this class loads, and shared by all three methods.
	 */
	private static final c_2 eventBus = c_2.a();

	public static void post(Object event) {
		eventBus.c(event);
	}

	public static void register(Object subscriber) {
		eventBus.a(subscriber);
	}

	public static void unregister(Object subscriber) {
		eventBus.b(subscriber);
	}

}
