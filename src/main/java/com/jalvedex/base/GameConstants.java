/*
 * Shared constants for cache protocol prefixes, request kinds, and HTTP and TCP connection limits.
 * It also has one helper that posts a status bar notification built from a custom layout. The
 * helper looks up its layout, view ids and sound by resource name at runtime, so those resources
 * must exist in the app package.
 */
package com.jalvedex.base;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.RemoteViews;

public class GameConstants {

	/**
	 * Begins with a double quote character, unlike the other prefixes.
	 */
	public static final String PROTOCOL_CACHE_PREFIX = "\"papaya_cache";
	public static final String PROTOCOL_CACHE_FILE = "papaya_cache_file";
	public static final String PROTOCOL_CACHE_BUNDLE = "papaya_cache_bundle";
	public static final String PROTOCOL_CACHE_CDN = "papaya_cache_cdn";
	public static final String PROTOCOL_CACHE_CSS = "papaya_cache_css";

	public static final String CONTENT_WEB_BUNDLE_PREFIX = "file:///android_asset/";
	public static String CONTENT_WEB_CACHE_PREFIX = "content://com.jalvedex.package.webcache/cache/";

	public static final int REQUEST_FILE = 0;
	public static final int REQUEST_CSS = 1;
	public static final int REQUEST_FORM = 2;

	public static final int K_HTTP_CONNECTION_MAX = 4;
	public static final int K_HTTP_CONNECTION_TIMEOUT = 15000;

	public static final int K_TCP_CONNECTION_TIMEOUT = 60000; // timeout is 60 sec
	public static final int K_TCP_REQUEST_MAX = 2;

	public static final int CONNECTION_HTTP = 0;
	public static final int CONNECTION_TCP = 1;

	private GameConstants(){
	}

	/**
	 * Returns 0 when no view id with that name exists in the app package.
	 */
	private static int getViewId(Context context,String id) { 
		return context.getResources().getIdentifier(id, "id", context.getPackageName());
	}

	/**
	 * Builds a legacy Notification directly from the app icon, the layout ppy_notification_type3
	 * with its af_title and af_desc text, the vibration and lights defaults, and the raw
	 * notification sound. type is shown as the notification number. nid identifies the
	 * notification, so posting again with the same nid replaces the earlier one.
	 */
	@SuppressLint("NewApi")
	public static void showStatusBarNotification(Context _ctx, String title, final String desc, int type, final PendingIntent notificationIntent, int nid){

		PackageManager pm = _ctx.getPackageManager();

		Notification n = new Notification();

		n.when = System.currentTimeMillis();

		// If the package lookup fails, the icon stays 0 and the notification is still posted.
		try {
			n.icon = pm.getApplicationInfo( _ctx.getPackageName(),0).icon;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		n.number = type;

		// Resolved by name, so lid is 0 if the layout does not exist.
		int lid = _ctx.getResources().getIdentifier("ppy_notification_type3", "layout", _ctx.getPackageName());

		RemoteViews contentView = new RemoteViews(_ctx.getPackageName(), lid);
		int af_title_id = getViewId( _ctx, "af_title");
		int af_desc_id = getViewId( _ctx, "af_desc");
		contentView.setTextViewText( af_title_id, title);
		contentView.setTextViewText( af_desc_id, desc);
		n.contentView = contentView;

		n.tickerText = desc;
		n.contentIntent = notificationIntent;
		n.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		n.sound = Uri.parse("android.resource://" + _ctx.getPackageName() + "/raw/notification");

		NotificationManager nm = (NotificationManager) _ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(nid, n);
	}
}
