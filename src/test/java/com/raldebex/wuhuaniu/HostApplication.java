/*
 * Marks external storage as mounted before BaseApplication.onCreate runs, so startup code that
 * checks the storage state finds it available.
 */
package com.raldebex.wuhuaniu;

import android.os.Environment;

import com.raldebex.wuhuaniu.base.BaseApplication;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app under Robolectric, on a device whose external storage is mounted, as a phone's is.
 */
public class HostApplication extends BaseApplication {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
