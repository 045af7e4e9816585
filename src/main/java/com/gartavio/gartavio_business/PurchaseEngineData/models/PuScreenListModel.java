/*
 * Holds brand and category arrays; with only getters, they return the stored arrays, null unless
 * set by reflection.
 */
package com.gartavio.gartavio_business.PurchaseEngineData.models;

public class PuScreenListModel {

    private PuBrandListModel brandList[];
    private CategoryListModel categoryList[];

    public PuBrandListModel[] getBrandList() {
        return brandList;
    }

    public CategoryListModel[] getCategoryList() {
        return categoryList;
    }

}
