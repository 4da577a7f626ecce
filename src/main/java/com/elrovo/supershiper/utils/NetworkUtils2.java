/*
 * Reports connectivity. isOnline accepts either an enabled Wi-Fi link with an assigned address,
 * checked first, or an active network that ConnectivityManager marks available.
 */
package com.elrovo.supershiper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 调用isOnline()判断是否联网
 */
public class NetworkUtils2 {

    /**
	 * WIFI或者活动网络是否可用
	 */
	public static boolean isOnline(Context context) {
        return isWifiConnected(context) || isActiveNetworkAvailable(context);
    }

    /**
	 * WIFI是否在连接
	 */
	public static boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// Missing connection info is treated like an unassigned address, both giving 0 and so
		// counting as not connected.
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        return wifiManager.isWifiEnabled() && ipAddress != 0;
    }

    /**
	 * WIFI或者2G/3G网络是否在连接
	 */
	public static boolean isActiveNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network counts as offline.
        return networkInfo == null ? false : networkInfo.isAvailable();
    }
}
