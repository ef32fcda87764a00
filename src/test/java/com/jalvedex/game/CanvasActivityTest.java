/*
 * Robolectric tests of CanvasActivity startup. One checks the values loaded from game.config, the
 * orientation and the quit delegate. The other checks that a failed initialize leaves
 * EngineManager uninitialized, so a later call can still succeed.
 */
package com.jalvedex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.jalvedex.base.BaseConfig;
import com.jalvedex.base.EngineConfig;
import com.jalvedex.base.EngineManager;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CanvasActivityTest {
	@Test
	public void startsFromGameConfigAndQuitsThroughItsDelegate() {
		ActivityController<CanvasActivity> controller = Robolectric.buildActivity(CanvasActivity.class).setup();
		CanvasActivity activity = controller.get();
		try {
			assertTrue(EngineManager.isInitialized());
			assertSame(activity, CanvasActivity.instance);
			assertEquals("main", EngineConfig.SCRIPT_NAME);
			assertEquals(7, EngineConfig.GAMEID);
			assertEquals("http://127.0.0.1:8080/social/", EngineConfig.SocialServer.toString());
			assertEquals(EngineConfig.SocialServer.toString(), EngineConfig.IABServer.toString());
			assertEquals(1237, EngineConfig.POTP_port);
			assertTrue(BaseConfig.IN_APP_BILLING);
			// Set in onCreate from EngineConfig.ORIENTATION.
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

			// With the delegate removed, quitGame reaches nothing and the activity keeps running;
			// registering it again makes quitGame finish it.
			EngineManager.unregisterQuitDelegate(activity);
			EngineManager.quitGame();
			assertFalse(activity.isFinishing());
			EngineManager.registerQuitDelegate(activity);
			EngineManager.quitGame();
			assertTrue(activity.isFinishing());
		} finally {
			// Destroying in finally runs EngineManager.destroy even when an assertion fails, so
			// the next test can initialize it again.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void failedConfigLeavesEngineUninitializedForARetry() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Serves the framework's system assets instead of the app's, so game.config cannot be
		// found.
		Context noConfig = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		try {
			// Called directly, so the IOException reaches the test instead of being caught as in
			// CanvasActivity.onCreate.
			EngineManager.initialize(noConfig);
			fail("game.config is missing");
		} catch (IOException expected) {
		}
		assertFalse(EngineManager.isInitialized());
		EngineManager.initialize(app);
		assertTrue(EngineManager.isInitialized());
		// Undoes the successful initialize so later tests start from an uninitialized manager.
		EngineManager.destroy();
	}
}
