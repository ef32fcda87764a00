/*
 * Hosts the game as an Android activity. onCreate sets up EngineManager from this activity and
 * finishes at once if that throws. Otherwise it applies the configured orientation, builds the
 * GameEngine, publishes itself in instance and registers as the quit delegate, so
 * EngineManager.quitGame finishes it. Resume and pause go on to AdsServices, and onDestroy tears
 * EngineManager down and clears instance.
 */
package com.jalvedex.game;

import android.app.Activity;
import android.os.Bundle;

import com.jalvedex.base.AdsServices;
import com.jalvedex.base.EngineConfig;
import com.jalvedex.base.EngineManager;
import com.jalvedex.utils.LogUtils;

public class CanvasActivity extends Activity implements EngineManager.QuitGameDelegate {
	public static CanvasActivity instance = null;

	public GameEngine engine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			EngineManager.initialize(this);
		} catch (Exception e) {
			LogUtils.w("Failed to initialize engine: %s", e);
			finish();
			// Returning here leaves instance null and registers no quit delegate.
			return;
		}
		setRequestedOrientation(EngineConfig.ORIENTATION);
		engine = new GameEngine();
		instance = this;
		EngineManager.registerQuitDelegate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdsServices.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdsServices.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EngineManager.destroy();
		instance = null;
	}

	@Override
	public void quitGame() {
		finish();
	}
}
