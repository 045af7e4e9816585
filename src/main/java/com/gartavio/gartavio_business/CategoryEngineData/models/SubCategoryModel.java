/*
 * Flat category entry with a setter and getter for each of name, uuid and image URL. It has the
 * same fields as CategorySubCategoryModel except the nested sub-category list.
 */
package com.gartavio.gartavio_business.CategoryEngineData.models;

public class SubCategoryModel {
    private String categoryName;
    private String categoryUuid;
    private String imgUrl;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    public String getCategoryUuid() {
        return this.categoryUuid;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }
}
