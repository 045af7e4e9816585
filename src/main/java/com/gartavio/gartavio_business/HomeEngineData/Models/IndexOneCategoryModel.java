/*
 * Describes a category entry by name and uuid, together with an array of TwoCategoryModel entries
 * that is stored and returned as the same reference. QWDataModels holds these in oneCategory.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class IndexOneCategoryModel {

    private String name;
    private TwoCategoryModel[] twoCategory;
    private String uuid;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public TwoCategoryModel[] getTwoCategory() {
        return twoCategory;
    }

    public void setTwoCategory(TwoCategoryModel[] twoCategory) {
        this.twoCategory = twoCategory;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

}
