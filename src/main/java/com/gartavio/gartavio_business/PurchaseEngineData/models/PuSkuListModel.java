/*
 * Holds one SKU entry of a product list: pictures in three sizes plus a list of small ones, price
 * strings, sale count, flags and a nested PuCustomerModel. Setters and getters store and return
 * values unchanged with no checks.
 */
package com.gartavio.gartavio_business.PurchaseEngineData.models;

import java.util.List;

public class PuSkuListModel {

    /**
     *大图
     */
    private String bigPic;
    /**
     *中图
     */
    private String centerPic;
    /**
     *收藏标识
     */
    private boolean collectFlag;
    /**
     * The nested customer block carries int prices while this class keeps price strings, so the
     * two customerPrice fields differ in type and need converting before they can be compared.
     */
    private PuCustomerModel customer;
    /**
     *协议价格
     */
    private String customerPrice;
    /**
     *原价
     */
    private String originalPrice;
    /**
     *商品id
     */
    private String productId;
    /**
     *商品名称
     */
    private String productName;
    private String recommendation;
    /**
     *销售量
     */
    private int saleNum;
    /**
     *出售价格
     */
    private String salePrice;
    /**
     *在售状态
     */
    private boolean searchSwitch;
    /**
     *SKU编号
     */
    private String skuNo;
    /**
     *小图
     */
    private String smPic;
    /**
     *小图集合
     */
    private List<String> smallPic;

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setCenterPic(String centerPic) {
        this.centerPic = centerPic;
    }

    public String getCenterPic() {
        return centerPic;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    /**
     * Both boolean flags read false when never set; their getters use the get prefix.
     */
    public boolean getCollectFlag() {
        return collectFlag;
    }

    public void setCustomer(PuCustomerModel customer) {
        this.customer = customer;
    }

    public PuCustomerModel getCustomer() {
        return customer;
    }

    public void setCustomerPrice(String customerPrice) {
        this.customerPrice = customerPrice;
    }

    public String getCustomerPrice() {
        return customerPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getRecommendation() {
        return recommendation;
    }

    /**
     * saleNum is an int, so an unset count reads 0.
     */
    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public int getSaleNum() {
        return saleNum;
    }

    /**
     * salePrice has a getter but no setter, so among the fields it alone cannot be set through
     * this class's methods.
     */
    public String getSalePrice() {
        return salePrice;
    }

    public void setSearchSwitch(boolean searchSwitch) {
        this.searchSwitch = searchSwitch;
    }

    public boolean getSearchSwitch() {
        return searchSwitch;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getSkuNo() {
        return skuNo;
    }

    /**
     * smPic holds one small picture while smallPic holds a list; the class keeps them separate and
     * never fills one from the other.
     */
    public void setSmPic(String smPic) {
        this.smPic = smPic;
    }

    public String getSmPic() {
        return smPic;
    }

    /**
     * Stores the given list itself, so later edits to it by the caller show up in this model.
     */
    public void setSmallPic(List<String> smallPic) {
        this.smallPic = smallPic;
    }

    public List<String> getSmallPic() {
        return smallPic;
    }

}
