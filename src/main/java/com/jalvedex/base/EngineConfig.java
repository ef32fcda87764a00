/*
 * Loads the game.config asset into static fields that the rest of the engine reads, so initialize
 * must run before any of them are used. It keeps the raw key-value map in CONFIG and derives URLs,
 * ids and flags from it. base_url and script are required: missing or invalid values throw
 * IllegalArgumentException. Other keys fall back to defaults or stay null. Server URLs are built
 * from SERVER_ADDRESS and Port, and the billing and push URLs default to the social one.
 */
package com.jalvedex.base;

import android.content.Context;

import com.jalvedex.game.GameUtils;
import com.jalvedex.utils.IOUtils;
import com.jalvedex.utils.LangUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class EngineConfig {
	public static String SOURCE;
	public static String LANG;
	public static String PACKAGE_NAME;
	
	public static String VERSION_CODE;

	public static Boolean NEED_FB_LOG = false;
	public static Boolean isAmazon = false;

	public static final String TAG = "papaya";
	public static final String Sub_Version = "social";
	public static final int VERSION = 150;
	public static final int MODEL = 6;
	
	public static final boolean LOG_LINE_NUMBER = false;

	public static URL SocialServer = null;
	public static URL GCMSocialServer = null;
	public static URL IABServer = null;
	
	public static final int Port = 8080;
	
	public static String SERVER_ADDRESS = "connect.papayamobile.com";

	public static String SCRIPT_NAME;
	public static URL BASE_URL = null;

	public static int POTP_port = 1237;
	public static Map<String, String> CONFIG = new HashMap<String, String>();
	
	public static String FLURRY_KEY;
	public static String APPFLOOD_ID;
	public static String APPFLOOD_SECRET;
	public static String FB_APP_ID;
	
	public static int ORIENTATION;
	public static int GAMEID;

	/**
	 * Any read or parse failure, including a malformed URL or a non-numeric potp_port, propagates
	 * to the caller.
	 */
	public static void initialize(Context ctx) throws Exception {
		InputStream  in = ctx.getAssets().open("game.config");
		Map<String, String> m = IOUtils.mapFromStream(in, null);
		CONFIG = m;
		String BASE_URL_STRING = m.get("base_url");
		if (BASE_URL_STRING == null) {
			throw new IllegalArgumentException("invalid game.config, base_url is empty");
		}
		BASE_URL = GameUtils.url(BASE_URL_STRING);
		if (BASE_URL == null) {
			throw new IllegalArgumentException("invalid game.config, invalid base_url value: " + BASE_URL_STRING);
		}
		SCRIPT_NAME = m.get("script");
		if (LangUtils.isEmpty(SCRIPT_NAME)) {
			throw new IllegalArgumentException("invalid game.config, game_script is empty");
		}
		// Strips a known script extension: "main.py" becomes "main", while "main.lua" or "main"
		// stays as given.
		int index = SCRIPT_NAME.lastIndexOf('.');
		if (index != -1) {
			String suffix = SCRIPT_NAME.substring(index + 1);
			if ("as".equals(suffix) || "pys".equals(suffix) || "py".equals(suffix)) {
				SCRIPT_NAME = SCRIPT_NAME.substring(0, index);
			}   
		}
		FLURRY_KEY = m.get("flurry_key");
		// These defaults apply when the key is missing or not a number: orientation 1, clientType
		// 0.
		ORIENTATION = LangUtils.intValue(m.get("orientation"), 1);
		GAMEID = LangUtils.intValue(m.get("clientType"), 0);
		APPFLOOD_ID = m.get("appflood_id");
		APPFLOOD_SECRET = m.get("appflood_secret");
		FB_APP_ID = m.get("facebook_id");
		PACKAGE_NAME = m.get("package");
		
		String ss = m.get("NEED_FB_LOG");
		// These flags change only if the key is present and non-empty. Then only "1" means true,
		// so "true" or "yes" set them to false.
		if (LangUtils.isNotEmpty(ss))
			NEED_FB_LOG = "1".equals(ss);
		
		ss = m.get("isAmazon");
		if (LangUtils.isNotEmpty(ss))
			isAmazon = "1".equals(ss);
		
		VERSION_CODE = m.get("versionCode");
		
		ss = m.get("social_server");
		if (ss != null)
			SERVER_ADDRESS = ss;
		SocialServer = new URL("http://" + SERVER_ADDRESS + ":" + Port + "/" + Sub_Version + "/");
		
		ss = m.get("potp_server");
		// From here on, SERVER_ADDRESS holds the potp host if one is configured.
		if (ss != null)
			SERVER_ADDRESS = ss;
		
		ss = m.get("potp_port");
		if (ss != null)
			POTP_port = Integer.parseInt(ss);
		
		ss = m.get("iab_server");
		if (ss != null)
			IABServer = new URL(ss);
		else
			IABServer = SocialServer;
		
		ss = m.get("iab");
		if (LangUtils.isNotEmpty(ss))
			BaseConfig.IN_APP_BILLING = "1".equals(m.get("iab"));
		
		ss = m.get("gcm_social_server");
		if (ss != null)
			GCMSocialServer = new URL(ss);	
		else 
			GCMSocialServer = SocialServer;
	}
}
