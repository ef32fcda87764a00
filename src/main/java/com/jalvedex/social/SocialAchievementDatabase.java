/*
 * At construction, opens a private SQLite database of the given name in the application context
 * and makes sure its achievements table (id, unlocked, time) exists; close releases it.
 */
package com.jalvedex.social;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvedex.base.EngineManager;

public class SocialAchievementDatabase {
	private final SQLiteDatabase db;

	public SocialAchievementDatabase(String name) {
		db = EngineManager.getApplicationContext().openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS achievements (id INTEGER PRIMARY KEY, unlocked INTEGER, time INTEGER)");
	}

	public void close() {
		db.close();
	}
}
