/*
 * Small string, number and reflection helpers.
 */
package com.jalvedex.utils;

public class LangUtils {
	public static String utf8_decode(byte[] bytes) {
		return IOUtils.decodeData(bytes, "UTF-8");
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static int intValue(String s, int defaultValue) {
		if (s == null) return defaultValue;
		try {
			// Trims first, so " 12 " gives 12, while "12a" gives defaultValue.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Tries subclass first and falls back to base, logging each failure. Returns null when neither
	 * class can be loaded and built through a no-argument constructor.
	 */
	public static Object newSubClassInstance(String subclass, String base) {
		for (String name : new String[]{subclass, base}) {
			try {
				return Class.forName(name).newInstance();
			} catch (Exception e) {
				LogUtils.w("Failed to create %s: %s", name, e);
			}
		}
		return null;
	}
}
