/*
 * Totals the byte size of both cache folders by walking them recursively and formats the sum with
 * a unit. Clearing is handed to ConfigCacheUtil.
 */
package com.raldebex.wuhuaniu.utils;

import android.content.Context;

import com.raldebex.wuhuaniu.common.DirManager;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's caches: the context's cache folder and DirManager's cache folder.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external folder counts only when external storage is mounted.
        if (DirManager.getAppRoot() != null) {
            size += getFolderSize(new File(DirManager.getCachePath()));
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        ConfigCacheUtil.clearCache(context.getCacheDir());
        ConfigCacheUtil.clearCache(null);
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles returns null for a plain file, so a file counts its own length. It also
            // returns null for a missing path, whose length is 0.
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        String[] units = { "B", "KB", "MB", "GB" };
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // For example, 1536 bytes divides once to 1.5 and prints as 1.5KB, while 500 stays 500B
        // because bytes get no decimal. GB is the largest unit, so 2048 GB prints as 2048.0GB.
        return new BigDecimal(size).setScale(unit == 0 ? 0 : 1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
