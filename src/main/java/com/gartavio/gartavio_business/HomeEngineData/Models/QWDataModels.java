/*
 * Collects the sections of one response payload: a login flag plus arrays of banners, floors,
 * brand groups, heatSingel groups, nav entries, categories and special entries. Each accessor
 * stores or returns the array reference itself, with no copy. A section that was never set
 * therefore reads null rather than an empty array, and callers have to check for null before
 * looping.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class QWDataModels {

    /**
     * A plain boolean, so it reads false when never set. It is read through isLogin rather than a
     * get-prefixed method.
     */
    private boolean login;
    private IndexBannerModel[] banner;
    private IndexFloorModel[] floorList;
    private IndexGoodBrandModel[] goodBrand;
    private IndexHeatSingelModel[] heatSingel;
    private IndexNavModel[] nav;
    private IndexOneCategoryModel[] oneCategory;
    private IndexSpecialModel[] special;

    public IndexBannerModel[] getBanner() {
        return banner;
    }

    public void setBanner(IndexBannerModel[] banner) {
        this.banner = banner;
    }

    public IndexFloorModel[] getFloorList() {
        return floorList;
    }

    public void setFloorList(IndexFloorModel[] floorList) {
        this.floorList = floorList;
    }

    public IndexGoodBrandModel[] getGoodBrand() {
        return goodBrand;
    }

    public void setGoodBrand(IndexGoodBrandModel[] goodBrand) {
        this.goodBrand = goodBrand;
    }

    public IndexHeatSingelModel[] getHeatSingel() {
        return heatSingel;
    }

    public void setHeatSingel(IndexHeatSingelModel[] heatSingel) {
        this.heatSingel = heatSingel;
    }

    public IndexNavModel[] getNav() {
        return nav;
    }

    public void setNav(IndexNavModel[] nav) {
        this.nav = nav;
    }

    public IndexOneCategoryModel[] getOneCategory() {
        return oneCategory;
    }

    public void setOneCategory(IndexOneCategoryModel[] oneCategory) {
        this.oneCategory = oneCategory;
    }

    public IndexSpecialModel[] getSpecial() {
        return special;
    }

    public void setSpecial(IndexSpecialModel[] special) {
        this.special = special;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

}
