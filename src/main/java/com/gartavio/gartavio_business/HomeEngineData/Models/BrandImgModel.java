/*
 * Describes one brand entry with two name fields, an image address, a logo key and an identifier,
 * all read and written by plain accessors without checks. IndexGoodBrandModel holds an array of
 * these.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class BrandImgModel {

    private String brandEnName;
    private String brandName;
    private String imgurl;
    /**
     * Kept as an opaque key string next to imgurl; nothing here turns the key into an address or
     * relates the two.
     */
    private String logoRectangleKey;
    private String uuid;

    public void setBrandEnName(String brandEnName) {
        this.brandEnName = brandEnName;
    }

    public String getBrandEnName() {
        return brandEnName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setLogoRectangleKey(String logoRectangleKey) {
        this.logoRectangleKey = logoRectangleKey;
    }

    public String getLogoRectangleKey() {
        return logoRectangleKey;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
