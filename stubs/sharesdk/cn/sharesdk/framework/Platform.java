/*
 * Stand-in for ShareSDK's platform (see ShareSDK.java): share logs the title, text and url under
 * the tag "ShareSDK" instead of sending them.
 */
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {
    private String name;

    Platform(String name) {
        this.name = name;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", name + " type=" + params.shareType + " title=" + params.title + " text=" + params.text
                + " url=" + params.url);
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
