/*
 * Groups a floor name with an array of BrandImgModel entries. The getter and setter hand over the
 * array reference itself, with no copy, and QWDataModels keeps these as goodBrand.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class IndexGoodBrandModel {

    private BrandImgModel[] brandImg;
    private String floorName;

    public BrandImgModel[] getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(BrandImgModel[] brandImg) {
        this.brandImg = brandImg;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }


}
