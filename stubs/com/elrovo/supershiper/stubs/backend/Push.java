/*
 * Stand-in for the app's backend, written for this project (the real backend can't be had).
 * Push: publishes the backend's notices to the MQTT broker (topic = the shipper's login token,
 * one flat JSON object a message), as the app's SuperPahoService expects them. Publishing runs on
 * one thread so notices keep their order; when the broker is away the notice is only logged.
 */
package com.elrovo.supershiper.stubs.backend;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Push {

	final String broker;
	final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "backend-push");
		t.setDaemon(true);
		return t;
	});
	MqttClient client;

	Push(String broker) {
		this.broker = broker;
	}

	void publish(String topic, String payload) {
		worker.execute(() -> {
			try {
				if (client == null || !client.isConnected()) {
					client = new MqttClient(broker, "backend-" + ProcessHandle.current().pid(), new MemoryPersistence());
					MqttConnectOptions o = new MqttConnectOptions();
					o.setCleanSession(true);
					o.setConnectionTimeout(5);
					client.connect(o);
				}
				client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
				System.err.println("backend: pushed to " + topic + ": " + payload);
			} catch (Exception e) {
				client = null;
				System.err.println("backend: push failed (" + e + "): " + payload);
			}
		});
	}
}
