/*
 * Owns one SQLite database, named by the caller, that holds a cache table of key, data and time.
 * initCache opens it and creates the table, and close releases it.
 */
package com.jalvedex.game;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class GameCache {
	private final String name;
	private final Context ctx;
	private SQLiteDatabase db;

	public GameCache(String name, Context ctx) {
		this.name = name;
		this.ctx = ctx;
	}

	public void initCache() {
		db = ctx.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS cache (key TEXT PRIMARY KEY, data BLOB, time INTEGER)");
	}

	public void close() {
		if (db != null) {
			db.close();
			// Clearing the field turns a second close into a no-op.
			db = null;
		}
	}
}
