package com.gartavio.gartavio_business.CategoryEngineData.models;

/**
 * One promoted product image of a category (QWDataModels.adImage).
 */
public class CategoryAdImageModel {

    private String imgUrl;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
