/*
 * Holds a named category with its uuid and an array of IndexProductDetailModel entries, through
 * plain accessors.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

/**
 * Description: 首页产品分类Model
 * <p/>
 */
public class TwoCategoryModel {
    private String name;
    private IndexProductDetailModel productDetail[];
    private String uuid;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored array itself; it is null if never set, and writes into its slots change
     * this model.
     */
    public IndexProductDetailModel[] getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(IndexProductDetailModel[] productDetail) {
        this.productDetail = productDetail;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
