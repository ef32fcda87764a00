/*
 * Describes one HTTP request and receives its outcome. start records whether to POST and hands the
 * request to the engine's dispatcher, which later fills data and calls the delegate from a worker
 * thread.
 */
package com.jalvedex.http;

import com.jalvedex.base.EngineManager;

import java.net.URL;

public class URLRequest {
	public static interface RequestDelegate {
		public void requestFailed(URLRequest request, int statusCode);
		public void requestFinished(URLRequest request);
	}

	protected URL url;
	RequestDelegate requestDelegate;
	boolean post;
	/**
	 * Null until a response with status 200 has been read in full.
	 */
	byte[] data;

	public void setDelegate(RequestDelegate delegate) {
		requestDelegate = delegate;
	}

	public void start(boolean post) {
		this.post = post;
		EngineManager.getDispatcher().dispatch(this);
	}

	public byte[] getData() {
		return data;
	}
}
