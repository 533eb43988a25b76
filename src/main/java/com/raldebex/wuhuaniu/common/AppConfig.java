/*
 * Holds the application context statically so that code without a Context, such as XHttpClient,
 * can reach it; it is null until it is assigned.
 */
package com.raldebex.wuhuaniu.common;

import android.content.Context;

/**
 * The application context, set by BaseApplication when the app starts.
 */
public class AppConfig {
    public static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
