/*
 * Receives the result of the asynchronous MQTT connect started by SuperPahoService.connect. On
 * success it subscribes to the device token as the topic and then marks the service connected. On
 * failure it re-reads the stored token and schedules an alarm-driven reconnect, but only if that
 * token is non-blank.
 */
package com.elrovo.supershiper.utils.mqtt;

import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class ConnectActionListener implements IMqttActionListener {
    final SuperPahoService service;

    ConnectActionListener(SuperPahoService service){
        this.service = service;
    }

    @Override
    public void onFailure(IMqttToken token, Throwable exception) {
        service.deviceToken = PrefsUtils.getString("token", AppConfig.city);
        if (!TextUtils2.isBlank(service.deviceToken)) {
            service.scheduleReconnect(service.startTime);
        }
        LogUtils.log("SuperService", "connect onFailure");
    }

    @Override
    public void onSuccess(IMqttToken token) {
        LogUtils.log("SuperService","回调成功！注册设备id："+service.deviceToken);
        // 以设备token为主题订阅
        service.subscribe(service.deviceToken);
        service.setConnected(true);
    }

}
