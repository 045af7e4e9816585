/*
 * Holds a named top-level category with its uuid and an array of sub-categories, all three as
 * plain get/set fields.
 */
package com.gartavio.gartavio_business.CategoryEngineData.models;

public class CategoryHotModel {
    private String categoryName;
    private String categoryUuid;
    /**
     * C-style array declaration of CategorySubCategoryModel[]; it stays null until set, and the
     * getter returns that same array object.
     */
    private CategorySubCategoryModel subCategoryList[];

    public CategorySubCategoryModel[] getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(CategorySubCategoryModel[] subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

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
}
