/*
 * Has the same shape as IndexFloorModel but without adImgurl: a floor name plus an array of
 * IndexProductDetailModel entries, passed by reference. QWDataModels keeps these as heatSingel.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class IndexHeatSingelModel {

    private String floorName;
    private IndexProductDetailModel[] productDetail;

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
