/*
 * Handles events from the MQTT client for SuperPahoService, which registers it on every connect.
 * An arriving message is decoded as UTF-8 text and handed to parseMessages. A lost connection
 * schedules a reconnect the same way a failed connect does, and only while a non-blank device
 * token is stored. Delivery notices are only printed.
 */
package com.elrovo.supershiper.utils.mqtt;

import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.io.UnsupportedEncodingException;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

class MqttCallbackHandler implements MqttCallback {

    final SuperPahoService service;

    MqttCallbackHandler(SuperPahoService service){
        this.service = service;
    }

    @Override
    public void connectionLost(Throwable cause) {
        service.deviceToken = PrefsUtils.getString("token", AppConfig.city);
        if (!TextUtils2.isBlank(service.deviceToken)) {
            service.scheduleReconnect(service.startTime);
        }
        LogUtils.log("SuperService","onDisconnected");
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        System.out.println("deliveryComplete---------"
                + token.isComplete());
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String payload = null;
        LogUtils.log("SuperService", "onPublish");
        try {
            payload = new String(message.getPayload(),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.log("SuperService", "-->"+payload);
        // Runs on the Paho client's callback thread, so parsing, database work and notification
        // posting all happen off the main thread.
        service.parseMessages(payload);
    }

}
