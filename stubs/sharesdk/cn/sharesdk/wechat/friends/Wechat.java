/*
 * Stand-in for ShareSDK's WeChat friends platform (see cn/sharesdk/framework/ShareSDK.java).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Unlike ShareSDK's Wechat, this class is not a Platform; it only supplies the name and the
 * parameter type.
 */
public class Wechat {
    public static final String NAME = "Wechat";

    public static class ShareParams extends Platform.ShareParams {
    }
}
