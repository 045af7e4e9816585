/*
 * Plain data holder for one brand: its image URL, display name and uuid. Each is set and read
 * through a matching setter and getter with no checks or defaults, so unset fields stay null.
 */
package com.gartavio.gartavio_business.CategoryEngineData.models;

public class CategoryBrandModel {
    private String brandImageUrl;
    private String brandName;
    private String brandUuid;

    public void setBrandImageUrl(String brandImageUrl) {
        this.brandImageUrl = brandImageUrl;
    }

    public String getBrandImageUrl() {
        return this.brandImageUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public void setBrandUuid(String brandUuid) {
        this.brandUuid = brandUuid;
    }

    public String getBrandUuid() {
        return this.brandUuid;
    }
}
