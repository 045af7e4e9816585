/*
 * Holds one product's image address, name, uuid and two prices, oldPrice and vipPice, all as
 * strings with plain accessors and no checks. Because the prices stay text, any arithmetic or
 * comparison needs the caller to parse them, and empty or malformed values pass through untouched.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class IndexProductDetailModel {

    private String imgurl;
    private String oldPrice;
    private String productName;
    private String uuid;
    private String vipPice;

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setVipPice(String vipPice) {
        this.vipPice = vipPice;
    }

    public String getVipPice() {
        return vipPice;
    }
}
