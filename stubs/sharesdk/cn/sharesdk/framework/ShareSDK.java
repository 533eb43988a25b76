/*
 * Stand-in for the ShareSDK sharing service, which is not served here: it hands out platforms by
 * name, and a platform's share only logs what would have been shared.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Does nothing in this stub, whereas ShareSDK's initSDK sets the SDK up for the context.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
