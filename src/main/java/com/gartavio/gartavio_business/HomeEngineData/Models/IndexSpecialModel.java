/*
 * Pairs a specialImg string with a url string, both set and read without checks; QWDataModels
 * holds an array of these as special.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class IndexSpecialModel {

    private String specialImg;
    private String url;

    public void setSpecialImg(String specialImg) {
        this.specialImg = specialImg;
    }

    public String getSpecialImg() {
        return specialImg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
