/*
 * Holds a product's image address, name, uuid, oldPrice and vipPice as strings with plain
 * accessors. Its fields match IndexProductDetailModel, but the two types are unrelated, so values
 * move between them only by copying field by field. The prices stay text and are never parsed
 * here.
 */
package com.gartavio.gartavio_business.HomeEngineData.Models;

public class ProductDetailModel {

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
