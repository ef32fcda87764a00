/*
 * Builds URLs, resolving s against base when one is given. A malformed URL gives null instead of
 * an exception.
 */
package com.jalvedex.game;

import java.net.MalformedURLException;
import java.net.URL;

public class GameUtils {
	public static URL url(String s) {
		return url(s, null);
	}

	public static URL url(String s, URL base) {
		try {
			return base == null ? new URL(s) : new URL(base, s);
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
