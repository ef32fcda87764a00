/*
 * Plain holder for the logged-in user's id, session key and nickname; only the id can be read
 * back.
 */
package com.jalvedex.game;

public class GameSession {
	private int uid;
	private String sessionKey;
	private String nickname;

	public int getUID() {
		return uid;
	}

	public void setUID(int uid) {
		this.uid = uid;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
