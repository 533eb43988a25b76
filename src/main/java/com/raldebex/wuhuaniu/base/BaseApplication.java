/*
 * Sets up process-wide state when the application starts. It stores the application context in
 * AppConfig and creates the app directories. It then configures one shared image loader with
 * memory and disk caches and three display presets that other classes read through static fields.
 * Those fields stay null until onCreate has run.
 */
package com.raldebex.wuhuaniu.base;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.common.AppConfig;
import com.raldebex.wuhuaniu.common.DirManager;

import java.io.File;

/**
 * Base Application
 */

public class BaseApplication extends Application {
	/**
	 * Shared loader and option presets, read statically by XImageLoader.
	 */
	public static ImageLoader universalImageLoader;
	public static DisplayImageOptions roundOptions;
	public static DisplayImageOptions commonOptions;
	public static DisplayImageOptions noCacheOptions;

	@Override
	public void onCreate() {
		super.onCreate();
		initApp();
	}

	/**
	 * Directories are created before the loader is configured, because the disk cache directory
	 * comes from DirManager.getImageCache.
	 */
	void initApp() {
		AppConfig.applicationContext = this;
		DirManager.createAppDirs();
		initImageLoader();
	}

	/**
	 * 配置图片加载器
	 */
	private void initImageLoader() {
		// The memory cache is an LRU of 10 * 1024 * 1024 = 10,485,760 bytes. Only one size of each
		// image is kept in memory. Disk files are named by MD5 of the address. Five threads load
		// images, and LIFO order starts the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.memoryCache(new LruMemoryCache(10 * 1024 * 1024))
				.memoryCacheSize(10 * 1024 * 1024)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(new File(DirManager.getImageCache())))
				.discCacheSize(10 * 1024 * 1024)
				.discCacheFileCount(100)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Loading, empty and failed images all show the same grey colour. The displayer rounds
		// corners by 15.
		roundOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.c9E9E9E)
				.showImageForEmptyUri(R.color.c9E9E9E)
				.showImageOnFail(R.color.c9E9E9E)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(15))
				.build();
		commonOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.c9E9E9E)
				.showImageForEmptyUri(R.color.c9E9E9E)
				.showImageOnFail(R.color.c9E9E9E)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
		// Neither memory nor disk caching is used; XImageLoader uses this preset for local files.
		noCacheOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.c9E9E9E)
				.showImageForEmptyUri(R.color.c9E9E9E)
				.showImageOnFail(R.color.c9E9E9E)
				.cacheInMemory(false)
				.cacheOnDisc(false)
				.considerExifParams(true)
				.build();

		universalImageLoader = ImageLoader.getInstance();
		// The loader must be initialised here before any displayImage call made through
		// XImageLoader.
		universalImageLoader.init(config);
	}
}
