/*
 * Hashes a string with MD5 into 32 lowercase hex characters. One MessageDigest and one
 * StringBuilder are reused across calls, so md5 is synchronized and resets both first.
 */
package com.elrovo.supershiper.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	private static MessageDigest messageDigest;
	private static StringBuilder hexBuilder;

	static {
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException nsae) {
		}
		hexBuilder = new StringBuilder();
	}

	public static synchronized String md5(String string) {
		messageDigest.reset();
		messageDigest.update(string.getBytes());
		byte[] bytes = messageDigest.digest();
		hexBuilder.setLength(0);
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xFF;
			// Masking maps negative bytes to 0–255, and this pad keeps two digits per byte: 0x0A
			// becomes "0a".
			if (b < 0x10) {
				hexBuilder.append('0');
			}
			hexBuilder.append(Integer.toHexString(b));
		}
		return hexBuilder.toString();
	}

}
