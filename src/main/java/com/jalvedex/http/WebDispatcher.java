/*
 * Runs URLRequests on a fixed pool of GameConstants.K_HTTP_CONNECTION_MAX threads. dispatch queues
 * a request, and load performs it and then tells the request's delegate, still on the pool thread.
 * Requests beyond the pool size wait in the executor's queue. onClose interrupts running threads
 * and drops waiting requests.
 */
package com.jalvedex.http;

import com.jalvedex.base.GameConstants;
import com.jalvedex.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebDispatcher {
	private final ExecutorService threads = Executors.newFixedThreadPool(GameConstants.K_HTTP_CONNECTION_MAX);

	void dispatch(final URLRequest request) {
		threads.execute(new Runnable() {
			@Override
			public void run() {
				load(request);
			}
		});
	}

	public void onClose() {
		threads.shutdownNow();
	}

	private static void load(URLRequest request) {
		int status;
		try {
			HttpURLConnection c = (HttpURLConnection) request.url.openConnection();
			c.setConnectTimeout(GameConstants.K_HTTP_CONNECTION_TIMEOUT);
			c.setReadTimeout(GameConstants.K_HTTP_CONNECTION_TIMEOUT);
			if (request.post) {
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				// A POST sends an empty body: the output stream is opened and closed without
				// writing.
				c.getOutputStream().close();
			}
			status = c.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				// Only a 200 reads the body; any other status, such as 404, leaves data null and
				// goes to requestFailed with that status.
				request.data = readAll(c.getInputStream());
			}
			c.disconnect();
		} catch (Exception e) {
			LogUtils.w("Failed to load %s: %s", request.url, e);
			// Status 0 marks a failure with no HTTP answer, such as a timeout or a refused
			// connection.
			status = 0;
		}
		// Without a delegate, the outcome is only kept in request.data.
		if (request.requestDelegate == null) return;
		if (status == HttpURLConnection.HTTP_OK) {
			request.requestDelegate.requestFinished(request);
		} else {
			request.requestDelegate.requestFailed(request, status);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
