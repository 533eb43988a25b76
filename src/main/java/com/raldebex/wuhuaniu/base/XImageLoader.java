package com.raldebex.wuhuaniu.base;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.raldebex.wuhuaniu.common.UrlConfig;

/**
 * Image Loader
 */

public class XImageLoader {

    /**
     * clear Image cache
     */
    public static void clearCache() {
        // Empties both the memory cache and the disk cache of the shared loader.
        BaseApplication.universalImageLoader.clearMemoryCache();
        BaseApplication.universalImageLoader.clearDiscCache();
    }

    /**
     * load Sd card Image
     */
    public static void loadSdCardImage(String url, ImageView imageView) {
        String imgUrl = url;
        if (!TextUtils.isEmpty(url) && !url.startsWith("file://")) {
            imgUrl = "file://" + url;
        }
        BaseApplication.universalImageLoader.displayImage(imgUrl, imageView, BaseApplication.noCacheOptions);
    }

    /**
     * load Sd card Image No Cache
     */
    public static void loadSdCardImageNoCache(String url, ImageView imageView) {
        String imgUrl = url;
        if (!TextUtils.isEmpty(url) && !url.startsWith("file://")) {
            imgUrl = "file://" + url;
        }
        // This body is the same as loadSdCardImage, and both load with noCacheOptions.
        BaseApplication.universalImageLoader.displayImage(imgUrl, imageView, BaseApplication.noCacheOptions);
    }

    /**
     * loadImage ,load local Image direct, otherwise load as server Image
     */
    public static void loadImage(String url, ImageView imageView) {
        if (url != null && (url.startsWith("drawable://") || url.startsWith("file://"))) {
            BaseApplication.universalImageLoader.displayImage(url, imageView,
                    BaseApplication.commonOptions);
        } else {
            loadServerImage(url, imageView);
        }
    }

    public static void loadImage(String url, ImageView imageView, DisplayImageOptions displayImageOptions) {
        // Uses whatever preset the caller passes instead of a shared one.
        BaseApplication.universalImageLoader.displayImage(url, imageView, displayImageOptions);
    }

    public static void loadServerImage(String url, ImageView imageView) {
        // A null address goes to the loader as it is, which shows the empty-address image.
        if (url == null || url.startsWith("http") || url.startsWith("https")) {
            BaseApplication.universalImageLoader.displayImage(url, imageView,
                    BaseApplication.commonOptions);
        } else {
            // Example: "/upload/a.png" becomes UrlConfig.root + "/upload/a.png". The path must
            // start with a slash to form a valid address, because root has no trailing slash. Any
            // address starting with https already matches the http test above.
            BaseApplication.universalImageLoader.displayImage(UrlConfig.root + url, imageView,
                    BaseApplication.commonOptions);
        }
    }
}
