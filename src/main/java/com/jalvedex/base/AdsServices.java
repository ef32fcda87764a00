/*
 * Connects the game engine to two rewarded-video ad SDKs: AppLovin incentivized interstitials
 * (type 0) and AdColony V4VC zones (type 1). initSdk configures AdColony, stores the dialog style
 * and preloads one AppLovin ad; the engine then polls isAdsReady and calls showAds. SDK callbacks
 * never reach the engine directly: availability changes and rewards are reposted through
 * EngineManager.postDelayed with zero delay, so they run on its handler thread and are dropped if
 * EngineManager has no handler. Results reach the engine through engine.call with [type, value]
 * arguments. onResume and onPause must be forwarded from the activity lifecycle.
 */
package com.jalvedex.base;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jalvedex.game.CanvasActivity;
import com.jalvedex.utils.LangUtils;

import java.util.Map;

public class AdsServices{

	/**
	 * The one shared AppLovin ad object, created lazily by loadAds and reused for every show;
	 * after each dismissal it is preloaded again.
	 */
	public static AppLovinIncentivizedInterstitial myIncent  = null;
	/**
	 * AdColony availability flag: 1 when the zone reports an ad ready, otherwise 0. It is written
	 * only on the handler thread, and isAdsReady returns it unchanged for type 1.
	 */
	public static int zone_ad_avail = 0;
	
	static AdColonyAdAvailabilityListener zone_listener = null;

	static AdColonyV4VCListener v4vc_listener = null;
	static AdColonyAdListener ad_listener = null;

	/**
	 * Guard for initSdk: once it is set to 1, nothing here clears it, so later initSdk calls
	 * return early.
	 */
	static int status = 0;  // 0 not initing, 1 initing
	
	/**
	 * Read by showV4VC; any value outside 0 to 2, for example 3, selects both dialogs.
	 */
	static int v4vc_style = 0;  //0 default, 1 confirmation dialog, 2 results dialog, other both
	
	/**
	 * The byte arrays arrive from the engine as UTF-8 and are decoded before use. When
	 * CanvasActivity has no instance yet, this returns before status is set, so a later call can
	 * still initialize. ads_zone_id supplies a single zone to the varargs configure call.
	 */
	public static void initSdk(byte[] client_flag, byte[] ads_app_id, byte[] ads_zone_id, int ads_style) {
		Log.e("AdsServices", "initSdk " + status);
		if (CanvasActivity.instance == null) return;
		if (status ==1) return;
		
		// Set before configuring, so a repeated call is ignored from this point on.
		status = 1;
		
		initAdColony( CanvasActivity.instance, LangUtils.utf8_decode(client_flag), LangUtils.utf8_decode(ads_app_id), LangUtils.utf8_decode(ads_zone_id) );
		
		v4vc_style = ads_style;
		
		// loadAds dereferences CanvasActivity.instance, which the null check above has already
		// guarded.
		loadAds();
	}
	
	/**
	 * Configures AdColony with the given zones and registers the availability and reward
	 * listeners. ad_listener is only built here and is attached later by showV4VC, so showV4VC
	 * depends on this method having run.
	 */
	public static void initAdColony(Activity activity,String client_options, String app_id, String... zone_ids) {
		
		AdColony.configure(activity, client_options, app_id, zone_ids);
		zone_listener = new AdColonyAdAvailabilityListener() {
			public void onAdColonyAdAvailabilityChange(final boolean available, String zone_id) {
				int av = 0;
				if (available) av = 1;
				Log.e("AdsServices", "ads " + zone_id + " with " + av);
				// Moves to the engine handler with no delay, so zone_ad_avail is only written on
				// that thread.
				EngineManager.postDelayed(new Runnable() {
					public void run() {
						if (available) 
							zone_ad_avail = 1;
						else 
							zone_ad_avail = 0;
					}
				}, 0);
			}
		};
		
		v4vc_listener = new AdColonyV4VCListener() {
			@Override
			public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
				// Unsuccessful rewards are ignored; only successful ones notify the engine.
				if( reward.success() )
				{
					final int amount = reward.amount();
					final String name = reward.name();
					Log.e("AdsServices", "V4VC Rewarded " + amount+" "+name);
					EngineManager.postDelayed(new Runnable() {
						public void run() {
							if (CanvasActivity.instance != null)
								CanvasActivity.instance.engine.call("App_showAds", new Object[]{1, amount});
						}
					}, 0);
				}
			}
		};
		
