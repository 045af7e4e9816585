/*
 * Share content received from the web page; the field names match its JSON keys. Only
 * sharePlatform has a setter, so the chosen target can be stored after parsing.
 */
package com.eltetec.mall;

/**
 * H5 传来的分享内容
 */
public class ShareDataModel {
    private String title;
    private String desc;
    private String url;
    private String imageUrl;
    // 1 QQ, 2 QQ空间, 3 微信, 4 朋友圈, 5 新浪微博
    private int sharePlatform;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
    }
}
