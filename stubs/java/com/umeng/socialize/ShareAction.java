// Stand-in for the Umeng share SDK's com.umeng.socialize.ShareAction (not served by any registry).
// share() hands the content to the platform's app: Intent.ACTION_SEND, type "text/plain",
// setPackage(platform's app package), EXTRA_TEXT = web title / description / url (non-empty ones, one
// a line) or the text (else the first image's url), EXTRA_SUBJECT = web title.
// Listener: onStart, startActivity, onResult; ActivityNotFoundException -> onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;
    private UMImage[] images;
    private String text;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        this.images = images;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(platform.getAppPackage());
        if (web != null) {
            StringBuilder content = new StringBuilder();
            for (String part : new String[]{web.getTitle(), web.getDescription(), web.getUrl()}) {
                if (!TextUtils.isEmpty(part)) {
                    if (content.length() > 0) {
                        content.append('\n');
                    }
                    content.append(part);
                }
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        } else if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        } else if (images != null && images.length > 0) {
            intent.putExtra(Intent.EXTRA_TEXT, images[0].getUrl());
        }
        listener.onStart(platform);
        try {
            activity.startActivity(intent);
            listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, e);
        }
    }
}
