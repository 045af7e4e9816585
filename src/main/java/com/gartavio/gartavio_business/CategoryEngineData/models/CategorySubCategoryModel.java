/*
 * Category node with only getters for name, uuid and image URL. Its subCategoryList holds further
 * nodes of the same type, so categories can nest to any depth.
 */
package com.gartavio.gartavio_business.CategoryEngineData.models;

public class CategorySubCategoryModel {
    private String categoryName;
    private String categoryUuid;
    private String imgUrl;
    private CategorySubCategoryModel subCategoryList[];

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getCategoryUuid() {
        return this.categoryUuid;
    }

    public CategorySubCategoryModel[] getSubCategoryList() {
        return subCategoryList;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
