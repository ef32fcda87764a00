/*
 * Robolectric tests of the engine services behind a started CanvasActivity. They cover login, the
 * purchase, cache and achievement databases, purchase verification over HTTP or POTP against a
 * local stub GameServer, and status-bar notifications. start points EngineConfig.IABServer and
 * POTP_port at the server's ports, and stop resets isAmazon, because this configuration is static
 * and shared between tests.
 */
package com.jalvedex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.jalvedex.billing.PPYBillingManager;
import com.jalvedex.game.CanvasActivity;
import com.jalvedex.server.GameServer;
import com.jalvedex.utils.IOUtils;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EngineServicesTest {
	private ActivityController<CanvasActivity> controller;
	private GameServer server;
	private String[] result;

	/**
	 * Records the latest purchase answer as [success, requestId, data] strings for awaitResult to
	 * find.
	 */
	private final PPYIABInterfaceBase.IABDelegate delegate = new PPYIABInterfaceBase.IABDelegate() {
		@Override
		public void onIABFinished(boolean success, String requestId, String data) {
			result = new String[]{String.valueOf(success), requestId, data};
		}
	};

	@Before
	public void start() throws Exception {
		controller = Robolectric.buildActivity(CanvasActivity.class).setup();
		// Port 0 lets the system choose free ports, which are read back through getHttpPort and
		// getPotpPort.
		server = new GameServer(0, 0);
		EngineConfig.IABServer = new URL("http://127.0.0.1:" + server.getHttpPort() + "/social/");
		EngineConfig.POTP_port = server.getPotpPort();
	}

	@After
	public void stop() throws Exception {
		controller.pause().stop().destroy();
		server.stop();
		EngineConfig.isAmazon = false;
	}

	@Test
	public void loginFillsSessionAndOpensThatUsersPurchaseDatabase() throws Exception {
		// The second element, 42, becomes the session UID, and login then opens that user's
		// purchase_42 database.
		EngineManager.loginSuccess(new JSONArray("[0, 42, \"key\", 0, \"nick\"]"));
		assertEquals(42, EngineManager.getGameSession().getUID());
		assertNotNull(PPYBillingManager.getBilling());
		assertTableExists("purchase_42", "purchases");
	}

	@Test
	public void billingOffLeavesNoBillingManager() throws Exception {
		// With billing off, getBilling returns null whatever initialize did, and no purchase_43
		// file is created.
		BaseConfig.IN_APP_BILLING = false;
		EngineManager.loginSuccess(new JSONArray("[0, 43, \"key\", 0, \"nick\"]"));
		assertNull(PPYBillingManager.getBilling());
		assertFalse(controller.get().getDatabasePath("purchase_43").exists());
	}

	@Test
	public void cacheAndAchievementsOpenTheirDatabases() {
		assertNotNull(EngineManager.getGameCache());
		assertNotNull(EngineManager.getAchieveDB());
		assertTableExists("game_cache", "cache");
		assertTableExists("com.jalvedex.social.achievement", "achievements");
	}

	@Test
	public void purchaseIsVerifiedByTheServer() throws Exception {
		// The stub server answers with the Base64 of the endpoint and the data, so decrypting
		// shows which endpoint was called: google_iab_verify here, and amazonIapValidate once
		// isAmazon is set.
		PPYIABInterfaceBase.getInstance().purchaseRequest("abc", "r1", delegate);
		awaitResult();
		assertEquals("true", result[0]);
		assertEquals("r1", result[1]);
		assertEquals("google_iab_verify abc", IOUtils.decrypt(result[2]));

		EngineConfig.isAmazon = true;
		PPYIABInterfaceBase.getInstance().purchaseRequest("def", "r2", delegate);
		awaitResult();
		assertEquals("amazonIapValidate def", IOUtils.decrypt(result[2]));
	}

	@Test
	public void purchaseRefusedByTheServerFails() throws Exception {
		// Under /other/ the stub answers 404, so the request fails and no data is handed back.
		EngineConfig.IABServer = new URL("http://127.0.0.1:" + server.getHttpPort() + "/other/");
		PPYIABInterfaceBase.getInstance().purchaseRequest("abc", "r3", delegate);
		awaitResult();
		assertEquals("false", result[0]);
		assertEquals("r3", result[1]);
		assertNull(result[2]);
	}

	@Test
	public void purchaseGoesOverPotpWhenConfigured() throws Exception {
		// With iab_potp set to "1", the request travels as a POTP line instead of HTTP. The line
		// is polled for up to ten seconds because a separate sender thread writes it.
		EngineConfig.CONFIG.put("iab_potp", "1");
		PPYIABInterfaceBase.getInstance().purchaseRequest("abc", "r4", delegate);
		assertEquals("[173,700,-1,\"google_iab_verify\",\"abc\"]", server.potpLines.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void notificationIsPostedWithItsLayoutAndSound() {
		Context ctx = controller.get();
		// Type 3 selects the ppy_notification_type3 layout, and 9 is the id used to look the
		// notification up.
		GameConstants.showStatusBarNotification(ctx, "Title", "Desc", 3, null, 9);
		Notification n = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9);
		assertEquals(ctx.getResources().getIdentifier("ppy_notification_type3", "layout", ctx.getPackageName()), n.contentView.getLayoutId());
		assertNotEquals(0, n.icon);
		assertEquals("android.resource://com.jalvedex.game/raw/notification", n.sound.toString());
		assertEquals("Desc", n.tickerText);
	}

	/**
	 * Polls up to 500 times at 20 ms, about ten seconds, and idles the main looper each round so
	 * callbacks posted there run. result is cleared first so an earlier answer is not mistaken for
	 * this one.
	 */
	private void awaitResult() throws InterruptedException {
		result = null;
		for (int i = 0; i < 500 && result == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no answer from the purchase request", result);
	}

	private void assertTableExists(String database, String table) {
		// queryNumEntries throws when the table is missing, so a count of 0 proves the table
		// exists and is still empty.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(controller.get().getDatabasePath(database).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			assertEquals(0, DatabaseUtils.queryNumEntries(db, table));
		} finally {
			db.close();
		}
	}
}
