package com.elrovo.supershiper.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5UtilsTest {

	/** The login password goes out as 32 lowercase hex digits, each byte padded to two. */
	@Test
	public void hashesPasswordAsPaddedLowercaseHex() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Md5Utils.md5("123456"));
		// md5("a") starts with byte 0x0c: the leading zero must stay
		assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Utils.md5("a"));
	}
}
