/*
 * Gathers device and address information: a device id from Installation, the Wi-Fi IPv4 address
 * from WifiManager, or the first non-loopback address found by scanning network interfaces.
 */
package com.elrovo.supershiper.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.elrovo.supershiper.mvp.utils.Installation;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备标识与本机IP地址
 */
public class NetworkUtils {

	/**
	 * 设备标识：首次生成后保存在文件中的id
	 */
	public static String getDeviceId(Context context) {
		return Installation.getid();
	}

	/**
	 * Wi-Fi分配的IPv4地址，未连接Wi-Fi时返回 ""
	 */
	public static String getWifiIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null || !wifiManager.isWifiEnabled()) {
			return "";
		}
		WifiInfo info = wifiManager.getConnectionInfo();
		int ip = info == null ? 0 : info.getIpAddress();
		// An address of 0 is treated as not connected, the same as Wi-Fi switched off.
		if (ip == 0) {
			return "";
		}
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	/**
	 * 任一网卡上第一个非回环的IPv4地址，没有时返回 ""
	 */
	public static String getLocalIpAddress() {
		return findAddress(true);
	}

	/**
	 * 任一网卡上第一个非回环的地址（含IPv6），没有时返回 ""
	 */
	public static String getLanIpAddress() {
		return findAddress(false);
	}

	private static String findAddress(boolean ipv4Only) {
		try {
			// Interfaces and addresses are taken in the order the system lists them, and the first
			// match wins.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && (!ipv4Only || address instanceof Inet4Address)) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a null interface list, falls through to returning "".
			e.printStackTrace();
		}
		return "";
	}
}
