/*
 * getInstance asks LangUtils.newSubClassInstance for the named PPYIABInterface, with this base
 * class named as the alternative, and caches the result. The base purchaseRequest does nothing and
 * never calls the delegate.
 */
package com.jalvedex.base;

import com.jalvedex.utils.LangUtils;

public class PPYIABInterfaceBase implements PPYKeepClass {
	public static interface IABDelegate {
		public void onIABFinished(boolean success, String requestId, String data);
	}

	private static PPYIABInterfaceBase instance = null;
	public static PPYIABInterfaceBase getInstance() {
		if (instance == null) {
			instance = (PPYIABInterfaceBase) LangUtils.newSubClassInstance("com.jalvedex.base.PPYIABInterface", "com.jalvedex.base.PPYIABInterfaceBase");
		}
		return instance;
	}

	public void purchaseRequest(final String param, final String requestId, IABDelegate delegate) {
	}
}
