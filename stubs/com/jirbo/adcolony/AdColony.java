// Stand-in for the AdColony SDK (an ad service, not rebuilt here): every configured zone is available
// at once, and each V4VC ad shown rewards REWARD_AMOUNT of REWARD_NAME.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
	public static final int REWARD_AMOUNT = 10;
	public static final String REWARD_NAME = "credits";

	private static String[] zones = new String[0];
	static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();

	/**
	 * The activity and clientOptions are ignored here, unlike the AdColony SDK, which uses them to
	 * set itself up.
	 */
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		zones = zoneIds;
		Log.i("AdColony", "configured app " + appId + " with " + zoneIds.length + " zone(s)");
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		for (String zone : zones) {
			listener.onAdColonyAdAvailabilityChange(true, zone);
		}
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		v4vcListeners.add(listener);
	}

	public static void resume(Activity activity) {
		Log.i("AdColony", "resume");
	}

	public static void pause() {
		Log.i("AdColony", "pause");
	}
}
