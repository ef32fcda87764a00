/*
 * Sends in-app purchase receipts to a server for verification and returns the outcome to an
 * IABDelegate. When the config has an iab_potp key, the receipt goes over the persistent channel
 * and no delegate is called here. Otherwise an IABRequest is posted to the billing server, and
 * this object, as the request delegate, reports success or failure.
 */
package com.jalvedex.base;

import com.jalvedex.game.GameUtils;
import com.jalvedex.http.URLRequest;
import com.jalvedex.utils.IOUtils;
import com.jalvedex.utils.LogUtils;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.net.URL;

public class PPYIABInterface extends PPYIABInterfaceBase implements URLRequest.RequestDelegate {
	@Override
	public void purchaseRequest(final String param, final String id, final IABDelegate sd) {
		String server_interface = "google_iab_verify";
		if (EngineConfig.isAmazon)
			server_interface = "amazonIapValidate";

		//------- send potp ----------
		if (EngineConfig.CONFIG.containsKey("iab_potp")) {
			EngineManager.papaya().send(173, EngineConfig.GAMEID*100, -1, server_interface, param);
			return;
		}

		//------- send post ----------
		IABRequest request = new IABRequest(server_interface + "?x=" + param, id, sd);
		request.setDelegate(this);
		request.start(true);
	}

	@Override
	public void requestFailed(URLRequest failRequest, int statusCode) {
		IABRequest r = (IABRequest) failRequest;
		if (r.delegate != null) {
			// Failure carries no data, and the status code is not passed on.
			r.delegate.onIABFinished(false, r.requestId, null);
		}
	}

	@Override
	public void requestFinished(URLRequest finishedRequest) {
		final IABRequest r = (IABRequest) finishedRequest;
		if (r.delegate != null) {
			// Success is delivered on the engine handler thread, with the response decoded as
			// UTF-8.
			EngineManager.runOnUIThread(new Runnable() {
				@Override
				public void run() {
					String data = IOUtils.decodeData(r.getData(), "UTF-8");
					LogUtils.d("---iab result: %s, %s", data, IOUtils.decrypt(data));
					r.delegate.onIABFinished(true, r.requestId, data);
				}
			});
		}
	}

	public class IABRequest extends URLRequest {
		public String requestId;
		public IABDelegate delegate;

		/**
		 * The URL is resolved against EngineConfig.IABServer. If that fails, the error is logged
		 * and url, requestId and delegate all stay null.
		 */
		public IABRequest(@NonNull String _url, String rid, IABDelegate del) {
			try {
				URL u = GameUtils.url(_url, EngineConfig.IABServer);
				this.url = u;
				this.requestId = rid;
				this.delegate = del;
			} catch (Exception e) {
				LogUtils.w("Failed to create base url :%s",e);
			}
		}
	}
}
