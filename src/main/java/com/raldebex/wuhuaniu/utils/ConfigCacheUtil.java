/*
 * Stores text responses and reads them back as files named by the MD5 of their URL, in two
 * directories. getUrlCache and setUrlCache use the data cache, while getReadCache and
 * setReadUrlCache use the read cache. While the network is connected a read ignores file age;
 * offline, a file older than the timeout for the chosen model, or dated in the future, yields
 * null. clearCache deletes files recursively and falls back to the app's cache folder on external
 * storage when given null.
 */
package com.raldebex.wuhuaniu.utils;

import android.os.Environment;
import android.util.Log;

import com.raldebex.wuhuaniu.common.AppConfig;
import com.raldebex.wuhuaniu.common.DirManager;

import java.io.File;
import java.io.IOException;

public class ConfigCacheUtil {
	
	private static final String TAG = ConfigCacheUtil.class.getName();

	/**
	 * Chooses the offline expiry window: SHORT is 5 minutes, MEDIUM 2 hours, ML 1 day and LONG 1
	 * week.
	 */
	public enum ConfigCacheModel {
		CONFIG_CACHE_MODEL_SHORT, CONFIG_CACHE_MODEL_MEDIUM, CONFIG_CACHE_MODEL_ML, CONFIG_CACHE_MODEL_LONG
	};

	/**
	 * All timeouts are in milliseconds and are compared against file age; the largest,
	 * 604,800,000, fits in an int.
	 */
	public static final int CONFIG_CACHE_SHORT_TIMEOUT = 300 * 1000; // 5 min
	public static final int CONFIG_CACHE_MEDIUM_TIMEOUT = (60 * 60) * 2 * 1000; // 2 hour
	public static final int CONFIG_CACHE_ML_TIMEOUT = (60 * 60) * 24 * 1000; // 1 day
	public static final int CONFIG_CACHE_MAX_TIMEOUT = (60 * 60) * 24 * 7 * 1000; // 1 week

