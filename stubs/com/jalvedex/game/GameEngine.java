// Stand-in for the game engine that runs the game's scripts and draws them (a whole engine and
// renderer, not rebuilt here): it only logs each call handed to the scripts.
package com.jalvedex.game;

import android.util.Log;

import java.util.Arrays;

public class GameEngine {
	public void call(String function, Object[] args) {
		Log.i("GameEngine", function + " " + Arrays.toString(args));
	}
}