		ad_listener = new AdColonyAdListener() {
			public void onAdColonyAdStarted(AdColonyAd ad) {
			}
			public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
			}};
		
		AdColony.addAdAvailabilityListener( zone_listener );
		AdColony.addV4VCListener( v4vc_listener );
	}

	/**
	 * Builds a fresh V4VC ad on each call and shows it with the dialogs chosen by v4vc_style: 0
	 * none, 1 confirmation, 2 results, anything else both.
	 */
	public static void showV4VC() {
		if (v4vc_style == 0 ) {
			AdColonyV4VCAd ad = (new AdColonyV4VCAd()).withListener( ad_listener );
			ad.show();
		} else if (v4vc_style == 1) {
			AdColonyV4VCAd ad = (new AdColonyV4VCAd()).withConfirmationDialog().withListener( ad_listener );
			ad.show();
		} else if (v4vc_style == 2) {
			AdColonyV4VCAd ad = (new AdColonyV4VCAd()).withResultsDialog().withListener( ad_listener );
			ad.show();
		} else {
			AdColonyV4VCAd ad = (new AdColonyV4VCAd()).withConfirmationDialog().withResultsDialog().withListener( ad_listener );
			ad.show();
		}
	}

	/**
	 * Creates and preloads the AppLovin ad only once; if myIncent already exists this does
	 * nothing, and later reloads come from preload calls in the listeners. Requires
	 * CanvasActivity.instance to be set.
	 */
	public static void loadAds() {
				
		if (myIncent == null) {
			myIncent = AppLovinIncentivizedInterstitial.create(CanvasActivity.instance.getBaseContext());

			myIncent.preload( new AppLovinAdLoadListener() {
				@Override
				public void adReceived( final AppLovinAd ad ) {
					Log.e("AdsServices", "Rewarded video loaded.");
				}

				@Override
				public void failedToReceiveAd(final int errorCode ) {
					Log.e("AdsServices", "Rewarded video failed to load with error code " + errorCode);

					// Retries the preload after 10 ms on the handler thread. The retry passes no
					// listener of its own, so this callback is not attached to it.
					EngineManager.postDelayed(new Runnable() {
						public void run() {
							myIncent.preload(null);
						}}, 10);
				}
			} );
		}
	}

	/**
	 * Answers asynchronously. It computes 1 or 0 for the requested type, then calls the engine
	 * function named by inputCallback with [type, ready]. Type 0 checks the AppLovin ad; any other
	 * type reports zone_ad_avail. Example: type 1 while the zone is available calls back with [1,
	 * 1].
	 */
	public static void isAdsReady(int type, byte[] inputCallback) {
		int ready = 0;

		if (type == 0) {
			if (myIncent != null) 
				if (myIncent.isAdReadyToDisplay()) ready = 1;
		} else {
			ready = zone_ad_avail;
		}

		final String back = LangUtils.utf8_decode(inputCallback);
		final int ret = ready;
		final int ads = type;
		// Posted with zero delay, so the callback reaches the engine from the handler thread
		// rather than the caller's thread.
		EngineManager.postDelayed(new Runnable() {
			public void run() {
				if (CanvasActivity.instance != null) 
					CanvasActivity.instance.engine.call(back, new Object[]{ads, ret});
			}
		}, 0);
	}

	/**
	 * Type 0 shows the AppLovin ad only if it is loaded, and type 1 shows AdColony only if the
	 * zone is available. In every other case only a log line is written, and no callback is made.
	 */
	public static void showAds(int type, byte[] inputCallback) {
		final String back = LangUtils.utf8_decode(inputCallback);
		final int ads = type;
		
		if ((type == 0) && myIncent != null && myIncent.isAdReadyToDisplay() )
		{
			   AppLovinAdRewardListener adRewardListener = new AppLovinAdRewardListener() { 
					@Override
					public void userOverQuota( AppLovinAd ad, Map response ) { } 
					@Override
					public void userRewardRejected( AppLovinAd ad, Map response ) { } 
					@Override
					public void validationRequestFailed( AppLovinAd ad, int errorCode ) { } 
					@Override 
					public void userDeclinedToViewAd( AppLovinAd ad ) { } 
					@SuppressWarnings("unchecked")
					@Override 
					public void userRewardVerified( AppLovinAd ad, Map response ) {
						// Both response values are cast to String; the amount may be a decimal
						// string.
						String currencyName = (String) response.get("currency");
				        String amountGivenString = (String) response.get("amount");
						Log.e("AdsServices", "Rewarded "+amountGivenString+" "+currencyName);

						// Truncates toward zero: "10.0" becomes 10 and "2.7" becomes 2. A missing
						// or non-numeric amount makes parseFloat throw.
						final int ret = (int)Float.parseFloat(amountGivenString);
						EngineManager.postDelayed(new Runnable() {
							public void run() {
								if (CanvasActivity.instance != null) 
									CanvasActivity.instance.engine.call(back, new Object[]{ads, ret});
							}
						}, 0);
					} 
				};

				AppLovinAdVideoPlaybackListener adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() { 
					@Override
					public void videoPlaybackBegan( AppLovinAd ad) { 
						Log.e("AdsServices", "Video playback Started");
					} 
					@Override 
					public void videoPlaybackEnded( final AppLovinAd ad, final double percentViewed, final boolean fullyWatched ) { 
						Log.e("AdsServices", "Video playback Ended");
					} 
				};
				
				AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() { 
					@Override
					public void adDisplayed( AppLovinAd ad ) {
						Log.e("AdsServices", "Ad Displayed");
					} 
					@Override 
					public void adHidden( AppLovinAd ad ) {
						Log.e("AdsServices", "Ad Dismissed");
						// Preloads the next ad as soon as this one is dismissed, so isAdsReady can
						// report 1 again on later calls.
						myIncent.preload(null);
					} 
				};

				AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() { 
					@Override 
					public void adClicked( AppLovinAd ad ) {
						Log.e("AdsServices", "Ad Click");
					} 
				};
				myIncent.show(CanvasActivity.instance, adRewardListener, adVideoPlaybackListener, adDisplayListener, adClickListener );
		}
		else if ((type == 1) && zone_ad_avail == 1) {
			showV4VC();
		}else{
			Log.e("AdsServices", "Rewarded video not loaded.");
		}
	}	

	/**
	 * Must be called from the activity's resume and pause handlers to keep AdColony in step with
	 * the lifecycle.
	 */
	public static void onResume() {
		AdColony.resume( CanvasActivity.instance );
	}
	public static void onPause() {
		AdColony.pause();
	}
	
}
