/*
 * Builds this app's storage paths once from the external storage root. It hands out subdirectories
 * by numeric type and creates them on demand. It also checks mount state, lists images recursively
 * and creates an install marker file.
 */
package com.elrovo.supershiper.utils.common;

import android.content.Context;
import android.os.Environment;

import com.elrovo.supershiper.app.BaseApplication;
import com.elrovo.supershiper.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StorageUtil {
	public static final String externalStorageDir;

	private static final String appRootDir;
	private static String apkDir;
	private static String imageDir;
	private static String bookDir;
	private static String markDir;
	private static String bannerDir;
	private static String cacheDir;
	private static final String noMediaPath;
	public static final String installationFilePath;
	private static final Context appContext = BaseApplication.context;

	static {
		externalStorageDir = Environment.getExternalStorageDirectory().toString();
		appRootDir = externalStorageDir + "/elrovo/supershiper";
		apkDir = appRootDir + "/apk";
		imageDir = appRootDir + "/image";
		bookDir = appRootDir + "/book";
		markDir = appRootDir + "/mark";
		bannerDir = appRootDir + "/banner";
		cacheDir = appRootDir + "/cache";
		noMediaPath = appRootDir + "/.nomedia";
		installationFilePath = StorageUtil.externalStorageDir + "/.installation";
	}

	/**
	 * 判断SDCARD 是否已经装上
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Depth-first walk that collects files whose names end in png, jpg or jpeg; the match is
	 * case-sensitive and does not check for a dot. A missing path or a non-directory gives an
	 * empty list, because listFiles returns null.
	 */
	public static List<File> listImageFiles(String path) {
		List<File> fileList = new ArrayList();
		File f = new File(path);

		File fAll[] = f.listFiles();
		if (fAll == null)
			return fileList;

		for (int cnt = 0; cnt < fAll.length; cnt++) {
			String name = fAll[cnt].getName();
			if (fAll[cnt].isDirectory()) {
				fileList.addAll(listImageFiles(fAll[cnt].getAbsolutePath()));
			} else {
				if (name.endsWith("png") || name.endsWith("jpg")
						|| name.endsWith("jpeg")) {
					// 是图片文件
					String filePath = fAll[cnt].getAbsolutePath();
					fileList.add(fAll[cnt]);
				}
			}
		}
		return fileList;
	}

	/**
	 * 获取路径
	 */
	public static String getDirectory(int type) {
		// A type without a case keeps the initial dir, and known types are created if absent. An
		// existing non-directory at the path gives "/", and a failed mkdirs returns the unresolved
		// path. For example, type 23 gives appRootDir + "/image".
		String dir = "";
		switch (type) {
		case 25:
			dir = apkDir;
			break;
		case 23:
			dir = imageDir;
			break;
		case 24:
			dir = markDir;
			break;
		case 21:
			dir = bookDir;
			break;
		case 26:
			dir = bannerDir;
			break;
		case 27:
			dir = cacheDir;
			break;
		}
		File file = new File(dir);
		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}
		if (file.exists()) {
			if (file.isDirectory())
				dir = file.getPath();
			else
				dir = "/";
		}
		return dir;
	}

	// 判断外部的存储卡是否可用
	public static boolean isExternalStorageReady() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Creates the parent directories and an empty marker file only when none exists. An
	 * IOException is logged, and callers get no result either way.
	 */
	public static void createInstallationFile() {
		File installation = new File(installationFilePath);
		try {
			if (!installation.exists()) {
				installation.getParentFile().mkdirs();
				installation.createNewFile();
			}
		} catch (IOException e) {
			LogUtils.e("StorageUtil", e.toString());
		}

	}

}
