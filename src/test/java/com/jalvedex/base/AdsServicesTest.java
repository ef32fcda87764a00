/*
 * Robolectric tests of AdsServices against the ad SDK stubs. Each test starts a CanvasActivity and
 * initialises the SDKs, then checks what reached the game engine, which the stub GameEngine
 * records in the log under "GameEngine". Every call is followed by idle(), so anything posted to
 * the main looper has run before the logs are read.
 */
package com.jalvedex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvedex.game.CanvasActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsServicesTest {
	private ActivityController<CanvasActivity> controller;

	@Before
	public void start() throws Exception {
		controller = Robolectric.buildActivity(CanvasActivity.class).setup();
		AdsServices.initSdk("opts".getBytes("UTF-8"), "app".getBytes("UTF-8"), "zone".getBytes("UTF-8"), 1);
		idle();
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	@Test
	public void initSdkMakesBothAdsReady() throws Exception {
		AdsServices.isAdsReady(0, "App_ready".getBytes("UTF-8"));
		AdsServices.isAdsReady(1, "App_ready".getBytes("UTF-8"));
		idle();
		// Each readiness check reports its ad type and a 1 to the callback name it was given.
		assertEquals("[App_ready [0, 1], App_ready [1, 1]]", logs("GameEngine").toString());
	}

	@Test
	public void appLovinAdRewardsTheCallback() throws Exception {
		AdsServices.showAds(0, "App_reward".getBytes("UTF-8"));
		idle();
		// The 5 comes from the AppLovin stub's REWARD_AMOUNT of "5.0".
		assertEquals("[App_reward [0, 5]]", logs("GameEngine").toString());
	}

	@Test
	public void adColonyAdRewardsInTheGivenDialogStyle() throws Exception {
		AdsServices.showAds(1, "App_reward".getBytes("UTF-8"));
		idle();
		// The 10 is the AdColony stub's REWARD_AMOUNT, and the reward goes to App_showAds rather
		// than to the callback name passed in.
		assertEquals("[App_showAds [1, 10]]", logs("GameEngine").toString());
		assertTrue(logs("AdColony").contains("V4VC ad shown, confirmation dialog true, results dialog false"));
	}

	@Test
	public void showAdsWithNothingReadyCallsNothing() throws Exception {
		// zone_ad_avail is static and shared by every test, so the finally restores it even when
		// an assertion fails.
		AdsServices.zone_ad_avail = 0;
		try {
			AdsServices.showAds(1, "App_reward".getBytes("UTF-8"));
			idle();
			assertTrue(logs("AdsServices").contains("Rewarded video not loaded."));
			assertTrue(logs("GameEngine").isEmpty());
		} finally {
			AdsServices.zone_ad_avail = 1;
		}
	}

	@Test
	public void activityPauseAndResumeReachAdColony() {
		controller.pause();
		// The AdColony stub logs "pause" and "resume", so the last entry shows the activity's
		// lifecycle reached it.
		assertEquals("pause", last(logs("AdColony")));
		controller.resume();
		assertEquals("resume", last(logs("AdColony")));
	}

	private static void idle() {
		// Runs every task queued on the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static String last(List<String> list) {
		// Throws on an empty list, which fails the calling test.
		return list.get(list.size() - 1);
	}
}
