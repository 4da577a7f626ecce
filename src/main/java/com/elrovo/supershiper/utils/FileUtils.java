/*
 * Checks, creates, reads, writes and deletes files by path. isDirectory, createFile and deletePath
 * treat a path as absent when TextUtils2.isBlank rejects it, and that check also rejects the text
 * "null". writeFile goes through createFile, so parent directories are made before writing.
 * readFile decodes through TextUtils2.readStream as UTF-8. createFile, deletePath,
 * deleteRecursively and writeFile synchronize on the class, so those four don't interleave.
 */
package com.elrovo.supershiper.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

	private static String SEPARATOR = File.separator;
	private static char SEPARATOR_CHAR = File.separatorChar;

	public static boolean isDirectory(String dirPath) {
		boolean isDirectory = false;
		if (!TextUtils2.isBlank(dirPath)) {
			File dir = new File(dirPath);
			if (dir.exists() && dir.isDirectory()) {
				isDirectory = true;
			}
		}
		return isDirectory;
	}

	public synchronized static File createFile(String filePath) {
		if (TextUtils2.isBlank(filePath)) {
			return null;
		}
		File result = null;
		File file = new File(filePath);
		// An existing file is returned as is, without being truncated.
		if (file.isFile()) {
			result = file;
		} else {
			File dir = file.getParentFile();
			// Gives null when the path has no parent, as with a bare "a.txt", or when the parent
			// can't be created.
			if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
				return result;
			}
			try {
				// createNewFile returns false for a path naming an existing directory, which
				// leaves the result null.
				if (file.createNewFile()) {
					result = file;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public synchronized static boolean deletePath(String path) {
		boolean result = false;
		if (!TextUtils2.isBlank(path)) {
			result = deleteRecursively(new File(path));
		}
		return result;
	}

	/**
	 * Works depth first, so children go before their directory. The walk stops at the first failed
	 * delete, and a path that doesn't exist counts as deleted.
	 */
	public synchronized static boolean deleteRecursively(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			// listFiles returns null on an I/O error, which is reported as failure.
			if (files == null) {
				return false;
			}
			for (File f : files) {
				if (!deleteRecursively(f)) {
					return false;
				}
			}
		}
		if (file.exists()) {
			if (!file.delete()) {
				return false;
			}
		}
		return true;
	}

	public static String readFile(String path) {
		if (path == null) {
			throw new NullPointerException("path should not be null.");
		}
		String data = null;
		try {
			data = TextUtils2.readStream(new FileInputStream(path));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any read failure gives an empty string, so a missing file looks like an empty one.
		return data == null ? "" : data;
	}

	public synchronized static boolean writeFile(String content, String path) {
		if (path == null) {
			throw new NullPointerException("path should not be null.");
		}
		BufferedWriter writer = null;
		try {
			File file = createFile(path);
			if (file == null) {
				LogUtils.log("FileUtils", "file == null path=%s", path);
				return false;
			}
			// FileWriter replaces any existing content and uses the platform default charset; null
			// content writes an empty file.
			writer = new BufferedWriter(new FileWriter(file));
			content = content == null ? "" : content;
			writer.write(content);
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * 删除文件夹
	 * 
	 * @param filePathAndName
	 */
	public static void deleteDirectory(String filePathAndName) {

		// Empties the directory first because File.delete removes only empty directories; the
		// final delete's result is ignored.
		clearDirectory(filePathAndName);
		String filePath = filePathAndName.toString();
		File myFilePath = new File(filePath);
		myFilePath.delete();

	}

	/**
	 * 
	 * 删除目录所有文件包括子目录， 但是文件夹不删除
	 * 
	 * @param filePath
	 */
	public static void clearDirectory(String filePath) {
		File dirFile = new File(filePath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return;
		}

		String[] tempList = dirFile.list();
		File temp = null;

		for (int i = 0; i < tempList.length; i++) {
			// Avoids a doubled separator when the path already ends with one.
			if (filePath.endsWith(File.separator)) {
				temp = new File(filePath + tempList[i]);
			} else {
				temp = new File(filePath + File.separator + tempList[i]);
			}

			if (temp.isFile()) {
				temp.delete();
			}

			// Subdirectories are emptied and then removed, so only the top directory survives.
			if (temp.isDirectory()) {
				clearDirectory(filePath + "/" + tempList[i]);
				deleteDirectory(filePath + "/" + tempList[i]);
			}
		}
	}

}
