/*
 * Groups a floor name, an adImgurl string and an array of IndexProductDetailModel entries;
 * QWDataModels holds an array of these as floorList.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class IndexFloorModel {

    private String adImgurl;
    private String floorName;
    /**
     * The array is stored and returned by reference with no copy, so changes made to its elements
     * from either side are shared. It may be null.
     */
    private IndexProductDetailModel[] productDetail;

    public String getAdImgurl() {
        return adImgurl;
    }

    public void setAdImgurl(String adImgurl) {
        this.adImgurl = adImgurl;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public IndexProductDetailModel[] getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(IndexProductDetailModel[] productDetail) {
        this.productDetail = productDetail;
    }
}
