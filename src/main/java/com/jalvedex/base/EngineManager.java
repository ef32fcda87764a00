/*
 * Process-wide registry for engine services. initialize stores the context, creates the handler
 * used by postDelayed and runOnUIThread, probes whether external storage is writable and loads
 * EngineConfig. It runs once, until destroy resets it. The dispatcher, thread manager, cache,
 * session and achievement database are created lazily on first request, and destroy closes and
 * clears them. Quit delegates are kept in a WeakArrayList, and quitGame calls each of them.
 */
package com.jalvedex.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.jalvedex.billing.PPYBillingManager;
import com.jalvedex.game.GameCache;
import com.jalvedex.game.GameSession;
import com.jalvedex.game.utils.EnhancedHandler;
import com.jalvedex.http.WebDispatcher;
import com.jalvedex.potp.PapayaThreadManager;
import com.jalvedex.potp.WeakArrayList;
import com.jalvedex.social.SocialAchievementDatabase;
import com.jalvedex.utils.LogUtils;

import java.io.File;

import org.json.JSONArray;

public class EngineManager {
	public static interface QuitGameDelegate{
		public void quitGame();
	}
	
	public static final String ASSETS_GAME = "game-resources";
	public static boolean EXTERNAL_STORAGE_WRITABLE = false;
	
	private static PapayaThreadManager papaya = null;
	private static WebDispatcher webDispatcher;
	private static boolean initialized = false;
	private static Context _ctx;
	private static EnhancedHandler _handler;
	private static GameCache gameCache;
	private static GameSession _session;
	private static SocialAchievementDatabase achievementDB;
	
	private static WeakArrayList<QuitGameDelegate> delegates = new WeakArrayList<QuitGameDelegate>(4);
	
	/**
	 * A null context or a repeated call is ignored. initialized is set only after EngineConfig
	 * succeeds, so a config failure throws and a later call tries again; fields assigned before
	 * that point stay set.
	 */
	public static void initialize(Context ctx) throws Exception{
		if (ctx == null) return;
		if (initialized) return;
		_ctx = ctx;
		_handler = new EnhancedHandler();
		try {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File tmp = new File(Environment.getExternalStorageDirectory(), "__ppy_tmp");
				// Removes any leftover probe file first so that createNewFile can report success.
				// Storage counts as writable only if that creation succeeds, and the file is then
				// deleted.
				if (tmp.exists()) {
					tmp.delete();
				}
				if (tmp.createNewFile()) {
					EXTERNAL_STORAGE_WRITABLE = true;
					tmp.delete();
				}
			}
		} catch (Exception _e) {
			if (LogUtils.D) LogUtils.d("Failed to test external storage writable: " + _e);
		}
		EngineConfig.initialize(ctx);
		initialized = true;
	}

	/**
	 * Both helpers silently drop the runnable when initialize has not run or destroy has cleared
	 * the handler.
	 */
	public static void runOnUIThread(Runnable runnable) {
		if (_handler != null)
			_handler.runInHandlerThread(runnable);
	}

	public static void postDelayed(Runnable r, int milliSeconds) {
		if (_handler != null)
			_handler.postDelayed(r, milliSeconds);
	}

	public static Context getApplicationContext() {
		return _ctx != null ? _ctx.getApplicationContext() : null;
	}
	
	public static PapayaThreadManager papaya() {
		if (papaya == null) {
			papaya = new PapayaThreadManager();
		}
		return papaya;
	}

	public static WebDispatcher getDispatcher() {
		if (webDispatcher == null) {
			webDispatcher = new WebDispatcher();
		}
		return webDispatcher;
	}

	/**
	 * Uses _ctx, so initialize must have run first.
	 */
	public static GameCache getGameCache() {
		if (gameCache == null) {
			gameCache = new GameCache("game_cache", _ctx);
			gameCache.initCache();
		}
		return gameCache;
	}

	/**
	 * Throws a NullPointerException if initialize has not stored a context.
	 */
	public static AssetManager getAssets(){
		return _ctx.getAssets();
	}
	
	public static GameSession getGameSession(){
		if (_session == null) {
			_session = new GameSession();
		}
		return _session;
	}

	/**
	 * The handler is cleared first, so runnables posted after this are dropped. _ctx is kept.
	 */
	public static void destroy() {
		_handler = null;
		if (gameCache != null) {
			gameCache.close();
			gameCache = null;
		}
		if (webDispatcher != null) {
			webDispatcher.onClose();
			webDispatcher = null;
		}
		if (papaya != null) {
			papaya.close();
			papaya = null;
		}
		_session = null;
		if (achievementDB != null) {
			achievementDB.close();
			achievementDB = null;
		}
		delegates.clear();
		initialized = false;
	}
	
	public static void quitGame(){
		for (QuitGameDelegate d : delegates) {
			d.quitGame();
		}
	}
	
	/**
	 * Null delegates are ignored.
	 */
	public static void registerQuitDelegate(QuitGameDelegate d) {
		if (d != null) {
			delegates.add(d);
		}
	}
	
	public static void unregisterQuitDelegate(QuitGameDelegate d) {
		delegates.remove(d);
	}
	
	public static boolean isInitialized() {
		return initialized;
	}

	public static SocialAchievementDatabase getAchieveDB() {
		if (achievementDB == null) {
			achievementDB = new SocialAchievementDatabase("com.jalvedex.social.achievement");
		}
		return achievementDB;
	}
	
	/**
	 * Reads the login array by position: index 1 is the user id, 2 the session key and 4 the
	 * nickname. Missing entries fall back to JSONArray's opt defaults instead of throwing. It then
	 * initializes billing and, when billing is available, opens that user's purchase database.
	 */
	public static void loginSuccess(JSONArray o){	
		GameSession se = getGameSession();
		int uid = o.optInt(1);
		se.setUID(uid);
		se.setSessionKey(o.optString(2));
		se.setNickname(o.optString(4));
		PPYBillingManager.initialize(getApplicationContext());
		if(PPYBillingManager.getBilling() != null){
			PPYBillingManager.getBilling().initPurchaseDB(se.getUID());
		}
	}
}
