/*
 * Logs under BaseConfig.TAG. Debug lines appear only when D, fixed at class load from
 * BaseConfig.MIN_LOG_LEVEL, allows them, while warnings always appear.
 */
package com.jalvedex.utils;

import android.util.Log;

import com.jalvedex.base.BaseConfig;

public class LogUtils {
	public static final boolean D = BaseConfig.MIN_LOG_LEVEL <= Log.DEBUG;

	public static void d(String format, Object... args) {
		if (D) Log.d(BaseConfig.TAG, format(format, args));
	}

	public static void w(String format, Object... args) {
		Log.w(BaseConfig.TAG, format(format, args));
	}

	private static String format(String format, Object... args) {
		// With no args the text is used as is, so a literal % needs no escaping.
		return args.length == 0 ? format : String.format(format, args);
	}
}
