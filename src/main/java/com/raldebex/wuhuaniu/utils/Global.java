/*
 * Keeps one shared Context in a static field, set by a synchronized setter and read by a plain
 * getter.
 */
package com.raldebex.wuhuaniu.utils;

import android.content.Context;

public class Global {

	public static Context mContext;
	
	public static synchronized void setApplicationContext(Context context) {
		mContext = context;
	}
	
	public static Context getApplicationContext() {
		return mContext;
	}
}
