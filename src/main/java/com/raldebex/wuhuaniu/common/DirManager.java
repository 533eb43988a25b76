/*
 * Builds the app's external-storage paths by joining strings onto getAppRoot, each ending in a
 * slash. createAppDirs makes the three cache folders, with their parents, when storage is mounted.
 */
package com.raldebex.wuhuaniu.common;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage: <storage>/wuhuaniu/ with its cache folder holding the
 * data, read and image caches.
 */
public class DirManager {

    /**
     * Returns null when no external storage is mounted.
     */
    public static String getAppRoot() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath() + "/wuhuaniu/";
    }

    public static String getCachePath() {
        // For example, a root of /storage/x/wuhuaniu/ gives /storage/x/wuhuaniu/cache/ here and
        // /storage/x/wuhuaniu/cache/image/ for the image cache.
        return getAppRoot() + "cache/";
    }

    public static String getDataCache() {
        return getCachePath() + "data/";
    }

    public static String getReadCache() {
        return getCachePath() + "read/";
    }

    public static String getImageCache() {
        return getCachePath() + "image/";
    }

    public static void createAppDirs() {
        if (getAppRoot() == null) {
            return;
        }
        // mkdirs returns false when the folder already exists or cannot be made. The results are
        // ignored, so calling this again does no harm.
        new File(getDataCache()).mkdirs();
        new File(getReadCache()).mkdirs();
        new File(getImageCache()).mkdirs();
    }
}
