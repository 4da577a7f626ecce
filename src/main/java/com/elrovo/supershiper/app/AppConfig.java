/*
 * Holds process-wide static settings: a support number, an app folder on external storage, and
 * mutable current, departure and destination areas shared across screens.
 */
package com.elrovo.supershiper.app;

import android.os.Environment;

import com.elrovo.supershiper.bean.querymodel.AreaModel;

public class AppConfig {

	public static final AreaModel nullArea = null;

	public static final String nullText = null;

	public static String city = "";
	public static final String PHONENUMBER = "400-555-0100";

	public final static String appDir = Environment.getExternalStorageDirectory() + "/supershipper/";

	public static AreaModel currentArea;
	public static AreaModel departureArea;
	public static AreaModel destinationArea;
	
}
