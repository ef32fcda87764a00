// Stand-in for the AdColony SDK (an ad service, not rebuilt here).
package com.jirbo.adcolony;

public interface AdColonyAdListener {
	void onAdColonyAdStarted(AdColonyAd ad);
	void onAdColonyAdAttemptFinished(AdColonyAd ad);
}
