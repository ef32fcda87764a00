/*
 * Keeps one process-wide billing manager, made by initialize only while BaseConfig.IN_APP_BILLING
 * is on, and a per-user SQLite purchase store opened by initPurchaseDB. initialize must run before
 * getBilling can return anything. A second initialize call keeps the first instance and its
 * context.
 */
package com.jalvedex.billing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalvedex.base.BaseConfig;

public class PPYBillingManager {
	private static PPYBillingManager billing = null;

	private final Context ctx;
	private SQLiteDatabase purchaseDB;

	private PPYBillingManager(Context ctx) {
		this.ctx = ctx;
	}

	public static void initialize(Context ctx) {
		if (BaseConfig.IN_APP_BILLING && billing == null) {
			billing = new PPYBillingManager(ctx);
		}
	}

	public static PPYBillingManager getBilling() {
		// The flag is read on every call, so turning it off hides an instance that already exists.
		return BaseConfig.IN_APP_BILLING ? billing : null;
	}

	public void initPurchaseDB(int uid) {
		// Closing first means that switching users, say from uid 42 to 43, leaves only purchase_43
		// open.
		if (purchaseDB != null) {
			purchaseDB.close();
		}
		purchaseDB = ctx.openOrCreateDatabase("purchase_" + uid, Context.MODE_PRIVATE, null);
		purchaseDB.execSQL("CREATE TABLE IF NOT EXISTS purchases (order_id TEXT PRIMARY KEY, product_id TEXT, state INTEGER, purchase_time INTEGER)");
	}
}
