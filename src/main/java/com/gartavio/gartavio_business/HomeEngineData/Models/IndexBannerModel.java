/*
 * Pairs bannerUrl with imgurl as two plain strings that are read and written without checks;
 * QWDataModels holds an array of these as its banner list.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class IndexBannerModel {

    private String bannerUrl;
    private String imgurl;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
