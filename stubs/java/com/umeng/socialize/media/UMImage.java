// Stand-in for the Umeng share SDK's com.umeng.socialize.media.UMImage (not served by any registry):
// an image by url, or a drawable resource as its android.resource:// url.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.url = "android.resource://" + context.getPackageName() + "/" + resId;
    }

    public String getUrl() {
        return url;
    }
}
