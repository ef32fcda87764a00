/*
 * Main-thread handler: runInHandlerThread runs a task at once when already on the main thread, and
 * otherwise posts it.
 */
package com.jalvedex.game.utils;

import android.os.Handler;
import android.os.Looper;

public class EnhancedHandler extends Handler {
	public EnhancedHandler() {
		super(Looper.getMainLooper());
	}

	public void runInHandlerThread(Runnable r) {
		if (Looper.myLooper() == getLooper()) {
			r.run();
		} else {
			post(r);
		}
	}
}
