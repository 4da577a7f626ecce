/*
 * String helpers for blank checks, reading a stream into text, joining without repeats and testing
 * a character range. isBlank also backs the path checks in FileUtils.
 */
package com.elrovo.supershiper.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;

public class TextUtils2 {

	public static boolean isBlank(String s) {
		// Null, whitespace-only, and trimmed "null" or "NULL" count as blank; "Null" does not.
		return s == null || s.trim().length() == 0 || "null".equals(s.trim()) || "NULL"
				.equals(s.trim());
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/**
	 * Reads 4096-byte chunks until read reports no data and decodes them as UTF-8. The stream is
	 * closed in every case, and any failure returns null.
	 */
	public static String readStream(InputStream is) {
		try {
			final int bufferSize = 4096;
			byte[] buffer = new byte[bufferSize];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (;;) {
				int rsz = is.read(buffer, 0, buffer.length);
				if (rsz <= 0) {
					break;
				}
				out.write(buffer, 0, rsz);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static String nullToEmpty(String src){
		return isBlank(src)?"":src;
	}
	
	/**
	 * 以空格拼接列表中的字符串，已包含在结果中的跳过
	 */
	public static String joinUnique(List<String> list){
		StringBuilder result = new StringBuilder();
		if (list == null || list.size() <= 0) {
			return result.toString();
		}
		for (String o : list) {
			// Searches the text built so far, so an item that is a substring of an earlier one is
			// skipped too: ["ab", "a"] gives "ab ".
			if (result.indexOf(o) == -1) {
				result.append(o).append(" ");
			}
		}
		return result.toString();
	}

	/**
	 * 判断字符串是否全部由中文字符组成
	 */
	public static boolean isChinese(String name) {

		// The * lets an empty string match, so "" returns true; any one character outside the
		// range fails the whole match.
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]*");
		pattern.matcher(name);
		if (pattern.matcher(name).matches()) {
			return true;
		}
		return false;
	}

}
