// Stand-in for the AdColony SDK (an ad service, not rebuilt here): show() plays the ad through and
// rewards each V4VC listener.
package com.jirbo.adcolony;

import android.util.Log;

public class AdColonyV4VCAd extends AdColonyAd {
	private AdColonyAdListener listener;
	private boolean confirmationDialog;
	private boolean resultsDialog;

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	public AdColonyV4VCAd withConfirmationDialog() {
		confirmationDialog = true;
		return this;
	}

	public AdColonyV4VCAd withResultsDialog() {
		resultsDialog = true;
		return this;
	}

	/**
	 * The dialogs are only logged here, whereas the AdColony SDK shows them to the user around the
	 * ad.
	 */
	public void show() {
		Log.i("AdColony", "V4VC ad shown, confirmation dialog " + confirmationDialog + ", results dialog " + resultsDialog);
		listener.onAdColonyAdStarted(this);
		for (AdColonyV4VCListener l : AdColony.v4vcListeners) {
			l.onAdColonyV4VCReward(new AdColonyV4VCReward(true, AdColony.REWARD_AMOUNT, AdColony.REWARD_NAME));
		}
		listener.onAdColonyAdAttemptFinished(this);
	}
}
