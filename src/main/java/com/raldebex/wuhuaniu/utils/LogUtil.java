/*
 * Sends error and info messages to the Android log under one fixed tag.
 */
package com.raldebex.wuhuaniu.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "wuhuaniu";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