	/**
	 * Returns null for a null URL or an expired offline entry, an empty string when no file exists
	 * or reading fails, and the file text otherwise.
	 */
	public static String getUrlCache(String url, ConfigCacheModel model) {
		if (url == null) {
			return null;
		}

		String result = "";
		File cachePath = new File(DirManager.getDataCache(), StringUtils.md5(url));

		if (cachePath.exists() && cachePath.isFile()) {
			// Age in milliseconds since the file was last written. Example: written 90 minutes ago
			// and read offline, it is 5,400,000, under MEDIUM's 7,200,000 so the text is returned,
			// but over SHORT's 300,000 so null is returned.
			long expiredTime = System.currentTimeMillis() - cachePath.lastModified();
			Log.d(TAG, cachePath.getAbsolutePath() + " expiredTime:" + (expiredTime / (60 * 1000)) + "min");
			if (!ConnectedUtils.isNetworkConnected(AppConfig.getApplicationContext())) {

				if (expiredTime < 0) {
					return null;
				}
				if (model == ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT) {

					if (expiredTime > CONFIG_CACHE_SHORT_TIMEOUT) {
						return null;
					}

				} else if (model == ConfigCacheModel.CONFIG_CACHE_MODEL_MEDIUM) {

					if (expiredTime > CONFIG_CACHE_MEDIUM_TIMEOUT) {
						return null;
					}

				} else if (model == ConfigCacheModel.CONFIG_CACHE_MODEL_ML) {

					if (expiredTime > CONFIG_CACHE_ML_TIMEOUT) {
						return null;
					}

				} else if (model == ConfigCacheModel.CONFIG_CACHE_MODEL_LONG) {

					if (expiredTime > CONFIG_CACHE_MAX_TIMEOUT) {
						return null;
					}

				} else {

					// Reached only for a null model, which is held to the one-week limit.
					if (expiredTime > CONFIG_CACHE_MAX_TIMEOUT) {
						return null;
					}

				}
			}
			try {

				result = FileUtils.readTextFile(cachePath);

			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Follows the same age and network rules as getUrlCache, but looks in the read cache
	 * directory.
	 */
	public static String getReadCache(String url, ConfigCacheModel model) {
		if (url == null) {
			return null;
		}

		String result = "";
		File cachePath = new File(DirManager.getReadCache(), StringUtils.md5(url));

		if (cachePath.exists() && cachePath.isFile()) {
			long expiredTime = System.currentTimeMillis() - cachePath.lastModified();
			Log.d(TAG, cachePath.getAbsolutePath() + " expiredTime:" + (expiredTime / (60 * 1000)) + "min");
			if (!ConnectedUtils.isNetworkConnected(AppConfig.getApplicationContext())) {

				if (expiredTime < 0) {
					return null;
				}
				if (model == ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT) {

					if (expiredTime > CONFIG_CACHE_SHORT_TIMEOUT) {
						return null;
					}

				} else if (model == ConfigCacheModel.CONFIG_CACHE_MODEL_MEDIUM) {

					if (expiredTime > CONFIG_CACHE_MEDIUM_TIMEOUT) {
						return null;
					}

				} else if (model == ConfigCacheModel.CONFIG_CACHE_MODEL_ML) {

					if (expiredTime > CONFIG_CACHE_ML_TIMEOUT) {
						return null;
					}

				} else if (model == ConfigCacheModel.CONFIG_CACHE_MODEL_LONG) {

					if (expiredTime > CONFIG_CACHE_MAX_TIMEOUT) {
						return null;
					}

				} else {

					if (expiredTime > CONFIG_CACHE_MAX_TIMEOUT) {
						return null;
					}

				}
			}
			try {

				result = FileUtils.readTextFile(cachePath);

			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 保存
	 */
	public static void setUrlCache(String cacheString, String url) {
		// Nothing is written when the app root is unavailable; the cache folder is created only
		// when external storage is mounted, and write failures are logged and swallowed.
		if (DirManager.getAppRoot() == null) {
			return;
		}

		String path = DirManager.getCachePath();

		File folder = new File(path);
		if (!folder.exists()) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				folder.mkdirs();
			}
		}

		File cachePath = new File(DirManager.getDataCache(), StringUtils.md5(url));
		try {
			FileUtils.writeTextFile(cachePath, cacheString);
		} catch (IOException e) {
			Log.d(TAG, "write " + cachePath.getAbsolutePath() + " data failed!");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 保存
	 */
	public static void setReadUrlCache(String cacheString, String url) {
		if (DirManager.getAppRoot() == null) {
			return;
		}

		String path = DirManager.getCachePath();

		File folder = new File(path);
		if (!folder.exists()) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				folder.mkdirs();
			}
		}

		// Writes into the read cache, where getReadCache looks for the same URL hash.
		File cachePath = new File(DirManager.getReadCache(), StringUtils.md5(url));
		try {
			FileUtils.writeTextFile(cachePath, cacheString);
		} catch (IOException e) {
			Log.d(TAG, "write " + cachePath.getAbsolutePath() + " data failed!");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 清除缓存
	 */
	public static void clearCache(File rootFile) {
		// A null root means the wuhuaniu/cache folder on external storage, cleared only when
		// storage is mounted and the folder exists.
		if (rootFile == null) {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				try {
					File cacheFile = new File(Environment.getExternalStorageDirectory().getPath() + "/wuhuaniu/cache/");
					if (cacheFile.exists()) {
						clearCache(cacheFile);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return;
		}
		// Files are deleted, while directories are walked recursively and the directories
		// themselves are kept.
		if (rootFile.isFile()) {
			rootFile.delete();
		} else if (rootFile.isDirectory()) {
			File[] list = rootFile.listFiles();
			for (int i = 0; i < list.length; i++) {
				clearCache(list[i]);
			}
		}

	}
}
