/*
 * Reads and writes strings in a private preferences file that is separate from the settings file
 * used by SharedPreferencesUtils.
 */
package com.raldebex.wuhuaniu.utils;

import android.content.Context;

/**
 * Strings in a preferences file of their own, which clearString empties.
 */
public class PreferencesUtils {
    private static final String FILE_NAME = "wuhuaniu_user";

    public static String getString(Context context, String key) {
        // Returns null for a missing key.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the value was stored, so a caller on the
        // main thread waits for the disk.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static boolean clearString(Context context) {
        // Removes every key in this file, not just one string.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
