/*
 * Holds static build and logging flags. MIN_LOG_LEVEL is fixed once, at class load, from
 * DEV_BUILD, so changing DEV_BUILD later does not change it.
 */
package com.jalvedex.base;

import android.util.Log;

public class BaseConfig {
	public static String LANG;
	public static String SOURCE;
	
	public static final String TAG = "papaya";
	public static final int VERSION = 150;
	public static final int MODEL = 6;
	public static final boolean LOG_LINE_NUMBER = false;
	public static boolean DEV_BUILD = false;

	public static boolean CLIENT_VERIFY = false;
	public static boolean IN_APP_BILLING = true;

	public static int MIN_LOG_LEVEL = BaseConfig.DEV_BUILD ? Log.DEBUG : Log.INFO;
}
