/*
 * Provides an identifier for this installation that is created once as a random UUID and kept in a
 * text file, then served from a static cache. When external storage is mounted, the file sits
 * under the external storage root. Otherwise it sits under the app cache directory. getid reads
 * the file first and writes a new value only when the file is blank. getInstance lazily creates
 * one shared Installation object, but getid is static and does not need it.
 */
package com.elrovo.supershiper.mvp.utils;

import android.content.Context;
import android.os.Environment;

import com.elrovo.supershiper.app.BaseApplication;
import com.elrovo.supershiper.utils.FileUtils;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * 获取设备唯一标识(首次生成后保存在文件中)工具类
 */
public class Installation {
	private static String sID = null;
	/**
	 * Both paths are built when the class is loaded, so BaseApplication must already have an
	 * instance by then.
	 */
	private static String FILEPATH = BaseApplication.getInstance().getCacheDir().getAbsolutePath().toString()+"/installation/imei.txt";
	private static String EXTENALFILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/installation/imei.txt";
  
  /**
   * Synchronized so only one thread can read or create the file. After the first success, later
   * calls return sID without touching disk. A fresh UUID is made on every uncached call, but it is
   * only written when the file is blank. Any file error comes out as a RuntimeException.
   */
  public synchronized static String getid() {
	  Context context = BaseApplication.getInstance();
	  if (sID == null) {
		  String phoneId = SIMCardInfo.getDeviceId(context);
		  try {
			 // The mounted state decides which of the two files is used, so the same device can
			 // report different ids if the storage state changes between launches.
			 if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				 sID = FileUtils.readFile(FILEPATH);
				 if (TextUtils2.isBlank(sID)) {
					 FileUtils.writeFile(phoneId, FILEPATH); 
			         // Reading the value back after writing makes sID hold exactly what the file
			         // stores.
			         sID = FileUtils.readFile(FILEPATH);
				 }
			 }else{
				 sID = FileUtils.readFile(EXTENALFILEPATH);
				 if (TextUtils2.isBlank(sID)) {
					 FileUtils.writeFile(phoneId, EXTENALFILEPATH); 
			         sID = FileUtils.readFile(EXTENALFILEPATH);
				 }
			 }
		  } catch (Exception e) {
	          throw new RuntimeException(e);
	      }
	  }
    return sID;
  }

  private static Installation installation;

  /**
   * Double-checked creation: the unsynchronized test skips the lock once the object exists, and
   * the second test inside the lock stops two threads from each creating one.
   */
  public static Installation getInstance() {
      if (installation == null) {
          synchronized (Installation.class) {
              if (installation == null) {
                  installation = new Installation();
              }
          }
      }
      return installation;
  }
}
