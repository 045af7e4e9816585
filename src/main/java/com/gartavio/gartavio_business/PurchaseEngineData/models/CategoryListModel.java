/*
 * Holds one category's name, uuid and image URL through plain setters and getters that store and
 * return values unchanged, with no checks.
 */
package com.gartavio.gartavio_business.PurchaseEngineData.models;

public class CategoryListModel {

    private String categoryName;
    private String categoryUuid;
    /**
     * imgUrl is kept as a String; no URL parsing or validation happens here.
     */
    private String imgUrl;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

}
