/*
 * Text helpers. mapFromStream reads key=value lines into a map, decodeData turns bytes into a
 * string and decrypt Base64-decodes a string into UTF-8 text. A null encoding means UTF-8
 * throughout, and null data gives null.
 */
package com.jalvedex.utils;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class IOUtils {
	public static Map<String, String> mapFromStream(InputStream in, String encoding) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset(encoding)));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				int index = line.indexOf('=');
				// index > 0 skips lines with no '=' and lines that start with one. So "a = b" maps
				// a to b, while "=b" and "comment" are dropped. A later duplicate key replaces an
				// earlier one.
				if (index > 0) {
					m.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
				}
			}
		} finally {
			// Closing the reader also closes the caller's stream.
			reader.close();
		}
		return m;
	}

	public static String decodeData(byte[] data, String encoding) {
		return data == null ? null : new String(data, charset(encoding));
	}

	// the verification server answers with the Base64 of UTF-8 text
	public static String decrypt(String data) {
		return data == null ? null : decodeData(Base64.decode(data, Base64.DEFAULT), "UTF-8");
	}

	private static Charset charset(String encoding) {
		return Charset.forName(encoding == null ? "UTF-8" : encoding);
	}
}
