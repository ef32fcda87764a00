// Stand-in for AppLovin's rewarded video (an ad service, not rebuilt here): preload makes an ad ready
// at once, show plays it through, fully watched, and rewards REWARD_AMOUNT of REWARD_CURRENCY.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;
import java.util.Map;

public class AppLovinIncentivizedInterstitial {
	public static final String REWARD_CURRENCY = "coins";
	public static final String REWARD_AMOUNT = "5.0";

	private AppLovinAd ad = null;

	public static AppLovinIncentivizedInterstitial create(Context ctx) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener) {
		ad = new AppLovinAd();
		if (listener != null) listener.adReceived(ad);
	}

	public boolean isAdReadyToDisplay() {
		return ad != null;
	}

	/**
	 * All callbacks run synchronously inside show in this stub, whereas the AppLovin SDK plays the
	 * video on screen and calls the listeners as playback goes on.
	 */
	public void show(Activity activity, AppLovinAdRewardListener reward, AppLovinAdVideoPlaybackListener video,
			AppLovinAdDisplayListener display, AppLovinAdClickListener click) {
		AppLovinAd shown = ad;
		if (shown == null) return;
		ad = null;
		display.adDisplayed(shown);
		video.videoPlaybackBegan(shown);
		video.videoPlaybackEnded(shown, 100, true);
		Map<String, String> response = new HashMap<String, String>();
		response.put("currency", REWARD_CURRENCY);
		response.put("amount", REWARD_AMOUNT);
		reward.userRewardVerified(shown, response);
		display.adHidden(shown);
	}
}
