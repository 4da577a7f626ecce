/*
 * Whole-file text helpers that convert with the platform default charset and report I/O failures
 * through their return value instead of throwing.
 */
package com.elrovo.supershiper.utils.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	public static boolean writeFile(String absPath, String data) {
		boolean rtn = false;

		FileOutputStream out = null;
		try {
			// Creates or truncates the file. A missing parent directory ends in
			// FileNotFoundException and a false result, while a null data throws
			// NullPointerException out of the method.
			out = new FileOutputStream(absPath);

			out.write(data.getBytes());
			rtn = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rtn;
	}

	/**
	 * 完整的读取一个文本文件
	 */
	public static String readFile(String absPath) {
		String rtn = null;
		// Returns null for a null or missing path and also when reading fails. Otherwise the bytes
		// are gathered in 1024-byte chunks and decoded once at the end.
		if (absPath == null || !new File(absPath).exists()) {
			return rtn;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(absPath);
			if (in != null) {
				byte[] buffer = new byte[1024];
				int len = 0;
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				while ((len = in.read(buffer)) != -1) {
					bos.write(buffer, 0, len);
				}
				in.close();
				bos.close();
				rtn = new String(bos.toByteArray());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rtn;
	}
}
